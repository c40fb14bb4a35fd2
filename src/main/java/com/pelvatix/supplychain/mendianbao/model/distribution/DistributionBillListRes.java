/*
 * Holds one row of a bill list plus a checked flag the list screen toggles. The id, number, date,
 * names and creator are strings shown as received. totalPrice is a double, so it can carry binary
 * rounding and needs formatting before display.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A distribution bill row of the order-verify list.
 */
public class DistributionBillListRes {

    private String billID;
    private String billNo;
    // yyyyMMdd
    private String billDate;
    private String allotName;
    private String billCategoryName;
    private String billCreateBy;
    /**
     * A primitive double, so a row whose reply has no total shows 0.0 rather than null.
     */
    private double totalPrice;
    // selection on the list screen only
    @JsonIgnore
    private boolean checked;

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public String getBillCategoryName() {
        return billCategoryName;
    }

    public void setBillCategoryName(String billCategoryName) {
        this.billCategoryName = billCategoryName;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
