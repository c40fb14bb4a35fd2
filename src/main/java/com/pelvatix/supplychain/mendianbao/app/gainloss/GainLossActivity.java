/*
 * Loads and shows the shop's gain-loss figures for a day, a week or a month. A period type plus
 * selectedDate fully describe the request: selectType resets the date, and every picker changes
 * only the date. Each change ends in load, which turns the type and date into a start and an end
 * date, labels the selector and calls the presenter. Results come back to showData or showEmpty,
 * which feed the shared card. Returning from the red line screen after a save reloads the same
 * period.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.DateYearMonthWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.base.widget.WeekSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossView;
import com.pelvatix.supplychain.mendianbao.app.gainloss.redline.RedLineSetActivity;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Date;

/**
 * Gain-loss analysis: the break-even point against the turnover for a day, a week or a month,
 * shown on the same card as the home screen; the toolbar button opens the red line settings.
 */
@PageName("盈亏分析")
public class GainLossActivity extends BaseLoadActivity implements View.OnClickListener,
        GainLossContract.IMonitorView {
    /**
     * Period codes, sent to the card as they are; "1" to "3" also match typeTexts by position,
     * which selectType relies on.
     */
    private static final String TYPE_DAY = "1";
    private static final String TYPE_WEEK = "2";
    private static final String TYPE_MONTH = "3";
    /**
     * Request code that tells the red line result apart in onActivityResult.
     */
    private static final int REQUEST_RED_LINE = 100;

    private GainLossContract.IMonitorPresenter presenter;
    private GainLossView gainLossView;
    private TextView dateText;
    private TextView[] typeTexts;
    private String type = TYPE_DAY;
    private Date selectedDate = new Date();
    private DateWindow dateWindow;
    private WeekSelectWindow weekWindow;
    private DateYearMonthWindow monthWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gain_loss);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("盈亏分析");
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_red_line_set, this);

        gainLossView = findView(R.id.view_gain_loss);
        // The card is only for display here, so its own clicks are switched off.
        gainLossView.disableClick();
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        // The order must follow the type codes: day, week, month.
        typeTexts = new TextView[]{findView(R.id.txt_type_day), findView(R.id.txt_type_week), findView(R.id.txt_type_month)};
        for (TextView typeText : typeTexts) {
            typeText.setOnClickListener(this);
        }

        presenter = GainLossPresenter.create();
        presenter.register(this);
        // Loads today's figures by day on opening.
        selectType(TYPE_DAY);
    }

    private void selectType(String type) {
        this.type = type;
        // Switching type always goes back to today and drops any picked date.
        selectedDate = new Date();
        for (int i = 0; i < typeTexts.length; i++) {
            // Index i is highlighted when i + 1 equals the type code; for example, TYPE_WEEK "2"
            // colours index 1, the week tab.
            typeTexts[i].setTextColor(String.valueOf(i + 1).equals(type) ? Color.parseColor("#2D8CF0") : Color.parseColor("#333333"));
        }
        gainLossView.setType(type);
        load();
    }

    /**
     * A day is sent with isDay "1"; a week (Monday to Sunday) or a month as a range with "0".
     */
    private void load() {
        Date start;
        Date end;
        // For a week, the start comes from CalendarUtils.getWeekDay and the end is six days later,
        // seven days in all. For a month, the range is its first and last days. For a day, the
        // same date is used twice.
        if (TYPE_WEEK.equals(type)) {
            start = CalendarUtils.getWeekDay(selectedDate, 0, 1);
            end = CalendarUtils.addDays(start, 6);
        } else if (TYPE_MONTH.equals(type)) {
            start = CalendarUtils.getMonthStart(selectedDate);
            end = CalendarUtils.getMonthEnd(selectedDate);
        } else {
            start = selectedDate;
            end = selectedDate;
        }
        // The label follows the type: one date, a date range, or a year and month.
        if (TYPE_DAY.equals(type)) {
            dateText.setText(CalendarUtils.format(start, "yyyy.MM.dd"));
        } else if (TYPE_WEEK.equals(type)) {
            dateText.setText(CalendarUtils.format(start, "yyyy.MM.dd") + " ~ " + CalendarUtils.format(end, "yyyy.MM.dd"));
        } else {
            dateText.setText(CalendarUtils.format(start, "yyyy年MM月"));
        }
        // Dates are sent as yyyyMMdd; the day flag is "1" only for TYPE_DAY, which is also the
        // only case where start and end are equal.
        presenter.load(TYPE_DAY.equals(type) ? "1" : "0",
                CalendarUtils.format(start, "yyyyMMdd"), CalendarUtils.format(end, "yyyyMMdd"));
    }

    /**
     * Each type has its own popup, made on first use and kept. Every popup opens at selectedDate
     * and ends by reloading.
     */
    private void showDatePicker() {
        if (TYPE_WEEK.equals(type)) {
            if (weekWindow == null) {
                weekWindow = new WeekSelectWindow(this);
                // The week window reports through a selection listener, while the month and day
                // windows reload when dismissed, taking whatever calendar they hold.
                weekWindow.setListener(new WeekSelectWindow.OnSelectedListener() {
                    @Override
                    public void onSelected(Date selected) {
                        selectedDate = selected;
                        load();
                    }
                });
            }
            weekWindow.setCalendar(selectedDate);
            weekWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (TYPE_MONTH.equals(type)) {
            if (monthWindow == null) {
                monthWindow = new DateYearMonthWindow(this);
                monthWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        selectedDate = monthWindow.getSelectCalendar();
                        load();
                    }
                });
            }
            monthWindow.setCalendar(selectedDate);
            monthWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            if (dateWindow == null) {
                dateWindow = new DateWindow(this);
                dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        selectedDate = dateWindow.getSelectCalendar();
                        load();
                    }
                });
            }
            dateWindow.setCalendar(selectedDate);
            dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            Intent intent = new Intent(this, RedLineSetActivity.class);
            // Passed as millis; the red line screen reads it as its month.
            intent.putExtra("date", selectedDate.getTime());
            startActivityForResult(intent, REQUEST_RED_LINE);
        } else if (id == R.id.txt_select_date) {
            showDatePicker();
        } else if (id == R.id.txt_type_day) {
            selectType(TYPE_DAY);
        } else if (id == R.id.txt_type_week) {
            selectType(TYPE_WEEK);
        } else if (id == R.id.txt_type_month) {
            selectType(TYPE_MONTH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved red line changes the break-even point.
        if (requestCode == REQUEST_RED_LINE && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public void showData(GainLossResp gainLossResp) {
        // Presenter results go straight to the card, which draws them for the type set in
        // selectType.
        gainLossView.showGainLoss(gainLossResp);
    }

    @Override
    public void showEmpty() {
        // An empty result clears the card so old figures do not stay on screen.
        gainLossView.clearViews();
    }
}
