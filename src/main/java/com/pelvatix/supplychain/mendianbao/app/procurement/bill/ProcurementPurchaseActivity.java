/*
 * Screen where the user fills in supplier, purchase date and remark for goods chosen earlier, then
 * submits them as a purchase bill. onCreate requires a non-empty goods list in the "goods" extra.
 * It then creates and starts a PurchasePresenter before building views, because the goods list
 * takes its adapter from the presenter. The presenter calls back through IPurchaseView:
 * setSupplier and showSupplierList fill the supplier row, and showBillDetail opens
 * BillDetailWindow once a bill is created. Supplier and date choices stay in this activity and
 * reach the presenter only at submit.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.NumberUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 填写采购信息并生成采购单的页面
 */
public class ProcurementPurchaseActivity extends BaseLoadActivity implements View.OnClickListener, PurchaseContract.IPurchaseView {

    private TextView supplierNameText;
    private RelativeLayout supplierView;
    private RecyclerView goodsList;
    private TextView dateText;
    private EditText remarkEdit;
    /**
     * Created on the first date tap and reused after that.
     */
    private DateWindow dateWindow;

    /**
     * Set only through setSupplier, by the presenter or the dropdown; null until then.
     */
    private ShopSupply supplier;
    /**
     * Read from the intent in onCreate, then handed to the presenter through getGoods and to
     * BillDetailWindow.
     */
    private List<ChooseGoodsOutData> goods;

    private PurchaseContract.IPurchasePresenter presenter;


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("添加采购信息");
        toolbar.showLeft(this);
    }

    private void initViews() {
        supplierView = (RelativeLayout) findView(R.id.rlayout_supplier_view);
        supplierNameText = (TextView) findView(R.id.txt_supplier_name);

        goodsList = (RecyclerView) findView(R.id.list_view);
        goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsList.setAdapter(presenter.getGoodsAdapter());
        dateText = (TextView) findView(R.id.purchase_date);
        remarkEdit = (EditText) findView(R.id.bill_remark);
        // The default purchase date is one day after the current date, in yyyy.MM.dd, the same
        // text submit sends.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, 1);
        String today = CalendarUtils.formatDate(c.getTime(), "yyyy.MM.dd");
        dateText.setText(today);
        setText(R.id.goodsnumber, "合计： ￥" + calculateTotal());
    }

    private void bindListeners() {
        setOnClickListener(R.id.btn_commit, this);
        supplierView.setOnClickListener(this);
        dateText.setOnClickListener(this);
    }

    /**
     * Returns "*" when prices are hidden; otherwise it sums price times quantity and skips blank
     * quantities. For price 2.5 with quantity "4" and price 3 with "", the sum is 10.0, then
     * formatted by NumberUtils. Quantities must parse as doubles or Double.valueOf throws
     * NumberFormatException.
     */
    private String calculateTotal() {
        if (!UserConfig.isShowPrice())
            return "*";
        double total = 0;
        for (ChooseGoodsOutData item : goods) {
            if (TextUtils.isEmpty(item.getGoodsNum()))
                continue;
            total += item.getPrice() * Double.valueOf(item.getGoodsNum());
        }
        return NumberUtils.formatNumber(total + "");
    }

    private void showDateWindow() {
        // The window and its dismiss listener are made once; each close writes the chosen calendar
        // back to the text as yyyy.MM.dd.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dateText.setText(CalendarUtils.formatCalendar(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                }
            });
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, 1);
        Date tomorrow = c.getTime();
        // Each opening resets the picker to tomorrow, so an earlier pick is not preselected,
        // though the text keeps it until the next close.
        dateWindow.setCalendar(tomorrow);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void submit() {
        // Sends the date exactly as displayed and the supplier field as it stands, which is null
        // until one is chosen.
        presenter.submitBill(supplier, dateText.getText().toString(), remarkEdit.getText().toString());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(getContext(), message);
    }

    @Override
    public void showBillDetail(PurchaseBill bill) {
        // The total is recomputed here, so the window shows "*" when prices are hidden; the
        // window's own dismiss then decides which screen follows.
        BillDetailWindow popupWindow = new BillDetailWindow(this, bill, calculateTotal(), goods);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void setSupplier(ShopSupply supplier) {
        this.supplier = supplier;
        // presenter.start() runs before initViews, so a call made during start finds the view
        // still null and only the field is kept. The name then stays unshown until a later call.
        if (null != supplierNameText) {
            supplierNameText.setText(this.supplier.getSupplierName());
        }
    }

    private SingleSelectWindow<ShopSupply> supplierWindow = null;

    @Override
    public void showSupplierList(List<ShopSupply> shopSupplies) {
        // The popup is built once, from the list given on the first call. Every call marks the
        // current supplier as selected and shows the popup below the supplier row, aligned to its
        // end.
        if (supplierWindow == null) {
            supplierWindow = new SingleSelectWindow<>(this, shopSupplies, new SingleSelectWindow.ContentWarpper() {
                @Override
                public String getName(Object o) {
                    return ((ShopSupply) o).getSupplierName();
                }
            });
            supplierWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener() {
                @Override
                public void onSelected(Object o) {
                    // A pick goes through setSupplier, so the field and the name text stay in
                    // step.
                    ProcurementPurchaseActivity.this.setSupplier((ShopSupply) o);
                }
            });
        }
        supplierWindow.setSelected(supplier);
        supplierWindow.showAsDropDownFix(supplierView, Gravity.END);
    }

    @Override
    public String getPageID() {
        return "ProcurementPurchaseActivity";
    }

    @Override
    public String getPageName() {
        return "填写采购信息";
    }

    @Override
    public void onBackPressed() {
        // Every back press asks first. Only item 1, listed second as 确定, finishes the activity;
        // any other item just closes the dialog.
        TipsDialog.newBuilder(this)
                .setMessage("有未保存的信息，是否确定退出？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int item) {
                        dialog.dismiss();
                        if (item == 1) {
                            finish();
                        }
                    }
                }, "取消", "确定")
                .create()
                .show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            // The toolbar's left button was given this listener by showLeft, so it shares the back
            // confirmation.
            onBackPressed();
            return;
        }
        if (view.getId() == R.id.btn_commit) {
            submit();
            return;
        }
        if (view.getId() == R.id.purchase_date) {
            showDateWindow();
            return;
        }
        if (view.getId() == R.id.rlayout_supplier_view) {
            // force=true is passed on every tap of the supplier row.
            presenter.loadSuppliers(true);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_purchase);
        Intent arg = getIntent();
        // Without an intent, or with no goods, there is nothing to buy, so the screen closes at
        // once.
        if (null == arg) {
            finish();
            return;
        }
        goods = (List<ChooseGoodsOutData>) arg.getSerializableExtra("goods");
        if (CommonUitls.isEmpty(goods)) {
            showToast("没有选择品项");
            finish();
            return;
        }
        // The presenter must be registered and started before initViews, which asks it for the
        // goods adapter.
        presenter = PurchasePresenter.newInstance();
        presenter.register(this);
        presenter.start();
        initToolbar();
        initViews();
        bindListeners();

    }

    @Override
    public List<ChooseGoodsOutData> getGoods() {
        return this.goods;
    }

}
