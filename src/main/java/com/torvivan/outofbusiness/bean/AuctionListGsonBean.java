/*
 * Holds the JSON reply for a list of auctions as read by Gson: an int state, a message of unfixed
 * type, and a list of DataBean entries whose fields match AuctionDetailsGsonBean.DataBean key for
 * key. With Gson's default naming each field name must equal its JSON key. Nothing is validated
 * after parsing, so missing fields simply keep their defaults.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

public class AuctionListGsonBean {

    private int state;
    private Object message;
    /**
     * Left null when the reply has no data key or a null one, and empty for an empty JSON array;
     * callers must handle both before iterating.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is filled independently, so one entry lacking au_state reads 0 while its
     * neighbours keep their values.
     */
    public static class DataBean {

        /**
         * au_id and sh_id are ints: a missing key gives 0, and a non-integer such as 1.5 makes the
         * whole parse throw.
         */
        private int au_id;
        private int sh_id;
        private String au_img;
        private String au_title;
        private String au_number;
        private String au_start_time;
        private String au_end_time;
        /**
         * Price values stay strings exactly as sent; for example "10.50" keeps its trailing zero
         * where a double would print 10.5.
         */
        private String au_qipai_price;
        private String au_add_price;
        private String au_baozheng_price;
        private String au_xiangqing;
        private String au_miaoshu;
        /**
         * au_time, au_now_price and au_state_beizhu are Object, so a JSON number arrives as a
         * Double; for example 12 becomes 12.0, and toString gives "12.0", not "12".
         */
        private Object au_time;
        private Object au_now_price;
        private int au_state;
        private Object au_state_beizhu;

        public int getAu_id() {
            return au_id;
        }

        public void setAu_id(int au_id) {
            this.au_id = au_id;
        }

        public int getSh_id() {
            return sh_id;
        }

        public void setSh_id(int sh_id) {
            this.sh_id = sh_id;
        }

        public String getAu_img() {
            return au_img;
        }

        public void setAu_img(String au_img) {
            this.au_img = au_img;
        }

        public String getAu_title() {
            return au_title;
        }

        public void setAu_title(String au_title) {
            this.au_title = au_title;
        }

        public String getAu_number() {
            return au_number;
        }

        public void setAu_number(String au_number) {
            this.au_number = au_number;
        }

        public String getAu_start_time() {
            return au_start_time;
        }

        public void setAu_start_time(String au_start_time) {
            this.au_start_time = au_start_time;
        }

        public String getAu_end_time() {
            return au_end_time;
        }

        public void setAu_end_time(String au_end_time) {
            this.au_end_time = au_end_time;
        }

        public String getAu_qipai_price() {
            return au_qipai_price;
        }

        public void setAu_qipai_price(String au_qipai_price) {
            this.au_qipai_price = au_qipai_price;
        }

        public String getAu_add_price() {
            return au_add_price;
        }

        public void setAu_add_price(String au_add_price) {
            this.au_add_price = au_add_price;
        }

        public String getAu_baozheng_price() {
            return au_baozheng_price;
        }

        public void setAu_baozheng_price(String au_baozheng_price) {
            this.au_baozheng_price = au_baozheng_price;
        }

        public String getAu_xiangqing() {
            return au_xiangqing;
        }

        public void setAu_xiangqing(String au_xiangqing) {
            this.au_xiangqing = au_xiangqing;
        }

        public String getAu_miaoshu() {
            return au_miaoshu;
        }

        public void setAu_miaoshu(String au_miaoshu) {
            this.au_miaoshu = au_miaoshu;
        }

        public Object getAu_time() {
            return au_time;
        }

        public void setAu_time(Object au_time) {
            this.au_time = au_time;
        }

        public Object getAu_now_price() {
            return au_now_price;
        }

        public void setAu_now_price(Object au_now_price) {
            this.au_now_price = au_now_price;
        }

        public int getAu_state() {
            return au_state;
        }

        public void setAu_state(int au_state) {
            this.au_state = au_state;
        }

        public Object getAu_state_beizhu() {
            return au_state_beizhu;
        }

        public void setAu_state_beizhu(Object au_state_beizhu) {
            this.au_state_beizhu = au_state_beizhu;
        }
    }
}
