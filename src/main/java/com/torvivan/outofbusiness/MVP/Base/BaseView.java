/*
 * Callbacks that presenters use on any screen for loading indicators and toasts.
 */
package com.torvivan.outofbusiness.MVP.Base;

public interface BaseView {

    void showLoading(LoadingIml loadingIml);
    void hideLoading();
    void showToast(String str);
}
