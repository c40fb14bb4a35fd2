/*
 * Bottom popup with two NumberPickers for year and month on the dimming base window. setCalendar
 * rebuilds the year range and moves both pickers, and getSelectCalendar turns them back into a
 * Date for the first of the month. The month picker shows 1 to 12 while Calendar counts from 0, so
 * both methods shift by one.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.pelvatix.supplychain.base.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom panel with a year and a month picker. The picked month is read with getSelectCalendar,
 * usually from an OnDismissListener; "确定" just closes the panel.
 */
public class DateYearMonthWindow extends BaseShadowPopupWindow {

    /**
     * Years offered before and after the current year.
     */
    private static final int YEARS_BACK = 10;
    private static final int YEARS_AHEAD = 1;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;

    public DateYearMonthWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.base_window_year_month, null);
        mYearPicker = rootView.findViewById(R.id.np_year);
        mMonthPicker = rootView.findViewById(R.id.np_month);
        // The year wheel does not wrap, so scrolling past the oldest year never jumps to the
        // newest.
        mYearPicker.setWrapSelectorWheel(false);
        // Blocks focus on the inner text field, so no keyboard opens and values change only by
        // scrolling.
        mYearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        mMonthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ((TextView) rootView.findViewById(R.id.txt_picker_title)).setText("选择月份");
        rootView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BaseBottomAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCalendar(new Date());
    }

    /**
     * @return the first day of the picked month at 00:00
     */
    public Date getSelectCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // For example, month 3 on the picker becomes Calendar month 2, day 1, at 00:00.
        calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        return calendar.getTime();
    }

    /**
     * Shows the month of the given date; null shows the current month. The year range always
     * covers ten years back and one ahead, and is widened to take the given year.
     */
    public void setCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Read before setTime, so the range stays anchored to the current year, not to the given
        // date.
        int currentYear = calendar.get(Calendar.YEAR);
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        // For example, a given year fifteen years back lowers the minimum to that year while the
        // maximum stays one year ahead.
        mYearPicker.setMinValue(Math.min(year, currentYear - YEARS_BACK));
        mYearPicker.setMaxValue(Math.max(year, currentYear + YEARS_AHEAD));
        // setValue comes after the bounds because NumberPicker clamps the value to its current
        // range.
        mYearPicker.setValue(year);
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
    }
}
