/*
 * Shows a three-entry admin menu in a vertical list and opens a sub-screen for the tapped entry.
 * initview finds the list view. loaddate creates the adapter, fills it with fixed labels and
 * attaches the click listener. Taps on entries 0 and 2 open the authentication and freight
 * screens.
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

public class SystemAdminActivity extends BaseActivity {



    private RecyclerView recyclerView;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        recyclerView=(RecyclerView)findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loaddate() {

        // The adapter is attached before its data is set; setNewData below supplies the rows.
        CommodityAdminAdapter commodityAdminAdapter = new CommodityAdminAdapter();
        recyclerView.setAdapter(commodityAdminAdapter);

        //点击item进入二级页面
        ArrayList<String> strings=new ArrayList<>();
        strings.add("认证信息");
        strings.add("权限设置");
        strings.add("运费信息");
        commodityAdminAdapter.setNewData(strings);
        commodityAdminAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each case matches the index of a label in the list above, so reordering the
                // labels means reordering these cases.
                switch (position) {
                    case 0:

                            startAc(AuthenticationActivity.class);


                        break;
                    case 1:



                        break;
                    case 2:

                        startAc(FreightActivity.class);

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
        return null;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.layout_recyclerview;
    }
}
