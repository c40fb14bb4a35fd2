/*
 * Carries the ID of one inventory count as a request body; as a Long it stays null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class InventoryReq {
    private Long inventoryID;

    public Long getInventoryID() {
        return inventoryID;
    }

    public void setInventoryID(Long inventoryID) {
        this.inventoryID = inventoryID;
    }
}
