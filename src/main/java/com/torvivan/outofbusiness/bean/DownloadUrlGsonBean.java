package com.torvivan.outofbusiness.bean;

/**
 * login/getMsg.do: data is the apk download url.
 */
public class DownloadUrlGsonBean {

    private int state;
    private Object message;
    private String data;

    public String getData() {
        return data;
    }
}
