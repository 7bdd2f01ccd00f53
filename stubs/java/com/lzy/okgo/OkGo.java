package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

/**
 * Stand-in for OkGo (com.lzy.okgo), the HTTP client the app posts its forms with.
 * It hands the work on to OkHttp 3.12.
 */
public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
