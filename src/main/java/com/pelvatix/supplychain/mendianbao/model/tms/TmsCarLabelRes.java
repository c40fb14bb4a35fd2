/*
 * One dictionary entry, held as a code and its display name.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A dictionary item for cars.
 */
public class TmsCarLabelRes {

    /**
     * The code is the value TmsInsertCarReq keeps in carLabel or useCharacter.
     */
    private String itemCode;
    private String itemName;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
