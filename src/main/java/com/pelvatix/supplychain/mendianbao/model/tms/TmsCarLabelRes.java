package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A dictionary item for cars.
 */
public class TmsCarLabelRes {

    private String itemCode;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
