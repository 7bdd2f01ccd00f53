/*
 * Gson target for the fan list. Each DataBean is filled by field name, so the counts are 0 when
 * their keys are absent.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * mall/findMyListFans.do: the fans with their follow and fan counts.
 */
public class FansGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Field names must match the JSON keys.
         */
        private int u_id;
        private String nickname;
        private String head_img;
        private int guanzhu;
        private int fensi;

        public int getU_id() {
            return u_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public int getFensi() {
            return fensi;
        }
    }
}
