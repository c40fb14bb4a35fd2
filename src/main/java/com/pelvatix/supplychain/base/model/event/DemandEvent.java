/*
 * Event carrying the chosen org IDs. The setter stores the caller's collection itself, not a copy,
 * so later changes to it show through the event.
 */
package com.pelvatix.supplychain.base.model.event;

import java.util.Collection;

/**
 * Selected org IDs; empty means all orgs.
 */
public class DemandEvent {
    private Collection<String> demandList;

    public Collection<String> getDemandList() {
        return demandList;
    }

    public void setDemandList(Collection<String> demandList) {
        this.demandList = demandList;
    }
}
