/*
 * Shows one line of a bill under review. The quantity and execute date are edited in place on the
 * BillDetail read from the intent. Each quantity edit recomputes the converted quantity and the
 * amount on that same object and redraws them. The date is stored as a yyyyMMdd string. Back
 * closes the page without posting anything, so changes leave only through the commit button.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateDistributionGoodEvent;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One line of a shop order bill under review (extra "billDetail"): quantity and execute date can be
 * changed when "isEdit" is true; OK hands the line back as a sticky UpdateDistributionGoodEvent.
 */
@PageName("订货单品项")
public class OrderVerifyGoodDetailActivity extends BaseLoadActivity implements View.OnClickListener {

    private DistributionOrderBillDetailRes.BillDetail billDetail;
    private boolean editMode;
    private TextView transNumText;
    private TextView amountText;
    private TextView dateText;
    private DateWindow dateWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify_good_detail);
        billDetail = getIntent().getParcelableExtra("billDetail");
        // The line is read-only unless the caller passes true.
        editMode = getIntent().getBooleanExtra("isEdit", false);
        // Without a line there is nothing to show; the return skips initViews, which reads
        // billDetail.
        if (billDetail == null) {
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("修改品项");
        toolbar.showLeft(this);

        setText(R.id.txt_goods_name, billDetail.getGoodsName());
        setText(R.id.txt_goods_desc, billDetail.getGoodsDesc());
        setText(R.id.txt_goods_unit, billDetail.getOrderUnit());
        setText(R.id.txt_standard_unit, billDetail.getStandardUnit());
        setText(R.id.txt_price, CommonUitls.formatNumber(billDetail.getTaxPrice(), 2));
        setText(R.id.txt_remark, billDetail.getDetailRemark());
        transNumText = findView(R.id.txt_trans_num);
        amountText = findView(R.id.txt_amount);
        dateText = findView(R.id.txt_date);
        // Fills the derived figures and the date from the line as received, before any edit.
        showNumbers();
        showDate();

        ClearEditText numEdit = findView(R.id.edt_goods_num);
        // The text is set before the watcher is added, so showing the stored quantity does not
        // recompute the figures.
        numEdit.setText(CommonUitls.formatNumber(billDetail.getGoodsNum(), 2));
        numEdit.setEnabled(editMode);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An invalid entry loses its last character. That delete changes the Editable and
                // runs this watcher again with the shorter text. The length check keeps an empty
                // field from deleting anything.
                if (!CommonUitls.isValidAmount(s.toString()) && s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
                // Same rule as the bill list: converted = quantity × unitper, amount = quantity × price.
                billDetail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
                // Scale 8 keeps the products exact before they are shown at 2 places: quantity 3
                // with unitper 2.5 gives 7.5, and with price 4 it gives an amount of 12.
                billDetail.setTransNum(CommonUitls.multiplyWithScale(billDetail.getGoodsNum(), billDetail.getUnitper(), 8).doubleValue());
                billDetail.setTaxAmount(CommonUitls.multiplyWithScale(billDetail.getGoodsNum(), billDetail.getTaxPrice(), 8).doubleValue());
                showNumbers();
            }
        });
        if (editMode) {
            // The date row is clickable only in edit mode, so the window can't change a read-only
            // line.
            setOnClickListener(R.id.rLayout_date, this);
        }
        setOnClickListener(R.id.btn_commit, this);
        // The commit button is likewise hidden unless editing.
        setVisible(R.id.btn_commit, editMode);
    }

    private void showNumbers() {
        transNumText.setText(CommonUitls.formatNumber(billDetail.getTransNum(), 2));
        amountText.setText(CommonUitls.formatNumber(billDetail.getTaxAmount(), 2));
    }

    private void showDate() {
        if (TextUtils.isEmpty(billDetail.getBillExecuteDate())) {
            // A placeholder is shown when the line has no execute date.
            dateText.setText("----.--.--");
        } else {
            dateText.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(billDetail.getBillExecuteDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        }
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal writes the window's selected day back as yyyyMMdd, even when
                    // it is unchanged.
                    billDetail.setBillExecuteDate(CalendarUtils.formatDate(dateWindow.getSelectCalendar(), "yyyyMMdd"));
                    showDate();
                }
            });
        }
        java.util.Date date = CalendarUtils.parseDate(billDetail.getBillExecuteDate(), "yyyyMMdd");
        // When parseDate gives null, the window opens on today.
        dateWindow.setCalendar(date == null ? new java.util.Date() : date);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_commit) {
            // Sticky, so the event stays available to a subscriber that registers only after this
            // page has finished.
            EventBus.getDefault().postSticky(new UpdateDistributionGoodEvent(billDetail));
            finish();
        }
    }
}
