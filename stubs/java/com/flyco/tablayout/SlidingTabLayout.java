package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout, on design's TabLayout: one tab per page title,
 * tab and page kept in step.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
