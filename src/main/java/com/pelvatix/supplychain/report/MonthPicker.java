/*
 * Two NumberPicker wheels share this class as their value listener, so a change on either wheel
 * reports the pair read from both. setCalendar fills the wheels from a date and widens the year
 * range to include that year. The current selection is read only through the listener.
 */
package com.pelvatix.supplychain.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Inline year / month wheels. Every change is reported to the DateSelectListener with the month
 * counted from 1 (March is 3).
 */
public class MonthPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Years offered before and after the current year.
     */
    private static final int YEARS_BACK = 10;
    /**
     * With YEARS_BACK, the default range for a current year Y runs from Y-10 to Y+1.
     */
    private static final int YEARS_AHEAD = 1;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private DateSelectListener mSelectListener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = addPicker(context);
        mMonthPicker = addPicker(context);
        // The month wheel runs 1..12, so setCalendar adds 1 to the zero-based Calendar.MONTH.
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        setCalendar(new Date());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the wheel's text field, so no soft keyboard opens and values change only
        // by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Zero width with weight 1 splits the row evenly between the year and month wheels.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mSelectListener != null) {
            // Reads both wheels instead of newVal, so the listener always gets a full year and
            // month.
            mSelectListener.onDateSelected(mYearPicker.getValue(), mMonthPicker.getValue());
        }
    }

    /**
     * Shows the month of the given date without reporting it; null shows the current month.
     */
    public void setCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime, so the range is anchored on today rather than
        // on the given date.
        int currentYear = calendar.get(Calendar.YEAR);
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // Widens the range to take in an out-of-range date: with current year Y, a date in Y-15
        // gives Y-15..Y+1. The limits are set before setValue, which would otherwise clamp the
        // year.
        mYearPicker.setMinValue(Math.min(year, currentYear - YEARS_BACK));
        mYearPicker.setMaxValue(Math.max(year, currentYear + YEARS_AHEAD));
        mYearPicker.setValue(year);
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
    }

    public void setSelectListener(DateSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }
}
