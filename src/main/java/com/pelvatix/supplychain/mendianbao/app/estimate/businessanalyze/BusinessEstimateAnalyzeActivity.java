/*
 * Shows four tabbed pages of the business estimate analysis, one fragment per metric. The tab
 * listener and the startup path both go through showPage, which keeps one fragment visible at a
 * time and hides the previous one. Fragments are created the first time their tab is chosen and
 * are added under the tab title as tag. After a recreation they are found again by that tag, so
 * none are duplicated.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Business estimate analysis (module "yingyeYuguFenxi"): estimate, adjustment and real business
 * per metric (turnover, guests, orders, average per order).
 */
@PageName("营业预估分析")
public class BusinessEstimateAnalyzeActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Tab order fixes the fragment type: tab index i opens the page of type i + 1.
     */
    private static final String[] TITLES = {"营业额", "客流", "单数", "单均"};

    /**
     * Lazily filled, one slot per tab; a null slot means that page has not been added yet.
     */
    private final BusinessEstimateAnalyzeFragment[] fragments = new BusinessEstimateAnalyzeFragment[TITLES.length];
    /**
     * Index of the visible page; -1 means none is shown yet, so the first showPage call has
     * nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_estimate);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("营业预估分析");
        toolbar.showLeft(this);
        setVisible(R.id.txt_action, false);

        TabLayout tabs = findView(R.id.tl_title);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // The listener is added after the tabs, so selecting the first tab while adding them does
        // not reach showPage; the explicit showPage(0) below covers the start.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After a recreation the fragment manager has already re-added the old fragments, while
        // current is back to -1. Hiding every restored one first stops them from overlapping when
        // showPage(0) shows the first.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TITLES.length; i++) {
                fragments[i] = (BusinessEstimateAnalyzeFragment) getSupportFragmentManager().findFragmentByTag(TITLES[i]);
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            restored.commit();
        }
        showPage(0);
    }

    /**
     * Hides the current page, then either shows the cached fragment or creates one. For example,
     * the third tab gives index 2 and a fragment of type 3, tagged with TITLES[2] so that the
     * restore lookup in onCreate can find it.
     */
    private void showPage(int index) {
        // Choosing the page that is already visible does nothing, so no empty transaction is
        // committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = BusinessEstimateAnalyzeFragment.newInstance(index + 1);
            transaction.add(R.id.fl_content, fragments[index], TITLES[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // Updated only after the commit, so the next call hides the page that is now showing.
        current = index;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
