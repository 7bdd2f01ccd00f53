package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response: the HTTP code and the answer's body.
 */
public class Response<T> {

    private int code;
    private T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
