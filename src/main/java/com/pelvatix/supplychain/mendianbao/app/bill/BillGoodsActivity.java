/*
 * Shows one bill line and, when allowed, lets the user change its quantity, execute date and
 * remark. onCreate reads the line and the editable flag, and closes at once when the line is
 * missing. initViews fills the fields and attaches the quantity watchers, which write into detail
 * as the user types. The picked execute date goes into detail straight away, but the remark only
 * on save. Save and delete each post a sticky event carrying detail, then close the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeleteBillDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateBillDetial;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * One bill line: quantity, execute date and remark. Extras: "goods" (the BillDetail), "editable"
 * and "bill_from". Saving posts a sticky UpdateBillDetial, deleting a sticky DeleteBillDetail.
 */
@PageName("品项详情")
public class BillGoodsActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Read from the intent and edited in place; save and delete post this same object inside their
     * events.
     */
    private BillDetail detail;
    /**
     * False unless the caller passes it, so the screen opens read-only by default.
     */
    private boolean editable;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("品项详情");
        toolbar.showLeft(v -> finish());
    }

    private void initViews() {
        setText(R.id.txt_goods_name, detail.getGoodsName());
        setText(R.id.txt_goods_desc, TextUtils.isEmpty(detail.getGoodsDesc()) ? "" : detail.getGoodsDesc());
        setText(R.id.txt_goods_unit, detail.getOrderUnit());
        showStandardNum();
        setText(R.id.txt_execute_date, formatExecuteDate());

        // The text is set before the watchers are attached, so filling the field does not itself
        // rewrite the quantity.
        EditText numberEdit = findView(R.id.edt_goods_number);
        numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // GoodsTextWatcher is added first, so quantity and transNum are already updated when the
        // second watcher reads transNum for the converted figure.
        numberEdit.addTextChangedListener(new GoodsTextWatcher(detail));
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showStandardNum();
            }
        });

        EditText remarkEdit = findView(R.id.edt_goods_remark);
        remarkEdit.setText(detail.getDetailRemark());

        // Read-only mode disables both fields and hides delete and save.
        numberEdit.setEnabled(editable);
        remarkEdit.setEnabled(editable);
        setVisible(R.id.btn_delete, editable);
        setVisible(R.id.btn_ok, editable);
        // Under a delivery schedule the execute date follows the bill and is not picked per line.
        if (editable && !UserConfig.isDeliverySchedule()) {
            setOnClickListener(R.id.txt_execute_date, this);
        }
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.btn_ok, this);
    }

    private void showStandardNum() {
        setText(R.id.txt_standard_num, CommonUitls.formatNumber(detail.getTransNum(), 2) + detail.getStandardUnit());
    }

    /**
     * The stored date is yyyyMMdd and shows as yyyy.MM.dd, or blank when parsing yields null.
     */
    private String formatExecuteDate() {
        Date date = CalendarUtils.parseDate(detail.getBillExecuteDate(), "yyyyMMdd");
        return date == null ? "" : CalendarUtils.formatDate(date, "yyyy.MM.dd");
    }

    /**
     * The picker opens on the stored execute date, or on today when that date can't be parsed.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Date date = CalendarUtils.parseDate(detail.getBillExecuteDate(), "yyyyMMdd");
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // Only year, month and day are set, and only the date part is formatted back, so
                // the time fields left by getInstance don't matter. Month is zero-based on both
                // sides.
                c.set(year, month, dayOfMonth);
                detail.setBillExecuteDate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
                setText(R.id.txt_execute_date, formatExecuteDate());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The remark is read from its field only here. A quantity near zero marks the line as not
     * edited. The sticky post lets the receiving screen pick up the update even if it subscribes
     * after this screen finishes.
     */
    private void save() {
        detail.setDetailRemark(((EditText) findView(R.id.edt_goods_remark)).getText().toString());
        detail.setEdit(!CommonUitls.isNearZero(detail.getGoodsNum()));
        EventBus.getDefault().postSticky(UpdateBillDetial.createByDetail(detail));
        finish();
    }

    private void confirmDelete() {
        TipsDialog.newBuilder(this)
                .setMessage("您确定要删除" + detail.getGoodsName() + "吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // Index 1 is the second button, 确定; any other choice only closes the
                        // dialog.
                        if (index == 1) {
                            EventBus.getDefault().postSticky(DeleteBillDetail.createByDetail(detail));
                            finish();
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btn_delete) {
            confirmDelete();
        } else if (v.getId() == R.id.txt_execute_date) {
            showDatePicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_goods);
        detail = getIntent().getParcelableExtra("goods");
        editable = getIntent().getBooleanExtra("editable", false);
        initToolbar();
        // The toolbar is set up before this check. Without a line the screen closes before
        // initViews, which reads detail throughout.
        if (detail == null) {
            finish();
            return;
        }
        initViews();
    }
}
