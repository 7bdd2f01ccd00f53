/*
 * Logs a user in against one login endpoint, either by phone number and password or by a QQ uid,
 * and reports success to the view with the user id as a string. The phone path also stores the
 * user's role in shared preferences under kf_state before calling the view's login. The qq path
 * stores no role and takes the id from a different field.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.LoginView;
import com.torvivan.outofbusiness.utils.MD5;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView, BaseModle> {


    public void login(String userName, String passWord) {
        // If either field is empty, nothing happens at all: there is no toast and no request.
        if (!userName.equals("") && !passWord.equals("")) {
            getV().showLoading(null);
            PostRequest<String> post = getmodle().post("login/loginUI.do",false)
                    .params("phone", userName)
                    .params("password", MD5.md5(passWord));
            post.execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getV().hideLoading();
                    String body = response.body();
                    Log.e("Login", body);

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int state = jsonObject.getInt("state");
                        if (state == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int id = data.getInt("id");

                            // 1 = shop owner, 2 = other staff
                            String kf_state = data.getString("kf_state");
                            // Any kf_state other than this exact label, including an empty one, is
                            // stored as 2.
                            if (kf_state.equals("店主")) {
                                SharedPrefsUtil.putData("kf_state", 1);
                            } else {
                                SharedPrefsUtil.putData("kf_state", 2);
                            }

                            // The id comes from the data object as an int and is converted to a
                            // string, which is the same type the qq path passes.
                            getV().login(String.valueOf(id));
                        } else {
                            getV().showToast("账号或密码错误");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getV().showToast("请求失败");
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        }
    }


    /**
     * Unlike the phone path, this takes the user id from the message field and stores no role. It
     * never shows the loading view, yet hides it on success.
     */
    public void qq(String uid){
        PostRequest<String> params = getmodle().post("login/loginUI.do",false)
                .params("qq", uid);
        params.execute(new ViewCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getV().hideLoading();
                String body = response.body();
                Log.e("Login", body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("state");
                    if (state == 1) {
                        String user_id = jsonObject.getString("message");
                        getV().login(user_id);
                    } else {
                        getV().showToast("该QQ未开通商家版");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getV().showToast("请求失败");
                }

            }
        });

    }

}
