/*
 * Holds one cuisine as an ID and a name string; the class has no logic, so both values stay
 * exactly as set, null included.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class CuisineInfoResp {
    private String cuisineID;
    private String cuisineName;

    public String getCuisineID() {
        return cuisineID;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public void setCuisineID(String cuisineID) {
        this.cuisineID = cuisineID;
    }

    public void setCuisineName(String cuisineName) {
        this.cuisineName = cuisineName;
    }
}
