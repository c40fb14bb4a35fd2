/*
 * Hosts the expense and income fragments in a ViewPager behind tabs. The toolbar action opens the
 * day's expense list. Saving is not done by calling a fragment: the save button posts a
 * SaveDictBean on EventBus.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.accountdetail.accountdetail.PayoutDayDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.SaveDictBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Bookkeeping (module "keepAccount"): an expense page and an income page; "保存" asks the page
 * on screen to save its entry.
 */
@PageName("记账管理")
public class AddAccountActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Titles by pager position, with expense at 0 and income at 1; the order must match the
     * fragments array below.
     */
    private static final String[] TITLES = {"支出", "收入"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("记账");
        toolbar.showLeft(this);
        setOnClickListener(R.id.txt_action, this);
        setOnClickListener(R.id.btn_save, this);

        // One instance per page, handed out by position, so the tab order follows this array.
        final Fragment[] fragments = {new AccountPayoutFragment(), new AccountPayIncomeFragment()};
        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabs = findView(R.id.tl_title);
        // The tabs take their labels from getPageTitle, and therefore from TITLES.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_action) {
            // PayoutDayDetailActivity opens on the current day.
            startActivity(new Intent(this, PayoutDayDetailActivity.class));
        } else if (id == R.id.btn_save) {
            // only the page the user sees saves
            EventBus.getDefault().post(new SaveDictBean());
        }
    }
}
