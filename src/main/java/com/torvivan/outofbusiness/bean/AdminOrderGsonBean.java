/*
 * Holds the parsed order response. The top-level data is a list of groups, and each group holds
 * its own list of orders. Gson fills the fields by reflection, matching each field name to a JSON
 * key, so a renamed field silently stays at its default. A key missing from the response leaves a
 * list null, and callers must check for that. Only the getters are meant for reading. state and
 * message have no getters.
 */
package com.torvivan.outofbusiness.bean;

import java.io.Serializable;
import java.util.List;

/**
 * mall/findMyShopOrder.do: one DataBeanX per order tab (待付款, 待发货, 待退款, 已完成).
 */
public class AdminOrderGsonBean {

    private int state;
    private Object message;
    /**
     * null when the response has no data key.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Orders of one group, in the order the server sent them.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One order; passed to OrderDetailsActivity in an Intent.
         */
        public static class DataBean implements Serializable {

            /**
             * Field names must equal the JSON keys, since no annotation maps them.
             */
            private int o_id;
            private int o_state;
            private int o_num;
            private String o_ddh_id;
            /**
             * o_price and s_price are doubles, so decimal amounts carry binary rounding;
             * BigDecimalUtil.add sums two of them exactly from their string forms.
             */
            private double o_price;
            private String o_shr_name;
            private String o_shr_tel;
            private String o_shr_add;
            private String g_title;
            private String s_xinghao;
            private double s_price;
            private String s_xiangqing;

            public int getO_id() {
                return o_id;
            }

            public int getO_state() {
                return o_state;
            }

            public int getO_num() {
                return o_num;
            }

            public String getO_ddh_id() {
                return o_ddh_id;
            }

            public double getO_price() {
                return o_price;
            }

            public String getO_shr_name() {
                return o_shr_name;
            }

            public String getO_shr_tel() {
                return o_shr_tel;
            }

            public String getO_shr_add() {
                return o_shr_add;
            }

            public String getG_title() {
                return g_title;
            }

            public String getS_xinghao() {
                return s_xinghao;
            }

            public double getS_price() {
                return s_price;
            }

            public String getS_xiangqing() {
                return s_xiangqing;
            }
        }
    }
}
