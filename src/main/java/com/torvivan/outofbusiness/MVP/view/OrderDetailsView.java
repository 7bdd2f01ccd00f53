/*
 * One callback passing an image string, an outTradeNo string and an ArrayList of OrderDetailsBean
 * rows together.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;
import com.torvivan.outofbusiness.bean.OrderDetailsBean;

import java.util.ArrayList;

public interface OrderDetailsView extends BaseView {
    void data(String goodsImg, String outTradeNo, ArrayList<OrderDetailsBean> orderDetailsBeans);
}
