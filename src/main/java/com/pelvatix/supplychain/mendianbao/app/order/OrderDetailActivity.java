/*
 * Shows one order bill and drives its presenter. onCreate reads the extras, registers this view,
 * passes the template and any known bill, then loads by id. The presenter answers through the
 * IDetailView methods, which fill the header and the DetailAdapter list. showBill picks which
 * buttons appear from the bill status, its demand type and whether billFrom names a stall bill,
 * and onClick turns those buttons into presenter calls. Results that change the bill post a sticky
 * RefreshHomeSum and reload by billId, and the picture screen's result leads on to a submit or a
 * check.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.image.OrderImagePreviewActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.lifecycle.LifeCycleLog;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One order bill: header, lines, and the actions its status allows (delete, audit or submit,
 * life-cycle log). Extras: "bill_id", "bill_from" (my_bill, stall_bill, add_bill, add_stall_bill),
 * "bill_template" and optionally "bill_bill".
 */
@PageName("订货单详情")
public class OrderDetailActivity extends BaseLoadActivity implements View.OnClickListener, OrderContract.IDetailView {
    /**
     * Request code for the picture screen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_IMAGE = 1;

    private OrderContract.IDetailPresenter presenter;
    private DetailAdapter adapter;
    /**
     * Comes from the "bill_id" extra and is 0 when that extra is missing; every reload after a
     * result uses it.
     */
    private long billId;
    /**
     * Comes from "bill_from"; only isStallBill reads it, so any value other than the two stall
     * ones behaves as a store bill.
     */
    private String billFrom;

