/*
 * Response wrapper that extends BaseResp with an inventory date and an inventory ID returned
 * alongside the payload.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.http.BaseResp;

public class InventoryResp<T> extends BaseResp<T> {

    String inventoryDate;

    /**
     * A boxed Long, so it can be null, unlike a primitive long; unboxing a null value throws.
     */
    Long inventoryID;

    public String getInventoryDate() {
        return inventoryDate;
    }

    public Long getInventoryID() {
        return inventoryID;
    }

    public void setInventoryDate(String inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    public void setInventoryID(Long inventoryID) {
        this.inventoryID = inventoryID;
    }

    @Override
    public String toString() {
        return "InventoryResp(inventoryDate=" + this.getInventoryDate() + ", inventoryID=" + this.getInventoryID() +
                ")";
    }
}
