package com.torvivan.outofbusiness.bean;

/**
 * One row of the "me" page: its title and icon.
 */
public class MyBean {

    private String title;
    private int img;

    public MyBean(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
