/*
 * Lists shop order bills for review as the view of OrderVerifyPresenter. The bills are filtered by
 * a date range, with both ends set to today at first, and by an ordering organisation, where null
 * means all. query sends the current filters to queryBillList, and the presenter answers through
 * showBillList or addBillList. The organisation comes back from CheckDistributionStoreActivity and
 * edits come back from DistributionVerifyEditActivity as sticky events, each of which starts a
 * fresh query. Verifying the ticked bills and opening one bill are the two actions on the list.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.DistrinbutionBillUpdateEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.CheckDistributionStoreEvent;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shop order bills to review (订货单审核) of the distribution centre, by date range and ordering
 * organisation; ticked bills are audited, a bill opens for editing.
 */
@PageName("订货单审核")
public class OrderVerifyActivity extends BaseLoadActivity implements View.OnClickListener,
        OrderVerifyContract.IOrderVerifyView {

    /**
     * No allocation-type filter.
     */
    private static final String ALL_ALLOCATION = "";

    private OrderVerifyPresenter presenter;
    private OrderVerifyAdapter adapter;
    private PullToRefreshListView listView;
    private TextView dateText;
    private TextView orgText;
    private CheckBox allCheck;
    private DateIntervalWindow dateWindow;
    /**
     * Both bounds start at the moment the screen opens and change only through the date window.
     */
    private Date beginDate = new Date();
    private Date endDate = new Date();
    /**
     * Null stands for every organisation and is shown as "全部".
     */
    private QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订货单审核");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_date);
        orgText = findView(R.id.txt_org_name);
        allCheck = findView(R.id.cb_all);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.rLayout_org, this);
        setOnClickListener(R.id.cb_all, this);
        setOnClickListener(R.id.btn_verify, this);

        listView = findView(R.id.refresh_list_view);
        listView.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));
        adapter = new OrderVerifyAdapter(this, new ArrayList<DistributionBillListRes>());
        adapter.setOnItemCheckListener(new OrderVerifyAdapter.OnItemCheck() {
            @Override
            public void onItemCheck() {
                // A row tick only updates the select-all box; the adapter keeps track of which
                // rows are ticked.
                allCheck.setChecked(adapter.isAllChecked());
            }
        });
        adapter.setOnItemClickListener(new OrderVerifyAdapter.OnItemClick() {
            @Override
            public void onItemClick(DistributionBillListRes item) {
                openBill(item);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down runs the full query again; pull-up passes the same filters to
                // loadMoreBillList.
                query();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMoreBillList(ALL_ALLOCATION, beginDate, endDate, billOrg);
            }
        });
        // Pull-up paging stays off until the presenter reports more pages in showBillList or
        // addBillList.
        listView.setLoadMore(false);
        showFilter();

        // Created after the listeners are set. They touch the presenter only on user action, and
        // by then it exists.
        presenter = OrderVerifyPresenter.newInstance();
        presenter.register(this);
        presenter.start();
        query();
    }

    private void query() {
        // Every query uses the current filter fields, with no allocation-type filter.
        presenter.queryBillList(ALL_ALLOCATION, beginDate, endDate, billOrg);
    }

    private void showFilter() {
        dateText.setText(CalendarUtils.formatDate(beginDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(endDate, "yyyy.MM.dd"));
        orgText.setText(billOrg == null ? "全部" : billOrg.getDemandName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.rLayout_org) {
            startActivity(new Intent(this, CheckDistributionStoreActivity.class));
        } else if (id == R.id.cb_all) {
            // Ticks or clears every row to match the box.
            adapter.setAllChecked(allCheck.isChecked());
        } else if (id == R.id.btn_verify) {
            // Only ticked rows are sent; if none are ticked, a toast is shown instead of the
            // dialog.
            final List<DistributionBillListRes> items = adapter.getCheckedItems();
            if (items.isEmpty()) {
                showToast("请选择要审核的订货单");
                return;
            }
            TipsDialog.newBuilder(this).setMessage("确定审核选中的" + items.size() + "张订货单吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int which) {
                            dialog.dismiss();
                            // which is 1 for the second button, "确定"; "取消" only closes the dialog.
                            // The result comes back in onBillsVerified.
                            if (which == 1) {
                                presenter.verifyBills(items);
                            }
                        }
                    }, "取消", "确定").create().show();
        }
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateIntervalWindow(this);
            dateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date end) {
                    // A picked range updates the label and reloads the list at once.
                    beginDate = startDate;
                    endDate = end;
                    showFilter();
                    query();
                }
            });
        }
        // The window allows dates from a year before today to a month after, and it reopens on the
        // current range, passed as yyyy-M-d strings.
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -1);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.MONTH, 1);
        dateWindow.initDate(min, max, CalendarUtils.formatDate(beginDate, "yyyy-M-d"), CalendarUtils.formatDate(endDate, "yyyy-M-d"));
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the bill with its lines, then opens it for editing.
     */
    private void openBill(DistributionBillListRes item) {
        DistributionOrderBillDetailReq req = new DistributionOrderBillDetailReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setBillID(item.getBillID());
        showLoading();
        // The detail is fetched first so the edit screen gets the full bill as its "res" extra; a
        // null reply shows a toast instead.
        HomeRepository.getInstance().getDistributionOrderBillDetail(req, new Callback<DistributionOrderBillDetailRes>() {
            @Override
            public void onLoaded(DistributionOrderBillDetailRes res) {
                // A reply that arrives after the screen has closed is dropped.
                if (!isActive()) return;
                hideLoading();
                if (res == null) {
                    showToast("没有获取到订货单");
                    return;
                }
                Intent intent = new Intent(OrderVerifyActivity.this, DistributionVerifyEditActivity.class);
                intent.putExtra("res", res);
                startActivity(intent);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    @Override
    public void showBillList(List<DistributionBillListRes> bills) {
        // Ends the pull animation before replacing the rows; addBillList does the same but
        // appends.
        listView.onRefreshComplete();
        adapter.setData(bills);
        // presenter.hasMore is read after the rows are set and decides whether pull-up stays
        // enabled.
        listView.setLoadMore(presenter.hasMore());
    }

    @Override
    public void addBillList(List<DistributionBillListRes> bills) {
        listView.onRefreshComplete();
        adapter.addData(bills);
        listView.setLoadMore(presenter.hasMore());
    }

    @Override
    public void onBillsVerified() {
        showToast("审核成功");
        // Reloads with the same filters so the list shows the bills' new state.
        query();
    }

    @Override
    public void showAllChecked(boolean isChecked) {
        // Lets the presenter set the select-all box without changing the rows.
        allCheck.setChecked(isChecked);
    }

    @Subscribe(sticky = true)
    public void onEvent(CheckDistributionStoreEvent event) {
        // The event is removed before use so it is not delivered again when the page registers at
        // its next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // The picked organisation replaces the filter; the label and the list are then refreshed.
        billOrg = event.getmBillOrg();
        showFilter();
        query();
    }

    /**
     * A bill was saved on the edit screen.
     */
    @Subscribe(sticky = true)
    public void onEvent(DistrinbutionBillUpdateEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        query();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop. Sticky events posted while another screen was
        // on top arrive here on return.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
