/*
 * Hosts four business estimate pages behind tabs, with one toolbar action shared by all of them. A
 * tab switch goes through showPage, which hides the current page, shows or first creates the
 * chosen one tagged with its title, and always leaves edit mode. The action text reflects the
 * mode: in view mode a tap asks the current page for editable data, and in edit mode it asks that
 * page to save. enterEditMode, exitEditMode, hideActions and showRightView switch the text and its
 * visibility.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Business estimate (module "yingyeYugu"): one page per metric (turnover, guests, orders, average
 * per order); the toolbar action "调整" puts the shown page into edit mode, "保存" saves it.
 */
@PageName("营业预估")
public class BusinessEstimateActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Tab titles in page order; each title also tags its page in the fragment manager.
     */
    private static final String[] TITLES = {"营业额", "客流", "单数", "单均"};

    private final BusinessEstimateFragment[] fragments = new BusinessEstimateFragment[TITLES.length];
    /**
     * Index of the page shown, -1 before the first showPage.
     */
    private int current = -1;
    private TextView actionText;
    /**
     * Decides what a tap on the action does; changed only through enterEditMode and exitEditMode.
     */
    private boolean editMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_estimate);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("营业预估");
        toolbar.showLeft(this);
        actionText = findView(R.id.txt_action);
        actionText.setOnClickListener(this);

        TabLayout tabs = findView(R.id.tl_title);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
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
        // After recreation the fragment manager restores the pages by itself; they are found by
        // tag and hidden so that only page 0 shows after showPage below, since current starts
        // again at -1.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TITLES.length; i++) {
                fragments[i] = (BusinessEstimateFragment) getSupportFragmentManager().findFragmentByTag(TITLES[i]);
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            restored.commit();
        }
        // The first tab is selected when it is added, before the listener exists, so page 0 is
        // shown directly here.
        showPage(0);
    }

    /**
     * Pages are kept once made and switched by hiding, so each keeps its dates.
     */
    private void showPage(int index) {
        if (index == current) {
            return;
        }
        exitEditMode();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // Page type is index + 1: tab 0 (turnover) gives type 1, and tab 3 (average per order)
            // gives type 4.
            fragments[index] = BusinessEstimateFragment.newInstance(index + 1);
            transaction.add(R.id.fl_content, fragments[index], TITLES[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
    }

    public void enterEditMode() {
        editMode = true;
        actionText.setText("保存");
    }

    public void exitEditMode() {
        editMode = false;
        actionText.setText("调整");
    }

    /**
     * The period shown is over: nothing to adjust.
     */
    public void hideActions() {
        actionText.setVisibility(View.GONE);
    }

    public void showRightView() {
        actionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_action && current >= 0) {
            if (editMode) {
                fragments[current].saveEstimate();
            } else {
                fragments[current].loadEditedData();
            }
        }
    }
}
