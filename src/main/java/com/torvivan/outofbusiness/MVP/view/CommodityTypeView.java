/*
 * Receives type names as plain strings and express types as ExpressTypeBean objects, through two
 * separate callbacks.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.ExpressTypeBean;

import java.util.List;

public interface CommodityTypeView extends BaseView {
    void typeData(List<String> gType);

    void expressType(List<ExpressTypeBean> expressTypes);
}
