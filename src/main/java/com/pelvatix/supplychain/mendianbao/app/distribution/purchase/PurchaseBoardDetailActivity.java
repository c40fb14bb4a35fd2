/*
 * Shows one board bill passed in the intent and lets the user edit and save its lines, reject it,
 * convert it to a voucher or revert that voucher. handled, taken from the bill's isChecked value,
 * decides once in onCreate which controls show and whether lines are editable. Line edits arrive
 * two ways, from the list's own number changes and from a sticky UpdatePurchaseBoardGood event,
 * and both go to presenter.addUpdatedGood; the save button then calls updateDetails. The presenter
 * answers through the view methods, and a successful reject, convert or revert closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseBoardGood;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonRes;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One bill of the purchase board (extra "bill"): its lines with their adjusted quantities, saved
 * back; the bill can be rejected with a reason, turned into a stock voucher, or, once handled, its
 * voucher reverted.
 */
@PageName("采购看板单据")
public class PurchaseBoardDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        PurchaseBoardDetailContract.IPurchaseBoardDetailView {

    /**
     * Intent key under which the board passes the Parcelable bill.
     */
    static final String EXTRA_BILL = "bill";

    private PurchaseBoardDetailContract.IPurchaseBoardDetailPresenter presenter;
    private QueryBillListForBoardRes bill;
    private PurchaseBoardDetailAdapter adapter;
    private ClearEditText reasonEdit;
    /**
     * Set once in onCreate from the passed bill and never changed afterwards.
     */
    private boolean handled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_board_detail);
        bill = getIntent().getParcelableExtra(EXTRA_BILL);
        // Without a bill the screen closes before the presenter is made; every later method
        // assumes bill is set.
        if (bill == null) {
            finish();
            return;
        }
        // Bills not yet handled ("0") can be edited.
        handled = !TextUtils.equals(bill.getIsChecked(), "0");
        presenter = PurchaseBoardDetailPresenter.newInstance();
        presenter.register(this);

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("单据详情");
        toolbar.showLeft(this);
        setText(R.id.txt_bill_no, bill.getBillNo());
        setText(R.id.txt_demand_name, TextUtils.isEmpty(bill.getAllotName()) ? bill.getDemandName() : bill.getAllotName());
        // The date text comes from the presenter rather than being formatted here.
        setText(R.id.txt_bill_date, presenter.formatBillDate(bill));
        setText(R.id.txt_status, handled ? "已处理" : "未处理");
        setText(R.id.txt_remark, bill.getBillRemark());
        setText(R.id.txt_reject_reason, bill.getReason());
        reasonEdit = findView(R.id.cet_reason);
        setOnClickListener(R.id.btn_reject, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_convert, this);
        setOnClickListener(R.id.btn_revert, this);
        // The reason input and the reject, save and convert buttons show only for unhandled bills;
        // revert shows only for handled ones.
        setVisible(R.id.llayout_reason, !handled);
        setVisible(R.id.btn_reject, !handled);
        setVisible(R.id.btn_save, !handled);
        setVisible(R.id.btn_convert, !handled);
        setVisible(R.id.btn_revert, handled);

        RecyclerView recyclerView = findView(R.id.rv_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LineItemDecoration());
        adapter = new PurchaseBoardDetailAdapter(new ArrayList<QueryBillDetailByBillIDRes>());
        // Handled bills show read-only lines.
        adapter.setEditable(!handled);
        adapter.setOnNumChangeListener(new PurchaseBoardDetailAdapter.OnNumChangeListener() {
            @Override
            public void onNumChange(QueryBillDetailByBillIDRes res) {
                // Each in-list number change is handed to the presenter as it happens; the save
                // button later calls updateDetails.
                presenter.addUpdatedGood(UpdatePurchaseBoardGood.createByPurchase(res));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(PurchaseBoardDetailActivity.this, PurchaseBoardGoodDetailActivity.class);
                intent.putExtra("QueryBillDetailByBillIDRes", adapter.getItem(position));
                // The line screen gets the same edit right as this screen.
                intent.putExtra("isEdit", !handled);
                startActivity(intent);
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        // Lines load only after the adapter is bound, so showBillDetails has a list to fill.
        presenter.loadBillDetail(bill.getBillID());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_save) {
            presenter.updateDetails();
        } else if (id == R.id.btn_reject) {
            // The reason is trimmed, so a blank or all-space reason gives a toast and no request.
            String reason = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                showToast("请输入驳回原因");
                return;
            }
            presenter.rejectBill(bill.getBillID(), reason);
        } else if (id == R.id.btn_convert) {
            confirm("确定将该单据生成库存单据吗？", new Runnable() {
                @Override
                public void run() {
                    // The voucher date is the moment the user confirms.
                    presenter.convertToVoucher(bill.getBillID(), new Date());
                }
            });
        } else if (id == R.id.btn_revert) {
            confirm("确定撤回该单据生成的库存单据吗？", new Runnable() {
                @Override
                public void run() {
                    presenter.revertVoucher(bill.getBillID());
                }
            });
        }
    }

    /**
     * Shows a cancel/confirm dialog; action runs only when which is 1, and otherwise the dialog
     * just closes.
     */
    private void confirm(String message, final Runnable action) {
        TipsDialog.newBuilder(this).setMessage(message).setButton(new TipsDialog.OnClickListener() {
            @Override
            public void onItem(TipsDialog dialog, int which) {
                dialog.dismiss();
                if (which == 1) {
                    action.run();
                }
            }
        }, "取消", "确定").create().show();
    }

    /**
     * A line edited on its own screen: its values go into the list and into the next save.
     */
    @Subscribe(sticky = true)
    public void onEvent(UpdatePurchaseBoardGood event) {
        // Removed first so that the same sticky event is not delivered again at the next
        // registration in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.addUpdatedGood(event);
        List<QueryBillDetailByBillIDRes> lines = adapter.getData();
        for (int i = 0; i < lines.size(); i++) {
            QueryBillDetailByBillIDRes line = lines.get(i);
            // Matches the row by bill detail ID, copies the edited fields into it and redraws only
            // that row.
            if (line.getBillDetailID() == event.getBillDetailID()) {
                line.setAdjustmentNum(event.getAdjustmentNum());
                line.setAdjustmentPurchaseNum(event.getAdjustmentPurchaseNum());
                line.setAdjustmentPrice(event.getAdjustmentPrice());
                line.setTaxPrice(event.getTaxPrice());
                line.setDetailRemark(event.getDetailRemark());
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showBill(PurchaseBill bill) {
        // The remark is replaced only when the loaded bill has a non-empty one; otherwise the text
        // from the intent stays.
        if (bill != null && !TextUtils.isEmpty(bill.getBillRemark())) {
            setText(R.id.txt_remark, bill.getBillRemark());
        }
    }

    @Override
    public void onDetailsUpdated() {
        showToast("保存成功");
    }

    @Override
    public void showBillDetails(List<QueryBillDetailByBillIDRes> records) {
        // A null list reaches the adapter as an empty one; the empty text shows for null or empty.
        adapter.setNewData(records == null ? new ArrayList<QueryBillDetailByBillIDRes>() : records);
        setVisible(R.id.txt_empty, CommonUitls.isCollectionEmpty(records));
    }

    @Override
    public void onBillRejected() {
        showToast("驳回成功");
        finish();
    }

    @Override
    public void onDeliveryCostUpdated() {
        showToast("修改成功");
    }

    @Override
    public void showNoRejectReason() {
        showToast("没有驳回原因");
    }

    @Override
    public void showRejectReason(QueryRejectPurchaseBillReasonRes reason) {
        setText(R.id.txt_reject_reason, bill.getReason());
    }

    @Override
    public void showStockWarning(Map<String, List<CheckStockNumResultBean>> warnings) {
        // Only a general message is shown; the per-bill lines in warnings are not listed.
        TipsDialog.newBuilder(this).setTitle("提示").setMessage("部分品项库存不足，请核对")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定").create().show();
    }

    @Override
    public void onVoucherConverted() {
        showToast("生成单据成功");
        finish();
    }

    @Override
    public void onVoucherReverted() {
        showToast("撤回成功");
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events arrive while the screen is
        // visible; a sticky event posted while another screen was on top is delivered at this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
