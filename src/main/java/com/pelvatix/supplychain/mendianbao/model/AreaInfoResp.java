/*
 * Holds one area as an id and name pair of strings, stored as given and left null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class AreaInfoResp {
    private String areaID;
    private String areaName;

    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
