/*
 * Gson target for the video list. Each entry is filled by field name and keeps its strings as
 * sent.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * video list: name, upload time and v_url (cover and video urls, comma separated).
 */
public class MyVideoGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String v_name;
        /**
         * Kept as text, not parsed into a date.
         */
        private String time;
        /**
         * Split by callers, not here.
         */
        private String v_url;

        public int getId() {
            return id;
        }

        public String getV_name() {
            return v_name;
        }

        public String getTime() {
            return time;
        }

        public String getV_url() {
            return v_url;
        }
    }
}
