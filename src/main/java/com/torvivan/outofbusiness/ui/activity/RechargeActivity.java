/*
 * Top-up flow. onClick reads the amount and the chosen method, and order() asks the server to
 * create a recharge order. Then zfbPay() or wechatpay() starts the payment with the returned order
 * data. Both payment paths report back through mHandler, which decides whether payment succeeded.
 * If it did, mHandler posts rechargePaid for orderId and closes the screen once the server
 * confirms. orderId links the order reply to that confirmation, so a successful handler result is
 * only meaningful after order() has succeeded.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MyUrl;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    private Button button;
    private EditText editText;
    private RadioGroup radioGroup;
    /**
     * These tags tell mHandler whether a result came from the Alipay SDK (a map in obj) or from
     * WeChat (errCode in arg1).
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int WX_PAY_FLAG = 2;
    /**
     * Set from order()'s reply and read later by mHandler; a second order overwrites it.
     */
    private String orderId;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_recharge);
        button = (Button) findViewById(R.id.btn_recharge);
        editText = (EditText) findViewById(R.id.edit_recharge);

        button.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_recharge;
    }

    @Override
    public void onClick(View v) {
        String num = editText.getText().toString();
        // An empty amount does nothing. With no method checked, -1 matches neither case, so
        // nothing happens either.
        if (num.equals("")) {
            return;
        }
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_wx:
                // paytype 1 selects WeChat and 0 selects Alipay; these are the same codes order()
                // sends to the server and branches on.
                order(num, 1);
                break;
            case R.id.rb_zfb:
                order(num, 0);
                break;
        }
    }


    private void order(String num, final int paytype) {
        // The user_id preference must parse as an integer, or Integer.valueOf throws before
        // anything is sent. The amount text goes out unchecked as "price".
        OkGo.<String>post(MyUrl.url + "pay/insertRecharge.do")
                .params("acc_money", Integer.valueOf((String) SharedPrefsUtil.getData("user_id", "")))
                .params("price", num)
                .params("paytype", paytype)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Any state other than 1 shows the server message and starts no
                            // payment.
                            if (jsonObject.getInt("state") != 1) {
                                showToast(jsonObject.getString("message"));
                                return;
                            }
                            // The "data" string is kept for the later confirmation and also handed
                            // to the payment SDK, as Alipay order info or as the WeChat prepayId.
                            orderId = jsonObject.getString("data");
                            if (paytype == 0) {
                                zfbPay(orderId);
                            } else {
                                wechatpay(orderId);
                            }
                        } catch (JSONException e) {
                            // Unparseable replies are only logged; the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void zfbPay(final String strdata) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map returns to the main thread through mHandler, and true asks the SDK to show its
        // loading UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(RechargeActivity.this).payV2(strdata, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void wechatpay(final String orderid) {
        // The event handler turns the WeChat response into a WX_PAY_FLAG message that carries
        // errCode in arg1.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                Message msg = new Message();
                msg.what = WX_PAY_FLAG;
                msg.arg1 = resp.errCode;
                mHandler.sendMessage(msg);
            }
        });
        PayReq req = new PayReq();
        req.prepayId = orderid;
        api.sendReq(req);
    }

    /**
     * Built during construction on the main thread, so handleMessage, its toasts and its request
     * run there even when zfbPay's worker thread sent the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Alipay counts as paid only when resultStatus is "9000". Any other what value is
            // treated as WeChat, which is paid when arg1 is 0.
            boolean paid = msg.what == SDK_PAY_FLAG
                    ? "9000".equals(((Map<String, String>) msg.obj).get("resultStatus"))
                    : msg.arg1 == 0;
            if (!paid) {
                showToast("支付未完成");
                return;
            }
            // Confirms the order in orderId. The message is toasted either way, and only state 1
            // closes the screen.
            OkGo.<String>post(MyUrl.url + "pay/rechargePaid.do")
                    .params("id", orderId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                showToast(jsonObject.getString("message"));
                                if (jsonObject.getInt("state") == 1) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    };


}
