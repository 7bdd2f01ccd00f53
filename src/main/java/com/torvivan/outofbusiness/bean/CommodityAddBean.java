package com.torvivan.outofbusiness.bean;

import java.io.File;

/**
 * One specification row of the goods forms. A new image is img; a kept one is imgUrl, which stays
 * "" otherwise. cs_id is the specification's id, -1 for a new row.
 */
public class CommodityAddBean {

    private String num;
    private String money;
    private String model;
    private File img;
    private String imgUrl = "";
    private int cs_id = -1;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public File getImg() {
        return img;
    }

    public void setImg(File img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCs_id() {
        return cs_id;
    }

    public void setCs_id(int cs_id) {
        this.cs_id = cs_id;
    }
}
