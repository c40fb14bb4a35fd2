/*
 * Shows one purchase bill and lets the user edit its lines, save, audit, reverse the audit, record
 * the inspection check or share the bill. The presenter, built from the intent extras, owns the
 * bill. It calls back showBillInfo, showDetails and the success methods, and most of those
 * callbacks reload the bill through loadBillDetail. The activity keeps only the lines last shown,
 * the tapped line and the checked flag, and works out button visibility and the total from them.
 * Goods chosen on GoodsActivity come back as a sticky AddGoodsEvent, which arrives while the
 * activity is registered between onStart and onStop.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOutResult;
import com.pelvatix.supplychain.mendianbao.widget.ShareWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One purchase bill: header, lines and the actions its status allows (save, audit, reverse
 * audit, inspection check, share). Extras: billID, and from the inspection list allotID,
 * billOrVoucher and checked ("2" not yet checked).
 */
@PageName("采购单详情")
public class OrderPurchaseDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        OrderPurchaseDetailContract.IOrderPurchaseDetailView {
    private OrderPurchaseDetailContract.IOrderPurchaseDetailPresenter presenter;
    private OrderPurchaseDetailAdapter adapter;
    /**
     * The lines last given to showDetails. showTotal sums these rather than reading the bill's
     * stored total.
     */
    private List<PurchaseDetail> details;
    /**
     * The last line tapped in the list; the presenter reads it through getSelectedDetail.
     */
    private PurchaseDetail selectedDetail;
    /**
     * Set from the intent. The value "2" puts the screen in check mode, and onCheckSuccess
     * replaces it with "1".
     */
    private String checked;
    private ShareWindow shareWindow;

