/*
 * Lists the distribution centre's own purchase bills with pull-to-refresh, a filter panel and
 * detail navigation. The first onResume starts the presenter, and every later resume reloads page
 * one so changes made on the detail screen appear. The toolbar's right button asks the presenter
 * for filter data. The presenter then calls showFilter, and the filter window's result goes back
 * through setQuery, which reloads the list. Bills arrive through showBills page by page, and
 * hideLoading also ends the pull-to-refresh spinner.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purdclist.detail.PurDcDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.mendianbao.widget.PurDcListSelectWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Purchase bills of the distribution centre (module "distriPurList"); the filter picks dates,
 * suppliers and salesmen, a bill opens its detail.
 */
@PageName("配送中心采购单列表")
public class PurDcListActivity extends BaseLoadActivity implements View.OnClickListener,
        PurDcListContract.IPurDcListView {

    private PurDcListContract.IPurDcListPresenter presenter;
    private PullToRefreshListView refreshListView;
    private BillAdapter adapter;
    private PurDcListSelectWindow filterWindow;
    /**
     * Tells the first onResume, which does the initial load with the loading view, apart from
     * later ones that refresh quietly.
     */
    private boolean resumedOnce;

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购单");
        // This activity's onClick tells the two toolbar buttons apart by their btn_left and
        // btn_right IDs.
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_order_filter, this);

        refreshListView = findView(R.id.refresh_list_view);
        // Pull-up stays off until a page reports that more bills exist.
        refreshListView.setLoadMore(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false: the pull header already shows progress.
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

    private void openBill(PurchaseBill bill) {
        Intent intent = new Intent(this, PurDcDetailActivity.class);
        // The detail screen reads this long billID extra; it defaults to 0 when the extra is
        // missing.
        intent.putExtra("billID", bill.getBillID());
        startActivity(intent);
    }

    @Override
    public void showBills(List<PurchaseBill> bills, boolean append, boolean hasMore) {
        // append is true for page two onward, so later pages extend the list and page one replaces
        // it.
        adapter.setBills(bills, append);
        refreshListView.setLoadMore(hasMore);
    }

    @Override
    public void showFilter(List<ShopSupply> supplies, List<SalesmanRes.SalesManBean> salesmen) {
        // The window is built on the first open only, so it keeps the supplier and salesman lists
        // it was first given.
        if (filterWindow == null) {
            filterWindow = new PurDcListSelectWindow(this, supplies, salesmen);
            // Applying a filter copies it into the presenter's query and reloads page one with the
            // loading view.
            filterWindow.setListener(userInfo -> presenter.setQuery(userInfo));
        }
        // Each time the window opens it is loaded with the presenter's current query, so it shows
        // the filter now in effect.
        filterWindow.setSearchReq(presenter.getQuery());
        filterWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            // The presenter may first fetch suppliers and salesmen; it opens the panel through
            // showFilter once both are at hand.
            presenter.loadFilter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_dc_list);
        initViews();
        // The presenter is only registered here. The first load waits for onResume, so it is not
        // issued twice on launch.
        presenter = PurDcListPresenter.create();
        presenter.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads; later ones reload, so bills changed on the detail screen show.
        if (resumedOnce) {
            presenter.refresh(false);
        } else {
            resumedOnce = true;
            presenter.start();
        }
    }

    private class BillAdapter extends CommonAdapter<PurchaseBill> {

        BillAdapter(Context context) {
            super(context, R.layout.item_pur_dc_list, new ArrayList<>());
        }

        void setBills(List<PurchaseBill> bills, boolean append) {
            if (!append) {
                // A refresh clears the old rows before page one is added.
                mDatas.clear();
            }
            mDatas.addAll(bills);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, PurchaseBill bill, int position) {
            holder.setText(R.id.txt_supplier_name, bill.getSupplierName());
            holder.setText(R.id.txt_bill_status, CommonUitls.getOrderStatusText(bill.getBillStatus()));
            holder.setText(R.id.txt_bill_no, bill.getBillNo());
            // billDate is yyyyMMdd; if it cannot be parsed, the date label is left blank instead
            // of showing only the prefix.
            Date date = CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd");
            holder.setText(R.id.txt_bill_date, date == null ? "" : "采购日期：" + CalendarUtils.formatDate(date, "yyyy.MM.dd"));
            holder.setText(R.id.txt_salesman, TextUtils.isEmpty(bill.getSalesmanName()) ? "" : "业务员：" + bill.getSalesmanName());
            // When prices are hidden for this user, an asterisk replaces the total.
            holder.setText(R.id.txt_total_price, UserConfig.isShowPrice()
                    ? "￥" + CommonUitls.formatNumber(bill.getTotalPrice(), 2) : "*");
            // Rebound on every bind because rows are recycled, so a tap always opens the bill now
            // in that row.
            holder.getConvertView().setOnClickListener(v -> openBill(bill));
        }
    }
}
