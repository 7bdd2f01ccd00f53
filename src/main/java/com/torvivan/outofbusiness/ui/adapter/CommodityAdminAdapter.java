/*
 * List adapter whose items are plain Strings. BaseQuickAdapter inflates item_commodity_admin for
 * each row and calls convert to put the item in tv_name.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;

public class CommodityAdminAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CommodityAdminAdapter() {
        super(R.layout.item_commodity_admin);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
