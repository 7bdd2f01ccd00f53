/*
 * Commodity management menu with no presenter. It fills a list with four fixed labels and opens a
 * different activity for each tapped position. The item listener switches on the position, so the
 * order of the labels decides the target: positions 0 to 3 open the up-shelf list, the down-shelf
 * list, adding a commodity and adding a group purchase.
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

/**
 * 功能: 商品管理
 */
public class CommodityAdminActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    @Override
    protected BasePresenter createP() {
        // Returns null because this screen makes no requests and only navigates.
        return null;
    }

    @Override
    protected void initview() {
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {
        CommodityAdminAdapter adapter = new CommodityAdminAdapter();
        recyclerView.setAdapter(adapter);


        // The order of these labels must match the case numbers in the click listener below.
        // Inserting a label would shift every later position onto the wrong activity.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("上架商品");
        strings.add("下架商品");
        strings.add("添加商品");
        strings.add("添加团购");

        adapter.setNewData(strings);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position){
                    //上架
                    case 0:
                        startAc(CommdityUpActivity.class);
                        break;
                    //下架
                    case 1:
                        startAc(CommdityLowerActivity.class);
                        break;
                    //添加
                    case 2:
                        startAc(CommodityAddActivity.class);
                        break;

                   //添加团购
                    case 3:
                        startAc(GroupAddActivity.class);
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
        return "商品管理";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onClick(View v) {

    }
}
