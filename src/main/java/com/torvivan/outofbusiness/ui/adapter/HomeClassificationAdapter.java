/*
 * Shows a fixed row of six home-screen category icons. The constructor fills the adapter's data
 * with drawable ids, and convert puts each id into the item's image view, so the order of the adds
 * is the order on screen.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;

import java.util.ArrayList;

public class HomeClassificationAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {


    public HomeClassificationAdapter() {
        super(R.layout.item_home_calssisfication);

        ArrayList<Integer> list=new ArrayList<>();
        list.add(R.drawable.icon_home_commodity);
        list.add(R.drawable.icon_home_order);
        list.add(R.drawable.icon_home_store);
        list.add(R.drawable.icon_home_auction);
        list.add(R.drawable.icon_home_service);
        list.add(R.drawable.icon_home_live);
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv,item);
    }
}
