/*
 * Holds the selected dates as yyyy-M-d strings and applies tap rules by mode. In single mode each
 * tap replaces the selection. In interval mode the first tap opens a range and the second adds
 * every day up to and including it; an earlier second date restarts the range there instead. Views
 * ask it about membership, range ends and the dates in each month.
 */
package com.pelvatix.supplychain.dateselector;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthManager {

    /**
     * Defaults to INTERVAL; the classes that create it set the mode right after construction.
     */
    private DMode mode = DMode.INTERVAL;
    /**
     * 存放已选择日期
     */
    private List<String> selectedDates = new ArrayList<>();

    public void setMode(DMode mode) {
        this.mode = mode;
    }

    public void selectDate(String date) {
        if (TextUtils.isEmpty(date)) return;
        if (mode == DMode.SINGLE) {
            clearSelection();
        } else {
            // A non-empty rangeStart means a first tap is waiting for its end date.
            if (!TextUtils.isEmpty(rangeStart)) {
                Calendar startC = Calendar.getInstance();
                Calendar endC = Calendar.getInstance();
                startC.setTime(CalendarUtils.parseDate(rangeStart, "yyyy-M-d"));
                endC.setTime(CalendarUtils.parseDate(date, "yyyy-M-d"));
                // An end before the start drops the range and makes this date the new start.
                if(startC.getTimeInMillis()>endC.getTimeInMillis()){
                    clearSelection();
                    rangeStart = date;
                    selectedDates.add(date);
                    return;
                }
                //将区间内所有日期都添加进去
                while(endC.getTimeInMillis()>startC.getTimeInMillis()){
                    startC.set(Calendar.DAY_OF_MONTH,startC.get(Calendar.DAY_OF_MONTH)+1);
                    selectedDates.add(CalendarUtils.formatDate(startC.getTime(), "yyyy-M-d"));
                }
                //置空起点
                rangeStart = "";
                // Returns here because the loop has already added the end date.
                return;
            } else {
                clearSelection();
                rangeStart = date;
            }
        }
        selectedDates.add(date);
    }

    public boolean isSelectionComplete() {
        if(mode==DMode.SINGLE){
            return !selectedDates.isEmpty();
        }
        // An interval selection is complete only after an end date has cleared rangeStart.
        return TextUtils.isEmpty(rangeStart) && !selectedDates.isEmpty();
    }

    public List<String> getSelectedDates() {
        // Returns the live list, not a copy, so callers see later changes and can also modify it.
        return selectedDates;
    }

    public boolean isFirstSelected(String date) {
        // Range dates are added in date order, so index 0 is the range start and the last index is
        // the end.
        return selectedDates.indexOf(date) == 0;

    }

    public void clearSelection() {
        selectedDates.clear();
    }

    public boolean isLastSelected(String date) {
        // On an empty list indexOf gives -1 and size - 1 is also -1, so any date counts as last.
        return selectedDates.indexOf(date) == selectedDates.size()-1;
    }

    public DMode getMode() {
        return this.mode;
    }

    public List<String> getDatesInMonth(int year, int month) {

        List<String> dates = new ArrayList<>();
        for (String s : selectedDates) {
            // Matches by a prefix without zero padding, and the trailing dash keeps month index 0
            // ("Y-1-") from matching "Y-11-5".
            if (s.startsWith(year + "-" + (month + 1) + "-")) {
                dates.add(s);
            }
        }
        return dates;
    }

    public boolean containsDate(String date) {
        return selectedDates.contains(date);
    }

    /**
     * Start of an open interval in yyyy-M-d form; null or empty when no range is open.
     */
    private String rangeStart;
}
