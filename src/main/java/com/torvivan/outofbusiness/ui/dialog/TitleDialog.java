/*
 * Asks for a title in a centred dialog at 0.8 width. Back dismisses; release trims the typed text
 * and passes it to the OnRelease listener when it is not empty. The dialog never closes itself
 * after a release, so the listener owns dismissing.
 */
package com.torvivan.outofbusiness.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torvivan.outofbusiness.MVP.Base.BaseDilaog;
import com.torvivan.outofbusiness.R;

public class TitleDialog extends BaseDilaog {
    public TitleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public float getwidth() {
        return 0.8f;
    }

    @Override
    public int setgravity() {
        return Gravity.CENTER;
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_title, null, false);
    }

    @Override
    public void init(View view) {
        // Outside touches are ignored, so only the back button closes the dialog and typed text
        // stays put.
        setCanceledOnTouchOutside(false);
        EditText editText = view.findViewById(R.id.edit_title);
        view.findViewById(R.id.tv_back_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_release_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the text is trimmed, input of only spaces such as "   " becomes empty
                // and is ignored, and the dialog stays open with no feedback.
                String title = editText.getText().toString().trim();
                if (!title.equals("")) {
                    onRelease.onRelease(title);
                }
            }
        });
    }

    OnRelease onRelease;

    public interface OnRelease {
        void onRelease(String title);
    }

    public void setOnRelease(OnRelease onRelease) {
        this.onRelease = onRelease;
    }
}
