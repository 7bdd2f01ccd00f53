package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's PayReq: the app id and the backend's prepay (order) id.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String prepayId;
}
