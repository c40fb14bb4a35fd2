/*
 * Filters carrier companies by a long groupID and a String status; the status is stored as given
 * and is null when unset.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of carrier companies.
 */
public class CarrierCompanyReq {

    private long groupID;
    private String status;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
