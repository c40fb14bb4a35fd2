/*
 * Request holder carrying a bill ID and a reason as text plus a numeric groupID. Unset strings
 * stay null and groupID stays 0, so each value must be set explicitly.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

public class QueryRejectPurchaseBillReasonReq {

    private String billID;
    private long groupID;
    private String reason;

    public String getBillID() {
        return billID;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getReason() {
        return reason;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
