package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for magic-viewpager's ScaleInTransformer: the side pages are drawn smaller, down to
 * 85 % one page away from the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - (1 - MIN_SCALE) * Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
