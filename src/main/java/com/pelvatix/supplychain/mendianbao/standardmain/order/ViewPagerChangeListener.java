/*
 * Moves the tab strip to the page the user swiped to.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Keeps the tab strip on the page the user swiped to.
 */
public class ViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final CommonTabLayout tabLayout;

    public ViewPagerChangeListener(CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        // Page position is used as tab index, so the tabs must be listed in the same order as the
        // pages.
        tabLayout.setCurrentTab(position);
    }
}
