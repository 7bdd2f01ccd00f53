/*
 * Loading dialog built on the mydailaog style and the dialog_loading layout. show and hide open
 * and dismiss one Dialog, and setmessage writes to its tv_loading text.
 */
package com.torvivan.outofbusiness.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.LoadingIml;
import com.torvivan.outofbusiness.R;

/**
 * The default loading dialog of showLoading(null).
 */
public class DeflateLoading implements LoadingIml {

    private Dialog dialog;
    private TextView tvLoading;

    public DeflateLoading(Context context) {
        dialog = new Dialog(context, R.style.mydailaog);
        dialog.setContentView(R.layout.dialog_loading);
        // A touch outside does not close it, though Dialog stays cancelable with the back key.
        dialog.setCanceledOnTouchOutside(false);
        tvLoading = (TextView) dialog.findViewById(R.id.tv_loading);
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        // dismiss rather than Dialog.hide, so the window is removed.
        dialog.dismiss();
    }

    @Override
    public void setmessage(String msg) {
        tvLoading.setText(msg);
    }
}
