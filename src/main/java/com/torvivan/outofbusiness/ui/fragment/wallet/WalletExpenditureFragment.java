package com.torvivan.outofbusiness.ui.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseFragment;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.ui.activity.RecordExpenditureActivity;

/**
 * 支出: a wallet card; a tap opens the spending records.
 */
public class WalletExpenditureFragment extends BaseFragment {
    private TextView tvMoney;
    private String expenditure;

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
        tvTitle.setText("支出");
        tvMoney = findviewById(R.id.tv_wallet_money);
        if (expenditure != null)
            tvMoney.setText(expenditure);
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAc(RecordExpenditureActivity.class);
            }
        });
    }

    //may come before the card's view exists; initview() shows it then
    public void setExpenditure(String expenditure) {
        this.expenditure = expenditure;
        if (tvMoney != null)
            tvMoney.setText(expenditure);
    }
}
