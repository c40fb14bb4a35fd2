/*
 * Request bean that identifies a driver and carries the status to apply, together with its group,
 * organisation and distribution centre ids and its phone.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Switches a driver between enabled (1) and disabled (2).
 */
public class TmsDriverStatusReq {

    private long groupID;
    /**
     * A long id here, while TmsCarStatusReq uses a String id for cars.
     */
    private long id;
    private long orgID;
    private long distributionId;
    private String mobilePhone;
    /**
     * Defaults to 0, outside the two status values, when the setter is not called.
     */
    private int status;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
