/*
 * Request holding a group id and a list of house ids. The list starts empty and is usually filled
 * one id at a time through addHouseID.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock warning query: the group and the houses to look at.
 */
public class TopNReq {
    private long groupID;
    /**
     * The list is created here so addHouseID works without first calling a setter. After
     * setHouseIDs(null), the next addHouseID throws NullPointerException.
     */
    private List<Long> houseIDs = new ArrayList<>();

    /**
     * Appends without checking duplicates.
     */
    public void addHouseID(Long houseID) {
        this.houseIDs.add(houseID);
    }

    public long getGroupID() {
        return groupID;
    }

    /**
     * Returns the live list, so changes made by the caller change this request.
     */
    public List<Long> getHouseIDs() {
        return houseIDs;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setHouseIDs(List<Long> houseIDs) {
        this.houseIDs = houseIDs;
    }
}
