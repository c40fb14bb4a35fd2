/*
 * Pairs an int position with the InventoryDetail that goes with it, both set together in the
 * constructor.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class UpdateGoodsEvent {

    /**
     * No range check is made, so a negative or too-large position is stored as given.
     */
    private int position;
    private InventoryDetail detail;

    public UpdateGoodsEvent(int position, InventoryDetail detail) {
        this.position = position;
        this.detail = detail;
    }

    public InventoryDetail getDetail() {
        return detail;
    }

    public int getPosition() {
        return position;
    }

    public void setDetail(InventoryDetail detail) {
        this.detail = detail;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
