/*
 * Shows the purchase board list and lets the user filter, choose and act on bills. The filter
 * values live in startDate, endDate, allotId, isChecked and billNo. The select window writes them,
 * and load() turns them into a presenter query whose answer comes back through showBillList.
 * Chosen rows are kept as bill IDs in checkedIds, which the select-all box, each row's checkbox
 * and getCheckedBills all share; showBillList clears it for every new list. The quick-handle and
 * voucher buttons pass the chosen bills to the presenter, and their success callbacks, like
 * onRestart, reload the list.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupRes;
import com.pelvatix.supplychain.mendianbao.widget.PurchaseBoardSelectWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Purchase board (采购看板) of a distribution centre: shop bills by date, line, shop group, state
 * and bill number; chosen bills are turned into stock vouchers or quick-handled; a bill opens its
 * lines.
 */
@PageName("采购看板")
public class PurchaseBoardActivity extends BaseLoadActivity implements View.OnClickListener,
        PurchaseBoardContract.IPurchaseBoardView {

    private PurchaseBoardContract.IPurchaseBoardPresenter presenter;
    private BillAdapter adapter;
    private TextView filterText;
    private TextView emptyText;
    private CheckBox allCheck;
    private PurchaseBoardSelectWindow selectWindow;
    /**
     * Bill IDs of the chosen rows, kept by ID rather than by position so that reused row views do
     * not carry a choice to the wrong bill.
     */
    private final Set<String> checkedIds = new HashSet<>();

    /**
     * Both dates start as now, so the first filter label and query cover a single day.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * Empty strings mean no filter on organisation, state or bill number, as the contract states.
     */
    private String allotId = "";
    private String isChecked = "";
    private String billNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_board);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购看板");
        toolbar.showLeft(this);
        filterText = findView(R.id.txt_filter);
        emptyText = findView(R.id.txt_empty);
        allCheck = findView(R.id.cb_all);
        setOnClickListener(R.id.txt_filter, this);
        setOnClickListener(R.id.cb_all, this);
        setOnClickListener(R.id.btn_quick, this);
        setOnClickListener(R.id.btn_voucher, this);
        ListView listView = findView(R.id.list_view);
        adapter = new BillAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PurchaseBoardActivity.this, PurchaseBoardDetailActivity.class);
                intent.putExtra(PurchaseBoardDetailActivity.EXTRA_BILL, adapter.getItem(position));
                startActivity(intent);
            }
        });
        // The label is drawn before any query, so the default range shows at once.
        showFilter();

        // The presenter is made last, after the adapter and views it calls back into exist.
        presenter = PurchaseBoardPresenter.newInstance();
        presenter.register(this);
        presenter.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A bill changed on its detail screen shows its new state.
        load();
    }

    private void showFilter() {
        filterText.setText(CalendarUtils.formatDate(startDate, "yyyy.MM.dd") + " ~ "
                + CalendarUtils.formatDate(endDate, "yyyy.MM.dd") + "  筛选");
    }

    /**
     * Widens the day dates to full timestamps: each day's yyyyMMdd gets 000000 at the start and
     * 235959 at the end, so both end days are included whole.
     */
    private void load() {
        presenter.loadBillList(allotId, CalendarUtils.formatDate(startDate, "yyyyMMdd") + "000000",
                CalendarUtils.formatDate(endDate, "yyyyMMdd") + "235959", isChecked, billNo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_filter) {
            showSelectWindow();
        } else if (id == R.id.cb_all) {
            // Select-all first clears the choice and then, if the box is now ticked, adds every
            // listed bill; unticking therefore empties the choice.
            checkedIds.clear();
            if (allCheck.isChecked()) {
                for (QueryBillListForBoardRes bill : adapter.getBills()) {
                    checkedIds.add(bill.getBillID());
                }
            }
            // Rows redraw from checkedIds, so their checkboxes follow the box.
            adapter.notifyDataSetChanged();
        } else if (id == R.id.btn_quick) {
            // bills is final because the dialog listener reads it later; it holds the choice as it
            // was at the click.
            final List<QueryBillListForBoardRes> bills = getCheckedBills();
            if (bills.isEmpty()) {
                showToast("请选择单据");
                return;
            }
            TipsDialog.newBuilder(this).setMessage("确定快速处理选中的" + bills.size() + "张单据吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int which) {
                            dialog.dismiss();
                            // Only which 1 starts the check; any other button just closes the
                            // dialog. The voucher date is the moment of confirming.
                            if (which == 1) {
                                presenter.checkStockAndQuickHandle(bills, new Date());
                            }
                        }
                    }, "取消", "确定").create().show();
        } else if (id == R.id.btn_voucher) {
            List<QueryBillListForBoardRes> bills = getCheckedBills();
            if (bills.isEmpty()) {
                showToast("请选择单据");
                return;
            }
            // Unlike quick handling, vouchers are requested with no confirmation dialog.
            presenter.submitUncheckedBills(bills);
        }
    }

    /**
     * Walks the current list rather than checkedIds, so the result keeps list order and skips IDs
     * that are no longer listed.
     */
    private List<QueryBillListForBoardRes> getCheckedBills() {
        List<QueryBillListForBoardRes> bills = new ArrayList<>();
        for (QueryBillListForBoardRes bill : adapter.getBills()) {
            if (checkedIds.contains(bill.getBillID())) {
                bills.add(bill);
            }
        }
        return bills;
    }

    private <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * The window is built once, on first open, from the presenter's line and shop-group lists as
     * they are then; later changes to those lists do not reach it. Null lists become empty, and
     * the delivery list is always empty.
     */
    private void showSelectWindow() {
        if (selectWindow == null) {
            List<QueryLineListRes> lines = orEmpty(presenter.getLineList());
            List<QueryShopGroupRes> groups = orEmpty(presenter.getShopGroupList());
            selectWindow = new PurchaseBoardSelectWindow(this, lines, groups, new ArrayList<DeliverBean>());
            selectWindow.setOnClickConfirmListener(new PurchaseBoardSelectWindow.OnClickConfirmListener() {
                @Override
                public void clickConfirm(Date start, Date end, String allotID, String checked, String orderNo) {
                    // Null dates keep the previous ones; null strings become empty, meaning no
                    // filter.
                    if (start != null) startDate = start;
                    if (end != null) endDate = end;
                    allotId = allotID == null ? "" : allotID;
                    isChecked = checked == null ? "" : checked;
                    billNo = orderNo == null ? "" : orderNo;
                    showFilter();
                    load();
                }
            });
        }
        selectWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void showBillList(List<QueryBillListForBoardRes> bills) {
        // A new list drops any earlier choice and unticks select-all, keeping checkedIds within
        // the listed bills.
        checkedIds.clear();
        allCheck.setChecked(false);
        adapter.setBills(bills);
        // The empty text shows for a null or empty list.
        emptyText.setVisibility(CommonUitls.isCollectionEmpty(bills) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoUncheckedBills() {
        showToast("选中的单据都已处理");
    }

    @Override
    public void onSubmitSuccess() {
        showToast("生成单据成功");
        load();
    }

    @Override
    public void showCheckStockResult(Map<String, List<CheckStockNumResultBean>> result) {
        // Collects the bill number of every listed bill whose ID is a key in result, each on its
        // own line; keys with no listed bill are skipped.
        StringBuilder names = new StringBuilder();
        for (QueryBillListForBoardRes bill : adapter.getBills()) {
            if (result.containsKey(bill.getBillID())) {
                names.append('\n').append(bill.getBillNo());
            }
        }
        TipsDialog.newBuilder(this).setTitle("提示")
                .setMessage("以下单据部分品项库存不足，请核对：" + names)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定").create().show();
    }

    @Override
    public void onQuickHandleFinished() {
        showToast("处理完成");
        load();
    }

    /**
     * Adapter over the base class's mDatas; setBills swaps the list itself, and getBills returns
     * that same live list.
     */
    private class BillAdapter extends CommonAdapter<QueryBillListForBoardRes> {

        BillAdapter() {
            super(PurchaseBoardActivity.this, R.layout.item_purchase_board, new ArrayList<QueryBillListForBoardRes>());
        }

        List<QueryBillListForBoardRes> getBills() {
            return mDatas;
        }

        void setBills(List<QueryBillListForBoardRes> bills) {
            // Null becomes an empty list, so getBills and the select-all loop never see null.
            mDatas = bills == null ? new ArrayList<QueryBillListForBoardRes>() : bills;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, final QueryBillListForBoardRes item, int position) {
            holder.setText(R.id.txt_bill_no, item.getBillNo());
            // The allot name is preferred; the demand name shows only when the allot name is
            // empty.
            holder.setText(R.id.txt_demand_name, TextUtils.isEmpty(item.getAllotName()) ? item.getDemandName() : item.getAllotName());
            // The state text comes from the presenter's mapping of the bill's isChecked value.
            holder.setText(R.id.txt_status, presenter.getDeliveryStatusText(item.getIsChecked()));
            // A yyyyMMdd bill date is redrawn as yyyy.MM.dd; an empty date shows the dashed
            // placeholder.
            holder.setText(R.id.txt_bill_date, TextUtils.isEmpty(item.getBillDate()) ? "----.--.--"
                    : CalendarUtils.formatDate(CalendarUtils.parseDate(item.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd"));
            // A null total price shows as 0.
            holder.setText(R.id.txt_total_price, "￥" + (item.getTotalPrice() == null ? "0" : item.getTotalPrice()));
            holder.setText(R.id.txt_reason, TextUtils.isEmpty(item.getReason()) ? "" : "驳回原因：" + item.getReason());
            // The reason line is hidden when the bill has no reason.
            holder.setVisible(R.id.txt_reason, !TextUtils.isEmpty(item.getReason()));
            final CheckBox checkBox = holder.getView(R.id.cb_select);
            // Set from checkedIds on every bind, because reused row views would otherwise keep the
            // previous bill's state.
            checkBox.setChecked(checkedIds.contains(item.getBillID()));
            // A click listener rather than a change listener, so the setChecked call above does
            // not fire it.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkedIds.add(item.getBillID());
                    } else {
                        checkedIds.remove(item.getBillID());
                    }
                    // Select-all is ticked only when every row is chosen; with 3 bills, checking
                    // the third gives a checkedIds size of 3, equal to 3. This relies on
                    // checkedIds holding only listed IDs.
                    allCheck.setChecked(!mDatas.isEmpty() && checkedIds.size() == mDatas.size());
                }
            });
        }
    }
}
