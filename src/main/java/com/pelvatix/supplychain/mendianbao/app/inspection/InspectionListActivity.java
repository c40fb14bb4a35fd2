/*
 * Hosts two pages of inspection bills in a ViewPager, one fragment per checked flag, under a
 * toolbar with back and filter buttons. Tab clicks move the pager, and page changes move the
 * indicator bar and update which tab is selected. The filter window is built once. When a choice
 * is made, it writes the chosen date range and suppliers into the query of whichever page is
 * current, and that page reloads.
 */
package com.pelvatix.supplychain.mendianbao.app.inspection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.base.widget.plugin.PluginWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;
import com.pelvatix.supplychain.mendianbao.widget.AnimBar;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class InspectionListActivity extends BaseLoadActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TabAdapter tabAdapter;
    private ViewPager viewPager;
    private TextView myOrderTab;
    private TextView checkOrderTab;
    private AnimBar animBar;
    private PluginWindow filterWindow;
    /**
     * Index of the selected page, updated by PageChangeListener; it seeds the indicator bar's
     * position in initViewPager.
     */
    private int currentPage = 0;

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("验货");
        toolbar.showLeft(this);
    }

    private void initTabs() {
        myOrderTab = findView(R.id.tab_myorder);
        checkOrderTab = findView(R.id.tab_checkorder);
        myOrderTab.setSelected(true);
        myOrderTab.setOnClickListener(this);
        checkOrderTab.setOnClickListener(this);

        setMyOrderTitle("未验货");
        setCheckOrderTitle("已验货");
        // The filter button is added here, after initToolbar has created the toolbar; its clicks
        // reach onClick.
        toolbar.showRight(R.drawable.ic_order_filter, this);
    }

    private void initViewPager() {
        animBar = findView(R.id.anim_bar);
        animBar.setPosition(currentPage);
        viewPager = findView(R.id.view_pager);
        // Gap between pages, converted from 10 dp to pixels.
        viewPager.setPageMargin(AutoSizeUtils.dp2px(Utils.getContext(), 10));
    }

    /**
     * Builds the window on first use and reuses it afterwards. The listener looks up the current
     * page at selection time, not at creation time, so it acts on the page shown when the choice
     * is made.
     */
    public void showFilterWindow() {
        if (null == filterWindow) {
            filterWindow = PluginWindow.newBuilder(this)
                                       .bindDateInterval()
                                       .bindSupplyAndOrg()
                                       .create();
            filterWindow.setOnSelectListener(new PluginWindow.OnSelectListener() {
                @Override
                public void onSelected(final PluginWindow.Selected selected) {
                    filterWindow.dismiss();
                    final InspectionFragment fragment = tabAdapter.getFragment(viewPager.getCurrentItem());
                    // This is the fragment's own query object, so the three setters below already
                    // change it before updateQuery reloads; the bill type is left as it was.
                    final InspectionInData orderInData = fragment.getQueryData();
                    orderInData.setStartDate(CalendarUtils.formatDate(selected.getStartDate(), "yyyyMMdd"));
                    orderInData.setEndDate(CalendarUtils.formatDate(selected.getEndDate(), "yyyyMMdd"));
                    orderInData.setSupplierIDs(selected.getSupplyIDs());
                    fragment.updateQuery(orderInData);
                }
            });
        }
        filterWindow.show();
    }

    public void setMyOrderTitle(String title) {
        myOrderTab.setText(title);
    }

    /**
     * Keeps its own references to the page fragments so the activity can reach the live instance
     * for a position.
     */
    private static class TabAdapter extends FragmentPagerAdapter {

        private InspectionFragment[] fragments;

        TabAdapter(final FragmentManager fm, final InspectionFragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public InspectionFragment getFragment(final int position) {
            // Returns the instance the pager instantiated for this position, including one it
            // restores after recreation.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The superclass returns the fragment already attached under this position's tag if
            // there is one, and only otherwise calls getItem. Storing the result keeps the array
            // pointing at the fragment actually shown.
            final InspectionFragment fragment = (InspectionFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(final int position) {
            // Called only when the pager has no fragment for this position yet, so it hands out
            // the instance created in setupPages.
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Page 0 gets checked flag "2" and sits under the first tab; page 1 gets "1" and sits under
     * the second. The tab titles and onClick rely on this order.
     */
    public void setupPages() {
        tabAdapter = new TabAdapter(getSupportFragmentManager(),
                new InspectionFragment[]{
                        InspectionFragment.newInstance("2"),
                        InspectionFragment.newInstance("1"),
                });
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    public void setCheckOrderTitle(String title) {
        checkOrderTab.setText(title);
    }

    @Override
    public String getPageID() {
        return InspectionListActivity.class.getSimpleName();
    }

    @Nullable
    @Override
    public String getPageName() {
        return "单据验货";
    }

    @Override
    public void onClick(final View v) {
        // Tab clicks set the selection here directly; onPageSelected sets the same states again
        // when the pager changes page.
        if (v.getId() == R.id.tab_myorder) {
            viewPager.setCurrentItem(0);
            myOrderTab.setSelected(true);
            checkOrderTab.setSelected(false);
        } else if (v.getId() == R.id.tab_checkorder) {
            viewPager.setCurrentItem(1);
            myOrderTab.setSelected(false);
            checkOrderTab.setSelected(true);
        } else if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_right) {
            showFilterWindow();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Order matters: initTabs calls showRight on the toolbar created by initToolbar, and
        // setupPages needs the ViewPager found in initViewPager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
        initToolbar();
        initTabs();
        initViewPager();
        setupPages();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // The indicator follows only drags from page 0, moving half the pixel offset, so a 720
            // px drag moves the bar 360 px.
            if (position == 0) {
                animBar.setOffsetX(positionOffsetPixels * 0.5f);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            animBar.setPosition(position);
            currentPage = position;
            myOrderTab.setSelected(position == 0);
            checkOrderTab.setSelected(position == 1);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {}
    }
}
