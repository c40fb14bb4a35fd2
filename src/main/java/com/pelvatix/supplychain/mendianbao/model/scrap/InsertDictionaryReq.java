/*
 * Carries one dictionary item to add: an int type plus a code string and a value string.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * Adds a dictionary item.
 */
public class InsertDictionaryReq {

    /**
     * An int here, while QueryDictionaryReq holds itemType as a String, so a type must be
     * converted, for example 3 to "3", when moving between the two requests.
     */
    private int itemType;
    private String itemCode;
    private String itemValue;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
