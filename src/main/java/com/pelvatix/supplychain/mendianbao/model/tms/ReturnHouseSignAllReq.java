/*
 * Request bean naming one delivery by number within a group and distribution centre, the same
 * three values DeliveryOrderReq holds.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Signs all returned packages of one delivery.
 */
public class ReturnHouseSignAllReq {

    /**
     * Spelled groupId here, unlike groupID in DeliveryOrderReq; the accessor names follow the
     * field spelling.
     */
    private long groupId;
    private long distributionId;
    private String deliveryNo;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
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
