/*
 * Builds a stock-in voucher by scanning barcodes. Each barcode goes to the presenter, which
 * answers through showBarcodeGoods. A goods item already listed gets the barcode unit's ratio
 * added to its quantity; a new one is priced first through queryVoucherPrice and arrives in
 * showVoucherDetail. The details list is the single source for the scan list view, the count line
 * and the submitted voucher. Edits and deletions made in the scan list come back as sticky
 * EventBus events. On success a sticky refresh event is posted and the success screen replaces
 * this one.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshVoucherList;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ScanDeleteGoodEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateNumEvent;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.widget.ScanSuccessView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Scanning goods into stock: each barcode (typed or from a scanner that types it) adds its unit to
 * the line of its goods, priced for the supplier; the lines are saved as a stock voucher of type
 * "1". Supplier, warehouse and date come from EditInhouseInfoActivity.
 */
@PageName("扫码入库")
public class ScanInhouseActivity extends BaseLoadActivity implements View.OnClickListener,
        ScanInhouseContract.IScanInhouseView {

    /**
     * These extra keys are package-private so that EditInhouseInfoActivity can fill the intent.
     */
    static final String EXTRA_SUPPLY = "supply";
    static final String EXTRA_HOUSE = "house";
    static final String EXTRA_DATE = "voucherDate";
    private static final String VOUCHER_TYPE = "1";

    private ScanInhouseContract.IScanInhousePresenter presenter;
    private ClearEditText barcodeEdit;
    private TextView countText;
    private ScanSuccessView<AddVoucherDetail> scanView;
    private ShopSupply supply;
    private UserOrg house;
    private String voucherDate;
    /**
     * Newest line first, with at most one line per goods ID, because every add path checks
     * findLine before adding. The scan view is handed this same list instance.
     */
    private final List<AddVoucherDetail> details = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_inhouse);
        supply = (ShopSupply) getIntent().getSerializableExtra(EXTRA_SUPPLY);
        house = (UserOrg) getIntent().getSerializableExtra(EXTRA_HOUSE);
        voucherDate = getIntent().getStringExtra(EXTRA_DATE);
        // Every later method dereferences supply and house and sends voucherDate on, so a missing
        // extra closes the screen before any view is wired.
        if (supply == null || house == null || TextUtils.isEmpty(voucherDate)) {
            finish();
            return;
        }
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("扫码入库");
        toolbar.showLeft(this);
        setText(R.id.txt_supply_name, supply.getSupplierName());
        setText(R.id.txt_house_name, house.getOrgName());
        countText = findView(R.id.txt_scan_count);
        barcodeEdit = findView(R.id.cet_barcode);
        barcodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter, such as a scanner's suffix, sends both a down and an up event.
                // The non-down event is swallowed here so one key press scans once.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Soft-keyboard Search or Done, or the Enter down event, triggers the scan; other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    scan();
                    return true;
                }
                return false;
            }
        });
        setOnClickListener(R.id.btn_scan, this);
        setOnClickListener(R.id.txt_scan_count, this);
        setOnClickListener(R.id.btn_commit, this);
        scanView = findView(R.id.scan_view);
        scanView.setData(details);
        // Sets the count line to "0 items" before the presenter starts.
        showCount();

        presenter = ScanInhousePresenter.newInstance();
        presenter.register(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_scan) {
            scan();
        } else if (id == R.id.txt_scan_count) {
            // Toggles the scan list. Data is set again before showing so the list reflects lines
            // added since it was last open.
            if (scanView.getVisibility() == View.VISIBLE) {
                scanView.dismiss();
            } else {
                scanView.setData(details);
                scanView.show();
            }
        } else if (id == R.id.btn_commit) {
            submit();
        }
    }

    private void scan() {
        String barcode = barcodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(barcode)) {
            showToast("请输入条码");
            return;
        }
        // Cleared before the query, so the next scanner input starts in an empty field even while
        // the lookup is pending.
        barcodeEdit.setText("");
        presenter.queryGoodsByBarcode(barcode, house.getOrgID());
    }

    /**
     * Matches on the primitive goods ID and returns the one line for that goods, or null.
     */
    private AddVoucherDetail findLine(long goodsId) {
        for (AddVoucherDetail detail : details) {
            if (detail.getGoodsID() == goodsId) return detail;
        }
        return null;
    }

    /**
     * Amounts of a line from its quantity, tax-inclusive price and tax rate.
     */
    private void computeAmounts(AddVoucherDetail detail) {
        // A blank rate counts as 0 and a blank price as 0. The price is made non-negative with
        // abs().
        BigDecimal rate = TextUtils.isEmpty(detail.getRateValue()) ? BigDecimal.ZERO : new BigDecimal(detail.getRateValue());
        BigDecimal num = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        BigDecimal taxPrice = TextUtils.isEmpty(detail.getTaxPrice()) ? BigDecimal.ZERO : new BigDecimal(detail.getTaxPrice()).abs();
        // Worked example: quantity 2, tax price "11", rate "0.1". taxAmount = 22.00000000,
        // pretaxPrice = 11 / 1.1 = 10.00000000, pretaxAmount = 20.00000000, taxes = 22 - 20 =
        // 2.00000000. Every intermediate keeps 8 decimal places.
        BigDecimal taxAmount = num.multiply(taxPrice).setScale(8, RoundingMode.HALF_UP);
        BigDecimal pretaxPrice = taxPrice.divide(rate.add(BigDecimal.ONE), 8, RoundingMode.HALF_DOWN);
        BigDecimal pretaxAmount = pretaxPrice.multiply(num).setScale(8, RoundingMode.HALF_UP);
        detail.setTaxAmount(taxAmount.toPlainString());
        detail.setPretaxPrice(pretaxPrice.toPlainString());
        detail.setPretaxAmount(pretaxAmount.toPlainString());
        // Taxes are the gross amount minus the net amount, so the three stored amounts stay
        // consistent with each other.
        detail.setTaxes(taxAmount.subtract(pretaxAmount).toPlainString());
    }

    /**
     * Sums the stored taxAmount strings, skipping lines that have not been priced yet, and rounds
     * only the final sum: lines of 10.005 and 0.001 give 10.006, which becomes 10.01.
     */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (AddVoucherDetail detail : details) {
            if (!TextUtils.isEmpty(detail.getTaxAmount())) {
                total = total.add(new BigDecimal(detail.getTaxAmount()));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private void showCount() {
        // Shows the number of distinct goods lines, not the total quantity. When prices are hidden
        // for the user, "*" replaces the total.
        countText.setText("已扫描" + details.size() + "种品项  合计："
                + (UserConfig.isShowPrice() ? total().toPlainString() : "*"));
    }

    private void submit() {
        if (details.isEmpty()) {
            showToast("尚未扫描品项");
            return;
        }
        for (AddVoucherDetail detail : details) {
            // The exact == 0 check catches lines whose quantity was edited to zero. Scanning alone
            // always adds a positive ratio or 1.
            if (detail.getGoodsNum() == 0) {
                showToast(detail.getGoodsName() + "：请输入数量");
                return;
            }
        }
        AddVoucherModel model = new AddVoucherModel();
        model.setDemandType("0");
        model.setDemandID(String.valueOf(UserConfig.getOrgID()));
        model.setDemandName(UserConfig.getOrgName());
        model.setDistributionID(String.valueOf(UserConfig.getDemandOrgID()));
        model.setGroupID(String.valueOf(UserConfig.getGroupID()));
        model.setVoucherType(VOUCHER_TYPE);
        model.setVoucherDate(voucherDate);
        model.setHouseID(String.valueOf(house.getOrgID()));
        model.setHouseName(house.getOrgName());
        model.setSupplierID(String.valueOf(supply.getSupplierID()));
        model.setSupplierName(supply.getSupplierName());
        // The voucher total is the same 2-decimal figure shown in the count line; the per-line
        // amounts keep 8 decimals.
        model.setTotalPrice(total().toPlainString());
        model.setVoucherStatus("1");
        // The live list is handed over, so edits made before the presenter serializes it would be
        // included.
        model.setDetails(details);
        presenter.submitVoucher(model);
    }

    @Override
    public void showBarcodeGoods(QueryGoodsByBarcodeRes barcodeGoods) {
        AddVoucherDetail line = findLine(barcodeGoods.getGoodsID());
        // The barcode's unit is converted to the goods' quantity through the presenter's ratio.
        // For example, a ratio of 12 adds 12 to the line per scan.
        double ratio = presenter.getUnitRatio(barcodeGoods);
        if (line != null) {
            line.setGoodsNum(line.getGoodsNum() + ratio);
            // The quantity is already updated, so d is true and showVoucherDetail only recomputes
            // amounts and refreshes the display.
            showVoucherDetail(line, true, 0);
        } else {
            presenter.queryVoucherPrice(AddVoucherDetail.createAddVoucherDetail(barcodeGoods), house.getOrgID(),
                    supply.getSupplierID(), voucherDate, ratio);
        }
    }

    /**
     * A priced line: a new line gets qty as its quantity; a line already listed (d) keeps its own.
     */
    @Override
    public void showVoucherDetail(AddVoucherDetail result, boolean d, double qty) {
        // findLine is checked again because the same goods may have been scanned again while its
        // price was being fetched. In that case qty is added to the existing line and the priced
        // copy is dropped, keeping one line per goods.
        if (!d) {
            AddVoucherDetail line = findLine(result.getGoodsID());
            if (line == null) {
                result.setGoodsNum(qty);
                // Inserted at index 0 so the newest goods appear first in the scan list.
                details.add(0, result);
            } else {
                line.setGoodsNum(line.getGoodsNum() + qty);
                result = line;
            }
        }
        // Amounts are recomputed on every path, because the quantity has changed in each of them.
        computeAmounts(result);
        scanView.setData(details);
        showCount();
        showToast(result.getGoodsName() + " 数量：" + result.getGoodsNum());
    }

    @Override
    public void onSubmitSuccess() {
        // Sticky, so a voucher list that registers after this screen closes still receives the
        // refresh.
        EventBus.getDefault().postSticky(new RefreshVoucherList());
        startActivity(new Intent(this, ScanInhouseSuccessActivity.class));
        // Finished after starting the success screen, so going back from it skips this screen and
        // its now-saved lines.
        finish();
    }

    /**
     * Goods found by id: one standard unit of it is added.
     */
    @Override
    public void showGoods(Goods goods) {
        AddVoucherDetail line = findLine(goods.getGoodsID());
        if (line != null) {
            // A goods lookup by ID adds 1 where a barcode adds its unit ratio. A new line goes
            // through pricing with qty 1.
            line.setGoodsNum(line.getGoodsNum() + 1);
            showVoucherDetail(line, true, 0);
        } else {
            presenter.queryVoucherPrice(AddVoucherDetail.createAddVoucherDetail(goods), house.getOrgID(),
                    supply.getSupplierID(), voucherDate, 1);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(ScanDeleteGoodEvent event) {
        // Removed at once so it is not delivered again at the next onStart registration.
        EventBus.getDefault().removeStickyEvent(event);
        // The scan list removes the line from the same list.
        details.remove(event.getGoods());
        // Only the count and total need refreshing here, since the scan list already dropped the
        // line itself.
        showCount();
    }

    @Subscribe(sticky = true)
    public void onEvent(UpdateNumEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (!(event.getGoods() instanceof AddVoucherDetail)) return;
        AddVoucherDetail detail = (AddVoucherDetail) event.getGoods();
        // Replaces the quantity, unlike scanning, which adds to it. The amounts and the total
        // follow from the new number.
        detail.setGoodsNum(Double.valueOf(event.getNum()));
        computeAmounts(detail);
        showCount();
    }

    @Override
    public void onBackPressed() {
        // With no lines there is nothing to lose; otherwise leaving needs confirmation, and only
        // which == 1 finishes.
        if (details.isEmpty()) {
            super.onBackPressed();
        } else {
            TipsDialog.newBuilder(this).setMessage("有未保存的信息，是否确定退出？").setButton(new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int which) {
                    dialog.dismiss();
                    if (which == 1) finish();
                }
            }, "取消", "确定").create().show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart makes sticky events posted while another screen was on top arrive
        // as soon as this one is visible again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
