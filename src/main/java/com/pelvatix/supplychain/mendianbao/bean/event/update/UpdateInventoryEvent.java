/*
 * Event that carries one changed stock-count line to the screens that show it.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;

/**
 * A scanned stock-count line was changed.
 */
public class UpdateInventoryEvent {
    /**
     * Set once in the constructor and only read afterwards.
     */
    private InventoryDetail detail;

    public UpdateInventoryEvent(InventoryDetail detail) {
        this.detail = detail;
    }

    public InventoryDetail getDetail() {
        return detail;
    }
}
