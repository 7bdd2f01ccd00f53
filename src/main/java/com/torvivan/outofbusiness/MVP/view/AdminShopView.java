/*
 * Receives a whole AdminShopGsonBean, envelope included, plus a complete signal that carries no
 * data.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.AdminShopGsonBean;

public interface AdminShopView extends BaseView {
    void data(AdminShopGsonBean bean);

    void complete();
}
