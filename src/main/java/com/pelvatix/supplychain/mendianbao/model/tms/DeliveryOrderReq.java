/*
 * Request bean naming one transport task: the group and distribution centre ids scope the lookup
 * and deliveryNo picks the task within them.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Names one transport task by its delivery number (send, cancel, complete).
 */
public class DeliveryOrderReq {

    private long groupID;
    private long distributionId;
    /**
     * Null until set; the primitive ids beside it default to 0.
     */
    private String deliveryNo;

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
}
