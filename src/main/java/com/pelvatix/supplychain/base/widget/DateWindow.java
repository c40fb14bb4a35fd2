/*
 * Wraps an Android DatePicker in a popup that slides in from the bottom over the dimming base
 * window. The constructor builds the layout, wires the confirm text to dismiss and preloads today.
 * setCalendar moves the picker and getSelectCalendar reads it back as a Date. Nothing is pushed to
 * callers, so they must read the picker when the panel closes.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.DatePicker;

import com.pelvatix.supplychain.base.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom panel with a year/month/day picker. The picked day is read with getSelectCalendar, usually
 * from an OnDismissListener; "确定" just closes the panel.
 */
public class DateWindow extends BaseShadowPopupWindow {

    private final DatePicker mDatePicker;

    public DateWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.base_window_date, null);
        mDatePicker = rootView.findViewById(R.id.date_picker);
        ((TextView) rootView.findViewById(R.id.txt_picker_title)).setText("选择日期");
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
        // A background drawable lets touches outside the panel close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCalendar(new Date());
    }

    /**
     * @return the picked day at 00:00
     */
    public Date getSelectCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields of the current moment, so the result is midnight rather
        // than the present time of day.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return calendar.getTime();
    }

    /**
     * Shows the given day in the picker; null shows today.
     */
    public void setCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DatePicker months are zero-based like Calendar.MONTH, so no conversion is needed.
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
