package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's UMShareAPI, the QQ sign-in; nothing is contacted. The signed-in "uid" is
 * the system property umeng.qq.uid; when it is unset, getPlatformInfo reports onError.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String uid = System.getProperty("umeng.qq.uid");
        if (uid == null || uid.isEmpty()) {
            listener.onError(platform, 0, new Throwable("QQ sign-in is not available"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        listener.onComplete(platform, 0, data);
    }

    /** No sign-in screen is opened, so there is no result to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
