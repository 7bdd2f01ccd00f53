/*
 * Base for app dialogs. onCreate asks the subclass for its content view, width fraction and
 * gravity, then sizes and positions the window before handing the view to init. showLoading and
 * hideLoading share the loadingIml field, so hideLoading only affects the indicator from the last
 * showLoading call.
 */
package com.torvivan.outofbusiness.MVP.Base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.torvivan.outofbusiness.R;
import com.torvivan.outofbusiness.utils.DeflateLoading;

public abstract class BaseDilaog extends Dialog {
    public Context context;
    LoadingIml loadingIml;

    public BaseDilaog(@NonNull Context context) {
        super(context, R.style.mydailaog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getview();
        setContentView(view);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window width is the screen width times the subclass fraction, so on a 1080 px wide
        // screen getwidth() returning 0.8 gives 864 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * getwidth());
        int gravity = setgravity();
        // Zero or negative values fall back to centring the dialog.
        if (gravity <= 0)
            gravity = Gravity.CENTER;
        layoutParams.gravity = gravity;
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        // Runs after setContentView, so subclasses can look up child views inside the inflated
        // layout.
        init(view);

    }

    public void showLoading(LoadingIml loading) {
        // A null argument falls back to the default DeflateLoading indicator.
        if (loading == null)
            loading = new DeflateLoading(context);
        this.loadingIml = loading;
        loading.show();
    }

    public void hideLoading() {
        if (loadingIml != null)
            loadingIml.hide();
    }

    public abstract View getview();

    public abstract float getwidth();

    public abstract int setgravity();

    public abstract void init(View view);
}
