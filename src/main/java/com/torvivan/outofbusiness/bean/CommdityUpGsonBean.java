/*
 * Gson target for a list of goods, one DataBean per good. Keys map to fields by name, and absent
 * keys leave the defaults, null or 0.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * Goods on sale or delisted: title, price, images (comma separated), group flag, specification.
 */
public class CommdityUpGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int g_id;
        private String g_title;
        private double g_price;
        /**
         * Callers split this on commas themselves; it is not parsed here.
         */
        private String g_img;
        /**
         * Kept as the raw int from the server.
         */
        private int g_pindan;
        private String specification;

        public int getG_id() {
            return g_id;
        }

        public String getG_title() {
            return g_title;
        }

        public double getG_price() {
            return g_price;
        }

        public String getG_img() {
            return g_img;
        }

        public int getG_pindan() {
            return g_pindan;
        }

        public String getSpecification() {
            return specification;
        }
    }
}
