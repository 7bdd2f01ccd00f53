/*
 * A single callback that hands the view a user id as a String.
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;

public interface LoginView extends BaseView {
    void login(String userId);
}
