/*
 * Shows the shop's purchase return bills in a pull-to-refresh list. onCreate builds the views
 * before creating, registering and starting the presenter, because the presenter's callbacks use
 * the list and adapter straight away. Pull-down asks for page one again and pull-up asks for the
 * next page. The presenter answers through showBills, which replaces or appends rows and turns
 * pull-up on or off, and through hideLoading, which also ends the refresh spinner. A tapped row
 * opens the bill's detail screen by bill ID.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectBean;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchasereject.detail.PurchaseRejectDetailActivity;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Purchase return bills of the shop (module "purchaseReject"); a bill opens its detail.
 */
@PageName("采购退货列表")
public class PurchaseRejectListActivity extends BaseLoadActivity
        implements PurchaseRejectListContract.IRejectListView {

    /**
     * Created and registered in onCreate after initViews, so the refresh listeners only reach it
     * once it is set.
     */
    private PurchaseRejectListContract.IRejectListPresenter presenter;
    private PullToRefreshListView refreshListView;
    private BillAdapter adapter;

    /**
     * The creation time as yyyy.MM.dd HH:mm:ss, or a placeholder when the bill has none.
     */
    public static String getCreateTimeText(PurchaseRejectBean bill) {
        // An empty creation time skips parsing; a non-empty one is read as 14 digits of
        // yyyyMMddHHmmss, and if parsing fails the dashed placeholder is shown.
        Date time = TextUtils.isEmpty(bill.getBillCreateTime()) ? null
                : CalendarUtils.parseDate(bill.getBillCreateTime(), "yyyyMMddHHmmss");
        return time == null ? "----.--.--" : CalendarUtils.formatDate(time, "yyyy.MM.dd HH:mm:ss");
    }

    /**
     * Same status codes as the purchase bills, e.g. 1 gives "未审核".
     */
    public static String getBillStatusName(int billStatus) {
        return CommonUitls.getBillStatusName(billStatus);
    }

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购退货");
        toolbar.showLeft(v -> finish());

        refreshListView = findView(R.id.refresh_list_view);
        // Pull-up stays off until the first page reports that more bills may follow.
        refreshListView.setLoadMore(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false: the pull-to-refresh header already shows progress, so no extra loading
                // view is needed.
                presenter.refresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadMore();
            }
        });
        ListView listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        adapter = new BillAdapter(this);
        listView.setAdapter(adapter);
        refreshListView.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));
    }

    @Override
    public void showBills(List<PurchaseRejectBean> bills, boolean append, boolean hasMore) {
        // append is true for pages after the first, so those rows are added to the end instead of
        // replacing the list.
        adapter.setBills(bills, append);
        refreshListView.setLoadMore(hasMore);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Called after both success and failure, so the pull header or footer never stays
        // spinning.
        refreshListView.onRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_dc_list);
        initViews();
        presenter = PurchaseRejectListPresenter.newInstance();
        // Registering before start matters: start triggers the first load, which calls back into
        // this view.
        presenter.register(this);
        presenter.start();
    }

    private class BillAdapter extends CommonAdapter<PurchaseRejectBean> {

        BillAdapter(Context context) {
            // Begins with an empty list that setBills fills; the adapter keeps mDatas as its row
            // source.
            super(context, R.layout.item_purchase_reject_list, new ArrayList<>());
        }

        void setBills(List<PurchaseRejectBean> bills, boolean append) {
            // A refresh clears the old rows first, so page one never duplicates rows already
            // shown.
            if (!append) {
                mDatas.clear();
            }
            mDatas.addAll(bills);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, PurchaseRejectBean bill, int position) {
            holder.setText(R.id.txt_supplierName, bill.getSupplierName());
            holder.setText(R.id.txt_billStatus, getBillStatusName(bill.getBillStatus()));
            holder.setText(R.id.txt_billNo, bill.getBillNo());
            holder.setText(R.id.txt_billCreateTime, getCreateTimeText(bill));
            holder.setText(R.id.txt_reject, "退货数量：" + CommonUitls.formatNumber(bill.getAllAdjustmentRejectNum())
                    + "    退货金额：¥" + CommonUitls.formatNumber(bill.getAllAdjustmentRejectAmount()));
            // The listener is reset on every bind because list rows are recycled, so each tap
            // opens the bill now shown in that row.
            holder.getConvertView().setOnClickListener(
                    v -> PurchaseRejectDetailActivity.start(PurchaseRejectListActivity.this, bill.getBillID()));
        }
    }
}
