package com.torvivan.outofbusiness.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;

/**
 * One card of the wallet pager: a title and an amount; a tap opens its records, where it has any.
 */
public abstract class WalletCardFragment extends BaseFragment {
    private final String title;
    private final Class<?> records;
    private TextView tvMoney;
    private String money;

    WalletCardFragment(String title, Class<?> records) {
        this.title = title;
        this.records = records;
    }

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
        tvTitle.setText(title);
        tvMoney = findviewById(R.id.tv_wallet_money);
        if (money != null)
            tvMoney.setText(money);
        if (records != null) {
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAc(records);
                }
            });
        }
    }

    //may come before the card's view exists; initview() shows it then
    void show(String money) {
        this.money = money;
        if (tvMoney != null)
            tvMoney.setText(money);
    }
}
