/*
 * Request that names one bill by its String id; billID stays null until it is set.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the lines of one board bill.
 */
public class QueryBillDetailByBillIDReq {

    private String billID;

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }
}
