/*
 * Fills the expenditure rows of a wallet record list. The base adapter calls bindview to inflate a
 * row and binddata to fill it from an order bean. The amount is shown as negative, the profit line
 * appears only when present, and mVis decides whether the date header shows.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.PayBaseAdapter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.WalletGsonBean;

public class RecordExpenditureAdapter extends PayBaseAdapter<WalletGsonBean.DataBean.OrderLisBean> {

    public RecordExpenditureAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindview() {
        return LayoutInflater.from(context).inflate(R.layout.item_record_expenditure, null, false);
    }

    @Override
    public void binddata(View c, WalletGsonBean.DataBean.OrderLisBean dataBean) {
        TextView tvDate = c.findViewById(R.id.tv_date);
        TextView tvProfit = c.findViewById(R.id.tv_profit);
        TextView view = c.findViewById(R.id.tv_type);
        TextView tvTime = c.findViewById(R.id.tv_time);
        TextView tvMoney = c.findViewById(R.id.tv_money);

        String startTime = dataBean.getO_start_time();
        double go_unit_price = dataBean.getO_price();
        // The price gets a minus sign; for example 12.5 shows as "-12.5".
        tvMoney.setText("-" + String.valueOf(go_unit_price));
        tvTime.setText(startTime);
        // The date header gets the same full start time string as the time field.
        tvDate.setText(startTime);
       double profit = dataBean.getProfit();
        // A profit of -1 means no value, and the line is hidden.
        if (profit != -1) {
            tvProfit.setVisibility(View.VISIBLE);
            tvProfit.setText("支出：" + String.valueOf(profit));
        } else {
            tvProfit.setVisibility(View.GONE);
        }
        // mVis 1 hides the date header and any other value shows it.
        if (dataBean.getmVis() == 1) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
        }

    }
}
