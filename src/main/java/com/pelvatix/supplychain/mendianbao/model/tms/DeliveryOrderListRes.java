/*
 * Plain bean for one transport task row: each field is read and written only through its getter
 * and setter pair, with no checks or derived values. It is Serializable so the whole row can
 * travel between screens, which means every field type here must stay serializable; the two longs
 * and four strings all are.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

import java.io.Serializable;

/**
 * A transport task row; handed to the task detail and change-driver screens.
 */
public class DeliveryOrderListRes implements Serializable {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String deliveryNo;
    private String createTimeStr;
    private String lineName;
    private String driverName;
    private String plateNumber;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
