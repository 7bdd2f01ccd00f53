package com.torvivan.outofbusiness.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.activity.RecordProfitActivity;

/**
 * 利润: a wallet card; a tap opens the profit records.
 */
public class WalletProfitFragment extends BaseFragment {
    private TextView tvMoney;
    private String wealth;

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
        tvTitle.setText("利润");
        tvMoney = findviewById(R.id.tv_wallet_money);
        if (wealth != null)
            tvMoney.setText(wealth);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAc(RecordProfitActivity.class);
            }
        });
    }

    //may come before the card's view exists; initview() shows it then
    public void setWealth(String wealth) {
        this.wealth = wealth;
        if (tvMoney != null)
            tvMoney.setText(wealth);
    }
}
