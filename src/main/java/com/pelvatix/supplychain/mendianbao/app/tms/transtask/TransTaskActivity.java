/*
 * Hosts three transport task lists in swipeable tabs, plus a filter window opened from the
 * toolbar. The screen is registered on the EventBus from onCreate until onDestroy. A
 * ShipOrderEvent carrying a date range, received as a sticky event, is consumed here. Its range is
 * then re-posted as RefreshTransTaskListEvent for the lists.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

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
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshTransTaskListEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ShipOrderEvent;
import com.pelvatix.supplychain.mendianbao.widget.ShipOrderWindow;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Transport tasks (module "transTask"): one list per status; the filter picks a send-date range
 * for all lists.
 */
@PageName("运输任务")
public class TransTaskActivity extends BaseLoadActivity implements View.OnClickListener {
    private ShipOrderWindow filterWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms_tab_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("运输任务");
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_order_filter, this);
        // The shared tab layout's add button has no use on this screen.
        setVisible(R.id.btn_add, false);

        // "11" to do, "21" in progress, "" all tasks
        List<String> titles = Arrays.asList("待办", "处理中", "全部");
        List<Fragment> fragments = Arrays.asList(
                TransTaskListFragment.newInstance("11"),
                TransTaskListFragment.newInstance("21"),
                TransTaskListFragment.newInstance(""));
        ViewPager viewPager = findView(R.id.view_pager);
        // A limit equal to the page count keeps all three fragments alive instead of destroying
        // the off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TmsTabAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabs = findView(R.id.tl_title);
        tabs.setupWithViewPager(viewPager);
        // Registered last, after the lists exist. Because the subscription is sticky, a
        // ShipOrderEvent posted earlier is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            // The window is created on first use and the same instance is reused afterwards.
            if (filterWindow == null) {
                filterWindow = new ShipOrderWindow(this);
            }
            filterWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        }
    }

    /**
     * The date range picked in the filter reloads every list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShipOrderEvent event) {
        // Removing the sticky event stops it from being delivered again on a later registration,
        // such as a recreated screen.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().post(new RefreshTransTaskListEvent(event.getmStartDate(), event.getmEndDate()));
    }
}
