/*
 * Same shape as the board request: a primitive group id that reads 0 when unset, and one string of
 * bill ids passed on without splitting or checking.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Audits, counter-checks, rejects or deletes distribution bills. Body of POST /bill/checkBill,
 * /bill/counterCheckBill, /bill/rejectBillByDistribution, /bill/deleteBills.
 */
public class DistributionBillAuditReq {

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
