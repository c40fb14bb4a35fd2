package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A delivery line.
 */
public class TmsLineRes {

    private String lineName;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
