/*
 * Posts to mall/findMyWallet.do with no parameters, parses the whole body with gson into
 * WalletGsonBean, and hands its data object to the view.
 */
package com.torvivan.outofbusiness.MVP.presenter;

import com.torvivan.outofbusiness.MVP.Base.BaseModle;
import com.torvivan.outofbusiness.MVP.Base.BasePresenter;
import com.torvivan.outofbusiness.MVP.view.WalletView;
import com.torvivan.outofbusiness.bean.WalletGsonBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class WalletPresenter extends BasePresenter<WalletView, BaseModle> {
    public void data() {
        getmodle().post("mall/findMyWallet.do")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        WalletGsonBean walletGsonBean = gson.fromJson(s, WalletGsonBean.class);
                        WalletGsonBean.DataBean dataBean = walletGsonBean.getData();
                        // A missing or null data object makes no view call, so the view keeps what
                        // it showed before; unlike the reset presenter, no loading state is shown
                        // or hidden here.
                        if (dataBean != null) {
                            getV().data(dataBean);
                        }
                    }
                });
    }
}
