/*
 * Holds one pair of a day index and a paid amount, both float values that read 0 until set, with
 * plain getters and setters.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class BusinessData {
    private float dayIndex;
    private float paidAmount;

    public float getDayIndex() {
        return dayIndex;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setDayIndex(float dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }
}
