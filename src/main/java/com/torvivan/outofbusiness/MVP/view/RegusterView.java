/*
 * Called by PasswordResetrPresenter: yzm after an SMS request, reguster after a reset, each only
 * on state "1".
 */
package com.torvivan.outofbusiness.MVP.view;

import com.torvivan.outofbusiness.MVP.Base.BaseView;

public interface RegusterView extends BaseView {
    void yzm();

    void reguster();
}
