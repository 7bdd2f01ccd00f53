/*
 * Receives a GroupDataGsonBean.DataBean, a g_kuaidi value as a String, brand names as strings, and
 * two argument-free signals, lower and complete.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.GroupDataGsonBean;

import java.util.List;

public interface GroupAddView extends BaseView {
    void data(GroupDataGsonBean.DataBean modifyBean);

    void isFreight(String g_kuaidi);

    void brandData(List<String> gBrand);

    void lower();

    void complete();
}
