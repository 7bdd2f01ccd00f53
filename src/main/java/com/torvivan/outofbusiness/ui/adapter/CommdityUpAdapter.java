/*
 * Binds goods rows in the shared commodity layout, with an edit button and an evaluations button.
 * The specification label shows only when the value is non-empty. Edit picks the modify screen by
 * g_pindan: 0 opens CommodityModifyActivity and any other value opens GroupModifyActivity, and
 * both receive g_id. The evaluations button opens EvaluateActivity with g_id.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.CommdityUpGsonBean;
import com.torvivan.outofbusiness.ui.activity.CommodityModifyActivity;
import com.torvivan.outofbusiness.ui.activity.EvaluateActivity;
import com.torvivan.outofbusiness.ui.activity.GroupModifyActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class CommdityUpAdapter extends BaseQuickAdapter<CommdityUpGsonBean.DataBean, BaseViewHolder> {
    public CommdityUpAdapter() {
        super(R.layout.item_admin_commodity_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommdityUpGsonBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_hade);
        TextView tv_commodity_type = helper.getView(R.id.tv_commodity_type);
        // The VISIBLE branch is needed because a recycled row may arrive with the label hidden.
        // INVISIBLE rather than GONE keeps the label's space, so rows with and without a
        // specification keep the same layout.
        if (!TextUtils.isEmpty(item.getSpecification())) {
            tv_commodity_type.setVisibility(View.VISIBLE);
            tv_commodity_type.setText(item.getSpecification());
        } else {
            tv_commodity_type.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tv_commodity_name, item.getG_title());
        // The price is prefixed with a yen sign and shown unformatted.
        helper.setText(R.id.tv_commodity_money, "¥" + String.valueOf(item.getG_price()));
        // Only the first URL of the comma list is shown, after spaces are removed; "x.png, y.png"
        // loads x.png.
        List<String> list = Arrays.asList(item.getG_img().replace(" ", "").split(","));
        Picasso.get().load(list.get(0)).into(roundedImageView);
        final int g_pindan = item.getG_pindan();
        final int g_id = item.getG_id();
        helper.setOnClickListener(R.id.btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: g_pindan 1 or 2 both go to GroupModifyActivity; only exactly 0 opens
                // CommodityModifyActivity.
                if (g_pindan == 0) {
                    Intent intent = new Intent(mContext, CommodityModifyActivity.class);
                    intent.putExtra("g_id", g_id);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GroupModifyActivity.class);
                    intent.putExtra("g_id", g_id);
                    mContext.startActivity(intent);
                }
            }
        });
        helper.setOnClickListener(R.id.btn_evaluate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EvaluateActivity.class);
                intent.putExtra("g_id", g_id);
                mContext.startActivity(intent);
            }
        });
    }
}
