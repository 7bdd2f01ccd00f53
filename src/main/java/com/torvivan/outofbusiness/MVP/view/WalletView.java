/*
 * Receives only the wallet data object; WalletPresenter never calls it with null.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.WalletGsonBean;

public interface WalletView extends BaseView {
    void data(WalletGsonBean.DataBean dataBean);
}
