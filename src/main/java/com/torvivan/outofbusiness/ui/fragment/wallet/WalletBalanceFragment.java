package com.torvivan.outofbusiness.ui.fragment.wallet;

import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;

/**
 * 余额: the first card of the wallet pager.
 */
public class WalletBalanceFragment extends BaseFragment {
    private TextView tvMoney;
    private String money;

    @Override
    protected BasePresenter createP() {
        return null;
    }

    @Override
    protected int setview() {
        return R.layout.fr_wallet;
    }

    @Override
    protected void initview() {
        TextView tvTitle = findviewById(R.id.tv_wallet_title);
        tvTitle.setText("余额");
        tvMoney = findviewById(R.id.tv_wallet_money);
        if (money != null)
            tvMoney.setText(money);

    }

    //may come before the card's view exists; initview() shows it then
    public void setMoney(String money) {
        this.money = money;
        if (tvMoney != null)
            tvMoney.setText(money);
    }
}
