/*
 * Shows and edits the cart of the order bill before it is submitted. The lines are the cart's own
 * list from BillCartManager.INSTANCE. Every change (delete, clear, closing the line window,
 * refused lines) ends in refreshList, which reloads the adapter and the kind count. Bill fields go
 * through the detail presenter, which is created in onCreate and started in onStart, and its
 * answers return through the view methods. On success the host presenter, set through setPresenter
 * before the page is shown, is told to complete the bill.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvatix.supplychain.base.NewBaseFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Cart page of the order bill: ordering org (when the shop has stalls), arrival date, the cart
 * lines, remark and submit. The lines are the cart's own, so edits here change the cart.
 */
public class BillCartDetailFragment extends NewBaseFragment implements BillCartContract.IBillCartDetailView {

    /**
     * This is the host activity's presenter. It is used only in showSuccess, so it stays null if
     * setPresenter was never called.
     */
    private BillCartContract.IBillCartPresenter presenter;
    /**
     * Created once per fragment instance in onCreate; it owns the Bill that the date picker and
     * the org picker change.
     */
    private BillCartContract.IBillCartDetailPresenter detailPresenter;
    private DCartAdapter adapter;
    private EditText remarkEdit;
    /**
     * Built on the first showOrgs call and reused afterwards, so any org list passed in a later
     * call is not applied to it.
     */
    private SingleSelectWindow<UserOrg> orgWindow;

    public void setPresenter(BillCartContract.IBillCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailPresenter = BillCartDetailPresenter.create(this);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_cart_detail, container, false);
        remarkEdit = findView(R.id.edt_billRemark);
        RecyclerView listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the cart's list, so refreshList passes it the current list after every
        // change.
        adapter = new DCartAdapter(BillCartManager.INSTANCE.getDetails());
        adapter.bindToRecyclerView(listView);
        adapter.setEmptyView(inflater.inflate(R.layout.view_list_empty, null));
        adapter.setDeleteListener(this::removeDetail);
        adapter.setChildClickListener(this::showDetailWindow);

