package com.torvivan.outofbusiness.ui.fragment.wallet;

import com.torvivan.outofbusiness.ui.activity.RecordExpenditureActivity;

/**
 * 支出: a wallet card; a tap opens the spending records.
 */
public class WalletExpenditureFragment extends WalletCardFragment {

    public WalletExpenditureFragment() {
        super("支出", RecordExpenditureActivity.class);
    }

    public void setExpenditure(String expenditure) {
        show(expenditure);
    }
}
