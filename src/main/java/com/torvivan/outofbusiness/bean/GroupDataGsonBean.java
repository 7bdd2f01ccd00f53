/*
 * Holds the JSON reply for one entry whose DataBean flattens co_, g_ and s_ keys into a single
 * object, read by Gson alongside an int state and a message of unfixed type. GroupAddView.data
 * receives this DataBean. With Gson's default naming each field name must equal its JSON key, and
 * fields the reply omits keep their defaults.
 */
package com.torvivan.outofbusiness.bean;

public class GroupDataGsonBean {

    private int state;
    private Object message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The g_ fields and s_ fields share one object here, where CommodityModifyGsonBean splits them
     * into GoodsBean and a GoodsTypeBean list, so a single entry carries exactly one s_id.
     */
    public static class DataBean {

        /**
         * The int ids read 0 when the key is absent, and a value such as 2.5 makes the whole
         * fromJson call throw.
         */
        private int co_id;
        private int sh_id;
        private int g_id;
        private String g_title;
        private String g_img;
        private int s_id;
        private String s_xinghao;
        private int s_kucun;
        /**
         * Four separate doubles hold prices (g_price_old, g_price, s_price, co_price); none is
         * derived from another here, so each shows what the reply sent, subject to double
         * rounding, such as 19.9 being stored as the nearest binary value.
         */
        private double g_price_old;
        private double g_price;
        /**
         * co_num and s_kucun are ints that read 0 both when absent and when sent as 0.
         */
        private int co_num;
        private double s_price;
        private String co_time;
        private String g_type;
        private String g_brand;
        private double co_price;
        private int g_state;
        private int g_pindan;
        private String s_xiangqing;
        /**
         * An int here, so a non-numeric JSON value for g_kuaidi makes the parse throw, while a
         * numeric string such as "1" binds as 1.
         */
        private int g_kuaidi;
        /**
         * A long, so values above 2147483647 fit; the same key is a String in
         * CommodityModifyGsonBean.GoodsBean.
         */
        private long g_time;

        /**
         * The accessors follow a different order from the fields; order has no effect on binding,
         * which goes by name.
         */
        public int getSh_id() {
            return sh_id;
        }

        public void setSh_id(int sh_id) {
            this.sh_id = sh_id;
        }

        public int getG_id() {
            return g_id;
        }

        public void setG_id(int g_id) {
            this.g_id = g_id;
        }

        public String getCo_time() {
            return co_time;
        }

        public void setCo_time(String co_time) {
            this.co_time = co_time;
        }

        public String getS_xinghao() {
            return s_xinghao;
        }

        public void setS_xinghao(String s_xinghao) {
            this.s_xinghao = s_xinghao;
        }

        public int getS_kucun() {
            return s_kucun;
        }

        public void setS_kucun(int s_kucun) {
            this.s_kucun = s_kucun;
        }

        public String getG_type() {
            return g_type;
        }

        public void setG_type(String g_type) {
            this.g_type = g_type;
        }

        public int getCo_id() {
            return co_id;
        }

        public void setCo_id(int co_id) {
            this.co_id = co_id;
        }

        public int getCo_num() {
            return co_num;
        }

        public void setCo_num(int co_num) {
            this.co_num = co_num;
        }

        public double getG_price_old() {
            return g_price_old;
        }

        public void setG_price_old(double g_price_old) {
            this.g_price_old = g_price_old;
        }

        public double getG_price() {
            return g_price;
        }

        public void setG_price(double g_price) {
            this.g_price = g_price;
        }

        public String getS_xiangqing() {
            return s_xiangqing;
        }

        public void setS_xiangqing(String s_xiangqing) {
            this.s_xiangqing = s_xiangqing;
        }

        public int getG_kuaidi() {
            return g_kuaidi;
        }

        public void setG_kuaidi(int g_kuaidi) {
            this.g_kuaidi = g_kuaidi;
        }

        public long getG_time() {
            return g_time;
        }

        public void setG_time(long g_time) {
            this.g_time = g_time;
        }

        public int getG_state() {
            return g_state;
        }

        public void setG_state(int g_state) {
            this.g_state = g_state;
        }

        public String getG_title() {
            return g_title;
        }

        public void setG_title(String g_title) {
            this.g_title = g_title;
        }

        public int getS_id() {
            return s_id;
        }

        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public double getCo_price() {
            return co_price;
        }

        public void setCo_price(double co_price) {
            this.co_price = co_price;
        }

        public String getG_img() {
            return g_img;
        }

        public void setG_img(String g_img) {
            this.g_img = g_img;
        }

        public double getS_price() {
            return s_price;
        }

        public void setS_price(double s_price) {
            this.s_price = s_price;
        }

        public int getG_pindan() {
            return g_pindan;
        }

        public void setG_pindan(int g_pindan) {
            this.g_pindan = g_pindan;
        }

        public String getG_brand() {
            return g_brand;
        }

        public void setG_brand(String g_brand) {
            this.g_brand = g_brand;
        }
    }
}
