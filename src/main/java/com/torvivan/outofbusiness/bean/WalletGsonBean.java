/*
 * Holds a wallet response: an int state, an untyped message and a DataBean that carries four
 * double totals and three lists of entries. OrderLisBean and ProfitListBean declare the same
 * fields, including mVis and profit, which start at 0 and change only through their setters.
 * WithdrawListBean entries keep their amount as a String. Every member is a getter/setter pair
 * with no computation, so the totals are not derived from the lists here and nothing keeps them in
 * step.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

public class WalletGsonBean {

    private int state;
    /**
     * message is Object, so the getter returns whatever was stored and callers must check its
     * type. state defaults to 0 when it was never set.
     */
    private Object message;
    /**
     * data stays null until set, so calling into getData() without a check can throw
     * NullPointerException.
     */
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
     * Static nested, so it can be built without a WalletGsonBean instance.
     */
    public static class DataBean {

        /**
         * The four sums are doubles that default to 0.0 and are set independently, so BalanceSum,
         * for example, is not computed from the other three or from the lists. The fields start
         * with capital letters and the accessors keep them as written (getBalanceSum for
         * BalanceSum). If a reflective mapper fills them by field name, renaming a field changes
         * which key it reads.
         */
        private double BalanceSum;
        private double OrderSum;
        private double WithdrawSum;
        private double ProfitSum;
        /**
         * The three list references are stored and returned without copying and are null until
         * set, so callers must null-check them before iterating.
         */
        private List<OrderLisBean> OrderLis;
        private List<WithdrawListBean> WithdrawList;
        private List<ProfitListBean> ProfitList;

        public double getBalanceSum() {
            return BalanceSum;
        }

        public void setBalanceSum(double BalanceSum) {
            this.BalanceSum = BalanceSum;
        }

        public double getOrderSum() {
            return OrderSum;
        }

        public void setOrderSum(double OrderSum) {
            this.OrderSum = OrderSum;
        }

        public double getWithdrawSum() {
            return WithdrawSum;
        }

        public void setWithdrawSum(double WithdrawSum) {
            this.WithdrawSum = WithdrawSum;
        }

        public double getProfitSum() {
            return ProfitSum;
        }

        public void setProfitSum(double ProfitSum) {
            this.ProfitSum = ProfitSum;
        }

        public List<OrderLisBean> getOrderLis() {
            return OrderLis;
        }

        public void setOrderLis(List<OrderLisBean> OrderLis) {
            this.OrderLis = OrderLis;
        }

        public List<WithdrawListBean> getWithdrawList() {
            return WithdrawList;
        }

        public void setWithdrawList(List<WithdrawListBean> WithdrawList) {
            this.WithdrawList = WithdrawList;
        }

        public List<ProfitListBean> getProfitList() {
            return ProfitList;
        }

        public void setProfitList(List<ProfitListBean> ProfitList) {
            this.ProfitList = ProfitList;
        }

        /**
         * Declares exactly the same fields and accessors as OrderLisBean but is a separate type.
         * An instance of one can't be passed where the other is expected, and a change made to one
         * class's fields is not reflected in the other.
         */
        public static class ProfitListBean {
            private int o_id;
            private int g_id;
            private int u_id;
            private String o_ddh_id;
            private int o_num;
            private String o_shr_name;
            private String o_shr_add;
            private String o_shr_tel;
            private int o_state;
            private String o_start_time;
            private String o_end_time;
            private String o_buyer_note;
            private String o_kddh_number;
            /**
             * o_price is a double and o_num an int; no total is computed from them here.
             */
            private double o_price;
            /**
             * mVis = 0 matches the default int value, so the field reads 0 whether or not the
             * initializer ran, and only setmVis changes it.
             */
            private int mVis=0;

            public int getmVis() {
                return mVis;
            }

            public void setmVis(int mVis) {
                this.mVis = mVis;
            }

            /**
             * getProfit and setProfit sit above the profit field they use. Java allows a field to
             * be declared after the methods that refer to it, so this order has no effect.
             */
            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            /**
             * profit = 0 likewise equals the double default of 0.0. Nothing here computes it from
             * o_price or o_num, so it stays 0 until setProfit is called.
             */
            private double profit=0;



            public int getO_id() {
                return o_id;
            }

            public void setO_id(int o_id) {
                this.o_id = o_id;
            }

            public int getG_id() {
                return g_id;
            }

            public void setG_id(int g_id) {
                this.g_id = g_id;
            }

            public int getU_id() {
                return u_id;
            }

            public void setU_id(int u_id) {
                this.u_id = u_id;
            }

            public String getO_ddh_id() {
                return o_ddh_id;
            }

            public void setO_ddh_id(String o_ddh_id) {
                this.o_ddh_id = o_ddh_id;
            }

            public int getO_num() {
                return o_num;
            }

            public void setO_num(int o_num) {
                this.o_num = o_num;
            }

            public String getO_shr_name() {
                return o_shr_name;
            }

            public void setO_shr_name(String o_shr_name) {
                this.o_shr_name = o_shr_name;
            }

            public String getO_shr_add() {
                return o_shr_add;
            }

            public void setO_shr_add(String o_shr_add) {
                this.o_shr_add = o_shr_add;
            }

            public String getO_shr_tel() {
                return o_shr_tel;
            }

            public void setO_shr_tel(String o_shr_tel) {
                this.o_shr_tel = o_shr_tel;
            }

            public int getO_state() {
                return o_state;
            }

            public void setO_state(int o_state) {
                this.o_state = o_state;
            }

            public String getO_start_time() {
                return o_start_time;
            }

            public void setO_start_time(String o_start_time) {
                this.o_start_time = o_start_time;
            }

            public String getO_end_time() {
                return o_end_time;
            }

            public void setO_end_time(String o_end_time) {
                this.o_end_time = o_end_time;
            }

            public String getO_buyer_note() {
                return o_buyer_note;
            }

            public void setO_buyer_note(String o_buyer_note) {
                this.o_buyer_note = o_buyer_note;
            }

            public String getO_kddh_number() {
                return o_kddh_number;
            }

            public void setO_kddh_number(String o_kddh_number) {
                this.o_kddh_number = o_kddh_number;
            }

            public double getO_price() {
                return o_price;
            }

            public void setO_price(double o_price) {
                this.o_price = o_price;
            }
        }

        public static class WithdrawListBean {

            /**
             * acc_id and u_id are ints that read 0 when unset.
             */
            private int acc_id;
            private int u_id;
            /**
             * acc_money is a String, unlike the double sums in DataBean, so adding it to
             * WithdrawSum or comparing amounts needs parsing first. A null or non-numeric value
             * would make that parsing fail.
             */
            private String acc_money;
            private String acc_time;
            private String acc_beizhu;
            /**
             * acc_order_state is an unchecked int, so any value is stored as given.
             */
            private int acc_order_state;
            private String acc_number_id;
            /**
             * acc_zfb_number and acc_wx_number are separate Strings; nothing here requires either
             * one to be set or checks which one is present.
             */
            private String acc_zfb_number;
            private String acc_wx_number;

            public int getAcc_id() {
                return acc_id;
            }

            public void setAcc_id(int acc_id) {
                this.acc_id = acc_id;
            }

            public int getU_id() {
                return u_id;
            }

            public void setU_id(int u_id) {
                this.u_id = u_id;
            }

            public String getAcc_money() {
                return acc_money;
            }

            public void setAcc_money(String acc_money) {
                this.acc_money = acc_money;
            }

            public String getAcc_time() {
                return acc_time;
            }

            public void setAcc_time(String acc_time) {
                this.acc_time = acc_time;
            }

            public String getAcc_beizhu() {
                return acc_beizhu;
            }

            public void setAcc_beizhu(String acc_beizhu) {
                this.acc_beizhu = acc_beizhu;
            }

            public int getAcc_order_state() {
                return acc_order_state;
            }

            public void setAcc_order_state(int acc_order_state) {
                this.acc_order_state = acc_order_state;
            }

            public String getAcc_number_id() {
                return acc_number_id;
            }

            public void setAcc_number_id(String acc_number_id) {
                this.acc_number_id = acc_number_id;
            }

            public String getAcc_zfb_number() {
                return acc_zfb_number;
            }

            public void setAcc_zfb_number(String acc_zfb_number) {
                this.acc_zfb_number = acc_zfb_number;
            }

            public String getAcc_wx_number() {
                return acc_wx_number;
            }

            public void setAcc_wx_number(String acc_wx_number) {
                this.acc_wx_number = acc_wx_number;
            }
        }

        /**
         * Has the same fields and accessors as ProfitListBean, including mVis and profit starting
         * at 0. getOrderLis returns a list of these.
         */
        public static class OrderLisBean {
            private int o_id;
            private int g_id;
            private int u_id;
            private String o_ddh_id;
            private int o_num;
            private String o_shr_name;
            private String o_shr_add;
            private String o_shr_tel;
            private int o_state;
            private String o_start_time;
            private String o_end_time;
            private String o_buyer_note;
            private String o_kddh_number;
            /**
             * o_price is the only double here, and o_state and o_num are ints that read 0 when
             * unset. The time fields are kept as text, so sorting or comparing by time needs
             * parsing in callers.
             */
            private double o_price;

            /**
             * Here too, mVis and profit (declared below) have explicit zero initializers that
             * equal the defaults, and only their setters change them.
             */
            private int mVis=0;

            public int getmVis() {
                return mVis;
            }

            public void setmVis(int mVis) {
                this.mVis = mVis;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            private double profit=0;



            public int getO_id() {
                return o_id;
            }

            public void setO_id(int o_id) {
                this.o_id = o_id;
            }

            public int getG_id() {
                return g_id;
            }

            public void setG_id(int g_id) {
                this.g_id = g_id;
            }

            public int getU_id() {
                return u_id;
            }

            public void setU_id(int u_id) {
                this.u_id = u_id;
            }

            public String getO_ddh_id() {
                return o_ddh_id;
            }

            public void setO_ddh_id(String o_ddh_id) {
                this.o_ddh_id = o_ddh_id;
            }

            public int getO_num() {
                return o_num;
            }

            public void setO_num(int o_num) {
                this.o_num = o_num;
            }

            public String getO_shr_name() {
                return o_shr_name;
            }

            public void setO_shr_name(String o_shr_name) {
                this.o_shr_name = o_shr_name;
            }

            public String getO_shr_add() {
                return o_shr_add;
            }

            public void setO_shr_add(String o_shr_add) {
                this.o_shr_add = o_shr_add;
            }

            public String getO_shr_tel() {
                return o_shr_tel;
            }

            public void setO_shr_tel(String o_shr_tel) {
                this.o_shr_tel = o_shr_tel;
            }

            public int getO_state() {
                return o_state;
            }

            public void setO_state(int o_state) {
                this.o_state = o_state;
            }

            public String getO_start_time() {
                return o_start_time;
            }

            public void setO_start_time(String o_start_time) {
                this.o_start_time = o_start_time;
            }

            public String getO_end_time() {
                return o_end_time;
            }

            public void setO_end_time(String o_end_time) {
                this.o_end_time = o_end_time;
            }

            public String getO_buyer_note() {
                return o_buyer_note;
            }

            public void setO_buyer_note(String o_buyer_note) {
                this.o_buyer_note = o_buyer_note;
            }

            public String getO_kddh_number() {
                return o_kddh_number;
            }

            public void setO_kddh_number(String o_kddh_number) {
                this.o_kddh_number = o_kddh_number;
            }

            public double getO_price() {
                return o_price;
            }

            public void setO_price(double o_price) {
                this.o_price = o_price;
            }
        }
    }
}
