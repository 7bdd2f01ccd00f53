/*
 * Gson target for a single shop. data is one object here, not a list, and it stays null when the
 * key is absent.
 */
package com.torvivan.outofbusiness.bean;

/**
 * mall/findMyShop.do: the shop's name, logo, cover and level.
 */
public class AdminShopGsonBean {

    private int state;
    private Object message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Field names double as the JSON keys.
         */
        private int sh_id;
        private String sh_name;
        private String sh_img;
        private String sh_photo;
        private String sh_type;

        public int getSh_id() {
            return sh_id;
        }

        public String getSh_name() {
            return sh_name;
        }

        public String getSh_img() {
            return sh_img;
        }

        public String getSh_photo() {
            return sh_photo;
        }

        public String getSh_type() {
            return sh_type;
        }
    }
}
