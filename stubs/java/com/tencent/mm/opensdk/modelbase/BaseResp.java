package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: errCode 0 is paid, -2 cancelled (unpaid).
 */
public class BaseResp {

    public int errCode;
}
