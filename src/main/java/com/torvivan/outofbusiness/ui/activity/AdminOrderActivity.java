/*
 * An order management screen with four tabs, one per order status, each page an
 * AdminOrderFragment. Each fragment is told its tab position through a "key" argument. The
 * fragments and titles are handed to FrVpAdapter, and the sliding tab bar is attached to the
 * pager.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.adapter.FrVpAdapter;
import com.torvivan.outofbusiness.ui.fragment.AdminOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class AdminOrderActivity extends BaseActivity {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Order matters: a title's index is the "key" given to its fragment, so the first tab gets 0
     * and the last gets 3.
     */
    private String[] tittle = {"待付款", "待发货", "待退款", "已完成"};

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected void initview() {
        slidingTabLayout = findViewById(R.id.sli_tab);
        viewPager = findViewById(R.id.vp_tab);
    }


    @Override
    protected void loaddate() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // One fragment is built per title, which keeps pages and titles aligned; adding a title
        // adds a page.
        for (int i = 0; i < tittle.length; i++) {
                AdminOrderFragment adminOrderFragment = new AdminOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key",i);
                adminOrderFragment.setArguments(bundle);
                fragments.add(adminOrderFragment);
        }

        FrVpAdapter frVpAdapter = new FrVpAdapter(getSupportFragmentManager(), fragments);
        frVpAdapter.setTitle(tittle);
        viewPager.setAdapter(frVpAdapter);
        // The pager already has its adapter here, which the tab bar reads to build its tabs.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "订单管理";
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.layout_tablayout;
    }
}
