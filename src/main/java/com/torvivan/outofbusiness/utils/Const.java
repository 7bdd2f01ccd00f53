package com.torvivan.outofbusiness.utils;

public class Const {

    //apk 下载地址, read by ShopListActivity
    public static String DOWNLOAD_URL = "";
}
