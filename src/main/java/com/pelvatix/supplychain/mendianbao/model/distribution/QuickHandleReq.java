/*
 * Carries one quick-handle call: the group and demand ids, the bills to turn into vouchers as one
 * string, and the voucher date.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Turns board bills into vouchers in one step.
 */
public class QuickHandleReq {

    /**
     * Both ids are primitive longs, so an unset one reads as 0.
     */
    private long groupID;
    private long demandID;
    // comma-separated
    private String billIDs;
    // yyyyMMdd
    private String voucherDate;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public String getBillIDs() {
        return billIDs;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }
}
