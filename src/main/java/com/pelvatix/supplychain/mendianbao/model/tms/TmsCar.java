/*
 * Car list row with a string id and a plate number, both null until set.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A car that can take a transport task. Reply of POST car/selectCarList.
 */
public class TmsCar {

    /**
     * A String id, unlike the long ids of drivers; TmsCarDetailReq takes it as a String too.
     */
    private String id;
    private String plateNumber;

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
}
