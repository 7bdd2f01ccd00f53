/*
 * Pager adapter over a fixed list of fragments, with optional tab titles. The pager asks getItem
 * only for positions it has not built yet, and the fragment manager keeps the ones it has.
 */
package com.torvivan.outofbusiness.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FrVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * null means no titles. When set, it needs at least one entry per fragment, or getPageTitle
     * throws for the later positions.
     */
    private String[] title;

    public FrVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    //页面标题 (the order tabs)
    public void setTitle(String[] title) {
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (title == null)
            return null;
        return title[position];
    }
}
