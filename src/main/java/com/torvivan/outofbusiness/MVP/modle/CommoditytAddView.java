/*
 * View for adding or editing a commodity. The presenter uses it to deliver loaded commodity data
 * and brand names, report freight and lower messages, and signal completion.
 */
package com.torvivan.outofbusiness.MVP.modle;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.CommodityModifyGsonBean;

import java.util.List;

public interface CommoditytAddView extends BaseView  {
    void lower(String str);
    void complete();
    void isFreight(String str);
    void commodityData(CommodityModifyGsonBean modifyGsonBean);
    void brandData(List<String> brands);
}
