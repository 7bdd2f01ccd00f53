package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's OnOptionsSelectListener. Only the first level is used:
 * option2 and options3 are always 0.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
