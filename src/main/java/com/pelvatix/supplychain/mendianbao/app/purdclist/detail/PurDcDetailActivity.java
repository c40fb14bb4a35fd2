/*
 * Shows one distribution-centre purchase bill by the billID extra: its header, its goods lines
 * with a tax-inclusive total, and the actions allowed for its status. onCreate builds the views,
 * then creates, registers and starts the presenter, which calls back showBill and showDetails.
 * Edits made on other screens come back as sticky EventBus events. Those events are received
 * between onStart and onStop, removed once handled, and passed to the presenter. Save, audit,
 * reject and delete go through the presenter. Its callbacks show a toast and reload the bill,
 * except after a delete, which closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.RemarkDialog;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.SearchGoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.purchasedc.PurDcAdapter;
import com.pelvatix.supplychain.mendianbao.app.purchasedc.PurDcGoodsDetailActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeletePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Date;
import java.util.List;

/**
 * One distribution-centre purchase bill: header, lines and, while it is not audited, adding
 * goods, saving, auditing, rejecting and deleting. Extras: billID, fromTag.
 */
@PageName("配送中心采购单详情")
public class PurDcDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        PurDcDetailContract.IPurDcDetailView {

    private PurDcDetailContract.IPurDcDetailPresenter presenter;
    private PurDcAdapter adapter;

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购单详情");
        toolbar.showLeft(this);

        RecyclerView listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no items; showDetails fills it once the presenter has loaded the
        // lines.
        adapter = new PurDcAdapter(this, null);
        adapter.setOnItemClickListener((view, item) -> openDetail(item));
        listView.setAdapter(adapter);

