/*
 * Shows a chat thread as bubbles. Each row's layout holds both a left and a right set of avatar,
 * name and text views. convert fills only one set and shows only that side, based on whether the
 * message's user id matches the logged-in user's id kept in SharedPrefsUtil.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ServicerTalkBean;
import com.torvivan.outofbusiness.utils.SharedPrefsUtil;
import com.squareup.picasso.Picasso;

public class NewsTalkAdapter extends BaseQuickAdapter<ServicerTalkBean.InformationBean, BaseViewHolder> {
    public NewsTalkAdapter() {
        super(R.layout.item_ry_ac_newstalk);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ServicerTalkBean.InformationBean item) {
        LinearLayout left = holder.getView(R.id.left);
        LinearLayout right = holder.getView(R.id.right);
        ImageView ivHade = holder.getView(R.id.sale_enter_head);
        TextView tvName = holder.getView(R.id.sale_enter_name);
        TextView sale_enter_price = holder.getView(R.id.sale_enter_price);
        ImageView ivHades = holder.getView(R.id.sale_enter_heads);
        TextView tvNames =  holder.getView(R.id.sale_enter_names);
        TextView sale_enter_prices = holder.getView(R.id.sale_enter_prices);
        // Read on every bind; the default "" means no logged-in id, so then every message goes to
        // the left.
        String userId= (String) SharedPrefsUtil.getData("user_id", "");
        final String user_id = item.getUser_id();

        // The user's own messages fill the right set and others fill the left. Both sides get an
        // explicit visibility on each bind, because a reused row may still show the other side.
        if (userId.equals(user_id)) {
            Picasso.get().load(item.getUser_head()).into(ivHades);
            tvNames.setText(item.getUser_name());
            sale_enter_prices.setText(item.getCh_details());
            left.setVisibility(View.GONE);
            right.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(item.getUser_head()).into(ivHade);
            tvName.setText(item.getUser_name());
            sale_enter_price.setText(item.getCh_details());
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
        }
    }
}
