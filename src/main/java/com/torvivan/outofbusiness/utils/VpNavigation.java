/*
 * Builds a row of round page dots inside a LinearLayout and keeps it in step with a ViewPager. The
 * method adds count dots and paints them for the current page. It then registers a listener that
 * repaints on each page change, sharing the same dots array.
 */
package com.torvivan.outofbusiness.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per page under a ViewPager; the dot of the current page is white, the others gray.
 */
public class VpNavigation {

    public static void VpNavigation(Context context, ViewPager viewPager, LinearLayout linearLayout, int count) {
        // 6 dp converted to pixels, e.g. 12 px at density 2. Each dot is that size square, with
        // half of it as left and right margin.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        final View[] dots = new View[count];
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(params);
            linearLayout.addView(dot);
            dots[i] = dot;
        }
        // Paints once now, because the listener fires only on later page changes.
        select(dots, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(dots, position);
            }
        });
    }

    private static void select(View[] dots, int position) {
        for (int i = 0; i < dots.length; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // Each dot gets a fresh oval: white for the selected one, translucent white (alpha
            // 0x88) for the others. A position outside 0..count-1 leaves no dot white.
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            dots[i].setBackground(drawable);
        }
    }
}
