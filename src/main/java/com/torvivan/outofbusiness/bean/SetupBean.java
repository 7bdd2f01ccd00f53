package com.torvivan.outofbusiness.bean;

/**
 * One row of the settings: its name and a size text ("" shows none).
 */
public class SetupBean {

    private String name;
    private String size;

    public SetupBean(String name, String size) {
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }
}
