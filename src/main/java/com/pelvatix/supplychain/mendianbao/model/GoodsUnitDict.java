/*
 * Wraps a single dictionary value string, kept as given with no check for null or blanks.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A unit of the group's goods unit dictionary, offered when adding a shop goods.
 */
public class GoodsUnitDict {
    /**
     * The unit name, e.g. "千克".
     */
    private String itemValue;

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
