/*
 * Serves a fixed list of pages to a ViewPager; getFragment gives the typed page so that the host
 * can call setLoading on it.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of an ordering screen, in tab order.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list passed in is kept as it is, not copied; getCount follows its size.
     */
    private final List<BaseOrderFragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, List<BaseOrderFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a page only when its manager does not hold one yet; after that it
        // reuses the manager's instance for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public BaseOrderFragment getFragment(int position) {
        return fragments.get(position);
    }
}
