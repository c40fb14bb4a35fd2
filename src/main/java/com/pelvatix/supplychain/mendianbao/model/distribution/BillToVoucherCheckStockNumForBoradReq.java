/*
 * Pairs a group id with one string of bill ids. It checks nothing, so an empty or null billIDs is
 * passed on as is.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Names the board bills to check, submit or revert.
 */
public class BillToVoucherCheckStockNumForBoradReq {

    private long groupID;
    // comma-separated
    private String billIDs;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getBillIDs() {
        return billIDs;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }
}
