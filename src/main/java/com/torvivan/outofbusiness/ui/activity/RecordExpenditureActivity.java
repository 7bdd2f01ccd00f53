/*
 * Expense history. loaddate attaches a RecordExpenditureAdapter to the ListView and asks
 * WalletPresenter for wallet data, which comes back in data(). data() walks the order list once
 * and marks the first row of each month as a header (mVis 0). It stores that month's summed
 * o_price on the header, gives every other row -1, then passes the whole list to the adapter.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.widget.ListView;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.WalletPresenter;
import com.torvivan.outofbusiness.MVP.view.WalletView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.WalletGsonBean;
import com.torvivan.outofbusiness.ui.adapter.RecordExpenditureAdapter;
import com.torvivan.outofbusiness.utils.BigDecimalUtil;
import com.google.gson.Gson;

import java.util.List;

public class RecordExpenditureActivity extends BaseActivity<WalletPresenter> implements WalletView {

    private ListView listView;
    private RecordExpenditureAdapter recordExpenditureAdapter;
    private Gson gson;

    @Override
    protected WalletPresenter createP() {
        return new WalletPresenter();
    }

    @Override
    protected void initview() {
       listView=(ListView) findViewById(R.id.lv);
    }

    @Override
    protected void loaddate() {
        // Uses listView from initview, so initview must already have run.
        recordExpenditureAdapter = new RecordExpenditureAdapter(RecordExpenditureActivity.this);
        listView.setAdapter(recordExpenditureAdapter);
        getP().data();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "支出明细";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_listview;
    }

    @Override
    public void data(WalletGsonBean.DataBean dataBean) {
        List<WalletGsonBean.DataBean.OrderLisBean> orderLis = dataBean.getOrderLis();
        // A starting key that no real month prefix is expected to equal, so the first row opens a
        // new group.
        String timeT="0000-00";
        int timeStart=0;
        double profit=0;
        for(int a=0;a< orderLis.size();a++){
            WalletGsonBean.DataBean.OrderLisBean item = orderLis.get(a);
            //对比时间
            String o_start_time = item.getO_start_time();
            // The month key is the first seven characters of o_start_time; substring throws if the
            // string is shorter.
            String s = o_start_time.substring(0, 7);
            //收益
            double o_price = item.getO_price();
            // Example: prices 10, 5, 3, where rows 0 and 1 share a month and row 2 starts another.
            // Row 0 becomes a header with running total 10. Row 1 brings it to 15 and gets -1. Row
            // 2 writes 15 onto row 0, becomes a header, and as the last row also gets 3.
            if(s.equals(timeT)){
                item.setmVis(1);
                profit = BigDecimalUtil.add(profit, o_price).doubleValue();
                if(a+1!= orderLis.size()){
                    item.setProfit(-1);
                }else{
                    //the list's last row, here not its month's first, gets no total either
                    item.setProfit(-1);
                    orderLis.get(timeStart).setProfit(profit);
                }
            }else{
                //保存之前的
                orderLis.get(timeStart).setProfit(profit);
                //开始新的
                timeT=s;
                // The line above closed the previous month onto its header; on row 0 it wrote 0
                // onto row 0 itself, which is replaced when that month closes.
                timeStart=a;
                //重置
                profit=0;
                // The new month's total starts as this row's price alone.
                profit = BigDecimalUtil.add(profit, o_price).doubleValue();
                //是否是Item头部
                item.setmVis(0);
                // A last row that opens its own month has no later row to close it, so its total
                // is written here.
                if(a+1== orderLis.size()){
                    //给这条数据加上总收入=当前收益
                    orderLis.get(timeStart).setProfit(profit);
                }
            }
        }

        // The rows from dataBean were updated in place; an empty list skips the loop and reaches
        // the adapter as is.
        recordExpenditureAdapter.setdata(orderLis);
    }
}
