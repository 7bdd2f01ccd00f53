/*
 * Gson target for the staff list. Each entry carries identity fields and three int right flags,
 * filled by field name.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * yys/findMyJurisdictionUser.do: the shop's staff and their rights (1 = granted).
 */
public class ServiceAdminGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String phone;
        private String head_img;
        /**
         * Each of the three flags is an int from the server, kept as sent.
         */
        private int kf_state;
        private int dd_state;
        private int kg_state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getKf_state() {
            return kf_state;
        }

        public int getDd_state() {
            return dd_state;
        }

        public int getKg_state() {
            return kg_state;
        }
    }
}
