/*
 * Adds one argument-free complete callback to what BaseView declares.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;

public interface AuctionAddView extends BaseView {
    void complete();
}
