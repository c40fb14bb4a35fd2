/*
 * Wraps a list of UserOrg records. records stays null until it is set, and setRecords keeps the
 * caller's own list, not a copy.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import com.pelvatix.supplychain.base.model.user.UserOrg;

import java.util.List;

/**
 * The warehouses and shops a distribution centre can count stock for.
 */
public class DistributionVoice {

    private List<UserOrg> records;

    public List<UserOrg> getRecords() {
        return records;
    }

    public void setRecords(List<UserOrg> records) {
        this.records = records;
    }
}
