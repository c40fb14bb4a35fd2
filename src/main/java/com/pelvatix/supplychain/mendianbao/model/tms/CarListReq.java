/*
 * Holds the group and distribution ids of a car-list query as longs, both 0 until set.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the car list. Body of POST /car/listData.
 */
public class CarListReq {

    private long groupId;
    private long distributionId;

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
}
