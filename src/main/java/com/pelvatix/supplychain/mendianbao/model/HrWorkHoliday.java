/*
 * Holds only a holiday name string; with no ID field, two holidays differ only by that text.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A holiday setting of the HR work check (POST /hr/check/work/holiday), chosen on the HR detail screen.
 */
public class HrWorkHoliday {

    private String holidayName;

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }
}
