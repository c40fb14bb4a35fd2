/*
 * Hosts a CustomDateView in interval mode inside a full-screen popup that BaseShadowPopupWindow
 * dims. initDate rebuilds the calendar view on every call, marks the initial range and decides
 * whether the confirm button starts visible. When the date view reports a selection, its first and
 * last entries are parsed into Dates, the window closes and the listener receives both. The
 * listener is read at selection time, so it can be set before or after initDate.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.dateselector.CustomDateView;
import com.pelvatix.supplychain.dateselector.DMode;
import com.pelvatix.supplychain.dateselector.OnDateSelectListener;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Panel with a scrolling month calendar for picking a date range: the first tap sets the start,
 * the second the end (a second tap before the start restarts the range there). "确定" shows once
 * both ends are set; it closes the panel and hands the range to the listener.
 */
public class DateIntervalWindow extends BaseShadowPopupWindow {

    /**
     * Pattern for the strings exchanged with CustomDateView and CalendarUtils; months and days
     * carry no leading zero.
     */
    private static final String DATE_PATTERN = "yyyy-M-d";

    private final FrameLayout mFlDate;
    private OnDateIntervalSelectListener mOnDateIntervalSelectListener;

    public DateIntervalWindow(Activity activity) {
        super(activity);
        View rootView = View.inflate(activity, R.layout.base_window_date_interval, null);
        mFlDate = rootView.findViewById(R.id.fl_date);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The base class remembers a MATCH_PARENT height, so showAsDropDownFix fills only the
        // space below the anchor.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0b000000));
    }

    /**
     * Sets the months shown (from the month of start to the month of end) and the range marked at
     * first. Each call starts a fresh selection.
     *
     * @param startDate first day of the marked range as "yyyy-M-d", may be empty
     * @param endDate   last day of the marked range as "yyyy-M-d", may be empty
     */
    public void initDate(Calendar start, Calendar end, String startDate, String endDate) {
        // An empty string gives null, leaving that end of the range unmarked.
        Date min = TextUtils.isEmpty(startDate) ? null : CalendarUtils.parseDate(startDate, DATE_PATTERN);
        Date max = TextUtils.isEmpty(endDate) ? null : CalendarUtils.parseDate(endDate, DATE_PATTERN);
        CustomDateView dateView = new CustomDateView(mActivity);
        dateView.setMode(DMode.INTERVAL);
        dateView.setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onSelectDate(DMode mode, List<String> selectedDates) {
                if (selectedDates == null || selectedDates.isEmpty()) return;
                // The dates of a range are listed in order, so the first and the last are its
                // ends; a one-day range has a single entry.
                Date startSelected = CalendarUtils.parseDate(selectedDates.get(0), DATE_PATTERN);
                Date endSelected = CalendarUtils.parseDate(selectedDates.get(selectedDates.size() - 1), DATE_PATTERN);
                // Dismiss runs before the callback, so the listener sees the window already closed
                // and the background being restored.
                dismiss();
                if (mOnDateIntervalSelectListener != null) {
                    mOnDateIntervalSelectListener.onIntervalSelected(startSelected, endSelected);
                }
            }
        });
        dateView.setSelectedRange(start, end, min, max);
        // The button starts visible only for a complete initial range whose start is not after its
        // end; the same day on both ends counts.
        dateView.setBtnOkVisible(min != null && max != null && !min.after(max));
        // Removing the old view first keeps a single calendar in the frame across repeated
        // initDate calls.
        mFlDate.removeAllViews();
        mFlDate.addView(dateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnDateIntervalSelectListener(OnDateIntervalSelectListener onDateIntervalSelectListener) {
        mOnDateIntervalSelectListener = onDateIntervalSelectListener;
    }

    public interface OnDateIntervalSelectListener {
        void onIntervalSelected(Date startDate, Date endDate);
    }
}
