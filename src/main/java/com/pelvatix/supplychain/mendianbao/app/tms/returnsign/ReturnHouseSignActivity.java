package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.TmsTabAdapter;
import com.pelvatix.supplychain.mendianbao.widget.ShipOrderWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Return-to-warehouse signing (module "fancangdan"): deliveries still to sign and signed ones;
 * the filter picks the send-date range.
 */
@PageName("返仓签收")
public class ReturnHouseSignActivity extends BaseLoadActivity implements View.OnClickListener {
    /**
     * Null until the filter is first opened; afterwards the same window instance is shown every
     * time.
     */
    private ShipOrderWindow filterWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_tab_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("返仓签收");
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_order_filter, this);
        setVisible(R.id.btn_add, false);

        // back status "1" to sign, "2" signed
        List<String> titles = Arrays.asList("待签收", "已签收");
        // Each fragment receives the title at its own index, so titles and fragments must stay in
        // the same order. The first tab passes ReturnHouseTaskAdapter.STATUS_TODO and the second
        // the literal "2".
        List<Fragment> fragments = Arrays.asList(
                TodoReturnHouseTaskFragment.newInstance(ReturnHouseTaskAdapter.STATUS_TODO, titles.get(0)),
                TodoReturnHouseTaskFragment.newInstance("2", titles.get(1)));
        ViewPager viewPager = findView(R.id.view_pager);
        viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabs = findView(R.id.tl_title);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            if (filterWindow == null) {
                filterWindow = new ShipOrderWindow(this);
            }
            // Anchored to the decor view at Gravity.END with zero offsets, so it opens against the
            // end edge of the window.
            filterWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        }
    }
}
