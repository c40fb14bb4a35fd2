/*
 * Shows the shared purchase cart as an editable bill: bill and execute dates, supplier, remark,
 * the goods list and a kinds count with a tax total. Goods live in the PurchaseCartManager
 * singleton, which each list change updates first; the adapter then gets a fresh copy, and the
 * summary is recomputed from the manager. The detail presenter is created in onCreate and started
 * in onStart, owns the bill, and sends bill data, details and the bill id back through the view
 * interface. The bill id goes on to the cart presenter, which must be set through setPresenter
 * first. Date pickers write into the presenter's bill and may trigger a price refresh, and commit
 * first disables zero-quantity goods and asks before saving.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.supplychain.base.NewBaseFragment;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail.VDetailActivity;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseCartDetailFragment extends NewBaseFragment
        implements PurchaseCartContract.IPurchaseCartDetailView {
    /**
     * Set in initViews and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.txt_clear)
    TextView mTxtClear;
    @BindView(R.id.txt_billDate)
    TextView mTxtBillDate;
    @BindView(R.id.txt_billExecuteDate)
    TextView mTxtBillExecuteDate;
    @BindView(R.id.txt_supplierName)
    TextView mTxtSupplierName;
    @BindView(R.id.edt_billRemark)
    EditText mEdtBillRemark;
    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.txt_kindsNum)
    TextView mTxtKindsNum;
    @BindView(R.id.txt_taxAmount)
    TextView mTxtTaxAmount;
    @BindView(R.id.ll_billExecuteDate)
    LinearLayout mLLayoutExecuteDate;
    /**
     * Holds copies of the manager's list, so manager changes only show after setData or
     * setNewData.
     */
    private VCartAdapter adapter;

    /**
     * Cart-level presenter that receives the bill id in showBillId; it stays null until
     * setPresenter is called.
     */
    private PurchaseCartContract.IPurchaseCartPresenter presenter;
    /**
     * Created in onCreate, so it already exists when initViews, onStart and the date pickers use
     * it.
     */
    private PurchaseCartContract.IPurchaseCartDetailPresenter detailPresenter;

    @Override
    protected void initData() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purchase_cart_detail, null);
        unbinder = ButterKnife.bind(this, rootView);

        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter works on a copy of the cart list, so deletions must go through removeGoods
        // to reach the manager, and data changes call refreshSummary.
        adapter = new VCartAdapter(new ArrayList<>(PurchaseCartManager.INSTANCE.getDetails()));
        adapter.setDeleteListener(this::removeGoods);
        adapter.setDataChangeListener(() -> {
            refreshSummary();
        });
        adapter.bindToRecyclerView(mListView);
        adapter.setEmptyView(inflater.inflate(R.layout.view_list_empty, null));
        adapter.setNewData(new ArrayList<>(PurchaseCartManager.INSTANCE.getDetails()));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        // The execute-date row is hidden only when both the user's delivery-schedule setting and
        // the cart's scheduled flag are on.
        mLLayoutExecuteDate.setVisibility(UserConfig.isDeliverySchedule()&&PurchaseCartManager.INSTANCE.isDeliveryScheduled() ? View.GONE : View.VISIBLE);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes above 2 that come with an intent are read as an edited detail; the
        // summary and the list are refreshed for every result.
        if (resultCode > 2 && data != null) {
            PurchaseDetail purchaseDetail = data.getParcelableExtra("Detail");
            if (purchaseDetail != null) {
                if (PurchaseCartManager.INSTANCE.contains(purchaseDetail.getGoodsID())) {
                    // indexOf matches by equals, and the allot and org fields are copied to the
                    // matched item and every item after it; a match at index 3 of 5 updates items
                    // 3 and 4.
                    int index = adapter.getData().indexOf(purchaseDetail);
                    for (int i = index; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setAllotID(purchaseDetail.getAllotID());
                        adapter.getData().get(i).setAllotName(purchaseDetail.getAllotName());
                        adapter.getData().get(i).setOrgCode(purchaseDetail.getOrgCode());
                    }
                }
            }
        }
        refreshSummary();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailPresenter = PurchaseCartDetailPresenter.create(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners, so view fields are null after this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        detailPresenter.start();
    }


    @OnClick({R.id.btn_left, R.id.txt_clear, R.id.ll_billDate, R.id.ll_billExecuteDate, R.id.txt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                getActivity().finish();
                break;
            case R.id.txt_clear:
                showClearCartDialog();
                break;
            case R.id.ll_billDate:
                // The same condition that hides the execute-date row also blocks bill-date editing
                // and shows an error dialog instead.
                if (UserConfig.isDeliverySchedule() && PurchaseCartManager.INSTANCE.isDeliveryScheduled()) {
                    showDialog(UseCaseException.newBuilder().setMsg("已启用配送班表，不能编辑订货日期").create());
                } else {
                    showBillDatePicker();
                }
                break;
            case R.id.ll_billExecuteDate:
                showExecuteDatePicker();
                break;
            case R.id.txt_commit:
                // An empty cart stops the commit with a toast before any goods are checked.
                if (PurchaseCartManager.INSTANCE.getCount() <= 0) {
                    ToastUtils.showToast(MDBApplication.getContext(), "购物车为空");
                    return;
                }
                // True when at least one item has zero quantity; those items are already disabled,
                // and the dialog lets the user drop them and save.
                if (disableInvalidGoods()) {
                    showQuantityMissingDialog();
                } else {
                    detailPresenter.loadBill(mEdtBillRemark.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showEmpty() {
        // The activity check skips the close when the fragment is no longer attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showBill(PurchaseBill purchaseBill) {
        // Bill dates are stored as yyyyMMdd and shown as yyyy.MM.dd; a value that is missing or
        // cannot be parsed clears the label.
        Date date = CalendarUtils.parseDate(purchaseBill.getBillDate(), "yyyyMMdd");
        if (date != null)
            mTxtBillDate.setText(CalendarUtils.formatDate(date, "yyyy.MM.dd"));
        else
            mTxtBillDate.setText("");

        Date executeDate = CalendarUtils.parseDate(purchaseBill.getBillExecuteDate(), "yyyyMMdd");
        if (executeDate != null)
            mTxtBillExecuteDate.setText(CalendarUtils.formatDate(executeDate, "yyyy.MM.dd"));
        else
            mTxtBillExecuteDate.setText("");

        mTxtSupplierName.setText(purchaseBill.getSupplierName());
        refreshSummary();
    }

    public void setPresenter(PurchaseCartContract.IPurchaseCartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBillId(String billId) {
        // Needs setPresenter to have been called, because presenter is only assigned there.
        presenter.submitBill(billId);
    }

    @Override
    public void showDetails(List<PurchaseDetail> purchaseDetails) {
        adapter.setData(purchaseDetails);
        refreshSummary();
    }

    @Override
    public void showDetailsWithSupplier(List<PurchaseDetail> merges, String supplierName) {
        // Each goods name goes on its own line after the supplier name, so supplier A with goods X
        // and Y reads A, newline, X, newline, Y.
        StringBuilder builder = new StringBuilder();
        for (PurchaseDetail merge : merges) {
            builder.append("\n").append(merge.getGoodsName());
        }
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage(supplierName + builder.toString())
                .setButton(PurchaseCartDetailFragment::dismissOnConfirm,
                        "确定")
                .create()
                .show();
    }

    // Reloads prices when the date that prices depend on has changed
    private void refreshByPriceMode(int tar) {
        // tar 1 means the bill date changed and 2 the execute date; with order-date pricing only 1
        // reloads prices, otherwise only 2 does.
        if ((UserConfig.isOrderDatePrice() && tar == 1) || (!UserConfig.isOrderDatePrice() && tar == 2))
            detailPresenter.refresh();
    }

    /**
     * Drops the disabled goods from the manager, then rebuilds the list and the summary from what
     * remains.
     */
    public void resetDisabledGoods() {
        PurchaseCartManager.INSTANCE.removeDisabledGoods();
        adapter.setData(new ArrayList(PurchaseCartManager.INSTANCE.getDetails()));
        refreshSummary();
    }

    @Override
    public void showEditedDetails(List<PurchaseDetail> category) {
        // Goods found in the given list by equals are disabled and all others are re-enabled, so
        // earlier flags are overwritten.
        for (PurchaseDetail merge : PurchaseCartManager.INSTANCE.getDetails()) {
            int i = category.indexOf(merge);
            merge.setEnable(i == -1);
        }
        adapter.setData(new ArrayList(PurchaseCartManager.INSTANCE.getDetails()));
    }


    private void refreshSummary() {
        // The kinds count is the manager's count and the amount is the sum of each detail's tax
        // amount; an empty cart hides the clear button and shows zeros.
        if (PurchaseCartManager.INSTANCE.getCount() == 0) {
            mTxtClear.setVisibility(View.GONE);
            mTxtKindsNum.setText("0");
            mTxtTaxAmount.setText("￥0");
        } else {
            mTxtClear.setVisibility(View.VISIBLE);
            mTxtKindsNum.setText(String.valueOf(PurchaseCartManager.INSTANCE.getCount()));
            double taxAmount = 0;
            for (PurchaseDetail detail : PurchaseCartManager.INSTANCE.getDetails()) {
                taxAmount += detail.getTaxAmount();
            }
            mTxtTaxAmount.setText(String.format("￥%s", CommonUitls.formatAmount(taxAmount)));
        }
    }

    private void showClearCartDialog() {
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("确定要清空购物车吗？")
                .setButton(this::onClearConfirmed,
                        "取消", "确定")
                .create()
                .show();
    }

    private void onClearConfirmed(TipsDialog dialog, int button) {
        // Index 1 is the second, confirming button, and only it clears the cart; the dialog closes
        // for either button.
        if (button == 1) {
            PurchaseCartManager.INSTANCE.clear();
            adapter.setNewData(null);
            refreshSummary();
        }
        dialog.dismiss();
    }

    private void showBillDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on the presenter's start date and allows no date after its end date.
        calendar.setTime(detailPresenter.getStartDate());
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this::onBillDateSet, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
                // On API levels 16 and 17 the base onStop is skipped, and on every other level it
                // runs.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    super.onStop();
                }
            }
        };
        dialog.getDatePicker().setMaxDate(detailPresenter.getEndDate().getTime());
        dialog.show();
    }


    private void onBillDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects, so it passes straight through;
        // the time of day stays at the current time.
        calendar.set(year, month, dayOfMonth);
        detailPresenter.getPurchaseBill().setBillDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        mTxtBillDate.setText(CalendarUtils.format(calendar.getTime(), "yyyy.MM.dd"));
        refreshByPriceMode(1);
    }

    private void showExecuteDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Opens on the presenter's end date and allows no date before its start date.
        calendar.setTime(detailPresenter.getEndDate());
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this::onExecuteDateSet, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    super.onStop();
                }
            }
        };
        dialog.getDatePicker().setMinDate(detailPresenter.getStartDate().getTime());
        dialog.show();
    }

    private void onExecuteDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        detailPresenter.getPurchaseBill().setBillExecuteDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        mTxtBillExecuteDate.setText(CalendarUtils.format(calendar.getTime(), "yyyy.MM.dd"));
        refreshByPriceMode(2);
    }

    private boolean disableInvalidGoods() {
        boolean valid = false;
        for (PurchaseDetail detail : PurchaseCartManager.INSTANCE.getDetails()) {
            // Every item whose quantity is zero is disabled; the list is reloaded only when at
            // least one was found.
            if (CommonUitls.isZero(detail.getGoodsNum())) {
                detail.setEnable(false);
                valid = true;
            }
        }
        if (valid) {
            adapter.setData(new ArrayList(PurchaseCartManager.INSTANCE.getDetails()));
        }
        return valid;
    }

    private void showQuantityMissingDialog() {
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton(this::onSaveConfirmed, "取消", "保存")
                .create()
                .show();
    }

    private void onSaveConfirmed(TipsDialog dialog, int button) {
        dialog.dismiss();
        // Save drops the disabled goods before loading the bill with the remark, while cancel
        // leaves them disabled in the cart.
        if (button == 1) {
            resetDisabledGoods();
            detailPresenter.loadBill(mEdtBillRemark.getText().toString());
        }
    }

    /**
     * Used for the one-button notice, where any press just closes the dialog.
     */
    private static void dismissOnConfirm(TipsDialog dialog, int btn) {
        dialog.dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the field adapter, not the parameter; request code 1 sends the
        // result back to onActivityResult.
        PurchaseDetail detail = (PurchaseDetail) this.adapter.getItem(position);
        Intent intent = new Intent(getContext(), VDetailActivity.class);
        intent.putExtra("Detail", detail);
        startActivityForResult(intent, 1);
    }

    private void removeGoods(PurchaseDetail detail) {
        // The manager is updated first, and the list is then rebuilt from it so the adapter and
        // the cart stay in step.
        PurchaseCartManager.INSTANCE.remove(detail.getGoodsID());

        adapter.setData(new ArrayList(PurchaseCartManager.INSTANCE.getDetails()));
        refreshSummary();
    }
}
