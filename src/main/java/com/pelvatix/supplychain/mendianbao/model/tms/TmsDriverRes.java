/*
 * Driver list row holding the id, name and phone needed to choose a driver.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A driver that can take a transport task. Reply of POST driver/selectDriverList.
 */
public class TmsDriverRes {

    /**
     * A long id, the same type TmsDriverReq and TmsDriverStatusReq take, so it can be passed on
     * directly.
     */
    private long id;
    private String driverName;
    private String mobilePhone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
