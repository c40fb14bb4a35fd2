/*
 * Lets the user pick an order date and a following date, then opens TemplateListActivity with both
 * dates. onCreate works out today, tomorrow and the day after as "yyyy.MM.dd" strings before
 * initViews runs, so the two date rows start at tomorrow and the day after. Tapping a row stores
 * which row it was in selectedDayType and shows one shared DateWindow. The window's dismiss
 * listener reads that value to choose which row to update and which lower bound to enforce. The
 * commit button turns both shown dates into "yyyyMMdd" extras.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Date;

public class SmartOrderActivity extends BaseLoadActivity implements View.OnClickListener {

    private TextView nowDateView;
    private TextView nextDateView;

    private DateWindow datePicker;

    private String today;
    private String tomorrow;
    private String dayAfterTomorrow;
    /**
     * 1 means the order-date row is being edited and 2 means the next-date row. onClick sets it
     * before showDatePicker, and the dismiss listener reads it.
     */
    private int selectedDayType = 1;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("智能订货");
        toolbar.showLeft(this);
    }

    private void initViews() {
        nowDateView = (TextView) findView(R.id.now_date);
        nextDateView = (TextView) findView(R.id.next_date);
        setOnClickListener(R.id.now_layout, this);
        setOnClickListener(R.id.next_layout, this);
        setOnClickListener(R.id.btn_commit, this);

        nowDateView.setText(tomorrow);
        nextDateView.setText(dayAfterTomorrow);
    }

    private void showDatePicker() {
        // The window and its listener are built once and reused. The listener reads
        // selectedDayType at dismiss time, so it always acts on the row that opened the current
        // showing.
        if (datePicker == null) {
            datePicker = new DateWindow(this);

            datePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A plain string comparison is enough here because "yyyy.MM.dd" is zero-padded
                    // and ordered from year down to day. Equal-length strings therefore sort the
                    // same way as the dates they hold.
                    String selectedDate = CalendarUtils.formatDate(datePicker.getSelectCalendar(), "yyyy.MM.dd");
                    if (selectedDayType == 1) {
                        // The order date may be today or later. An earlier pick leaves the row
                        // unchanged and shows a toast.
                        if(today.compareTo(selectedDate) <= 0) {
                            nowDateView.setText(CalendarUtils.formatDate(datePicker.getSelectCalendar(), "yyyy.MM.dd"));
                        } else {
                            ToastUtils.showShortToast(SmartOrderActivity.this, "所选日期需大于等于当前日期");
                        }
                    } else {
                        // The next date must be no earlier than the day after tomorrow, whatever
                        // order date is chosen.
                        if(dayAfterTomorrow.compareTo(selectedDate) <= 0) {
                            nextDateView.setText(CalendarUtils.formatDate(datePicker.getSelectCalendar(), "yyyy.MM.dd"));
                        } else {
                            ToastUtils.showShortToast(SmartOrderActivity.this, "所选日期需大于等于" + dayAfterTomorrow);
                        }
                    }

                }
            });
        }

        // The picker opens on the date the edited row shows now, so it starts from the last
        // accepted value.
        if (selectedDayType == 1) {
            datePicker.setCalendar(CalendarUtils.parseDate(nowDateView.getText().toString(), "yyyy.MM.dd"));
        } else {
            datePicker.setCalendar(CalendarUtils.parseDate(nextDateView.getText().toString(), "yyyy.MM.dd"));
        }
        datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_order);
        // One Date instance feeds all three strings, so they come from the same instant.
        Date date = new Date();
        today = CalendarUtils.formatDate(date, "yyyy.MM.dd");
        tomorrow = CalendarUtils.formatDate(CalendarUtils.addDays(date, 1), "yyyy.MM.dd");
        dayAfterTomorrow = CalendarUtils.formatDate(CalendarUtils.addDays(date, 2), "yyyy.MM.dd");
        initToolbar();
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.now_layout) {
            selectedDayType = 1;
            showDatePicker();
        } else if (v.getId() == R.id.next_layout) {
            selectedDayType = 2;
            showDatePicker();
        } else if (v.getId() == R.id.btn_commit) {
            Intent templateListIntent = new Intent(SmartOrderActivity.this, TemplateListActivity.class);
            // Both extras go from the display form to the compact form, so "yyyy.MM.dd" text
            // reaches the next screen without dots as "yyyyMMdd".
            templateListIntent.putExtra("orderDate", CalendarUtils.format(CalendarUtils.parseDate(nowDateView.getText().toString(), "yyyy.MM.dd"), "yyyyMMdd"));
            templateListIntent.putExtra("nextDate", CalendarUtils.format(CalendarUtils.parseDate(nextDateView.getText().toString(), "yyyy.MM.dd"), "yyyyMMdd"));
            startActivity(templateListIntent);
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * A new intent delivered to a running instance closes it instead of reusing it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
