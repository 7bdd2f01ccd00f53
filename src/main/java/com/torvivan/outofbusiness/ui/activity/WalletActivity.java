/*
 * Shows the wallet: a ViewPager of three fragments for balance, profit and expenditure, a row of
 * dot indicators, and buttons for recharge and withdrawal. loaddate first builds the pager and its
 * fragments in vpInit, then asks WalletPresenter for data. The presenter answers through data(),
 * which writes the three sums into the fragments. vpInit must therefore run before the request,
 * since data() uses the fragment fields it creates.
 */
package com.torvivan.outofbusiness.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.outofbusiness.MVP.Base.BaseActivity;
import com.torvivan.outofbusiness.MVP.presenter.WalletPresenter;
import com.torvivan.outofbusiness.MVP.view.WalletView;
import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.bean.WalletGsonBean;
import com.torvivan.outofbusiness.ui.adapter.FrVpAdapter;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletBalanceFragment;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletExpenditureFragment;
import com.torvivan.outofbusiness.ui.fragment.wallet.WalletProfitFragment;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity<WalletPresenter> implements View.OnClickListener, WalletView {


    private ViewPager viewPager;
    private LinearLayout linearLayout;

    private WalletBalanceFragment walletBalanceFragment;
    private WalletProfitFragment walletProfitFragment;
    private WalletExpenditureFragment walletExpenditureFragment;
    /**
     * Index 0 is the dot image for the selected page and index 1 for every other page. The initial
     * loop and the page listener both pick from this array.
     */
    private int[] ints={R.drawable.icon_cot_t,R.drawable.icon_cot_f_gray};


    @Override
    protected WalletPresenter createP() {
        return new WalletPresenter();
    }

    @Override
    protected void initview() {
        viewPager=(ViewPager)findViewById(R.id.vp);
        linearLayout=(LinearLayout)findViewById(R.id.ll_vp);

        //充值
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        //提现
        findViewById(R.id.tv_putforward).setOnClickListener(this);
    }

    @Override
    protected void loaddate() {

        vpInit();

        getP().data();
    }


    private void vpInit(){

        //余额
        walletBalanceFragment = new WalletBalanceFragment();
        //利润
        walletProfitFragment = new WalletProfitFragment();
        //支出
        walletExpenditureFragment = new WalletExpenditureFragment();

        // The order of this list sets the page order: 0 balance, 1 profit, 2 expenditure. The dot
        // indicators follow the same indexes.
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(walletBalanceFragment);
        fragments.add(walletProfitFragment);
        fragments.add(walletExpenditureFragment);

        FrVpAdapter frVpAdapter = new FrVpAdapter(getSupportFragmentManager(), fragments);

        //页面间距
        viewPager.setPageMargin(-100);
        //预加载数
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(frVpAdapter);
        viewPager.setPageTransformer(true,new ScaleInTransformer());


        final ArrayList<ImageView> imageViews=new ArrayList<>();

        //设置图片
        for (int i = 0; i < fragments.size(); i++) {

            ImageView imageView=new ImageView(this);
            // The 20 px left and right padding keeps the dots apart in the row.
            imageView.setPadding(20,0,20,0);
            if(i==0){
                imageView.setImageResource(ints[0]);
            }else {
                imageView.setImageResource(ints[1]);
            }

            linearLayout.addView(imageView);
            imageViews.add(imageView);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Example: selecting page 2 gives dots 0 and 1 ints[1] and dot 2 ints[0].
                for (int i = 0; i <imageViews.size() ; i++) {
                    ImageView imageView = imageViews.get(i);
                    if(i== position){
                        imageView.setImageResource(ints[0]);
                    }else {
                        imageView.setImageResource(ints[1]);
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置默认选中页
        viewPager.setCurrentItem(1);

    }


    @Override
    protected boolean hidetitle() {
        return false;
    }

    @Override
    protected String settitle() {
        return "我的钱包";
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_wallet;
    }



    @Override
    public void onClick(View v) {

        // Both buttons are registered in initview; taps on any other view id fall through the
        // switch.
        switch (v.getId()) {
            case R.id.tv_putforward:



                startActivity(new Intent(this,PutforwardActivity.class));


                break;
            case R.id.tv_recharge:

                startActivity(new Intent(this, RechargeActivity.class));

                break;
        }

    }

    @Override
    public void data(WalletGsonBean.DataBean dataBean) {

        // The pages receive: getProfitSum on the balance page, getOrderSum on the profit page, and
        // getBalanceSum on the expenditure page. Each value goes through String.valueOf, so 12.5
        // shows as "12.5" and 3 as "3.0".
        double myIncome = dataBean.getOrderSum();
        double balanceSum = dataBean.getBalanceSum();
        double myMoney = dataBean.getProfitSum();

        walletBalanceFragment.setMoney(String.valueOf(myMoney));
        walletProfitFragment.setWealth(String.valueOf(myIncome));
        walletExpenditureFragment.setExpenditure(String.valueOf(balanceSum));

    }
}
