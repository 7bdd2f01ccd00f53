/*
 * Gson target for the shop figures, a list of name and count pairs shown in the order received.
 */
package com.torvivan.outofbusiness.bean;

import java.util.List;

/**
 * mall/findMyData.do: the shop's figures, each a name and its number.
 */
public class HomeGsonBean {

    private int state;
    private Object message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int data;

        public String getName() {
            return name;
        }

        public int getData() {
            return data;
        }
    }
}
