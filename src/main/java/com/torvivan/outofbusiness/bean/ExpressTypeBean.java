package com.torvivan.outofbusiness.bean;

/**
 * A courier type of the goods forms: its name and its code (0 包邮 ... 4 实时配送).
 */
public class ExpressTypeBean {

    private String name;
    private int type;

    public ExpressTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
