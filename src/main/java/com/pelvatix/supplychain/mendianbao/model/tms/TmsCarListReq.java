/*
 * Request bean scoping the car list to a group and distribution centre.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the cars that can take a transport task. Body of POST car/selectCarList.
 */
public class TmsCarListReq {

    /**
     * Both ids are primitive longs, so a request sent before they are set carries 0 for each.
     */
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
