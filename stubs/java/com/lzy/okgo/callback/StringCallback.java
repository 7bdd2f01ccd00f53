package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's StringCallback: the answer as a string, always called on the main thread.
 */
public abstract class StringCallback {

    /** A 2xx answer. */
    public abstract void onSuccess(Response<String> response);

    /** Another code, or no answer at all (code -1). */
    public void onError(Response<String> response) {
    }

    /** While the body is sent; the last call has fraction 1. */
    public void uploadProgress(Progress progress) {
    }
}
