/*
 * Holds one supplier category with its id and two name fields, plus a check flag for selection on
 * screen. @JsonIgnore on the field and on both of its accessors keeps check out of JSON both ways,
 * so it is false after parsing until a caller sets it.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A supplier category of the shop; the list starts with a local "全部" entry (id -1).
 */
public class SupplierCategory {
    /**
     * The property names come from these getter and setter names, so renaming them breaks the
     * mapping.
     */
    private long suppliercID;
    private String suppliercName;
    private String categoryName;
    @JsonIgnore
    private boolean check;

    public String getCategoryName() {
        return categoryName;
    }

    public long getSuppliercID() {
        return suppliercID;
    }

    public String getSuppliercName() {
        return suppliercName;
    }

    @JsonIgnore
    public boolean isCheck() {
        return check;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @JsonIgnore
    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSuppliercID(long suppliercID) {
        this.suppliercID = suppliercID;
    }

    public void setSuppliercName(String suppliercName) {
        this.suppliercName = suppliercName;
    }
}
