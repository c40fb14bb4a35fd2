/*
 * Reply bean holding only a delivery number, which stays null until the setter fills it.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A delivery whose packages are signed back in.
 */
public class TaskForBackSignRes {

    private String deliveryNo;

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }
}
