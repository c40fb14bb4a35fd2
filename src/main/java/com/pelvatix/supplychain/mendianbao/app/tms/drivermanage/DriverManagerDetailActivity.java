/*
 * Builds the driver detail screen from the come_from and driver_id intent extras. An existing
 * driver gets two tabs: the detail fragment and a password fragment, both given the driver id. A
 * new driver gets a single page with the tab strip hidden. It reuses the shared tab-list layout
 * and hides that layout's add button.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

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
import java.util.Collections;

/**
 * A driver's record. With extra come_from 100002 and driver_id an existing driver is shown (and
 * his login password can be changed); otherwise a new driver is entered.
 */
@PageName("司机详情")
public class DriverManagerDetailActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Only this come_from value selects the existing-driver layout; any other value, including the
     * default 0, gives the add form.
     */
    private static final int COME_FROM_REVISE = 100002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_tab_list);
        int comeFrom = getIntent().getIntExtra("come_from", 0);
        // Defaults to 0 when absent, and in add mode that 0 is still handed to the detail
        // fragment.
        long driverId = getIntent().getLongExtra("driver_id", 0L);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(comeFrom == COME_FROM_REVISE ? "司机详情" : "新增司机");
        toolbar.showLeft(this);
        setVisible(R.id.btn_add, false);

        ViewPager viewPager = findView(R.id.view_pager);
        TabLayout tabs = findView(R.id.tl_title);
        // The password fragment is built only in this branch and receives just the id, so a new
        // driver has no password tab.
        if (comeFrom == COME_FROM_REVISE) {
            viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(),
                    Arrays.asList("司机信息", "登录密码"),
                    Arrays.<Fragment>asList(DriverManagerDetailFragment.newInstance(driverId, comeFrom),
                            DriverPasswordFragment.newInstance(driverId))));
            tabs.setupWithViewPager(viewPager);
        } else {
            // With one page the tab strip is hidden and never wired to the pager, so no tab row
            // shows.
            tabs.setVisibility(View.GONE);
            viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(),
                    Collections.singletonList("司机信息"),
                    Collections.<Fragment>singletonList(DriverManagerDetailFragment.newInstance(driverId, comeFrom))));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
