package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's IWXAPI; nothing is contacted and nothing is paid. sendReq answers
 * the event handler, on the main thread, with the static errCode: -2 (cancelled, unpaid).
 * Only a test sets it to 0 (paid).
 */
public class IWXAPI {

    public static int errCode = -2;

    private IWXAPIEventHandler handler;

    public void setEventHandler(IWXAPIEventHandler handler) {
        this.handler = handler;
    }

    public boolean sendReq(BaseReq req) {
        final BaseResp resp = new BaseResp();
        resp.errCode = errCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(resp);
            }
        });
        return true;
    }
}