        setOnClickListener(R.id.btn_add_goods, this);
        setOnClickListener(R.id.btn_save, this);
        setOnClickListener(R.id.btn_audit, this);
        setOnClickListener(R.id.btn_reject, this);
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.btn_reject_reason, this);
    }

    /**
     * Lines can be changed only while the bill is not audited (status 1).
     */
    private boolean isEditable() {
        PurchaseBill bill = presenter.getBill();
        // Before the bill has loaded, getBill is null, so nothing can be edited yet.
        return bill != null && bill.getBillStatus() == 1;
    }

    /**
     * Converts yyyyMMdd to yyyy.MM.dd; if the value cannot be parsed, an empty string is shown.
     */
    private static String formatDate(String yyyyMMdd) {
        Date date = CalendarUtils.parseDate(yyyyMMdd, "yyyyMMdd");
        return date == null ? "" : CalendarUtils.formatDate(date, "yyyy.MM.dd");
    }

    private void openDetail(PurchaseDetail item) {
        // Closes the keyboard before leaving, in case a quantity field in the list has focus.
        ViewUtils.hideSoftInput(findView(R.id.list_view));
        Intent intent = new Intent(this, PurDcGoodsDetailActivity.class);
        intent.putExtra("goods", item);
        // The line screen lets the user edit only when the bill is still in status 1.
        intent.putExtra("editable", isEditable());
        intent.putExtra("purchase", presenter.getBill());
        startActivity(intent);
    }

    private void openSearchGoods() {
        // Reached only from the add button, which showBill makes visible only once a bill with
        // status 1 is loaded, so bill is not null here.
        PurchaseBill bill = presenter.getBill();
        Intent intent = new Intent(this, SearchGoodsActivity.class);
        intent.putExtra("add", true);
        // As on the add screen: supplier type "0" searches without distribution goods.
        intent.putExtra("distribution", !"0".equals(bill.getPurchaseSupplierType()));
        intent.putExtra("supplier", String.valueOf(bill.getSupplierID()));
        startActivity(intent);
    }

    private void showRejectInput() {
        RemarkDialog.newBuilder(this)
                .setHint("请输入驳回原因")
                .setMaxLength(100)
                .setButtons("取消", "驳回", (dialog, positive, remark) -> {
                    // Cancel closes the dialog. An empty reason keeps it open with a prompt, and
                    // only a non-empty reason is sent.
                    if (!positive) {
                        dialog.dismiss();
                        return;
                    }
                    if (TextUtils.isEmpty(remark)) {
                        showToast("请输入驳回原因");
                        return;
                    }
                    dialog.dismiss();
                    presenter.rejectBill(remark);
                })
                .create().show();
    }

    /**
     * Runs the action only for button index 1, the confirm button; cancel just closes the dialog.
     */
    private void confirm(String message, Runnable action) {
        TipsDialog.newBuilder(this)
                .setMessage(message)
                .setButton((dialog, index) -> {
                    dialog.dismiss();
                    if (index == 1) {
                        action.run();
                    }
                }, "取消", "确定")
                .create().show();
    }

    private void showTotal(List<PurchaseDetail> details) {
        // The total is the sum of each line's tax amount; for example, lines of 12.5 and 7.5 show
        // ￥20.00 across 2 kinds of goods.
        double total = 0;
        for (PurchaseDetail detail : details) {
            total += detail.getTaxAmount();
        }
        setText(R.id.goodsnumber, "共 " + details.size() + " 种物品");
        setText(R.id.txt_total_price, UserConfig.isShowPrice() ? "￥" + CommonUitls.formatNumber(total, 2) : "*");
    }

    @Override
    public void showBill(PurchaseBill bill) {
        setText(R.id.txt_bill_no, bill.getBillNo());
        setText(R.id.txt_bill_status, CommonUitls.getOrderStatusText(bill.getBillStatus()));
        setText(R.id.txt_supplier_name, bill.getSupplierName());
        setText(R.id.txt_bill_date, formatDate(bill.getBillDate()));
        setText(R.id.txt_execute_date, formatDate(bill.getBillExecuteDate()));
        setText(R.id.txt_salesman, bill.getSalesmanName());
        setText(R.id.txt_bill_remark, bill.getBillRemark());
        // The five action buttons share one rule, status 1, so they always appear or hide
        // together.
        boolean editable = isEditable();
        setVisible(R.id.btn_add_goods, editable);
        setVisible(R.id.btn_save, editable);
        setVisible(R.id.btn_audit, editable);
        setVisible(R.id.btn_reject, editable);
        setVisible(R.id.btn_delete, editable);
        // 12: rejected
        setVisible(R.id.btn_reject_reason, bill.getBillStatus() == 12);
    }

    @Override
    public void showDetails(List<PurchaseDetail> details) {
        // The item count and the total are recomputed from the same list the adapter now shows.
        adapter.setItems(details);
        showTotal(details);
    }

    @Override
    public void showUnqualifiedDetails(List<PurchaseDetail> details, String warning) {
        // The warning comes first, followed by one line per listed goods item with its name and
        // code.
        StringBuilder sb = new StringBuilder(warning);
        for (PurchaseDetail detail : details) {
            sb.append("\n").append(detail.getGoodsName()).append("  ").append(detail.getGoodsCode());
        }
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage(sb.toString())
                .setButton((dialog, index) -> dialog.dismiss(), "确定")
                .create().show();
    }

    @Override
    public void onSubmitted() {
        showToast("保存成功");
        // The bill is reloaded after a save, an audit or a rejection, so the status and visible
        // buttons follow what the server now holds.
        presenter.loadBill();
    }

    @Override
    public void onAudited() {
        showToast("审核成功");
        presenter.loadBill();
    }

    @Override
    public void onRejected() {
        showToast("驳回成功");
        presenter.loadBill();
    }

    @Override
    public void onNoRejection() {
        showToast("暂无驳回原因");
    }

    @Override
    public void onDeleted() {
        showToast("删除成功");
        // After a delete there is no bill to show, so the screen closes; the list screen reloads
        // on resume.
        finish();
    }

    @Override
    public void showInvalidGoodsNums() {
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton((dialog, index) -> {
                    dialog.dismiss();
                    // Index 1 is the save button: lines without a quantity are removed first, and
                    // then the rest is submitted.
                    if (index == 1) {
                        presenter.removeEmptyGoods();
                        presenter.submitBill();
                    }
                }, "取消", "保存")
                .create().show();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click, before any dialog opens or the screen changes.
        ViewUtils.hideSoftInput(v);
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_add_goods) {
            openSearchGoods();
        } else if (v.getId() == R.id.btn_save) {
            presenter.submitBill();
        } else if (v.getId() == R.id.btn_audit) {
            // Audit and delete both ask for confirmation first; save runs at once, and reject
            // first asks for a reason.
            confirm("确定审核该采购单吗？", presenter::auditBill);
        } else if (v.getId() == R.id.btn_reject) {
            showRejectInput();
        } else if (v.getId() == R.id.btn_delete) {
            confirm("确定删除该采购单吗？", presenter::deleteBill);
        } else if (v.getId() == R.id.btn_reject_reason) {
            presenter.checkRejectStatus();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // The sticky event is removed as soon as it arrives, so the next onStart registration does
        // not deliver it again and add the goods twice.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.addGoods(event.getTemplates(), event.getGoodsList());
    }

    @Subscribe(sticky = true)
    public void onEvent(UpdatePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.updateDetail(event.getDetail());
    }

    /**
     * The presenter drops lines by quantity, so a deleted line is set to zero first.
     */
    @Subscribe(sticky = true)
    public void onEvent(DeletePurchaseDetail event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Setting the quantity to zero first lets removeEmptyGoods drop the line after the update.
        GoodsUtils.applyPurchaseGoodsNum(event.getDetail(), 0);
        presenter.updateDetail(event.getDetail());
        presenter.removeEmptyGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pur_dc_detail);
        initViews();
        // A missing billID extra becomes 0.
        presenter = PurDcDetailPresenter.create(getIntent().getLongExtra("billID", 0));
        presenter.register(this);
        presenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart means sticky events posted while the search or line screen was on
        // top arrive when this screen is visible again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
