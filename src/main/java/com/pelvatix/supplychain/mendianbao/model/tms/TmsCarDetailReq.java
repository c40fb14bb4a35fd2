/*
 * Request bean pairing a group id with the id of the car to fetch.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of one car by id.
 */
public class TmsCarDetailReq {

    private long groupId;
    /**
     * A String to match TmsCar.id, so a car id can be copied across without conversion.
     */
    private String id;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
