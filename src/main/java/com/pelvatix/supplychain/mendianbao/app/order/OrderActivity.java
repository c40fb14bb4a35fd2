/*
 * Shows the shop's order bills in a tabbed ViewPager. The SelectStatus extra, with null treated as
 * empty, is passed to every fragment it creates. A second stall tab is added only when UserConfig
 * reports the shop has stalls. TmsTabAdapter pairs each title with the fragment at the same index,
 * and the tab strip is hidden when only one tab exists.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.myorder.MyOrderFragment;
import com.pelvatix.supplychain.mendianbao.app.order.stallorder.StallOrderFragment;
import com.pelvatix.supplychain.mendianbao.app.tms.TmsTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订货单: the shop's order bills (门店订货单) and, for a shop with stalls, its stall bills
 * (档口订货单). Extra "SelectStatus": the status name both lists are filtered by, e.g. 未审核;
 * empty or absent for all.
 */
@PageName("订货单")
public class OrderActivity extends BaseLoadActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订货单");
        toolbar.showLeft(v -> onBackPressed());

        String selectStatus = getIntent().getStringExtra("SelectStatus");
        // A missing extra becomes an empty string, so the fragments never receive null.
        if (selectStatus == null) {
            selectStatus = "";
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("门店订货单");
        fragments.add(MyOrderFragment.newInstance(selectStatus));
        // Titles and fragments are added in pairs, so the two lists stay the same length for the
        // adapter.
        if (UserConfig.isExistStall()) {
            titles.add("档口订货单");
            fragments.add(StallOrderFragment.newInstance(selectStatus));
        }

        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabs = findView(R.id.tl_title);
        tabs.setupWithViewPager(viewPager);
        // One list needs no tabs.
        tabs.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
