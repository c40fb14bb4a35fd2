/*
 * Lists stock vouchers through AllVoucherPresenter, which owns the date range and paging, while
 * this activity owns the pull-to-refresh list, the date picker and the add menu. Every load starts
 * by putting the list into its refreshing state, and the pull-down listener then calls
 * presenter.refresh. finishRefresh later stops the spinner and turns pull-up paging on only when
 * the presenter has more rows. Date changes, the first start and a sticky RefreshVoucherList event
 * all go through that same path. EventBus registration lasts from onStart to onStop.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.recipients.RecipientsActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.transfer.TransferOutActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherList;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stock vouchers (库存单据) of the current org in a date range; a row opens the voucher, the floating
 * button adds a transfer-out, direct-use or recipients voucher.
 */
@PageName("库存单据")
public class AllVoucherActivity extends BaseLoadActivity implements View.OnClickListener,
        AllVoucherContract.IAllVoucherView {
    /**
     * Labels of the add menu; onSelected compares the picked label against them, so the text also
     * decides which screen opens.
     */
    private static final String TRANSFER_OUT = "调拨出库";
    private static final String DIRECT_USE = "领用直耗";
    private static final String RECIPIENTS = "调拨出库（领用方）";
    private AllVoucherContract.IAllVoucherPresenter presenter;
    private PullToRefreshListView listView;
    private AllVoucherAdapter adapter;
    private TextView dateText;
    private DateIntervalWindow dateWindow;
    private SingleSelectWindow<String> addWindow;
    /**
     * Makes onStart trigger the initial load only once, not on every return to the screen.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_voucher);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("库存单据");
        toolbar.showLeft(this);

        dateText = findView(R.id.txt_date);
        dateText.setOnClickListener(this);
        findView(R.id.fab_add).setOnClickListener(this);

        listView = findView(R.id.refresh_list_view);
        // Pull-up paging stays off until finishRefresh learns from the presenter that more pages
        // exist.
        listView.setLoadMore(false);
        // the floating button's behaviour hides it while the list scrolls down
        listView.getRefreshableView().setNestedScrollingEnabled(true);
        listView.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));
        adapter = new AllVoucherAdapter(this);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list may carry header views, so the row is looked up through the parent.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof VoucherItem) {
                    openVoucher((VoucherItem) item);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMore();
            }
        });

        // The first load is left to onStart, after the view is registered here.
        presenter = AllVoucherPresenter.create();
        presenter.register(this);
        // The label shows the presenter's default range before any load has run.
        showDateRange();
    }

    private void openVoucher(VoucherItem item) {
        Intent intent = new Intent(this, VoucherListDetailActivity.class);
        intent.putExtra("voucherID", item.getVoucherID());
        intent.putExtra("voucherType", item.getVoucherType());
        startActivity(intent);
    }

    private void showDateRange() {
        dateText.setText(CalendarUtils.format(presenter.getStartDate(), "yyyy.MM.dd") + " ~ "
                + CalendarUtils.format(presenter.getEndDate(), "yyyy.MM.dd"));
    }

    /**
     * Turns pull-up off first so a page load cannot run alongside the refresh; setRefreshing(true)
     * then fires the pull-down listener, which calls presenter.refresh.
     */
    private void showRefreshing() {
        listView.setLoadMore(false);
        listView.setRefreshing(true);
    }

    private void showDateWindow() {
        // Created once and reused; initDate below runs on every show so the window opens on the
        // current range with today as its limit.
        if (dateWindow == null) {
            dateWindow = new DateIntervalWindow(this);
            dateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    // The new range is stored before showRefreshing so the reload requests it.
                    presenter.setDateRange(startDate, endDate);
                    showDateRange();
                    showRefreshing();
                }
            });
        }
        // Dates can be picked from one year back up to today.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -1);
        Calendar max = Calendar.getInstance();
        // The window takes dates as yyyy-M-d, unpadded, unlike the yyyy.MM.dd label.
        dateWindow.initDate(min, max, CalendarUtils.format(presenter.getStartDate(), "yyyy-M-d"),
                CalendarUtils.format(presenter.getEndDate(), "yyyy-M-d"));
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showAddWindow() {
        // Built once; the wrapper shows each label as it is.
        if (addWindow == null) {
            addWindow = new SingleSelectWindow<>(this, Arrays.asList(TRANSFER_OUT, DIRECT_USE, RECIPIENTS),
                    new SingleSelectWindow.ContentWarpper<String>() {
                        @Override
                        public String getName(String name) {
                            return name;
                        }
                    });
            addWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<String>() {
                @Override
                public void onSelected(String name) {
                    // Recipients has its own screen; the other two open TransferOutActivity with a
                    // type: direct use sends "26", transfer-out sends
                    // RecipientsActivity.VOUCHER_TYPE.
                    if (RECIPIENTS.equals(name)) {
                        startActivity(new Intent(AllVoucherActivity.this, RecipientsActivity.class));
                    } else {
                        // new mode of the transfer-out screen: no "detail", the type from "voucherType"
                        startActivity(new Intent(AllVoucherActivity.this, TransferOutActivity.class)
                                .putExtra("voucherType", DIRECT_USE.equals(name) ? "26" : RecipientsActivity.VOUCHER_TYPE));
                    }
                }
            });
        }
        addWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_date) {
            showDateWindow();
        } else if (v.getId() == R.id.fab_add) {
            showAddWindow();
        }
    }

    @Override
    public void showVouchers(List<VoucherItem> vouchers, boolean append) {
        adapter.setData(vouchers, append);
    }

    @Override
    public void finishRefresh() {
        // The presenter calls this after both success and failure, so the spinner stops either
        // way; pull-up is enabled only while loaded rows are fewer than the total.
        listView.onRefreshComplete();
        listView.setLoadMore(presenter.hasMore());
    }

    /**
     * A voucher saved, audited or deleted elsewhere reloads the list.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshVoucherList event) {
        // Removing the sticky event keeps it from reloading the list again at the next onStart
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        showRefreshing();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here also delivers a sticky RefreshVoucherList posted while the screen was
        // stopped.
        EventBus.getDefault().register(this);
        // Only the first start loads on its own; later starts rely on the sticky event or a manual
        // pull.
        if (firstLoad) {
            firstLoad = false;
            // Posted so the list is laid out before it shows the refreshing state.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    showRefreshing();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering while stopped lets events posted meanwhile stay sticky until onStart.
        EventBus.getDefault().unregister(this);
    }
}
