/*
 * Shows one inspection list of purchase bills, filtered by the checked flag passed in through
 * newInstance. onCreate reads that flag and creates the presenter, onCreateView builds the
 * pull-to-refresh list, and onResume reloads through the presenter using the lazily built query.
 * The presenter calls back showBills and hideLoading, which fill the adapter and stop the pull
 * indicator. The hosting activity changes dates and suppliers via getQueryData and updateQuery,
 * and tapping a row opens the order detail screen.
 */
package com.pelvatix.supplychain.mendianbao.app.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InspectionFragment extends BaseLoadFragment implements
        InspectionContract.IOrderView {

    private PullToRefreshListView refreshListView;
    private PurchaseBillAdapter adapter;
    private InspectionContract.IOrderPresenter presenter;
    /**
     * Set once the presenter has been started, so that setUserVisibleHint does not start it a
     * second time.
     */
    private boolean started;
    /**
     * True after the first onResume; setUserVisibleHint only starts the presenter once the
     * fragment has resumed.
     */
    private boolean resumed;
    /**
     * Shared filter object, built on the first getQueryData call and then changed in place by
     * updateQuery and by the host activity's filter window.
     */
    private InspectionInData queryData;
    private String checkedFlag;

    /**
     * The checked value is stored in the arguments so it survives fragment recreation; onCreate
     * reads it back into checkedFlag.
     */
    public static InspectionFragment newInstance(final String checked) {
        final Bundle bundle = new Bundle();
        bundle.putString("checked", checked);
        final InspectionFragment fragment = new InspectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the tapped bill's identifiers, together with this list's checked flag, to the detail
     * screen.
     */
    private void startDetailActivity(final long billID, String billOrVoucher, long allotID) {
        final Intent intent = new Intent(getHostActivity(), OrderPurchaseDetailActivity.class);
        intent.putExtra("billID", billID);
        intent.putExtra("billOrVoucher", billOrVoucher);
        intent.putExtra("checked", checkedFlag);
        intent.putExtra("allotID", allotID);
        startActivity(intent);
    }

    private void initViews() {
        refreshListView = rootView.findViewById(R.id.refresh_list_view);
        refreshListView.setOnRefreshListener(new RefreshListener());
        // Only pull-down refresh is used; onPullUpToRefresh does nothing.
        refreshListView.setLoadMore(false);
        final ListView refreshableView = refreshListView.getRefreshableView();
        refreshableView.setDivider(null);

        refreshableView.setAdapter(getBillAdapter());

        final View empty = View.inflate(getActivity(), R.layout.base_view_empty, null);
        refreshListView.setEmptyView(empty);
    }

    /**
     * Builds the default query on the first call and returns the same object on every later call,
     * so callers that modify it change this fragment's next load. It reads checkedFlag, so it must
     * run after onCreate.
     */
    public InspectionInData getQueryData() {
        if (null == queryData) {
            queryData = new InspectionInData();
            queryData.setBillOrVoucher("");
            queryData.setChecked(checkedFlag);
            queryData.setDemandID(UserConfig.getOrgID());
            queryData.setGroupID(UserConfig.getGroupID());

            // default range: the last seven days up to today
            final Calendar calendar = Calendar.getInstance();
            final Date endDate = calendar.getTime();
            queryData.setEndDate(CalendarUtils.format(endDate, "yyyyMMdd"));
            // Lenient Calendar rolls a negative day back into the previous month. On the 10th the
            // start is the 4th, which gives seven days including today; on the 3rd, day -3 becomes
            // a date late in the previous month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 6);
            final Date startDate = calendar.getTime();
            queryData.setStartDate(CalendarUtils.format(startDate, "yyyyMMdd"));
            queryData.setSupplierIDs("");
        }
        return queryData;
    }

    /**
     * Copies the dates, bill type and suppliers onto the stored query and reloads with the loading
     * indicator, so queryData must already exist. When param is the object getQueryData returned,
     * as it is from the filter window, the copies change nothing and only the reload matters.
     */
    public void updateQuery(final InspectionInData param) {
        queryData.setStartDate(param.getStartDate());
        queryData.setEndDate(param.getEndDate());
        queryData.setBillOrVoucher(param.getBillOrVoucher());
        queryData.setSupplierIDs(param.getSupplierIDs());
        presenter.loadBills(getQueryData(), true);
    }

    @Override
    public void showBills(final List<PurchaseBill> bills) {
        adapter.setDatas(bills);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public PurchaseBillAdapter getBillAdapter() {
        if (null == adapter) {
            adapter = new PurchaseBillAdapter(getActivity(), R.layout.item_inspection_list, null);
            adapter.setItemClickListener(new PurchaseBillAdapter.PurchaseBillItemClick() {
                @Override
                public void onItemClick(final PurchaseBill bill, final int position) {
                    startDetailActivity(bill.getBillID(), bill.getBillOrVoucher(), bill.getAllotID());
                }
            });
        }
        return adapter;
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create already binds this view; register binds it again through the IView route.
        presenter = InspectionPresenter.create(this);
        presenter.register(this);

        checkedFlag = getArguments().getString("checked");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        started = true;
        presenter.start();

        // Reloads on every resume, so returning from the detail screen refreshes the list.
        presenter.loadBills(getQueryData(), true);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the presenter when the page becomes visible after it has resumed but before it
        // has been started.
        if (getUserVisibleHint() && !started && resumed) {
            started = true;
            presenter.start();
        }
    }

    @Override
    public void showToast(final String message) {
        ToastUtils.showToast(getHostActivity().getApplicationContext(), message);
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
            // No loading dialog is shown because the pull indicator already shows progress;
            // queryData was built by onResume before the list could be pulled.
            presenter.loadBills(queryData, false);
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        }
    }
}
