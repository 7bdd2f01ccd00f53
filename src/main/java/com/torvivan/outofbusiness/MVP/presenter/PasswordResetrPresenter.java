/*
 * Runs a phone-based password reset in two calls: yzm asks the server to send an SMS code to a
 * phone number, and resetr submits the phone, the new password passed through MD5.md5, and the
 * code. Each shows the view's loading state, posts a form, hides loading on success, then reads
 * state and message from the JSON body. A state of "1" triggers the matching view callback, yzm or
 * reguster; any other state only shows the server's message.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.RegusterView;
import com.torvivan.outofbusiness.utils.MD5;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetrPresenter extends BasePresenter<RegusterView,BaseModle> {

    public void yzm(String phone) {
        getV().showLoading(null);
        getmodle().post("login/sendSMS.do", false)
                .params("phone", phone)
                .execute(new ViewCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Loading is hidden before parsing, so it clears even when the body is not
                        // valid JSON.
                        getV().hideLoading();
                        String s = response.body();
                        Log.e("PasswordResetr", s);
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            String message = jsonObject.getString("message");
                            // getString turns a numeric state such as 1 into the text "1", so the
                            // comparison works whether the server sends a number or a string; a
                            // missing key throws, which skips both the callback and the toast.
                            String state = jsonObject.getString("state");
                            if ("1".equals(state)) {
                                getV().yzm();
                            }
                            // The message is shown for every parsed reply, success or not, and
                            // only after the view callback has run.
                            getV().showToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void resetr(String userName, String passWord, String yzm) {
        getV().showLoading(null);
        getmodle().post("login/upDatePassword.do")
                .params("phone", userName)
                .params("password", MD5.md5(passWord))
                .params("getVerificationCode", yzm)
                .execute(new ViewCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getV().hideLoading();
                        String s = response.body();
                        Log.e("PasswordResetr", s);
                        try {

                            JSONObject jsonObject = new JSONObject(s);

                            String message = jsonObject.getString("message");
                            String state = jsonObject.getString("state");
                            if ("1".equals(state)) {
                                getV().reguster();
                            }
                            getV().showToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
