/*
 * Fills the income rows of a wallet record list. The base adapter calls bindview to inflate a row
 * and binddata to fill it from a profit bean. The amount is shown as positive, the header shows a
 * shortened start time, the profit line appears only when present, and mVis decides whether the
 * header shows.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.PayBaseAdapter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.WalletGsonBean;

public class RecordProfitAdapter extends PayBaseAdapter<WalletGsonBean.DataBean.ProfitListBean> {

    public RecordProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindview() {
        return LayoutInflater.from(context).inflate(R.layout.item_record_profit, null, false);
    }

    @Override
    public void binddata(View c, WalletGsonBean.DataBean.ProfitListBean dataBean) {
        TextView tvDate = c.findViewById(R.id.tv_date);
        TextView tvProfit = c.findViewById(R.id.tv_profit);
        TextView view = c.findViewById(R.id.tv_type);
        TextView tvTime = c.findViewById(R.id.tv_time);
        TextView tvMoney = c.findViewById(R.id.tv_money);
        String startTime = dataBean.getO_start_time();
        Double go_unit_price = dataBean.getO_price();
        // The boxed price is joined as is: 8.0 shows as "+8.0", and a null price shows as "+null".
        tvMoney.setText("+" + go_unit_price);
        tvTime.setText(startTime);
        // Keeps the first seven characters of the start time; a shorter string throws
        // StringIndexOutOfBoundsException.
        String date = startTime.substring(0, 7);
        tvDate.setText(date);
        double profit = dataBean.getProfit();
        // A profit of -1 means no value, and the line is hidden; mVis 1 below hides the header in
        // the same way.
        if (profit != -1) {
            tvProfit.setVisibility(View.VISIBLE);
            tvProfit.setText("收益：" + profit);
        } else {
            tvProfit.setVisibility(View.GONE);
        }
        if (dataBean.getmVis() == 1) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
        }
    }
}
