/*
 * Carries date-range strings for a current month and a previous month, each with its start and
 * end, plus current and previous year strings and a boolean flag. Everything is exposed through
 * plain getters and setters.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class DurationResp {
    /**
     * All strings are null until set, and the class does no parsing or checking of their format.
     */
    private String month;
    private String monthEnd;
    private String monthStart;
    private String preMonth;
    private String preMonthEnd;
    private String preMonthStart;
    private String preYear;
    private String year;
    /**
     * Primitive boolean, so the flag reads false when never set, unlike the strings, which read
     * null.
     */
    private boolean flag;

    public String getMonth() {
        return month;
    }

    public String getMonthEnd() {
        return monthEnd;
    }

    public String getMonthStart() {
        return monthStart;
    }

    public String getPreMonth() {
        return preMonth;
    }

    public String getPreMonthEnd() {
        return preMonthEnd;
    }

    public String getPreMonthStart() {
        return preMonthStart;
    }

    public String getPreYear() {
        return preYear;
    }

    public String getYear() {
        return year;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMonthEnd(String monthEnd) {
        this.monthEnd = monthEnd;
    }

    public void setMonthStart(String monthStart) {
        this.monthStart = monthStart;
    }

    public void setPreMonth(String preMonth) {
        this.preMonth = preMonth;
    }

    public void setPreMonthEnd(String preMonthEnd) {
        this.preMonthEnd = preMonthEnd;
    }

    public void setPreMonthStart(String preMonthStart) {
        this.preMonthStart = preMonthStart;
    }

    public void setPreYear(String preYear) {
        this.preYear = preYear;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
