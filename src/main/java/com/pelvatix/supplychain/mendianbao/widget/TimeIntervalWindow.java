/*
 * Holds two 24-hour TimePickers in a bottom popup. The OK button only dismisses; the chosen values
 * are read through getStartTime and getEndTime as zero-padded "HH:mm". setStartTime and setEndTime
 * parse "HH:mm" text and move a picker only when both parts are numbers in range. Bad text
 * therefore never changes the time shown.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;

import java.util.Locale;

/**
 * Bottom picker of an opening time and a closing time, 24-hour, as "HH:mm". The owner reads the
 * times when the window is dismissed.
 */
public class TimeIntervalWindow extends BaseShadowPopupWindow {

    private final TimePicker startPicker;
    private final TimePicker endPicker;

    public TimeIntervalWindow(Activity activity) {
        super(activity);
        View view = View.inflate(activity, R.layout.window_time_interval, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.BaseBottomAnimation);

        startPicker = view.findViewById(R.id.tp_time_start);
        endPicker = view.findViewById(R.id.tp_time_end);
        // 24-hour mode makes the pickers show the same 0–23 hour that format writes out.
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        view.findViewById(R.id.txt_time_ok).setOnClickListener(v -> dismiss());
    }

    public String getStartTime() {
        return format(startPicker);
    }

    public String getEndTime() {
        return format(endPicker);
    }

    /**
     * "HH:mm"; other text leaves the picker as it is.
     */
    public void setStartTime(String time) {
        set(startPicker, time);
    }

    /**
     * Same parsing rules as setStartTime, applied to the closing-time picker.
     */
    public void setEndTime(String time) {
        set(endPicker, time);
    }

    @SuppressWarnings("deprecation")
    private static String format(TimePicker picker) {
        // A fixed locale keeps the digits ASCII. Example: hour 9 and minute 5 give "09:05".
        return String.format(Locale.CHINA, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
    }

    @SuppressWarnings("deprecation")
    private static void set(TimePicker picker, String time) {
        if (TextUtils.isEmpty(time)) return;
        // Each part is trimmed and anything after the second part is ignored. So "9:30:00" sets
        // 09:30, and " 9 : 5" sets 09:05.
        String[] parts = time.trim().split(":");
        if (parts.length < 2) return;
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            // Out-of-range values such as 24:00 are ignored rather than wrapped.
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) return;
            picker.setCurrentHour(hour);
            picker.setCurrentMinute(minute);
        } catch (NumberFormatException e) {
            // Not a time: the picker keeps its value.
        }
    }
}
