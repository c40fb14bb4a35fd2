/*
 * Pairs one inventory header with its list of detail lines, so a count and its lines travel
 * together as one object.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.bean.inventory.Inventory;

import java.util.List;

/**
 * An inventory count with its lines, as sent to save or audit it (property names as the
 * service spells them).
 */
public class InventoryBill {
    /**
     * The accessors keep the same invetory spelling, and a bean-based JSON mapper takes property
     * names from them, so renaming one changes the name sent.
     */
    private Inventory invetory;
    private List<InventoryDetail> invetoryDetails;

    public Inventory getInvetory() {
        return invetory;
    }

    public List<InventoryDetail> getInvetoryDetails() {
        return invetoryDetails;
    }

    public void setInvetory(Inventory invetory) {
        this.invetory = invetory;
    }

    public void setInvetoryDetails(List<InventoryDetail> invetoryDetails) {
        this.invetoryDetails = invetoryDetails;
    }
}
