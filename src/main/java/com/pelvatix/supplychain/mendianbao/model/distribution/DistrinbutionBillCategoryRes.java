/*
 * One dictionary entry, held as a code and its display text. Both are plain Strings with no
 * checks, so either stays null until it is set.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * A distribution bill category: code and display name.
 */
public class DistrinbutionBillCategoryRes {

    private String itemCode;
    private String itemValue;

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
