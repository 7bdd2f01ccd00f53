/*
 * Binds one admin order per row, choosing the status text and which action buttons show from the
 * order's o_state. Each bind first resets the views to a default layout, and the state switch then
 * overrides it. This matters because rows are recycled and would otherwise keep another order's
 * buttons. Three buttons route onward: details opens OrderDetailsActivity with the whole bean,
 * refund opens RefundActivity with it, and the ship button opens DeliverGoodsActivity with only
 * the id and quantity.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;
import com.torvivan.outofbusiness.ui.activity.DeliverGoodsActivity;
import com.torvivan.outofbusiness.ui.activity.OrderDetailsActivity;
import com.torvivan.outofbusiness.ui.activity.RefundActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AdminOrderAdapter extends BaseQuickAdapter<AdminOrderGsonBean.DataBeanX.DataBean, BaseViewHolder> {
    public int type;

    public AdminOrderAdapter() {
        super(R.layout.item_admin_order);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdminOrderGsonBean.DataBeanX.DataBean adminOrderGsonBean) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSpecifications = helper.getView(R.id.tv_specifications);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvWholeNum = helper.getView(R.id.tv_whole_num);
        TextView tvWholeMoney = helper.getView(R.id.tv_whole_money);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvOrderNum = helper.getView(R.id.tv_order_num);
        TextView tvTime = helper.getView(R.id.tv_time);
        Button btnDetals = helper.getView(R.id.btn_detals);
        Button btnHair = helper.getView(R.id.btn_hair);
        // Captured as finals so the click listeners below see this row's values; the listeners are
        // registered again on every bind, so a recycled row never keeps an older order's handlers.
        final int o_state = adminOrderGsonBean.getO_state();
        final int o_id = adminOrderGsonBean.getO_id();
        final int o_num = adminOrderGsonBean.getO_num();
        // Default for every row: details and order number shown, time and both action buttons
        // hidden. States other than 0, 1, 3 and 5 keep exactly this visibility.
        btnDetals.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.GONE);
        tvOrderNum.setVisibility(View.VISIBLE);
        btnHair.setVisibility(View.GONE);
        helper.getView(R.id.btn_refund).setVisibility(View.GONE);
        // Example: o_state 1 keeps the defaults and also shows the ship button; o_state 0 swaps
        // the order number for the time and hides the details button.
        switch (o_state) {
            case 0:
                btnDetals.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                tvOrderNum.setVisibility(View.GONE);
                tvType.setText("等待买家付款");
                break;
            case 1:
                tvType.setText("买家已付款,待发货");
                btnHair.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvType.setText("交易已完成");
                break;
            case 5:
                tvType.setText("买家申请退款");
                helper.getView(R.id.btn_refund).setVisibility(View.VISIBLE);
                break;
        }
        // The cover comes from getS_xiangqing, and Picasso loads it asynchronously into the
        // rounded view.
        Picasso.get().load(adminOrderGsonBean.getS_xiangqing()).into(roundedImageView);
        tvName.setText(adminOrderGsonBean.getG_title());
        tvOrderNum.setText("订单号:" + adminOrderGsonBean.getO_ddh_id());
        tvSpecifications.setText("规格:" + adminOrderGsonBean.getS_xinghao());
        tvMoney.setText("￥" + adminOrderGsonBean.getS_price());
        tvNum.setText("X" + String.valueOf(adminOrderGsonBean.getO_num()));
        // The quantity appears twice: prefixed with X beside the unit price, and bare in the
        // totals line next to o_price as the total amount.
        tvWholeNum.setText(String.valueOf(adminOrderGsonBean.getO_num()));
        tvWholeMoney.setText("￥" + adminOrderGsonBean.getO_price());
        helper.setOnClickListener(R.id.btn_detals, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                // The bean goes across whole as an extra, so it has to be Serializable or
                // Parcelable for this putExtra to compile. The type extra is the same o_state used
                // for the switch above.
                intent.putExtra("orderBean", adminOrderGsonBean);
                intent.putExtra("type", o_state);
                mContext.startActivity(intent);
            }
        });
        // Registered for every row, but only state 5 makes the refund button visible.
        helper.setOnClickListener(R.id.btn_refund, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, RefundActivity.class)
                        .putExtra("orderBean", adminOrderGsonBean));
            }
        });
        // Hidden for every state except 1, so only orders in that state can be shipped from here.
        btnHair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeliverGoodsActivity.class);
                // Only the numeric id and the quantity, under key orderNum, travel to the ship
                // screen, not the bean.
                intent.putExtra("o_id", o_id);
                intent.putExtra("orderNum", o_num);
                mContext.startActivity(intent);
            }
        });
    }
}
