/*
 * Shows and edits one food's estimates for a week of seven days. The screen is built first, then
 * the presenter is given the food, the filter and today's date, and then start loads the data. The
 * presenter reports back through showDateRange, showWeekDates and showEstimate. Picking a date
 * resets the week and reloads it, and save sends the seven adjustment fields back through the
 * presenter.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimatedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimate;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The estimate of one food for a week, day by day, with its adjusted values, which can be edited
 * and saved. Extras: foodEstimate (the row tapped on the list) and categoryKeys (the list's
 * category filter).
 */
public class FoodEstimateDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodEstimateDetailContract.IFoodEstimateDetailView {
    private FoodEstimateDetailContract.IFoodEstimateDetailPresenter presenter;
    private TextView dateText;
    private DateWindow dateWindow;
    /**
     * The three lists are filled together in initView and indexed in parallel: position i is day i
     * counted from the start date.
     */
    private final List<TextView> dayTexts = new ArrayList<>();
    private final List<TextView> estimateTexts = new ArrayList<>();
    private final List<EditText> ddjustEdits = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_estimate_detail);
        FoodEstimate foodEstimate = (FoodEstimate) getIntent().getSerializableExtra("foodEstimate");
        String categoryKeys = getIntent().getStringExtra("categoryKeys");
        // The views are built before the presenter exists, because setDate below calls back into
        // showDateRange and showWeekDates.
        initView(foodEstimate);

        presenter = FoodEstimateDetailPresenter.create();
        presenter.register(this);
        // With no extra the name and unit stay null; the presenter turns a null name into an empty
        // string.
        presenter.setFood(foodEstimate == null ? null : foodEstimate.getFoodName(),
                foodEstimate == null ? null : foodEstimate.getUnit(), categoryKeys);
        // setDate must precede start, because loadEstimate uses the start and end dates that
        // setDate computes.
        presenter.setDate(Calendar.getInstance().getTime());
        presenter.start();
    }

    private void initView(FoodEstimate foodEstimate) {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("菜品预估详情");
        toolbar.showLeft(this);

        if (foodEstimate != null) {
            ((TextView) findView(R.id.txt_food_name)).setText(foodEstimate.getFoodName());
            ((TextView) findView(R.id.txt_food_unit)).setText(foodEstimate.getUnit());
        }
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);

        LinearLayout dayContainer = findView(R.id.llayout_days);
        // Always seven rows, matching the seven labels and the seven adjustment values the
        // presenter deals with.
        for (int i = 0; i < 7; i++) {
            View row = View.inflate(this, R.layout.item_food_estimate_detail_day, null);
            dayTexts.add((TextView) row.findViewById(R.id.txt_day));
            estimateTexts.add((TextView) row.findViewById(R.id.txt_estimate));
            ddjustEdits.add((EditText) row.findViewById(R.id.edt_ddjust));
            dayContainer.addView(row);
        }
    }

    /**
     * The window is created once and reused. Every dismiss sets the picked date and reloads, even
     * when the date is unchanged.
     */
    private void showDatePicker() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    presenter.setDate(dateWindow.getSelectCalendar());
                    presenter.loadEstimate();
                }
            });
        }
        dateWindow.setCalendar(presenter.getSelectedDate());
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Collects exactly seven values in row order. An empty field is kept as an empty string, while
     * any non-empty field that is not numeric cancels the whole save. For example, the values
     * "12", "" and "abc" produce a toast and nothing is sent.
     */
    private void save() {
        List<String> ddjusts = new ArrayList<>();
        for (EditText edit : ddjustEdits) {
            String value = edit.getText().toString().trim();
            if (!value.isEmpty() && !CommonUitls.isNumeric(value)) {
                showToast("请输入正确的数值");
                return;
            }
            ddjusts.add(value);
        }
        presenter.saveAdjust(ddjusts);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_select_date) {
            showDatePicker();
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    @Override
    public void showDateRange(String start, String end) {
        dateText.setText(start.concat("~").concat(end));
    }

    @Override
    public void showWeekDates(List<String> weekDates) {
        // The loop stops at the shorter of the two lists, so a short label list leaves the
        // remaining rows untouched.
        for (int i = 0; i < dayTexts.size() && i < weekDates.size(); i++) {
            dayTexts.get(i).setText(weekDates.get(i));
        }
    }

    /**
     * Fills the rows by position, day i of the list to row i. A null estimate, or a list shorter
     * than seven, blanks the rows that are not covered. Every load overwrites the adjustment
     * fields, so unsaved edits are lost.
     */
    @Override
    public void showEstimate(FoodEstimate foodEstimate) {
        List<FoodEstimate.FoodEstimateByDay> days = foodEstimate == null ? null : foodEstimate.getFoodEstimateByDayList();
        for (int i = 0; i < estimateTexts.size(); i++) {
            FoodEstimate.FoodEstimateByDay day = days != null && i < days.size() ? days.get(i) : null;
            estimateTexts.get(i).setText(day == null ? "" : day.getFoodEstimate());
            ddjustEdits.get(i).setText(day == null ? "" : day.getFoodDdjust());
        }
    }
}
