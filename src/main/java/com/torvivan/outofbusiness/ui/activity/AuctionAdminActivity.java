/*
 * A menu screen with two rows, the auction list and add auction, shown through
 * CommodityAdminAdapter in a vertical list. Tapping a row calls startAc with the screen that
 * matches its position.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.adapter.CommodityAdminAdapter;

import java.util.ArrayList;

public class AuctionAdminActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {

        recyclerView = findViewById(R.id.rv);
        // The layout manager is set here, before loaddate attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {
        CommodityAdminAdapter commodityAdminAdapter = new CommodityAdminAdapter();
        recyclerView.setAdapter(commodityAdminAdapter);

        // These are the row labels; their order must match the position switch below.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("拍卖列表");
        strings.add("添加拍卖");
        commodityAdminAdapter.setNewData(strings);
        commodityAdminAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 opens the auction list and 1 opens the add form; any other position
                // does nothing.
                switch (position) {
                    case 0:
                        startAc(AuctionListActivity.class);
                        break;
                    case 1:
                        startAc(AuctionAddActivity.class);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "拍卖设置";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }
}
