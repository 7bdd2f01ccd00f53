package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's HttpParams: one plain form value.
 */
public class HttpParams {

    public final String key;
    public final String value;

    public HttpParams(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
