/*
 * Pairs a NumberPicker with mMondays: picker value i shows the label for mMondays[i], so
 * setCalendar always rebuilds both together. The constructor calls setCalendar with the current
 * date, so the list is filled and the current week preselected from the start. mondayOf turns any
 * date into the Monday at 00:00 of its week in the default time zone, and every comparison uses
 * these normalised calendars.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bottom panel listing weeks (Monday to Sunday). "确定" closes it and hands the Monday of the
 * picked week, at 00:00, to the listener.
 */
public class WeekSelectWindow extends BaseShadowPopupWindow {

    /**
     * Weeks offered before the current week.
     */
    private static final int WEEKS_BACK = 52;

    private final NumberPicker mWeekPicker;
    private final List<Date> mMondays = new ArrayList<>();
    private OnSelectedListener mListener;

    public WeekSelectWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.base_window_week, null);
        mWeekPicker = rootView.findViewById(R.id.np_week);
        // No wrapping, so scrolling stops at the oldest and newest weeks.
        mWeekPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        mWeekPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ((TextView) rootView.findViewById(R.id.txt_picker_title)).setText("选择周");
        rootView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The empty check guards the get; the picker value is used as an index into
                // mMondays.
                if (mListener != null && !mMondays.isEmpty()) {
                    mListener.onSelected(mMondays.get(mWeekPicker.getValue()));
                }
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

    private static Calendar mondayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing and then setting only year, month and day drops the time of day, so the result
        // is midnight.
        calendar.clear();
        calendar.set(year, month, day);
        // DAY_OF_WEEK runs Sunday (1) to Saturday (7); Sunday belongs to the week before.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Example: Wednesday (4) gives (4 + 5) % 7 = 2 and moves back two days; Monday (2) gives
        // 0; Sunday (1) gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return calendar;
    }

    public void setListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the week holding the given date; null shows the current week. The list runs from 52
     * weeks before the current week up to the current week, widened to take the given week.
     */
    public void setCalendar(Date date) {
        Date now = new Date();
        Calendar target = mondayOf(date == null ? now : date);
        Calendar first = mondayOf(now);
        first.add(Calendar.WEEK_OF_YEAR, -WEEKS_BACK);
        // Example: a date 60 weeks back moves first to that week, which gives 61 rows instead of
        // 53; a future date moves last forward instead.
        if (target.before(first)) {
            first = (Calendar) target.clone();
        }
        Calendar last = mondayOf(now);
        if (target.after(last)) {
            last = (Calendar) target.clone();
        }
        mMondays.clear();
        List<String> labels = new ArrayList<>();
        int selected = 0;
        Calendar week = (Calendar) first.clone();
        while (!week.after(last)) {
            Date monday = week.getTime();
            // Comparing milliseconds works because both calendars are Monday midnight from
            // mondayOf.
            if (week.getTimeInMillis() == target.getTimeInMillis()) {
                selected = mMondays.size();
            }
            mMondays.add(monday);
            Calendar sunday = (Calendar) week.clone();
            sunday.add(Calendar.DAY_OF_MONTH, 6);
            // The label shows the Monday with its year, then the Sunday six days later without the
            // year.
            labels.add(CalendarUtils.formatDate(monday, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(sunday.getTime(), "MM.dd"));
            // Adding one WEEK_OF_YEAR moves seven days ahead and carries over year ends.
            week.add(Calendar.WEEK_OF_YEAR, 1);
        }
        // Displayed values must be cleared before the range shrinks, or NumberPicker throws.
        mWeekPicker.setDisplayedValues(null);
        mWeekPicker.setMinValue(0);
        // last is never before first, so there is at least one label and the maximum is never
        // negative.
        mWeekPicker.setMaxValue(labels.size() - 1);
        mWeekPicker.setDisplayedValues(labels.toArray(new String[0]));
        // The value is set last, after the range and labels it has to fall within.
        mWeekPicker.setValue(selected);
    }

    public interface OnSelectedListener {
        void onSelected(Date selected);
    }
}