    private TextView billNoText;
    private TextView statusText;
    private TextView supplierText;
    private TextView billDateText;
    private TextView arriveDateText;
    private TextView allotText;
    private TextView remarkText;
    private TextView totalText;
    private View addGoodsButton;
    private View saveButton;
    private View auditButton;
    private View reverseAuditButton;
    private View checkButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_purchase_detail);
        Intent intent = getIntent();
        // Missing ids default to 0.
        long billID = intent.getLongExtra("billID", 0);
        long allotID = intent.getLongExtra("allotID", 0);
        String billOrVoucher = intent.getStringExtra("billOrVoucher");
        checked = intent.getStringExtra("checked");
        initView();
        // initView runs first so the adapter and text views exist before the presenter is created,
        // registered and started.
        presenter = OrderPurchaseDetailPresenter.newInstance(billID, allotID, billOrVoucher);
        presenter.register(this);
        presenter.start();
    }

    private void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购单详情");
        toolbar.showLeft(this);
        // The right toolbar button opens the share window through onClick.
        toolbar.showRight(R.drawable.ic_order_share, this);

        billNoText = findView(R.id.txt_bill_no);
        statusText = findView(R.id.txt_bill_status);
        supplierText = findView(R.id.txt_supplier_name);
        billDateText = findView(R.id.txt_bill_date);
        arriveDateText = findView(R.id.txt_arrive_date);
        allotText = findView(R.id.txt_allot_name);
        remarkText = findView(R.id.txt_bill_remark);
        totalText = findView(R.id.txt_total_price);

        addGoodsButton = findView(R.id.btn_add_goods);
        saveButton = findView(R.id.btn_save);
        auditButton = findView(R.id.btn_audit);
        reverseAuditButton = findView(R.id.btn_reverse_audit);
        checkButton = findView(R.id.btn_check);
        addGoodsButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        auditButton.setOnClickListener(this);
        reverseAuditButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        ListView listView = findView(R.id.list_details);
        adapter = new OrderPurchaseDetailAdapter(this);
        adapter.setOnDetailChangeListener(new OrderPurchaseDetailAdapter.OnDetailChangeListener() {
            @Override
            public void onDetailChanged() {
                // The total follows quantity edits in the adapter without reloading the bill.
                showTotal(presenter.getPurchaseBill());
            }
        });
        adapter.setOnDetailClickListener(new OrderPurchaseDetailAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(PurchaseDetail detail, int position) {
                selectedDetail = detail;
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Lines can be changed only while the bill is not audited (status 1).
     */
    private boolean isEditable() {
        PurchaseBill bill = presenter.getPurchaseBill();
        // Besides status 1, check mode must be off. Before the bill loads, the null bill makes
        // this false.
        return bill != null && bill.getBillStatus() == 1 && !TextUtils.equals(checked, "2");
    }

    /**
     * The sum of the shown lines, which follows quantities as they are typed.
     */
    private void showTotal(PurchaseBill bill) {
        // Before the bill loads, the total text is left unchanged.
        if (bill == null) {
            return;
        }
        // Amounts are added as BigDecimal rather than double, so the sum does not pick up binary
        // rounding error.
        BigDecimal total = BigDecimal.ZERO;
        int count = details == null ? 0 : details.size();
        // With lines, the total is the sum of their tax amounts; for example, 10.5 and 4.5 give
        // 15. With no lines, the count reads 0 and the bill's stored total price is shown.
        if (count > 0) {
            for (PurchaseDetail detail : details) {
                total = total.add(BigDecimal.valueOf(detail.getTaxAmount()));
            }
        } else {
            total = BigDecimal.valueOf(bill.getTotalPrice());
        }
        String text = String.format("共%s种品项  合计：%s", count, formatPrice(total.doubleValue()));
        // Delivery cost is shown only when it is non-zero, and it is shown separately rather than
        // added to the total.
        if (bill.getDeliveryCostAmount() != 0) {
            text += String.format("  运费：%s", formatPrice(bill.getDeliveryCostAmount()));
        }
        totalText.setText(text);
    }

    private String formatPrice(double price) {
        // With prices hidden, every amount is an asterisk. Otherwise the amount is formatted to
        // two places and printed in plain notation, never with an exponent.
        return UserConfig.isShowPrice() ? String.format("￥%s", CommonUitls.formatStripZeros(price, 2).toPlainString()) : "*";
    }

    private void updateButtons(PurchaseBill bill) {
        boolean editable = isEditable();
        // Adding goods, saving and auditing all follow the same editable rule.
        addGoodsButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        auditButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Reverse audit shows only for status 2 outside check mode. In check mode the check button
        // is the only one of these actions shown.
        reverseAuditButton.setVisibility(bill.getBillStatus() == 2 && !TextUtils.equals(checked, "2")
                ? View.VISIBLE : View.GONE);
        checkButton.setVisibility(TextUtils.equals(checked, "2") ? View.VISIBLE : View.GONE);
    }

    private void openGoodsPage() {
        PurchaseBill bill = presenter.getPurchaseBill();
        Intent intent = new Intent(this, GoodsActivity.class);
        // As on the purchase screen: type "1" limits goods to non-custom shop goods; type "0"
        // filters by the bill's supplier.
        if ("1".equals(bill.getPurchaseSupplierType())) {
            intent.putExtra("shopCustom", "0");
        }
        if ("0".equals(bill.getPurchaseSupplierType())) {
            intent.putExtra("CHECK_WAY", bill.getSupplierID());
        }
        startActivity(intent);
    }

    private void showShareWindow() {
        // There is nothing to share until the bill has loaded.
        if (presenter.getPurchaseBill() == null) {
            return;
        }
        // The window is built once and reused; the chosen share type is handed to the presenter.
        if (shareWindow == null) {
            shareWindow = new ShareWindow(this);
            shareWindow.setListener(new ShareWindow.OnShareListener() {
                @Override
                public void onShare(int shareType) {
                    presenter.shareBill(shareType);
                }
            });
        }
        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            showShareWindow();
        } else if (id == R.id.btn_add_goods) {
            openGoodsPage();
        } else if (id == R.id.btn_save) {
            presenter.saveBill();
        } else if (id == R.id.btn_audit) {
            presenter.submitAudit();
        } else if (id == R.id.btn_reverse_audit) {
            // Reverse audit asks for confirmation first. Index 1 is the second button, the confirm
            // one; cancel only closes the dialog.
            TipsDialog.newBuilder(this).setMessage("确定反审核该采购单？").setButton(new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int index) {
                    dialog.dismiss();
                    if (index == 1) {
                        presenter.reverseAudit();
                    }
                }
            }, "取消", "确定").create().show();
        } else if (id == R.id.btn_check) {
            presenter.checkBill();
        }
    }

    @Override
    public void showBillInfo(PurchaseBill bill) {
        billNoText.setText(bill.getBillNo());
        statusText.setText(CommonUitls.getOrderStatusText(bill.getBillStatus()));
        supplierText.setText(bill.getSupplierName());
        // Both dates arrive as yyyyMMdd strings and are shown with dots between the parts.
        billDateText.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        arriveDateText.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillExecuteDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        allotText.setText(bill.getAllotName());
        remarkText.setText(bill.getBillRemark());
        // Every bill update rechecks the buttons, so the actions follow a status change after an
        // audit, reverse audit or check.
        updateButtons(bill);
        showTotal(bill);
    }

    @Override
    public void showDetails(List<PurchaseDetail> details, double deliveryCostAmount) {
        this.details = details;
        // Row edit mode is decided here. A later status change reaches the rows only at the next
        // showDetails.
        adapter.setData(details, isEditable());
        showTotal(presenter.getPurchaseBill());
    }

    @Override
    public void showInvalidDetails(List<PurchaseDetail> details, String msg) {
        // Goods names are listed one per line under the message; with no names, only the message
        // is shown.
        StringJoiner joiner = new StringJoiner("\n");
        for (PurchaseDetail detail : details) {
            joiner.add(detail.getGoodsName());
        }
        String names = joiner.toString();
        TipsDialog.newBuilder(this).setTitle("提示")
                .setMessage(TextUtils.isEmpty(names) ? msg : msg + "\n" + names)
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }, "确定").create().show();
    }

    @Override
    public PurchaseDetail getSelectedDetail() {
        return selectedDetail;
    }

    @Override
    public void showGoodsNumInvalid() {
        adapter.notifyDataSetChanged();
        TipsDialog.newBuilder(this).setTitle("提示").setMessage("有品项数量为0，是否删除这些品项？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // Index 1 is the delete button; cancel leaves the zero-quantity lines in
                        // place.
                        if (index == 1) {
                            presenter.removeEmptyDetails();
                        }
                    }
                }, "取消", "删除").create().show();
    }

    @Override
    public void onBillUpdated() {
        presenter.loadBillDetail();
    }

    @Override
    public void onCheckSuccess() {
        showToast("验货成功");
        // Leaves check mode, so the reload hides the check button. For a bill still at status 1,
        // the lines become editable again.
        checked = "1";
        presenter.loadBillDetail();
    }

    @Override
    public void onAuditSuccess() {
        showToast("审核成功");
        presenter.loadBillDetail();
    }

    @Override
    public void showCheckOutResult(List<BillCheckOutResult> results) {
        // Only the number of lines that failed the check is shown.
        showToast(String.format("%s个品项未通过出库检查", results.size()));
    }

    @Override
    public void onBillPriceRefreshed(PurchaseBill bill) {
        showBillInfo(bill);
        showToast("价格已更新，请确认后重新审核");
    }

    @Override
    public void sendQQShare(Bundle params) {
        // No QQ SDK in the app: the link goes to QQ as plain text through the system share.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Sends only to the QQ package. If QQ is not installed, resolveActivity returns null and a
        // toast is shown instead of starting anything.
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("title") + " " + params.getString("summary")
                + "\n" + params.getString("targetUrl"));
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("请确认手机是否安装QQ");
            return;
        }
        startActivity(intent);
    }

    @Override
    public void sendWechatReq(SendMessageToWX.Req req) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, MDBApplication.WECHAT_APP_ID);
        // The API object is created on each share with the app's WeChat id. Nothing is sent when
        // the app is missing.
        if (!wxApi.isWXAppInstalled()) {
            showToast("请确认手机是否安装微信");
            return;
        }
        wxApi.sendReq(req);
    }

    /**
     * Goods picked on the goods page are added to the bill with prices queried by the presenter.
     */
    @Subscribe(sticky = true)
    public void onEvent(AddGoodsEvent event) {
        // The event is removed first so the same goods are not added again when the activity
        // registers on a later onStart.
        EventBus.getDefault().removeStickyEvent(event);
        presenter.addGoodsDetails(event.getTemplates(), event.getGoodsList());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only while visible. A sticky event posted in the meantime is delivered when
        // the activity registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
