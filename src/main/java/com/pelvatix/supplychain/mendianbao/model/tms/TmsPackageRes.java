/*
 * Holds one package-type row: the group and distribution IDs, the container's name and type, and a
 * count. Plain accessors store and return each value unchanged.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package type and the number of packages sent.
 */
public class TmsPackageRes {

    private long groupID;
    private long distributionId;
    private String containerName;
    private String containerType;
    /**
     * sendNum is an int with no range check here, so a row whose count is never set reads as 0,
     * and a negative value is kept as it is.
     */
    private int sendNum;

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

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }
}
