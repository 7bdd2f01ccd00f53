/*
 * Uploads a video with a cover image and a title for the user saved under user_id, and loads that
 * user's video list. videoUp sends a multipart request. When the upload's progress reaches 100%, a
 * thread waits twenty seconds, refreshes the list and posts a toast through the handler.
 * Separately, the success callback refreshes the list when state is 1, so the list may be reloaded
 * twice. myVideo is the one loader, and both paths end in the view's videoData.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import com.torvivan.outofbusiness.MyUrl;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.MyVideoView;
import com.torvivan.outofbusiness.bean.MyVideoGsonBean;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoPresenter extends BasePresenter<MyVideoView, BaseModle> {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter. Toasts
     * posted through it therefore run on that thread, which must have a Looper.
     */
    private Handler handler = new Handler();

    /**
     * This calls OkGo directly with the MyUrl.url prefix instead of going through getmodle(). Both
     * files share the mFile key, cover first and video second, so their order is the only thing
     * that tells them apart.
     */
    public void videoUp(final Context context, String v_title, File choice, File video) {
        getV().showLoading(null);
        OkGo.<String>post(MyUrl.url + "video/insertVideo.do")
                .isMultipart(true)
                .tag(this)
                .params("id", (String) SharedPrefsUtil.getData("user_id", ""))
                .params("name", v_title)
                .params("mFile", choice)
                .params("mFile", video)
        .execute(new ViewCallback() {
            @Override
            public void uploadProgress(Progress progress) {
                super.uploadProgress(progress);
                int status = progress.status;
                float fraction = progress.fraction;
                Log.e("uploadProgress", fraction + "");

                // fraction runs from 0 to 1, so this branch acts only once the whole body has been
                // sent.
                if (fraction == 1) {

                    // give the server time to transcode before refreshing the list
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // 1000 * 20 ms is a 20-second wait on the background thread before
                                // the list is refreshed.
                                sleep(1000 * 20);
                                getV().hideLoading();
                                myVideo();
                                // The toast is routed through the handler because this code runs
                                // on the worker thread, not the one the handler belongs to.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context,
                                                "服务器正在转码,请稍后查看"
                                                , Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                            } catch (
                                    InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();

                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                getV().hideLoading();
                String body = response.body();
                Log.e("onSuccess", body + "");
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    String message = jsonObject.getString("message");
                    // The list is reloaded only when state is 1, but the server's message is
                    // toasted in both cases.
                    if (state == 1) {
                        myVideo();
                    }
                    getV().showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getV().showToast("请求失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                int code = response.code();
            }
        });
    }

    /**
     * Loads the video list for the stored user id, maps the body with Gson into MyVideoGsonBean
     * and hands its data list to videoData. It is called after a successful upload and from the
     * delayed thread.
     */
    public void myVideo() {
        PostRequest<String> request = getmodle().post("video/findMyVideo.do", false)
                .params("id", (String) SharedPrefsUtil.getData("user_id", ""));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                MyVideoGsonBean myVideoGsonBean = gson.fromJson(body, MyVideoGsonBean.class);
                List<MyVideoGsonBean.DataBean> data = myVideoGsonBean.getData();
                getV().videoData(data);
            }
        });
    }
}
