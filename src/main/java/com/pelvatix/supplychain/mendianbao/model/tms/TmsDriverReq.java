/*
 * Request bean pairing a group id with a driver's long id.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of one driver by id.
 */
public class TmsDriverReq {

    private long groupId;
    /**
     * Primitive, so 0 when not set; it matches TmsDriverListRes.id.
     */
    private long id;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
