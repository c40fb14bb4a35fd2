/*
 * Holds the counts and amounts of one food sale anomaly summary as plain double fields, filled
 * through setters and read through getters, with no derived values. Count and amount pairs sit
 * side by side for cancellations, sends, price changes, increases and decreases.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Food sale anomalies.
 */
public class FsAbnormalResp {
    /**
     * Every field is a primitive double, so an unset value reads as 0.0 rather than null. A report
     * with no cancellations therefore looks the same as one that was never filled.
     */
    private double cancelCount;
    private double cancelAmt;
    /**
     * quickCancel and cancelLater are held apart from cancelCount, and nothing here checks that
     * they add up to it.
     */
    private double quickCancel;
    private double cancelLater;
    private double sendCount;
    private double sendMore;
    /**
     * changePriceCount and changePriceOrderCount are separate figures, and nothing here ties one
     * to the other.
     */
    private double changePriceCount;
    private double changePriceOrderCount;
    /**
     * Increase and decrease each keep a count next to an amount. Amounts are doubles, so sums
     * built from them carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double increaseCount;
    private double increaseAmt;
    private double decreaseCount;
    private double decreaseAmt;

    public double getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(double cancelCount) {
        this.cancelCount = cancelCount;
    }

    public double getCancelAmt() {
        return cancelAmt;
    }

    public void setCancelAmt(double cancelAmt) {
        this.cancelAmt = cancelAmt;
    }

    public double getQuickCancel() {
        return quickCancel;
    }

    public void setQuickCancel(double quickCancel) {
        this.quickCancel = quickCancel;
    }

    public double getCancelLater() {
        return cancelLater;
    }

    public void setCancelLater(double cancelLater) {
        this.cancelLater = cancelLater;
    }

    public double getSendCount() {
        return sendCount;
    }

    public void setSendCount(double sendCount) {
        this.sendCount = sendCount;
    }

    public double getSendMore() {
        return sendMore;
    }

    public void setSendMore(double sendMore) {
        this.sendMore = sendMore;
    }

    public double getChangePriceCount() {
        return changePriceCount;
    }

    public void setChangePriceCount(double changePriceCount) {
        this.changePriceCount = changePriceCount;
    }

    public double getChangePriceOrderCount() {
        return changePriceOrderCount;
    }

    public void setChangePriceOrderCount(double changePriceOrderCount) {
        this.changePriceOrderCount = changePriceOrderCount;
    }

    public double getIncreaseCount() {
        return increaseCount;
    }

    public void setIncreaseCount(double increaseCount) {
        this.increaseCount = increaseCount;
    }

    public double getIncreaseAmt() {
        return increaseAmt;
    }

    public void setIncreaseAmt(double increaseAmt) {
        this.increaseAmt = increaseAmt;
    }

    public double getDecreaseCount() {
        return decreaseCount;
    }

    public void setDecreaseCount(double decreaseCount) {
        this.decreaseCount = decreaseCount;
    }

    public double getDecreaseAmt() {
        return decreaseAmt;
    }

    public void setDecreaseAmt(double decreaseAmt) {
        this.decreaseAmt = decreaseAmt;
    }
}
