/*
 * Shows a list of shops, binding only each shop's name into a reused commodity admin row layout.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.ShopListGsonBean;

public class ShopListAdapter extends BaseQuickAdapter<ShopListGsonBean.DataBeanX.DataBean, BaseViewHolder> {
    public ShopListAdapter() {
        super(R.layout.item_commodity_admin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListGsonBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_name, item.getSh_name());
    }
}
