/*
 * Shows one voucher line from the Intent, lets the user edit its fields, and sends it back to the
 * caller. The line object is read from the "goodsDetail" extra and changed in place. On commit the
 * entered numbers are checked, written into it, and its amounts are recomputed from the new
 * quantity. The whole line is then posted with its position, so the receiver can replace the entry
 * at that index.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateHouseGoodsEvent;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one line of a transfer-out voucher: quantity, auxiliary quantity, production date, batch
 * number and remark. The edited line goes back as a sticky UpdateHouseGoodsEvent with its position.
 */
public class TransferOutDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The edited line; setters change this object, and the same object is posted on commit.
     */
    private AddVoucherDetail detail;
    /**
     * Defaults to 0 when the extra is missing, and is sent back unchanged in the event.
     */
    private int position;
    private ClearEditText edtGoodsNum;
    private ClearEditText edtAssistNum;
    private ClearEditText edtBatchNumber;
    private ClearEditText edtRemark;
    private TextView txtProductionDate;
    private DateWindow dateWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_out_detail);
        detail = (AddVoucherDetail) getIntent().getSerializableExtra("goodsDetail");
        position = getIntent().getIntExtra("position", 0);
        // Without a line there is nothing to show; returning here keeps initViews from
        // dereferencing null.
        if (detail == null) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("品项详情");
        toolbar.showLeft(this);
        edtGoodsNum = findView(R.id.edt_goods_num);
        edtAssistNum = findView(R.id.edt_assist_num);
        edtBatchNumber = findView(R.id.edt_batch_number);
        edtRemark = findView(R.id.edt_remark);
        txtProductionDate = findView(R.id.txt_production_date);

        setText(R.id.txt_goods_name, detail.getGoodsName());
        setText(R.id.txt_goods_desc, detail.getGoodsDesc());
        // Unit price shown as "price/unit", with the price passed through UserConfig.getRefPrice.
        setText(R.id.txt_price, String.format("%s/%s", UserConfig.getRefPrice(detail.getSendPrice()), detail.getStandardUnit()));
        setText(R.id.txt_standard_unit, detail.getStandardUnit());
        edtGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // The auxiliary quantity, production date and batch number show only for goods that use them.
        setVisible(R.id.llayout_assist, !TextUtils.isEmpty(detail.getAssistUnit()));
        setText(R.id.txt_assist_unit, detail.getAssistUnit());
        edtAssistNum.setText(detail.getAuxiliaryNum());
        setVisible(R.id.rlayout_production_date, TextUtils.equals(detail.getIsShelfLife(), "1"));
        // Dates are kept in the line as yyyyMMdd and shown as yyyy.MM.dd.
        txtProductionDate.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(detail.getProductionDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        setVisible(R.id.llayout_batch, TextUtils.equals(detail.getIsBatch(), "1"));
        edtBatchNumber.setText(detail.getBatchNumber());
        edtRemark.setText(detail.getDetailRemark());
        setOnClickListener(R.id.rlayout_production_date, this);
        setOnClickListener(R.id.btn_commit, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button gets this listener through toolbar.showLeft(this).
            case R.id.btn_left:
                finish();
                break;
            case R.id.rlayout_production_date:
                showDateWindow();
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void showDateWindow() {
        // The window is built once and reused. Its dismiss listener writes the shown date into the
        // line on every dismissal, so closing it stores whatever date it shows.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    detail.setProductionDate(CalendarUtils.formatDate(dateWindow.getSelectCalendar(), "yyyyMMdd"));
                    txtProductionDate.setText(CalendarUtils.formatDate(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                }
            });
        }
        // Set again on each opening so the window starts on the date currently stored in the line.
        dateWindow.setCalendar(CalendarUtils.parseDate(detail.getProductionDate(), "yyyyMMdd"));
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void commit() {
        String num = edtGoodsNum.getText().toString().trim();
        String assistNum = edtAssistNum.getText().toString().trim();
        // && binds tighter than ||, so either field being non-empty and non-numeric rejects the
        // input; empty fields pass.
        if (!TextUtils.isEmpty(num) && !CommonUitls.isNumeric(num)
                || !TextUtils.isEmpty(assistNum) && !CommonUitls.isNumeric(assistNum)) {
            ToastUtils.showShortToast(this, "请输入正确的数值");
            return;
        }
        // An empty quantity is stored as 0.
        detail.setGoodsNum(TextUtils.isEmpty(num) ? 0 : Double.valueOf(num));
        detail.setAuxiliaryNum(assistNum);
        detail.setBatchNumber(edtBatchNumber.getText().toString().trim());
        detail.setDetailRemark(edtRemark.getText().toString().trim());
        // Must run after setGoodsNum, because the amounts are computed from the stored quantity.
        updateAmounts();
        // Posted sticky, so a subscriber that registers after this activity finishes still
        // receives the edited line.
        EventBus.getDefault().postSticky(new UpdateHouseGoodsEvent(position, detail));
        finish();
    }

    /**
     * Recomputes the amounts for the new quantity (8 places, half-up), keeping the sign they had.
     * Amounts not yet set are left empty; the presenter fills them when the voucher is saved.
     */
    private void updateAmounts() {
        // Both amounts must already be set; if either is empty, neither is recomputed.
        if (TextUtils.isEmpty(detail.getOutAmount()) || TextUtils.isEmpty(detail.getSendAmount())) {
            return;
        }
        // The sign comes from outAmount alone and is applied to both amounts.
        String sign = detail.getOutAmount().startsWith("-") ? "-" : "";
        // Building from String.valueOf keeps the decimal as printed, for example 2.5, instead of
        // the exact binary expansion of the double.
        BigDecimal goodsNum = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        BigDecimal outPrice = TextUtils.isEmpty(detail.getOutPrice()) ? BigDecimal.ZERO : new BigDecimal(detail.getOutPrice()).abs();
        BigDecimal sendPrice = TextUtils.isEmpty(detail.getSendPrice()) ? BigDecimal.ZERO : new BigDecimal(detail.getSendPrice()).abs();
        // For example, quantity 2.5 and outPrice "-3.3" give 2.5 × 3.3 = 8.25, scaled to
        // "8.25000000"; with an old outAmount of "-16.5" the result is "-8.25000000".
        detail.setOutAmount(sign + goodsNum.multiply(outPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs().toPlainString());
        detail.setSendAmount(sign + goodsNum.multiply(sendPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs().toPlainString());
    }
}
