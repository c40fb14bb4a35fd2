/*
 * One carrier company as a long id and its name; the id is 0 until set.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A carrier company.
 */
public class CarrierCompanyRes {

    private long id;
    private String carrierCompanyName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCarrierCompanyName() {
        return carrierCompanyName;
    }

    public void setCarrierCompanyName(String carrierCompanyName) {
        this.carrierCompanyName = carrierCompanyName;
    }
}
