/*
 * Withdrawal screen. initview binds the account, name and amount fields and the payment-type
 * RadioGroup, and makes the submit button call onClick. onClick validates the input and calls
 * zfb() only for the Alipay option. zfb() posts the request, and the server's JSON reply decides
 * whether the screen closes.
 */
package com.torvivan.outofbusiness.ui.activity;

import com.torvivan.outofbusiness.MyUrl;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PutforwardActivity extends BaseActivity implements View.OnClickListener {

    private EditText editZfbUser, editZfbName, editMoney;
    private RadioGroup radioGroup;

    @Override
    protected BasePresenter createP() {
        // No presenter is used; the request is sent directly with OkGo.
        return null;
    }

    @Override
    protected void initview() {
        editZfbUser = (EditText) findViewById(R.id.edit_user_zfb);
        editZfbName = (EditText) findViewById(R.id.edit_name_zfb);
        editMoney = (EditText) findViewById(R.id.edit_money);
        radioGroup = (RadioGroup) findViewById(R.id.rg_putforward);
        findViewById(R.id.btn_putforward).setOnClickListener(this);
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
        return "提现";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_putforward;
    }

    @Override
    public void onClick(View v) {
        String zfbUser = editZfbUser.getText().toString().trim();
        String zfbName = editZfbName.getText().toString().trim();
        String money = editMoney.getText().toString().trim();
        // When nothing is checked this is -1, which matches neither case, so paymenttype stays ""
        // and the request falls to the default toast below.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        String paymenttype = "";
        switch (checkedRadioButtonId) {
            case R.id.rb_wx:
                paymenttype = "wechatpay";
                break;
            case R.id.rb_zfb:
                paymenttype = "alipay";
                break;
        }

        // An empty amount returns silently with no toast; the other checks run only once an amount
        // is typed.
        if (!money.equals("")) {
            // Double.valueOf throws NumberFormatException on text that is not a number; otherwise
            // amounts under 20 stop here, e.g. "19.5" is rejected and "20" passes.
            if (Double.valueOf(money) < 20) {
                showToast("提现金额不能低于100");
                return;
            }
            if (zfbUser.equals("")) {
                showToast("支付宝账号为空");
                return;
            }
            if (zfbName.equals("")) {
                showToast("支付宝真实姓名为空");
                return;
            }

            // Only "alipay" leads to a request; "wechatpay" and the unset "" both get the same
            // toast.
            switch (paymenttype) {
                case "alipay":
                    zfb();
                    break;
                default:
                    showToast("暂只支持支付宝提现");
            }
        }

    }

    /**
     * Reads the fields again untrimmed, so surrounding spaces reach the server even though onClick
     * checked trimmed values. The user_id preference is parsed with Integer.valueOf, which throws
     * if it is the "" default or not numeric; that number is sent under the key "acc_money".
     */
    public void zfb() {
        //alipayPutforward
        OkGo.<String>post(MyUrl.url + "pay/alipayPutforward.do")
                .params("acc_money", Integer.valueOf((String) SharedPrefsUtil.getData("user_id", "")))
                .params("price", editMoney.getText().toString())
                .params("acc_zfb_name", editZfbName.getText().toString())
                .params("acc_zfb_number", editZfbUser.getText().toString())
                .params("acc_beizhu", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String message = jsonObject.getString("message");
                            int state = jsonObject.getInt("state");
                            // Only state 1 closes the screen, and the server message is toasted on
                            // the next line whatever the state is.
                            if (state == 1) {
                                finish();
                            }

                            showToast(message);

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks message or state; the
                            // screen stays open.
                            e.printStackTrace();
                            showToast("提现失败");
                        }


                    }
                });
    }


}
