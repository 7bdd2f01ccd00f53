/*
 * Fetches the shop's orders and passes one group of them to the view. The response body is parsed
 * with Gson into groups, and the type argument selects which group's order list reaches
 * AdminOrderView.data. No loading indicator is shown for this request.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.AdminOrderView;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class AdminOrderPresnter extends BasePresenter<AdminOrderView,BaseModle>{


    public void date(final int type) {
        // Uses the default post, so the stored user and shop ids go with the request.
        getmodle().post("mall/findMyShopOrder.do")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("order",body);
                        AdminOrderGsonBean gsonBean = gson.fromJson(body, AdminOrderGsonBean.class);
                        List<AdminOrderGsonBean.DataBeanX> data = gsonBean.getData();
                        // type is used directly as an index into the outer group list. For
                        // example, type 2 picks the third group, and an index past the end throws
                        // IndexOutOfBoundsException.
                        AdminOrderGsonBean.DataBeanX dataBeanX = data.get(type);
                        List<AdminOrderGsonBean.DataBeanX.DataBean> list = dataBeanX.getData();
                        getV().data(list);
                    }
                });
    }

}
