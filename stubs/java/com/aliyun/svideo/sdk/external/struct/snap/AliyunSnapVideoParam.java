package com.aliyun.svideo.sdk.external.struct.snap;

/**
 * Stand-in for the Aliyun short-video SDK's recording parameters; the app sets none.
 */
public class AliyunSnapVideoParam {

    public static class Builder {
        public AliyunSnapVideoParam build() {
            return new AliyunSnapVideoParam();
        }
    }
}
