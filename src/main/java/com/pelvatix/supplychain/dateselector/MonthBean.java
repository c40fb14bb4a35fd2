/*
 * A year with a zero-based month, used as one row of the month list; value equality lets
 * List.indexOf find a month.
 */
package com.pelvatix.supplychain.dateselector;

public class MonthBean {
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MonthBean monthBean = (MonthBean) o;

        if (year != monthBean.year) return false;
        return month == monthBean.month;

    }

    @Override
    public int hashCode() {
        // Computed as 31 * year + month, so it agrees with equals; e.g. year 2, month 3 gives 65.
        int result = year;
        result = 31 * result + month;
        return result;
    }
}
