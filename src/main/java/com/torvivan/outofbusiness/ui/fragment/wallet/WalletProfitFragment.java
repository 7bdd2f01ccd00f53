package com.torvivan.outofbusiness.ui.fragment.wallet;

import com.torvivan.outofbusiness.ui.activity.RecordProfitActivity;

/**
 * 利润: a wallet card; a tap opens the profit records.
 */
public class WalletProfitFragment extends WalletCardFragment {

    public WalletProfitFragment() {
        super("利润", RecordProfitActivity.class);
    }

    public void setWealth(String wealth) {
        show(wealth);
    }
}
