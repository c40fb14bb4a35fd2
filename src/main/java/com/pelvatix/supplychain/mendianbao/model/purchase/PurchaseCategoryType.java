/*
 * Pairs a category itemCode with its itemvalue text; the lower-case v in itemvalue carries through
 * to the getter and setter names.
 */
package com.pelvatix.supplychain.mendianbao.model.purchase;

public class PurchaseCategoryType {

    private String itemCode;
    private String itemvalue;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemvalue() {
        return itemvalue;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemvalue(String itemvalue) {
        this.itemvalue = itemvalue;
    }
}
