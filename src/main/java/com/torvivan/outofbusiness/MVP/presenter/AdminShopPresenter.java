/*
 * Loads and updates the current shop's profile. data() shows a loading indicator, fetches the shop
 * and passes the parsed bean to the view. preservation() checks the name, logo and cover first,
 * then uploads them as a multipart request and reports the outcome through a toast, calling
 * complete() when the server accepts the change.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.AdminShopView;
import com.torvivan.outofbusiness.bean.AdminShopGsonBean;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminShopPresenter extends BasePresenter<AdminShopView, BaseModle> {


    public void data() {
        // Passing null makes the view choose its default indicator. The indicator is hidden in
        // onSuccess before parsing.
        getV().showLoading(null);
        getmodle().post("mall/findMyShop.do")
                .execute(new ViewCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("Shop", body);
                        getV().hideLoading();
                        AdminShopGsonBean gsonBean;
                        try {
                            // Malformed JSON shows a failure toast and returns, so data() is never
                            // called with an unparsed bean.
                            gsonBean = gson.fromJson(body, AdminShopGsonBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            getV().showToast("请求失败");
                            return;
                        }
                        getV().data(gsonBean);
                    }
                });
    }

    public void preservation(File hade,File bg,String shopName) {
        // The checks run in order: name, then logo, then cover. Only the first failure is
        // reported, and no request is sent.
        if(shopName.equals(""))
            getV().showToast("名称为空");
        else if(hade==null)
           getV().showToast("LOGO不能为空");
        else if(bg==null)
            getV().showToast("封面不能为空");
        else {
            getV().showLoading(null);
            PostRequest<String> stringPostRequest = getmodle().post("mall/upDateMyShop.do")
                    .params("name", shopName);
            if (hade != null)
                stringPostRequest.params("head", hade);
            if (bg != null)
                stringPostRequest.params("cover", bg);
            stringPostRequest .execute(new ViewCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getV().hideLoading();
                    String body = response.body();
                    Log.e("TAG", body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Success needs "state" equal to 1. Any other value, a missing key or a
                        // body that is not JSON all give the failure toast.
                        if (jsonObject.getInt("state") == 1) {
                            getV().showToast("修改成功");
                            getV().complete();
                        } else getV().showToast("修改失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getV().showToast("修改失败");
                    }
                }
            });
        }

    }
}
