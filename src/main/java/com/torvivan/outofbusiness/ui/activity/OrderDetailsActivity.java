/*
 * Shows one order's details. The order bean arrives serialized in the "orderBean" intent extra,
 * and data() turns its fields into seven label/value rows below a rounded header image loaded with
 * Picasso. There is no presenter, and the click handler is empty.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;
import com.torvivan.outofbusiness.bean.OrderDetailsBean;
import com.torvivan.outofbusiness.ui.adapter.OrderDetailsAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private OrderDetailsAdapter orderDetailsAdapter;
    private RecyclerView recyclerView;

    private RoundedImageView roundedImageView;
    private AdminOrderGsonBean.DataBeanX.DataBean dataBean;
    private int order_id;
    private String orderNum;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void loaddate() {
        // If the extra is missing, dataBean is null and data() throws NullPointerException on its
        // first getter.
        dataBean = (AdminOrderGsonBean.DataBeanX.DataBean) getIntent().getSerializableExtra("orderBean");
        orderDetailsAdapter = new OrderDetailsAdapter();
        recyclerView.setAdapter(orderDetailsAdapter);
        roundedImageView = new RoundedImageView(this);
        // The header must be added before its layout params are read: a view not yet attached has
        // null LayoutParams. The cast assumes the adapter's header container gives it LinearLayout
        // params.
        orderDetailsAdapter.addHeaderView(roundedImageView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundedImageView.getLayoutParams();
        // These values are in pixels, not dp, so the 660-pixel header looks taller on low-density
        // screens than on high-density ones.
        layoutParams.setMargins(31, 0, 31, 20);
        layoutParams.height = 660;
        data();
    }

    private void data() {
        order_id = dataBean.getO_id();
        ArrayList<OrderDetailsBean> orderDetailsBeans = new ArrayList<>();

        orderDetailsBeans.add(new OrderDetailsBean("商品名称", dataBean.getG_title()));
        orderDetailsBeans.add(new OrderDetailsBean("商品规格", dataBean.getS_xinghao()));
        // For example, o_num 2 shows "2件" and o_price 19.9 shows "￥19.9".
        orderDetailsBeans.add(new OrderDetailsBean("商品数量", dataBean.getO_num() + "件"));
        orderDetailsBeans.add(new OrderDetailsBean("实付金额", "￥" + dataBean.getO_price()));
        orderDetailsBeans.add(new OrderDetailsBean("买家电话", dataBean.getO_shr_tel()));
        orderDetailsBeans.add(new OrderDetailsBean("收货姓名", dataBean.getO_shr_name()));
        orderDetailsBeans.add(new OrderDetailsBean("收货地址", dataBean.getO_shr_add()));

        orderDetailsAdapter.setNewData(orderDetailsBeans);

        // Loads the s_xiangqing URL into the header image in the background; the rows appear
        // without waiting for it.
        Picasso.get().load(dataBean.getS_xiangqing()).into(roundedImageView);

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "订单详情";
    }

    @Override
    public
    @NonNull
    int setxmlview() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onClick(View v) {

    }
}
