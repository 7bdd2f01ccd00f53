/*
 * Receives the order entries nested two levels down in AdminOrderGsonBean, as DataBeanX.DataBean
 * items.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.AdminOrderGsonBean;

import java.util.List;

public interface AdminOrderView extends BaseView {
    void data(List<AdminOrderGsonBean.DataBeanX.DataBean> orders);
}
