/*
 * Hosts two driver lists in tabs over a ViewPager, one DriverManagerFragment per status. An add
 * button opens the driver detail screen. The toolbar's back button and the add button both go
 * through onClick.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.TmsTabAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Drivers (module "driverManage"): enabled and disabled drivers, and adding a driver.
 */
@PageName("司机管理")
public class DriverManagerActivity extends BaseLoadActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_tab_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("司机管理");
        toolbar.showLeft(this);
        setText(R.id.btn_add, "新增司机");
        setOnClickListener(R.id.btn_add, this);

        // status 1 enabled, 2 disabled
        List<String> titles = Arrays.asList("启用", "停用");
        // The order must match titles: index 0 is status 1 under the first title and index 1 is
        // status 2 under the second.
        List<Fragment> fragments = Arrays.asList(
                DriverManagerFragment.newInstance(1),
                DriverManagerFragment.newInstance(2));
        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabs = findView(R.id.tl_title);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_add) {
            // No extras are passed, so the detail screen reads come_from as 0 and opens as a
            // new-driver form with driver id 0.
            startActivity(new Intent(this, DriverManagerDetailActivity.class));
        }
    }
}
