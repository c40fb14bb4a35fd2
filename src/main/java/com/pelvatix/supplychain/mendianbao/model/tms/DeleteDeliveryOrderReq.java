/*
 * Identifies one transport task for deletion by group, distribution, deliveryNo and a long id. The
 * long fields default to 0 and deliveryNo to null. The class does not require any one of them, so
 * callers must set every field the service needs.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Deletes one transport task.
 */
public class DeleteDeliveryOrderReq {

    private long groupID;
    private long distributionId;
    private String deliveryNo;
    private long id;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
