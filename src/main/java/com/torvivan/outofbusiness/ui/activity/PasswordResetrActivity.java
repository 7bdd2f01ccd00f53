/*
 * Password reset screen: the user enters a phone number, a new password and an SMS code. Tapping
 * tv_yzm sends the phone number to the presenter's yzm. The RegusterView callback yzm() then runs
 * a 60-second countdown on that label. Confirm sends all three fields to resetr, and the
 * reguster() callback closes the screen. onDestroy cancels any running countdown.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.PasswordResetrPresenter;
import com.torvivan.outofbusiness.MVP.view.RegusterView;
import com.torvivan.outofbusiness.R;

public class PasswordResetrActivity extends BaseActivity<PasswordResetrPresenter> implements RegusterView, View.OnClickListener {


    private EditText edUserName;
    private EditText edPassWord;
    private EditText edYzm;
    private TextView tvYzm;
    private CountDownTimer countDownTimer;

    @Override
    protected PasswordResetrPresenter createP() {
        return new PasswordResetrPresenter();
    }

    @Override
    protected void initview() {
        edUserName = (EditText) findViewById(R.id.ed_username);
        edPassWord = (EditText) findViewById(R.id.ed_password);
        edYzm = (EditText) findViewById(R.id.ed_yzm);

        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        tvYzm.setOnClickListener(this);
        Button button = (Button) findViewById(R.id.btn_confirm);
        button.setOnClickListener(this);
        findViewById(R.id.iv_back_resetr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void loaddate() {

    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected String settitle() {
        return null;
    }

    @Override
    public
    @NonNull
    int setxmlview() {
        return R.layout.ac_password_resetr;
    }

    @Override
    public void yzm() {
        // Runs for 60 s with a tick each second. The label shows whole seconds left, truncated by
        // integer division, so 59,500 ms shows "59s".
        countDownTimer = new CountDownTimer(60 * 1000
                , 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                tvYzm.setText(String.valueOf(l) + "s");

            }

            @Override
            public void onFinish() {
                tvYzm.setText("发送验证码");
                // This is the only place the label is re-enabled after onClick disabled it.
                tvYzm.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching tvYzm after the activity is gone. countDownTimer is
        // still null if no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void reguster() {

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_yzm:
                String phone = edUserName.getText().toString();
                // Only the length is checked, and it must be at least 11 characters, so
                // "abcdefghijk" passes.
                if (phone.length() < 11) {
                    showToast("请输入正确的手机号码");
                } else {
                    // Disabled before the request so repeated taps send nothing more. If the
                    // presenter never calls yzm(), no countdown starts and the label stays
                    // disabled.
                    tvYzm.setEnabled(false);
                    getP().yzm(phone);

                }

                break;

            case R.id.btn_confirm:
                String userName = edUserName.getText().toString();
                String passWord = edPassWord.getText().toString();
                String yzm = edYzm.getText().toString();
                // The code is checked first and must be exactly 6 characters, then the phone
                // length. The password is not checked, so an empty one is sent.
                if (yzm.length() != 6) {
                    showToast("请输入正确的验证码");
                } else if (userName.length() < 11) {
                    showToast("请输入正确的手机号码");

                } else {
                    getP().resetr(userName, passWord, yzm);
                }
                break;
        }
    }
}
