/*
 * Holds one city as an ID and a display name, both plain strings that are only stored, set and
 * read, with no checks.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class CityInfoResp {
    private String cityID;
    private String cityName;

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