        setOnClickListener(R.id.btn_left, v -> getActivity().finish());
        setOnClickListener(R.id.txt_clear, v -> showClearDialog());
        setOnClickListener(R.id.txt_commit, v -> commit());
        // Without stalls the shop itself orders; with stalls the ordering org is picked.
        setVisible(R.id.ll_shopStall, UserConfig.isExistStall());
        setOnClickListener(R.id.ll_shopStall, v -> detailPresenter.loadOrgs(true));
        // With a delivery schedule each line keeps its own arrival date.
        setVisible(R.id.ll_billExecuteDate, !UserConfig.isDeliverySchedule());
        setOnClickListener(R.id.ll_billExecuteDate, v -> showExecuteDatePicker());
        // Sets the kind count and the clear action before any bill data arrives.
        refreshSummary();
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added straight to its activity, the page is never made "visible" by a pager, so the
        // presenter starts here (it loads only once).
        detailPresenter.start();
    }

    private void refreshSummary() {
        // With a count of zero the clear action is hidden.
        setText(R.id.txt_kindsNum, String.valueOf(BillCartManager.INSTANCE.getCount()));
        setVisible(R.id.txt_clear, BillCartManager.INSTANCE.getCount() > 0);
    }

    private void refreshList() {
        adapter.updateData(BillCartManager.INSTANCE.getDetails());
        refreshSummary();
    }

    private void removeDetail(BillDetail detail) {
        // Removes the line from the cart by goods ID, then redraws both the list and the count.
        BillCartManager.INSTANCE.remove(detail.getGoodsID());
        refreshList();
    }

    private void showDetailWindow(BillDetail detail) {
        DBillDetailWindow window = new DBillDetailWindow(getActivity(), detail);
        // The window edits the line in place; the list and the count are redrawn only when the
        // window is dismissed.
        window.setOnDismissListener(this::refreshList);
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void showClearDialog() {
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("确定要清空购物车吗？")
                .setButton((dialog, which) -> {
                    dialog.dismiss();
                    // 1 is the second button, "确定".
                    if (which == 1) {
                        BillCartManager.INSTANCE.clear();
                        refreshList();
                    }
                }, "取消", "确定")
                .create().show();
    }

    private void commit() {
        // An empty cart stops here, so the presenter is never asked to commit with no lines.
        if (BillCartManager.INSTANCE.getCount() <= 0) {
            ToastUtils.showToast(MDBApplication.getContext(), "购物车为空");
            return;
        }
        detailPresenter.commit(remarkEdit.getText().toString());
    }

    private void showExecuteDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The bill stores the date as yyyyMMdd. When parseDate returns null, the picker opens on
        // today.
        Date date = CalendarUtils.parseDate(detailPresenter.getBill().getBillExecuteDate(), "yyyyMMdd");
        if (date != null) {
            calendar.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            // Calendar months are zero-based just as the picker reports them, so month is set
            // unchanged. The time of day stays at the current time.
            picked.set(year, month, dayOfMonth);
            detailPresenter.setBillExecuteDate2(picked.getTime());
            setText(R.id.txt_billExecuteDate, CalendarUtils.format(picked.getTime(), "yyyy.MM.dd"));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Goods arrive tomorrow at the earliest.
        dialog.getDatePicker().setMinDate(CalendarUtils.addDays(new Date(), 1).getTime());
        dialog.show();
    }

    @Override
    public void showBill(Bill bill) {
        // A null or empty org name is shown as an empty text.
        setText(R.id.txt_allotName, TextUtils.isEmpty(bill.getAllotName()) ? "" : bill.getAllotName());
        Date executeDate = CalendarUtils.parseDate(bill.getBillExecuteDate(), "yyyyMMdd");
        // Converts the stored yyyyMMdd form to the displayed yyyy.MM.dd form, or shows an empty
        // text when the date does not parse.
        setText(R.id.txt_billExecuteDate, executeDate == null ? "" : CalendarUtils.format(executeDate, "yyyy.MM.dd"));
        remarkEdit.setText(bill.getBillRemark());
    }

    @Override
    public void showOrgs(List<UserOrg> orgs) {
        if (orgWindow == null) {
            orgWindow = new SingleSelectWindow<>(getActivity(), orgs, UserOrg::getOrgName);
            orgWindow.setOnSingleSelectListener(org -> {
                // The presenter takes the org first; the window's selection and the label then
                // follow it.
                detailPresenter.setOrg(org);
                orgWindow.setSelected(org);
                setText(R.id.txt_allotName, org.getOrgName());
            });
        }
        // The list drops down from the org row and is aligned to its end.
        orgWindow.showAsDropDown(findView(R.id.ll_shopStall), 0, 0, Gravity.END);
    }

    @Override
    public void showSuccess(String billID, String sourceTemplate, String addType) {
        // Long.valueOf throws NumberFormatException if the ID is null or not a decimal number.
        presenter.completeBill(Long.valueOf(billID), sourceTemplate, addType);
    }

    @Override
    public void disableDetails(List<BillDetail> details) {
        // Lines are matched by goods ID; the refused ones get the error background.
        for (BillDetail cartDetail : BillCartManager.INSTANCE.getDetails()) {
            for (BillDetail refused : details) {
                if (refused.getGoodsID() == cartDetail.getGoodsID()) {
                    cartDetail.setEnable(false);
                }
            }
        }
        refreshList();
    }

    @Override
    public void showConfirmDialog(List<BillDetail> details, String message) {
        // The message is followed by one goods name per line; for example, a message with two
        // refused goods becomes three lines.
        StringBuilder builder = new StringBuilder(message);
        for (BillDetail detail : details) {
            builder.append("\n").append(detail.getGoodsName());
        }
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage(builder.toString())
                .setButton((dialog, which) -> dialog.dismiss(), "确定")
                .create().show();
    }
}
