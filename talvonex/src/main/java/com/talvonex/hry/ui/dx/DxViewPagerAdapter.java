/*
 * Adapts a fragment list to a ViewPager. The list is kept by reference, not copied, so its size is
 * the page count and position n shows element n.
 */
package com.talvonex.hry.ui.dx;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the given fragments, one a page.
 */
public class DxViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public DxViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing fragment instance, not a new one; a position outside the list
        // throws from List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
