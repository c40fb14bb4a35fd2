/*
 * Holds one line's numeric id and its display name. Both are stored and returned as given; id is 0
 * and lineName is null until set.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A delivery line.
 */
public class TmsLineRes {

    private long id;
    private String lineName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
