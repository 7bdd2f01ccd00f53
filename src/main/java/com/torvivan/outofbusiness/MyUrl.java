/*
 * Base addresses for the backend, taken from the backend.url system property or a fixed default.
 */
package com.torvivan.outofbusiness;

public interface MyUrl {
    String HOST = System.getProperty("backend.url", "http://203.0.113.1:8080/");
    String url = HOST + "ZhiChuService/";
    String APP_URL = HOST + "MeiDada/";
}
