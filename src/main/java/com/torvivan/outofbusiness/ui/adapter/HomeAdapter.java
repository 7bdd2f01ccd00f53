/*
 * Binds rows showing a name and a number from HomeGsonBean; each row has a view that is hidden
 * past a fixed position.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.HomeGsonBean;

public class HomeAdapter extends BaseQuickAdapter<HomeGsonBean.DataBean,BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGsonBean.DataBean item) {
        int num = item.getData();
        String type = item.getName();
        helper.setText(R.id.tv_num,String.valueOf(num));
        helper.setText(R.id.tv_type,type);
        View view = helper.getView(R.id.view);
        // getLayoutPosition counts header rows too. Positions 0 to 5 show the view, and position 6
        // onward hides it, with both branches needed because rows are recycled.
        if(helper.getLayoutPosition()>5){
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
