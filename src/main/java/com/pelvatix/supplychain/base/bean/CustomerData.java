/*
 * Flat holder of member figures in pairs: for customers, points, stored money and consumption, a
 * new value for the period sits beside a running total. All of them are doubles, including the
 * customer counts, and each defaults to 0 when unset. The class has no logic beyond getters and
 * setters.
 */
package com.pelvatix.supplychain.base.bean;

/**
 * Member totals: new and total customers, points, stored money and consumption.
 */
public class CustomerData {
    /**
     * A count held as a double, so showing it as a whole number needs formatting.
     */
    private double newlyCustomer;
    private double customerTotal;
    private double newlyPoint;
    private double pointTotal;
    private double newlySaveMoney;
    private double saveMoneyTotal;
    /**
     * The newly fields cover the queried period, and the matching total fields cover the whole
     * range.
     */
    private double newlyConsumption;
    private double consumptionTotal;

    public double getNewlyCustomer() {
        return newlyCustomer;
    }

    public void setNewlyCustomer(double newlyCustomer) {
        this.newlyCustomer = newlyCustomer;
    }

    public double getCustomerTotal() {
        return customerTotal;
    }

    public void setCustomerTotal(double customerTotal) {
        this.customerTotal = customerTotal;
    }

    public double getNewlyPoint() {
        return newlyPoint;
    }

    public void setNewlyPoint(double newlyPoint) {
        this.newlyPoint = newlyPoint;
    }

    public double getPointTotal() {
        return pointTotal;
    }

    public void setPointTotal(double pointTotal) {
        this.pointTotal = pointTotal;
    }

    public double getNewlySaveMoney() {
        return newlySaveMoney;
    }

    public void setNewlySaveMoney(double newlySaveMoney) {
        this.newlySaveMoney = newlySaveMoney;
    }

    public double getSaveMoneyTotal() {
        return saveMoneyTotal;
    }

    public void setSaveMoneyTotal(double saveMoneyTotal) {
        this.saveMoneyTotal = saveMoneyTotal;
    }

    public double getNewlyConsumption() {
        return newlyConsumption;
    }

    public void setNewlyConsumption(double newlyConsumption) {
        this.newlyConsumption = newlyConsumption;
    }

    public double getConsumptionTotal() {
        return consumptionTotal;
    }

    public void setConsumptionTotal(double consumptionTotal) {
        this.consumptionTotal = consumptionTotal;
    }
}
