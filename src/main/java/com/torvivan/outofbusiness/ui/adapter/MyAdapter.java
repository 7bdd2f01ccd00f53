/*
 * Shows a fixed four-entry menu of titles with icons. The constructor builds the MyBean list and
 * passes it to setNewData, and convert binds each entry's title text and icon drawable into the
 * row.
 */
package com.torvivan.outofbusiness.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.MyBean;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseQuickAdapter<MyBean,BaseViewHolder> {


    public MyAdapter() {
        super(R.layout.item_my);
        List<MyBean> list=new ArrayList<>();
        list.add(new MyBean("我的钱包",R.drawable.icon_my_wallet));
        list.add(new MyBean("我的粉丝",R.drawable.icon_my_fans));
        list.add(new MyBean("运费信息",R.drawable.icon_my_freight));
        list.add(new MyBean("设置",R.drawable.icon_my_setup));
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setImageResource(R.id.iv_icon,item.getImg());
        helper.getView(R.id.view);
    }
}
