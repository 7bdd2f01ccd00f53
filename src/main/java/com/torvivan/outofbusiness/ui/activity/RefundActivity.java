/*
 * Refund-details screen that only supplies its title and the ac_refund layout to BaseActivity,
 * with no presenter.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.support.annotation.NonNull;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;

public class RefundActivity extends BaseActivity {
    @Override
    protected BasePresenter createP() {
        return null;
    }

    /**
     * Nothing is bound or loaded; the screen shows only what the layout holds.
     */
    @Override
    protected void initview() {

    }

    @Override
    protected void loaddate() {

    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "退款详情";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_refund;
    }
}
