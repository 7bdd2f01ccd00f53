/*
 * Caps an editable text at a fixed number of characters. An edit that would go past the cap is
 * trimmed to what still fits, and a short toast names the limit.
 */
package com.torvivan.outofbusiness.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps the text at max characters and tells the user when input is cut.
 */
public class MaxTextLengthFilter implements InputFilter {

    private int mMax;
    private Context context;

    public MaxTextLengthFilter(int max, Context context) {
        this.mMax = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left for this edit is the cap minus the text that stays outside the replaced range.
        // With max 10, a length of 8 and 2 replaced, keep = 10 - 6 = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Returning null accepts the input unchanged.
            return null;
        }
        Toast.makeText(context, "最多输入" + mMax + "个字", Toast.LENGTH_SHORT).show();
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
