/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of tab titles. Position i
 * returns fragments.get(i) and titles.get(i), and the page count comes from the fragment list
 * alone, so titles needs at least as many entries.
 */
package com.pelvatix.supplychain.mendianbao.app.tms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the TMS list screens (and the order bill lists): one fragment per tab, titled for the
 * TabLayout.
 */
public class TmsTabAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public TmsTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles.get(position);
    }
}
