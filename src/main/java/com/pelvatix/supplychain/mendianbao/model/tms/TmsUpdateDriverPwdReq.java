/*
 * Carries the group, distribution and driver IDs, a mobile phone number and the new password in a
 * plain bean with no logic.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Sets a new login password for a driver.
 */
public class TmsUpdateDriverPwdReq {

    private long groupId;
    private long distributionId;
    /**
     * All three IDs are primitive longs, so an ID that is never set reads as 0.
     */
    private long driverId;
    /**
     * mobilePhone and password are stored exactly as given, with no format or length check in this
     * class.
     */
    private String mobilePhone;
    private String password;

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

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
