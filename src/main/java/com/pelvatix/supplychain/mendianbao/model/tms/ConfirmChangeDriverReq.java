/*
 * Names a transport task by deliveryNo and gives the driver and car to move it to, along with the
 * group and distribution ids. The driver is identified by a long id while the car uses a String id
 * plus plate number, matching CarListRes.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Moves a transport task to another driver and car. Body of POST deliveryOrder/confirmChangeDriver.
 */
public class ConfirmChangeDriverReq {

    private long groupID;
    private long distributionId;
    /**
     * The same String task key that DeleteDeliveryOrderReq carries.
     */
    private String deliveryNo;
    /**
     * A primitive long that is 0 until set; driverName travels alongside it, and nothing checks
     * that the two agree.
     */
    private long driverId;
    private String driverName;
    /**
     * A String, while driverId is a long; copy it from CarListRes.id together with that row's
     * plateNumber.
     */
    private String carId;
    private String plateNumber;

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

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
