/*
 * Loads one order by id and turns it into what the order detail screen shows. The body is mapped
 * with Gson, then the goods image and trade number go to the view separately, together with a
 * fixed list of eight label–value rows built from the other fields.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import android.util.Log;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.OrderDetailsView;
import com.torvivan.outofbusiness.bean.OrderDetailsBean;
import com.torvivan.outofbusiness.bean.OrderDetailsGsonBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsView, BaseModle> {


    public void data(int id) {
        // The id is wrapped in an HttpParams in a one-element list, and only element 0 is ever
        // used.
        ArrayList<HttpParams> httpParams = new ArrayList<>();
        httpParams.add(new HttpParams("id", String.valueOf(id)));
        getmodle().post("shopCommodity/getCommodityOrderDetail.do").params(httpParams.get(0)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                Log.e("OrderDetails",body);
                // The fields are read straight off the top-level object of the response, with no
                // state or data wrapper.
                OrderDetailsGsonBean orderDetailsGsonBean = gson.fromJson(body, OrderDetailsGsonBean.class);

                String out_trade_no = orderDetailsGsonBean.getOut_trade_no();
                String goods_img = orderDetailsGsonBean.getGoods_img();
                String goods_name = orderDetailsGsonBean.getGoods_name();
                String specifications = orderDetailsGsonBean.getSpecifications();
                int goods_number = orderDetailsGsonBean.getGoods_number();
                String totalPrice = orderDetailsGsonBean.getTotalPrice();
                String u_name = orderDetailsGsonBean.getU_name();
                String ua_phone = orderDetailsGsonBean.getUa_phone();
                String ua_name = orderDetailsGsonBean.getUa_name();
                String ua_address = orderDetailsGsonBean.getUa_address();
                String ua_detail_address = orderDetailsGsonBean.getUa_detail_address();


                // The rows have a fixed order: name, spec, quantity, amount paid, buyer nickname,
                // buyer phone, consignee name and address.
                ArrayList<OrderDetailsBean> orderDetailsBeans = new ArrayList<>();
                orderDetailsBeans.add(new OrderDetailsBean("商品名称", goods_name));
                orderDetailsBeans.add(new OrderDetailsBean("商品规格", specifications));
                // The quantity gets a unit suffix, so 3 becomes "3件". The next line prefixes the
                // price with ￥, so "25.00" becomes "￥25.00".
                orderDetailsBeans.add(new OrderDetailsBean("商品数量", String.valueOf(goods_number) + "件"));
                orderDetailsBeans.add(new OrderDetailsBean("实付金额", "￥" + totalPrice));
                orderDetailsBeans.add(new OrderDetailsBean("买家昵称", u_name));
                orderDetailsBeans.add(new OrderDetailsBean("买家电话",  ua_phone));
                orderDetailsBeans.add(new OrderDetailsBean("收货姓名", ua_name));
                // The two address parts are joined with no separator, and a null part would appear
                // as the text "null".
                orderDetailsBeans.add(new OrderDetailsBean("收货地址", ua_address + ua_detail_address));

                // The image and trade number travel beside the rows rather than inside them.
                getV().data(goods_img,out_trade_no,orderDetailsBeans);
            }
        });
    }
}
