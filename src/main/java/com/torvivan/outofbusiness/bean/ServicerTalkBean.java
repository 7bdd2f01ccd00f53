/*
 * Wraps a response made of a numeric code, a message and a list of InformationBean entries. Each
 * entry holds ch_details and ch_time strings, an int ch_id, and two parallel sets of id, name and
 * head strings. Every member is a plain getter/setter pair with no logic, so the calls can come in
 * any order.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

public class ServicerTalkBean {

    private int code;
    private String message;
    /**
     * The list reference is stored and returned as given, not copied, so changes made through the
     * returned list show up in this bean. It stays null until set, so callers should null-check it
     * before iterating.
     */
    private List<InformationBean> information;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<InformationBean> getInformation() {
        return information;
    }

    public void setInformation(List<InformationBean> information) {
        this.information = information;
    }

    /**
     * Static nested, so it can be created without an outer ServicerTalkBean instance.
     */
    public static class InformationBean {

        private String ch_details;
        private String is_user_head;
        private String is_user_id;
        private String is_user_name;
        private String user_head;
        private String user_id;
        /**
         * ch_id is the only int here and reads 0 when never set, while every String field reads
         * null.
         */
        private int ch_id;
        private String ch_time;
        private String user_name;

        public String getUser_head() {
            return user_head;
        }

        public void setUser_head(String user_head) {
            this.user_head = user_head;
        }

        public String getCh_details() {
            return ch_details;
        }

        public void setCh_details(String ch_details) {
            this.ch_details = ch_details;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getCh_id() {
            return ch_id;
        }

        public void setCh_id(int ch_id) {
            this.ch_id = ch_id;
        }

        public String getCh_time() {
            return ch_time;
        }

        public void setCh_time(String ch_time) {
            this.ch_time = ch_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getIs_user_id() {
            return is_user_id;
        }

        public void setIs_user_id(String is_user_id) {
            this.is_user_id = is_user_id;
        }

        public String getIs_user_head() {
            return is_user_head;
        }

        public void setIs_user_head(String is_user_head) {
            this.is_user_head = is_user_head;
        }

        public String getIs_user_name() {
            return is_user_name;
        }

        public void setIs_user_name(String is_user_name) {
            this.is_user_name = is_user_name;
        }
    }
}
