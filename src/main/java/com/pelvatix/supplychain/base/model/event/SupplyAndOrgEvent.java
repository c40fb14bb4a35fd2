/*
 * Event carrying the chosen suppliers as text. The setter stores the caller's collection itself,
 * not a copy, so changes made after posting reach receivers too.
 */
package com.pelvatix.supplychain.base.model.event;

import java.util.Collection;

/**
 * Selected suppliers, each as "type-ID"; empty means all.
 */
public class SupplyAndOrgEvent {
    private Collection<String> supplyList;

    public Collection<String> getSupplyList() {
        return supplyList;
    }

    public void setSupplyList(Collection<String> supplyList) {
        this.supplyList = supplyList;
    }
}
