package com.torvivan.outofbusiness.bean;

/**
 * One row of the order details: a title and its value.
 */
public class OrderDetailsBean {

    private String title;
    private String name;

    public OrderDetailsBean(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
