/*
 * Gson target for the user's shops. The top-level data is a single object holding its own state
 * and the shop list, so there are two separate state fields. Fields map to JSON keys by name.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * mall/findMyShopInfo.do: the user's shops; state 1 means the user owns them (掌柜).
 */
public class ShopListGsonBean {

    /**
     * Response status; it has no getter.
     */
    private int state;
    private Object message;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * A different value from the outer state: this one, read through getState(), tells whether
         * the user owns the listed shops.
         */
        private int state;
        private List<DataBean> data;

        public int getState() {
            return state;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int sh_id;
            private String sh_name;
            // a staff member's own rights in this shop
            private int kg_state;
            private int dd_state;
            private int kf_state;

            public int getSh_id() {
                return sh_id;
            }

            public String getSh_name() {
                return sh_name;
            }

            public int getKg_state() {
                return kg_state;
            }

            public int getDd_state() {
                return dd_state;
            }

            public int getKf_state() {
                return kf_state;
            }
        }
    }
}
