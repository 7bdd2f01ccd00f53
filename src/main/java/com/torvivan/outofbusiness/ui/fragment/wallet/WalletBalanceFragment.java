package com.torvivan.outofbusiness.ui.fragment.wallet;

/**
 * 余额: the first card of the wallet pager.
 */
public class WalletBalanceFragment extends WalletCardFragment {

    public WalletBalanceFragment() {
        super("余额", null);
    }

    public void setMoney(String money) {
        show(money);
    }
}
