/*
 * Lets the user sign in either with a username and password or through QQ authorization, then
 * stores the returned user id and opens the shop list. The password path sends the two fields to
 * LoginPresenter.login. The QQ path calls umShareAPI.getPlatformInfo, and authListener passes the
 * QQ uid to the presenter's qq method. The LoginView callback login(user_id) saves the id under
 * "user_id" and closes this screen. onActivityResult forwards every result to the share SDK, which
 * is how the QQ authorization callbacks get delivered.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.LoginPresenter;
import com.torvivan.outofbusiness.MVP.view.LoginView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActiviy extends BaseActivity<LoginPresenter> implements View.OnClickListener, LoginView {

    private EditText edUserName;
    private EditText edPassWord;
    private CheckBox checkBox;
    private ImageView ivQQ;
    private ImageView ivWX;
    /**
     * Assigned only in loaddate. The QQ branch of onClick depends on it.
     */
    private UMShareAPI umShareAPI;

    @Override
    protected LoginPresenter createP() {
        return new LoginPresenter();
    }

    @Override
    protected void initview() {
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_resetr).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);

        edUserName = (EditText) findViewById(R.id.ed_username);
        edPassWord = (EditText) findViewById(R.id.ed_password);
        checkBox = (CheckBox) findViewById(R.id.ck_login);

        ivQQ = (ImageView) findViewById(R.id.iv_qq);
        ivWX = (ImageView) findViewById(R.id.iv_wx);

        // Only the QQ icon is wired to onClick here; ivWX is looked up but given no listener in
        // this code.
        ivQQ.setOnClickListener(this);
    }

    @Override
    protected void loaddate() {
        umShareAPI = UMShareAPI.get(this);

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
        return R.layout.ac_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                break;

            case R.id.tv_resetr:
                startActivity(new Intent(this, PasswordResetrActivity.class));
                break;

            case R.id.btn_login:
                // Login is attempted only when the agreement checkbox is ticked; otherwise a toast
                // says the user agreement was not accepted. The fields are not validated here, so
                // empty strings reach the presenter.
                if (checkBox.isChecked()) {

                    getP().login(edUserName.getText().toString(), edPassWord.getText().toString());
                } else {
                    showToast("您未同意用户协议");
                }
                break;

            case R.id.iv_qq:
                // Starts QQ authorization. The outcome arrives later on authListener, through the
                // result that onActivityResult hands back to the SDK.
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    /**
     * Each callback shows a toast. Only onComplete carries the login further.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Toast.makeText(LoginActiviy.this, "成功了", Toast.LENGTH_LONG).show();

            // If the returned map has no "uid" key, uid is null and is still passed to getP().qq.
            String uid = data.get("uid");//uid即授权用户的id

          getP().qq(uid);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActiviy.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActiviy.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * LoginView callback for a successful login. The id is stored as a string under "user_id",
     * which OpinionActivity later reads and parses to an int. Calling finish() removes this
     * screen, so pressing back in the shop list does not return to login.
     */
    @Override
    public void login(String user_id) {
        Log.e("Login",  user_id);
        SharedPrefsUtil.putData("user_id", user_id);
        startActivity(new Intent(this, ShopListActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to UMShareAPI is what triggers the QQ authorization callbacks in
        // authListener.
        super.onActivityResult(requestCode, resultCode, data);
        /**将授权结果交给友盟处理 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
