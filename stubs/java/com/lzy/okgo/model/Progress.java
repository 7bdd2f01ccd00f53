package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Progress of an upload. status is 0 while sending and 1 once the whole
 * body is sent; fraction runs from 0 to 1.
 */
public class Progress {

    public int status;
    public float fraction;

    public Progress(int status, float fraction) {
        this.status = status;
        this.fraction = fraction;
    }
}
