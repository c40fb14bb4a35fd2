/*
 * Three NumberPickers side by side for year, month (1–12) and day, starting on today. A year or
 * month change recomputes the day range before the listener is told, so the reported day always
 * exists. setCalendar sets the year range and all three wheels directly.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Inline year / month / day wheels. Every change is reported to the DateSelectListener with a
 * zero-based month, as Calendar.MONTH.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Years offered before and after the current year.
     */
    private static final int YEARS_BACK = 10;
    private static final int YEARS_AHEAD = 1;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private DateSelectListener mSelectListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        mDayPicker = addPicker(context);
        // The month wheel shows 1–12; the value is turned into Calendar's 0–11 wherever it is
        // read.
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        // The day wheel's maximum comes from updateDayRange, which setCalendar calls here for
        // today.
        mDayPicker.setMinValue(1);
        setCalendar(new Date());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Stops the wheels' edit text from taking focus, so values change only by scrolling and no
        // keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 splits the row into three equal columns.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps the day inside the month, e.g. 31 becomes 29 when February 2024 is chosen.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, so only the chosen year, the month (back to
        // 0-based) and day 1 define the date passed to getActualMaximum.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        mDayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A day change cannot alter the month's length, so only year and month changes recompute
        // it. For example, moving February from 2024 to 2023 lowers the max from 29 to 28, and
        // NumberPicker clamps a chosen 29 to 28.
        if (picker != mDayPicker) {
            updateDayRange();
        }
        if (mSelectListener != null) {
            // Every change is reported with the month minus 1, matching Calendar.MONTH.
            mSelectListener.onSelected(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue());
        }
    }

    /**
     * Shows the given day without reporting it; null shows today.
     */
    public void setCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before the calendar moves to the given date, so the range is
        // built around this year.
        int currentYear = calendar.get(Calendar.YEAR);
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // The range runs from this year minus 10 to this year plus 1, widened to include the shown
        // year; e.g. in 2025, a date in 2010 gives 2010–2026.
        mYearPicker.setMinValue(Math.min(year, currentYear - YEARS_BACK));
        mYearPicker.setMaxValue(Math.max(year, currentYear + YEARS_AHEAD));
        mYearPicker.setValue(year);
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is set for the new year and month before the day is set, so a day such as
        // 31 is not clamped by the previous month's maximum.
        updateDayRange();
        mDayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setSelectListener(DateSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public interface DateSelectListener {
        void onSelected(int year, int month, int day);
    }
}
