/*
 * Holds a reply shaped as code, message and an information list, read by Gson with default naming
 * so each field name is its JSON key. Because the keys are code and information rather than state
 * and data, a state/message/data reply would fill only message here, leaving code at 0 and
 * information null.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

public class NewsInfoBean {

    private int code;
    private String message;
    /**
     * Null when the key is absent; getInformation returns this list itself, not a copy.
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

    public static class InformationBean {

        private int ch_id;
        /**
         * user_id is a String, so a numeric JSON id such as 42 arrives as the text "42".
         */
        private String user_id;
        private String ch_details;
        private String ch_time;
        private String u_head;
        private String u_name;

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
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

        public String getU_head() {
            return u_head;
        }

        public void setU_head(String u_head) {
            this.u_head = u_head;
        }
    }
}
