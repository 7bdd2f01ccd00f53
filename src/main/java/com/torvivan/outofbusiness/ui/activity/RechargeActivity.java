package com.torvivan.outofbusiness.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {


    private Button button;
    private EditText editText;
    private RadioGroup radioGroup;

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
        if (num.equals("")) {
            return;
        }
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.rb_wx:
                order(num, 1);
                break;
            case R.id.rb_zfb:
                order(num, 0);
                break;
        }
    }


    private void order(String num, int paytype) {
    }


    private void zfbPay(final String strdata) {

    }

    public void wechatpay(final String orderid) {


    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


}
