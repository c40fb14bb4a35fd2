/*
 * Holds a single rate name as a string; no numeric percentage is kept alongside it.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A tax rate (税率) the shop supplier form offers; the list is handed to the form as it comes.
 */
public class Rate {
    /**
     * The name shown and stored on the supplier, e.g. "13增值税".
     */
    private String rateName;

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }
}
