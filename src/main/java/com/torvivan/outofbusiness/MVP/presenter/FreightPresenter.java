/*
 * Loads and saves the shop's fees for four delivery methods. data reads the fees from the server
 * array by position into four doubles for the view. modify checks that all four fee strings are
 * non-empty, then posts them together with the shop id read from SharedPrefsUtil. Only a
 * successful save shows the server's message.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.FreightView;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreightPresenter extends BasePresenter<FreightView, BaseModle> {
   /*查询配送费数据*/
    public void data() {
        getmodle().post("mall/findMyExpress.do").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Every fee starts at 0 and stays 0 unless the array has an entry at its
                    // position. Position 0 maps to ptkd, 1 to ddzt, 2 to sfkd and 3 to ssps.
                    double ptkd=0,ddzt=0,sfkd=0,ssps=0;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject entry = data.getJSONObject(i);
                        // Each entry holds its fee under the key data.
                        double fee = entry.getDouble("data");
                        // For example, an array with two entries, 5.0 and 0.0, gives ptkd 5 and
                        // ddzt 0, leaves sfkd and ssps at 0, and any entry past position 3 matches
                        // no case and is skipped.
                        switch (i) {
                            case 0:
                                ptkd=fee;
                                break;
                            case 1:
                                ddzt=fee;
                                break;
                            case 2:
                                sfkd=fee;
                                break;
                            case 3:
                                ssps=fee;
                                break;
                        }
                    }
                    getV().data(ptkd,ddzt,sfkd,ssps);
                } catch (JSONException e) {
                    // A malformed body is only logged, and the view's data method is not called.
                    e.printStackTrace();
                }
            }
        });
    }
    /*modify*/
    public void modify(String ptkd, String ddzt, String sfkd, String ssps) {
        // The fees are checked in this order, and only the first empty one shows a toast. Nothing
        // is sent unless all four are present.
        if (ptkd.equals("")) {
            getV().showToast("普通快递为空");
        } else if (ddzt.equals("")) {
            getV().showToast("到店自提为空");
        } else if (sfkd.equals("")) {
            getV().showToast("顺丰快递为空");
        } else if (ssps.equals("")) {
            getV().showToast("实时配送为空");
        } else {
            // The fees go as the raw strings typed by the user. The shop id is read with -1 as the
            // fallback argument and cast to int.
            getmodle()
                    .post("mall/upDateExpress.do",false)
                    .params("e_ptkd",ptkd)
                    .params("e_ddzt",ddzt)
                    .params("e_sfkd",sfkd)
                    .params("e_ssps",ssps)
                    .params("sh_id", (int) SharedPrefsUtil.getData("sh_id", -1))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();

                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int state = jsonObject.getInt("state");
                                String message = jsonObject.getString("message");
                                // The server message is shown only on state 1. Other states and
                                // malformed bodies give the user no feedback.
                                if (state==1) {
                                    getV().showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
