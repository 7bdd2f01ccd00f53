/*
 * Shows a centred cache-clearing dialog whose title, body text and right-hand button label come
 * from fields with defaults that callers can replace through the setters. init copies these fields
 * into the views once, so a setter called after init has no visible effect. The back button hands
 * control to the OnDef listener when one is set and otherwise just dismisses. The clear button
 * always reports to the OnCompleteClick listener and leaves closing the dialog to it.
 */
package com.torvivan.outofbusiness.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvivan.outofbusiness.MVP.Base.BaseDilaog;
import com.torvivan.outofbusiness.R;

public class CacheDialog extends BaseDilaog {

    /**
     * Width value handed to the base dialog; it is 1 here, against 0.9 and 0.8 in the other
     * dialogs.
     */
    @Override
    public float getwidth() {
        return 1;
    }

    private String title = "清理缓存";
    private String tvContent = "根据缓存文件的大小，清理时间从\n几秒到几分钟不等，请耐心等耐，";
    private String tvRight = "清理";

    public void setTvRight(String tvRight) {
        this.tvRight = tvRight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }

    public CacheDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int setgravity() {
        return Gravity.CENTER;
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_cache, null, false);
    }



    @Override
    public void init(View view) {
        // Touches outside are ignored, so only the two buttons can end the dialog.
        setCanceledOnTouchOutside(false);
        TextView tvCeche = view.findViewById(R.id.tv_ceche);
        TextView tvBack = view.findViewById(R.id.tv_back_cache);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvCeche.setText(tvRight);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a listener is set, the dialog does not dismiss itself; the listener decides
                // what happens.
                if (onDef == null) {
                    dismiss();
                } else {
                    onDef.onDef();
                }
            }
        });

        tvContent.setText(this.tvContent);
        tvCeche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here, so the listener must dismiss it if that is wanted.
                onCompleteClick.onCompleteClick();
            }
        });

    }

    OnCompleteClick onCompleteClick;

    public interface OnCompleteClick {
        void onCompleteClick();
    }

    public void setOnCompleteClick(OnCompleteClick onCompleteClick) {
        this.onCompleteClick = onCompleteClick;
    }

    OnDef onDef;

    public interface OnDef {
        void onDef();
    }

    public void setOnDef(OnDef onDef) {
        this.onDef = onDef;
    }
}
