/*
 * Holds one dated turnover figure for a shop, an estimate and an adjusted value, both kept as
 * text. It is the element type of ProcurementInData records.
 */
package com.pelvatix.supplychain.mendianbao.model.procurement;

public class TurnOverData {

    private String estimateDate;

    private long shopID;

    private String showDate;

    /**
     * Adjusted and estimated turnover are strings, so arithmetic on them requires parsing, and no
     * format is checked when they are set.
     */
    private String turnoverDdjust;

    private String turnoverEstimate;

    public String getEstimateDate() { return this.estimateDate; }

    public long getShopID() { return this.shopID; }

    public String getShowDate() { return this.showDate; }

    public String getTurnoverDdjust() { return this.turnoverDdjust; }

    public String getTurnoverEstimate() { return this.turnoverEstimate; }

    public void setEstimateDate(String estimateDate) { this.estimateDate = estimateDate; }

    public void setShopID(long shopID) { this.shopID = shopID; }

    // Writes the show date
    public void setShowDate(String showDate) { this.showDate = showDate; }

    /**
     * Writes the adjusted turnover.
     */
    public void setTurnoverDdjust(String turnoverDdjust) {
        this.turnoverDdjust = turnoverDdjust;
    }

    public void setTurnoverEstimate(String turnoverEstimate) { this.turnoverEstimate = turnoverEstimate; }
}
