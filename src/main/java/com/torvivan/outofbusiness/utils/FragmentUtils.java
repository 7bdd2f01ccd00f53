/*
 * Switches fragments in one container with a single transaction per call. A fragment is added once
 * on first use and only hidden or shown after that, so it keeps its state. resId must be set
 * before the first showFragment.
 */
package com.torvivan.outofbusiness.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one fragment at a time in a container; each fragment is added once, then hidden and shown.
 */
public class FragmentUtils {

    private FragmentManager manager;
    private int resId;
    /**
     * Every fragment this object has added, in order of first show.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentUtils(FragmentActivity activity) {
        manager = activity.getSupportFragmentManager();
    }

    /**
     * Read only when a fragment is first added; changing it later does not move fragments already
     * added.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        // contains uses equals, which Fragment does not override, so a new instance of the same
        // class is added again.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            transaction.add(resId, fragment);
        }
        for (Fragment f : fragments) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }
        transaction.show(fragment);
        // commit runs asynchronously, so the switch takes effect on a later frame.
        transaction.commit();
    }
}
