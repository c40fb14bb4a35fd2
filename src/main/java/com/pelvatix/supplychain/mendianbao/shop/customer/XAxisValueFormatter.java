/*
 * Turns an x-axis position on a customer chart into a date label: the float value is truncated to
 * an index into the data list, and that entry's report date is formatted. Eight-character dates
 * are formatted as days. In week mode (dateMode 2), a year-plus-week code is parsed into a Date
 * and shown as an "M.d-M.d" range.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XAxisValueFormatter implements IAxisValueFormatter {
    private List<CustomerDetailData> dataList;
    /**
     * Stays 0 with the one-argument constructor, so week codes are then returned unformatted.
     */
    private int dateMode;

    public XAxisValueFormatter(List<CustomerDetailData> dataList) {
        this.dataList = dataList;
    }

    public XAxisValueFormatter(List<CustomerDetailData> dataList, int dateMode) {
        this.dataList = dataList;
        this.dateMode = dateMode;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // With no data the raw float is returned; for example, 2.0 gives "2.0".
        if (CommonUitls.isEmpty(dataList)){
            return String.valueOf(value);
        }
        String reportDate = "";
        // Values outside 0..size-1 give an empty label, and 1.7 is cast to index 1.
        if (value >= 0 && value < dataList.size()) {
            reportDate = dataList.get((int) value).getReportDate();
            if (reportDate.length() == 8){                           // 天
                reportDate = CalendarUtils.formatDateString(reportDate);
            }else if(dateMode==2){                                   // 周
                // Any parse or format failure is logged with the raw date string and rethrown to
                // the chart.
                try {
                    reportDate = formatWeekRange(parseWeekDate(reportDate));
                } catch (Exception e) {
                    LogUtil.error("MDB", "reportDate : " + reportDate);
                    throw e;
                }
            }
        }
        return reportDate;
    }

    private String formatWeekRange(Date weekDate){
        if (weekDate == null) return "";
        // Both ends come from CalendarUtils.add with offsets 1 and 7 from the parsed week date. If
        // either text is empty, the whole label is empty.
        String startText = CalendarUtils.format(CalendarUtils.add(weekDate, 0, 1), "M.d");
        String endText = CalendarUtils.format(CalendarUtils.add(weekDate, 0, 7), "M.d");
        if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText)) return "";
        return startText + "-" + endText;
    }

    private Date parseWeekDate(String reportDate){
        if (!TextUtils.isEmpty(reportDate)){
            // The first four characters are the year. A five-character code has a one-digit week,
            // so "20195" gives 2019 week 5; otherwise two digits are read, so "201912" gives week
            // 12. Strings shorter than four characters throw here.
            String year = reportDate.substring(0, 4);
            String week;
            if (reportDate.length() == 5){
                week = reportDate.substring(4, 5);
            }else{
                week = reportDate.substring(4, 6);
            }
            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(week)){
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, CommonUitls.parseInt(year));
                c.set(Calendar.WEEK_OF_YEAR, CommonUitls.parseInt(week));
                c.setFirstDayOfWeek(Calendar.MONDAY);
                return c.getTime();
            }
        }
        // An empty code falls back to the current date.
        return new Date();
    }
}