    private boolean isStallBill() {
        return "stall_bill".equals(billFrom) || "add_stall_bill".equals(billFrom);
    }

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("订货单详情");
        toolbar.showLeft(v -> finish());
    }

    private void initViews() {
        ListView listView = findView(R.id.list_view);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new DetailAdapter(this, R.layout.item_order_detail_goods, new ArrayList<BillDetail>());
        listView.setAdapter(adapter);
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.btn_commit, this);
        setOnClickListener(R.id.btn_lifecycle, this);
        setOnClickListener(R.id.btn_image, this);
        setVisible(R.id.btn_image, false);
        setVisible(R.id.btn_delete, false);
        setVisible(R.id.btn_commit, false);
    }

    /**
     * Turns a yyyyMMdd string into yyyy.MM.dd for the header; when parsing yields null, the date
     * field is left empty rather than showing the raw value.
     */
    private String formatDate(String yyyyMMdd) {
        Date date = CalendarUtils.parseDate(yyyyMMdd, "yyyyMMdd");
        return date == null ? "" : CalendarUtils.formatDate(date, "yyyy.MM.dd");
    }

    @Override
    public void showBill(Bill bill) {
        setText(R.id.txt_bill_no, bill.getBillNo());
        setText(R.id.txt_bill_status, CommonUitls.getBillStatusName(bill.getBillStatus()));
        setText(R.id.txt_bill_date, formatDate(bill.getBillDate()));
        setText(R.id.txt_allot_name, bill.getAllotName());
        setText(R.id.txt_demand_name, bill.getDemandName());
        setText(R.id.txt_bill_category, bill.getBillCategoryName());
        setText(R.id.txt_bill_remark, bill.getBillRemark());
        setVisible(R.id.txt_total_price, UserConfig.isShowPrice());
        setText(R.id.txt_total_price, "合计：" + UserConfig.getRefPrice(String.valueOf(bill.getTotalPrice())));

        // Example: a store bill with demand type 0 and status 6 shows delete, and its action reads
        // 审核并提交 when shop audit of reserve orders is on, else 审核. A stall bill at status 6 gets
        // delete but no action. A store bill whose demand type is not 0 gets no action at all.
        int status = bill.getBillStatus();
        // Unaudited bills (1, 6) may be deleted; 1, 6 and audited (2) may move on.
        setVisible(R.id.btn_delete, status == 1 || status == 6);
        // Null means no action button; otherwise the text becomes the commit button's label.
        String action = null;
        if (isStallBill()) {
            if (status == 1) action = "审核";
            else if (status == 2) action = "提交";
        } else if (bill.getDemandType() == 0) {
            if (status == 1 || status == 6) {
                action = UserConfig.isShopAuditReserveOrder() ? "审核并提交" : "审核";
            } else if (status == 2) {
                action = "提交";
            }
        }
        setVisible(R.id.btn_commit, action != null);
        // pictures are kept with a store bill that can still move on
        setVisible(R.id.btn_image, action != null && !isStallBill());
        if (action != null) {
            setText(R.id.btn_commit, action);
        }
    }

    @Override
    public void showDetails(List<BillDetail> details) {
        // The adapter keeps this list itself, so the count below is read after the swap.
        adapter.setDetails(details);
        setText(R.id.txt_goods_count, "共 " + adapter.getCount() + " 种物品");
    }

    @Override
    public void showToast3(String categoryName) {
        setText(R.id.txt_bill_category, categoryName);
    }

    @Override
    public void onSaveSuccess() {
        // Only redraws: the presenter has already flagged the zero-quantity lines, and convert
        // paints lines whose isEdit is false with the error background.
        adapter.notifyDataSetChanged();
        showToast("有品项订货数量为0，请修改后再提交");
    }

    @Override
    public void onSubmitSuccess() {
        showToast("保存成功");
        // The event is sticky, so a home screen that subscribes later still gets the refresh; the
        // bill is then reloaded so its status and buttons follow the change.
        EventBus.getDefault().postSticky(new RefreshHomeSum());
        presenter.loadBill(billId);
    }

    @Override
    public void showDetailsByStatus(List<BillDetail> details, String message) {
        // The message comes first, then one rejected goods name per line; a null list leaves the
        // message alone.
        StringBuilder builder = new StringBuilder(message);
        if (details != null) {
            for (BillDetail detail : details) {
                builder.append("\n").append(detail.getGoodsName());
            }
        }
        showTips("提示", builder.toString());
    }

    @Override
    public void onDeleteSuccess() {
        // The screen closes because the bill is gone; the sticky refresh lets the home totals
        // update.
        showToast("删除成功");
        EventBus.getDefault().postSticky(new RefreshHomeSum());
        finish();
    }

    @Override
    public void showError(String message) {
        // Besides the toast, this refreshes the home totals and reloads the bill, the same as
        // onSubmitSuccess.
        showToast(message);
        EventBus.getDefault().postSticky(new RefreshHomeSum());
        presenter.loadBill(billId);
    }

    @Override
    public void showLifeCycle(List<LifeCycleLog> logs) {
        // An empty or null log list gets a toast instead of an empty dialog.
        if (CommonUitls.isEmpty(logs)) {
            showToast("暂无订单跟踪记录");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (LifeCycleLog log : logs) {
            builder.append("\n").append(log.getRemark());
        }
        // Each remark is put after a newline, so substring(1) drops the leading one; the list is
        // non-empty here, so that character always exists.
        showTips("订单跟踪", builder.substring(1));
    }

    @Override
    public void showBillStatus(Bill bill, String message) {
        // The bill argument is not used; only the message is shown.
        showTips("提示", message);
    }

    @Override
    public void showCheckError(CheckBillErr err) {
        // Without goods details only a generic toast is possible; otherwise the dialog, titled
        // with the bill number, lists each goods name and code.
        if (err == null || err.getGoodsInfos() == null) {
            showToast("订单有不可入库的品项");
            return;
        }
        StringBuilder builder = new StringBuilder("订单有不可入库的品项：\n");
        for (Goods goods : err.getGoodsInfos()) {
            builder.append(goods.getGoodsName()).append("：").append(goods.getGoodsCode()).append("\n");
        }
        showTips(err.getBillNo(), builder.toString());
    }

    @Override
    public void showCheckResult(CheckBillRes res) {
        // The bill must be paid first; payment goes through the multi-pay screen as in the list.
        Intent intent = new Intent(this, MultiPayActivity.class);
        // These are the same extras OrderPayActivity sends, so the pay screen treats this check
        // result as an order payment.
        intent.putExtra("type", "order");
        intent.putExtra("MULTI_PAY", res);
        startActivity(intent);
    }

    @Override
    public void showStock(List<BillStockResp> stocks) {
        // An empty list still means some goods lack stock, so a toast says so without names;
        // otherwise each line shows the goods name and its stock balance.
        if (CommonUitls.isEmpty(stocks)) {
            showToast("订单有库存不足的品项");
            return;
        }
        StringBuilder builder = new StringBuilder("订单有库存不足的品项：\n");
        for (BillStockResp resp : stocks) {
            builder.append(resp.getGoodsName()).append("：").append(resp.getStockBalanceNum()).append("\n");
        }
        showTips("错误提示", builder.toString());
    }

    /**
     * A one-button dialog that only closes itself; every message dialog on this screen goes
     * through here.
     */
    private void showTips(String title, String message) {
        TipsDialog.newBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create().show();
    }

    private void confirmDelete() {
        TipsDialog.newBuilder(this)
                .setMessage("您确定要删除该订货单吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // The buttons are 取消 then 确定, so index 1 is the confirm; cancelling only
                        // dismisses the dialog.
                        if (index == 1) {
                            presenter.cancelBill();
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    @Override
    public void onClick(View v) {
        // Until the presenter holds a bill, every button is ignored, which also keeps the image
        // branch from reading a null bill.
        if (presenter.getBill() == null) return;
        if (v.getId() == R.id.btn_delete) {
            confirmDelete();
        } else if (v.getId() == R.id.btn_commit) {
            // Stall bills call printBill and store bills call refreshBill; which request follows
            // is up to the presenter.
            if (isStallBill()) {
                presenter.printBill();
            } else {
                presenter.refreshBill();
            }
        } else if (v.getId() == R.id.btn_lifecycle) {
            presenter.deleteBill();
        } else if (v.getId() == R.id.btn_image) {
            // The current comma-joined picture URLs go along so the picture screen starts with
            // them.
            Intent intent = new Intent(this, OrderImagePreviewActivity.class);
            intent.putExtra("imageUrl", presenter.getBill().getImageUrl());
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data continues; backing out of the picture screen changes
        // nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The returned URL string goes to the presenter first. Then shops for which isOnlyShop
            // holds call submitBill, and all others call checkBill.
            presenter.setRemark(data.getStringExtra("imageUrl"));
            // saved as a new bill is: a shop that orders from itself through the shop endpoint
            if (UserConfig.isOnlyShop()) {
                presenter.submitBill();
            } else {
                presenter.checkBill();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Intent intent = getIntent();
        billId = intent.getLongExtra("bill_id", 0);
        billFrom = intent.getStringExtra("bill_from");
        initToolbar();
        initViews();
        // The view is registered before any presenter call, so results from the calls below have a
        // view to reach.
        presenter = OrderDetailPresenter.newInstance();
        presenter.register(this);
        presenter.setSupplier(intent.getStringExtra("bill_template"));
        Bill bill = intent.getParcelableExtra("bill_bill");
        if (bill != null) {
            // This comes before loadBill below so the known bill stands in for the fetched header
            // on this first load.
            presenter.setBill(bill);
        }
        presenter.loadBill(billId);
    }

    /**
     * Draws the bill lines; price visibility is read from UserConfig on every redraw.
     */
    private static class DetailAdapter extends CommonAdapter<BillDetail> {

        DetailAdapter(Context context, int layoutId, List<BillDetail> datas) {
            super(context, layoutId, datas);
        }

        void setDetails(List<BillDetail> details) {
            // Keeps the caller's list itself, not a copy, so the presenter's later flags on those
            // lines show on the next notify.
            mDatas = details;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, BillDetail detail, int position) {
            holder.setText(R.id.txt_goods_name, detail.getGoodsName());
            // The quantity is followed by the order unit; the price below is per standard unit.
            holder.setText(R.id.txt_goods_number, CommonUitls.formatNumber(detail.getGoodsNum(), 8) + detail.getOrderUnit());
            holder.setVisible(R.id.txt_goods_price, UserConfig.isShowPrice());
            holder.setText(R.id.txt_goods_price, UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice()))
                    + "/" + detail.getStandardUnit());
            // The remark row shows only for a non-empty remark, but its text is set either way.
            holder.setVisible(R.id.txt_goods_remark, !TextUtils.isEmpty(detail.getDetailRemark()));
            holder.setText(R.id.txt_goods_remark, "备注：" + detail.getDetailRemark());
            // Lines the server or the quantity check rejected are marked.
            holder.getConvertView().setBackgroundResource(detail.isEdit() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        }
    }
}
