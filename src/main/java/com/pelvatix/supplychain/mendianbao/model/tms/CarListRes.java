/*
 * One row of the car list: a string id, plate number, carrier company name and driver name, plus
 * an int status. The class gives no meaning to particular status values.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A row of the car list. Reply of POST /car/listData.
 */
public class CarListRes {

    /**
     * A String, the same type as ConfirmChangeDriverReq.carId, so it can be copied there without
     * conversion. CarrierCompanyRes uses a long for its id.
     */
    private String id;
    private String plateNumber;
    private String carrierCompanyName;
    private String driverName;
    /**
     * A primitive int, so an absent status reads as 0 and cannot be told apart from a real 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarrierCompanyName() {
        return carrierCompanyName;
    }

    public void setCarrierCompanyName(String carrierCompanyName) {
        this.carrierCompanyName = carrierCompanyName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
