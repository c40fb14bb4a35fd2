/*
 * Request bean that identifies a car and carries the status to apply, together with its group,
 * organisation and distribution centre ids and its plate number.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Switches a car between enabled (1) and disabled (2).
 */
public class TmsCarStatusReq {

    private long groupID;
    /**
     * A String id, matching TmsCar and TmsInsertCarReq.
     */
    private String id;
    private long orgID;
    private long distributionId;
    private String plateNumber;
    /**
     * An int defaulting to 0, which is neither of the two status values, so leaving it unset sends
     * neither status.
     */
    private int status;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
