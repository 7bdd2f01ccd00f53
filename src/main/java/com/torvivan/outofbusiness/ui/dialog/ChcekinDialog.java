/*
 * Shows a bottom-anchored choice sheet with a cancel button and two option buttons. Each option
 * calls its method on the OnClick listener and then dismisses, while cancel only dismisses. The
 * listener must be set through setOnClick before an option is tapped.
 */
package com.torvivan.outofbusiness.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.torvivan.outofbusiness.MVP.Base.BaseDilaog;
import com.torvivan.outofbusiness.R;

public class ChcekinDialog extends BaseDilaog {
    public ChcekinDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public float getwidth() {
        return 0.9f;
    }

    @Override
    public int setgravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public View getview() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chcekin, null, false);
        return view;
    }

    @Override
    public void init(View view) {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                onClick.onRecording();
                dismiss();
            }
        });
        findViewById(R.id.tv_ys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onChoice();
                dismiss();
            }
        });
    }

    OnClick onClick;

    /**
     * tv_dp maps to onRecording and tv_ys to onChoice; both are followed by dismiss.
     */
    public interface OnClick {
        void onRecording();

        void onChoice();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
