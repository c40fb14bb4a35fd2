/*
 * Pairs the name shown to the user with the value written to a bill; both are plain strings stored
 * as given.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A bill category the user can pick for an order: display name and the value stored on the bill.
 */
public class BillCategory {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
