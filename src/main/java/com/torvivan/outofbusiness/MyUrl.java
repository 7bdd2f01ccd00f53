package com.torvivan.outofbusiness;

public interface MyUrl {
    String url = "http://203.0.113.1:8080/ZhiChuService/";
    String APP_URL = "http://203.0.113.1:8080/MeiDada/";
}
