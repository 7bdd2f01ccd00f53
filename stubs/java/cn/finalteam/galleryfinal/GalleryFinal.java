/*
 * Each open call overwrites the static request code and callback, so only the latest request is
 * kept; with no resumed activity the picker starts from the Application with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal, the photo picker. It opens PhotoSelectActivity, a small screen that
 * lists the images in the device's Pictures folder. init(...) must run first (the app's
 * Application does it); it keeps the activity on top, which starts the picker.
 */
public class GalleryFinal {

    private static Application application;
    private static Activity topActivity;
    static int requestCode;
    static OnHanlderResultCallback callback;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, maxSize, true, callback);
    }

    private static void open(int code, int max, boolean multi, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        callback = resultCallback;
        Context context = topActivity != null ? topActivity : application;
        Intent intent = new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, max)
                .putExtra(PhotoSelectActivity.EXTRA_MULTI, multi);
        if (topActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
