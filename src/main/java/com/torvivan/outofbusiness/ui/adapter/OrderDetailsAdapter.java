/*
 * Shows order detail rows as a title and value pair. It sets the divider's visibility explicitly
 * in both branches, because rows are reused and would otherwise keep a divider from an earlier
 * bind.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.OrderDetailsBean;

public class OrderDetailsAdapter extends BaseQuickAdapter<OrderDetailsBean, BaseViewHolder> {
    public OrderDetailsAdapter() {
        super(R.layout.item_order_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvName = helper.getView(R.id.tv_name);
        String name = item.getName();
        String title = item.getTitle();
        tvName.setText(name);
        tvTitle.setText(title);
        // Only the row titled 实付金额 shows the divider. title must be non-null.
        if(title.equals("实付金额")){
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
    }
}
