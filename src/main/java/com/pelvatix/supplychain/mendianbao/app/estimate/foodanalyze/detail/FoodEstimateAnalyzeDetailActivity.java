/*
 * Shows one food's week of estimates as a three-line chart and as seven dated rows. onCreate reads
 * the extras and hands the food and filter to the presenter, then asks for the week starting at
 * the given date; the presenter answers through showDateRange and showAnalyze. showAnalyze first
 * stores the days in the presenter and then reads the chart points back from it by line title, so
 * the presenter holds the state the chart is built from. The date picker only replaces
 * selectedDate and asks the presenter again.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.CustomLineChart;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeByDay;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One food's estimate, adjustment and real sales for a week, as a chart and day by day. Extras:
 * foodName, unit, categoryKeys (the list's filter) and startDate (yyyyMMdd, the list's week).
 */
@PageName("菜品预估分析详情")
public class FoodEstimateAnalyzeDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailView {
    /**
     * Line titles, which are also the keys for presenter.getChartEntries; LINE_COLORS is matched
     * to them by index, so both arrays must keep the same length and order.
     */
    private static final String[] LINES = {"预估值", "调整值", "实际值"};
    private static final int[] LINE_COLORS = {0xFFFFB77D, 0xFFDEDEDE, 0xFF06F6FF};

    private FoodEstimateAnalyzeDetailContract.IFoodEstimateAnalyzeDetailPresenter presenter;
    private TextView dateText;
    private CustomLineChart lineChart;
    private DateWindow dateWindow;
    /**
     * Start of the shown week; the seven rows are dated from it, so it must be set before
     * showAnalyze runs.
     */
    private Date selectedDate;
    /**
     * Seven row views inflated once in onCreate and refilled on every showAnalyze rather than
     * inflated again.
     */
    private final List<View> dayRows = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_estimate_analyze_detail);
        String foodName = getIntent().getStringExtra("foodName");
        String unit = getIntent().getStringExtra("unit");
        String categoryKeys = getIntent().getStringExtra("categoryKeys");
        String startDate = getIntent().getStringExtra("startDate");

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("菜品预估分析");
        toolbar.showLeft(this);
        setText(R.id.txt_food_name, foodName);
        setText(R.id.txt_food_unit, unit);
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        lineChart = findView(R.id.line_chart);
        lineChart.setNoDataText("暂时无数据");
        LinearLayout dayContainer = findView(R.id.llayout_days);
        // A week always has seven rows, even when fewer days come back.
        for (int i = 0; i < 7; i++) {
            View row = View.inflate(this, R.layout.item_food_estimate_analyze_day, null);
            dayRows.add(row);
            dayContainer.addView(row);
        }

        presenter = FoodEstimateAnalyzeDetailPresenter.create();
        presenter.register(this);
        // A null food name or null category keys become empty strings, while the unit is passed as
        // it came. Per the contract, this call comes before the first date.
        presenter.loadAnalyze(categoryKeys == null ? "" : categoryKeys, unit, foodName == null ? "" : foodName);
        // Without a startDate the week starts today.
        selectedDate = startDate == null ? new Date() : CalendarUtils.parseDate(startDate, "yyyyMMdd");
        presenter.onDateSelected(selectedDate);
    }

    private void showDatePicker() {
        // The window and its listener are made once; later opens only reset the calendar to the
        // current selection.
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            // Closing the window in any way takes its calendar as the new start and reloads.
            dateWindow.setOnDismissListener(() -> {
                selectedDate = dateWindow.getSelectCalendar();
                presenter.onDateSelected(selectedDate);
            });
        }
        dateWindow.setCalendar(selectedDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_select_date) {
            showDatePicker();
        }
    }

    @Override
    public void showDateRange(String startDate, String endDate) {
        dateText.setText(startDate.concat("~").concat(endDate));
    }

    @Override
    public void showAnalyze(FoodEstimateAnalyze analyze) {
        List<FoodEstimateAnalyzeByDay> days = analyze.getFoodEstimateAnalyzeByDayList();
        // A missing list is treated as empty, so the chart gets empty lines and every row is
        // blanked.
        if (days == null) {
            days = new ArrayList<>();
        }
        // Must come before getChartEntries, which reads the points of the days saved here.
        presenter.saveDays(days);
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < LINES.length; i++) {
            LineDataSet dataSet = new LineDataSet(presenter.getChartEntries(LINES[i]), LINES[i]);
            dataSet.setColor(LINE_COLORS[i]);
            dataSet.setCircleColor(LINE_COLORS[i]);
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }
        // Old lines are cleared so a new week does not keep points from the last one.
        lineChart.clear();
        lineChart.setData(new LineData(dataSets));

        for (int i = 0; i < dayRows.size(); i++) {
            View row = dayRows.get(i);
            // Rows past the end of the list keep their date but show empty values; with five days,
            // for example, rows 5 and 6 are blank.
            FoodEstimateAnalyzeByDay day = i < days.size() ? days.get(i) : null;
            // Row i is dated selectedDate plus i days and shown as month.day with the weekday in
            // brackets, whatever dates the days themselves hold.
            Date date = CalendarUtils.addDays(selectedDate, i);
            ((TextView) row.findViewById(R.id.txt_day)).setText(CalendarUtils.format(date, "MM.dd")
                    .concat("(").concat(CalendarUtils.getWeekDay(date)).concat(")"));
            ((TextView) row.findViewById(R.id.txt_estimate)).setText(day == null ? "" : day.getFoodEstimate());
            ((TextView) row.findViewById(R.id.txt_adjust)).setText(day == null ? "" : day.getFoodDdjust());
            TextView realText = row.findViewById(R.id.txt_real);
            realText.setText(day == null ? "" : day.getFoodReal());
            realText.setTextColor(Color.parseColor("#2D8CF0"));
        }
    }
}
