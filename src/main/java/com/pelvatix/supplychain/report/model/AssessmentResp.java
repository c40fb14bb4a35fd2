/*
 * Holds the shop's online review summary as the server returns it: two rates, a new-review count,
 * good and bad review counts, and the bad reviews split by whether they were returned. No field is
 * computed or checked here.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Online review (KPI) summary for the shop.
 */
public class AssessmentResp {
    /**
     * Stored as text, while assessmentRate is a double, so a caller must format or parse each of
     * them differently.
     */
    private String goodAssessmentRate;
    private int newAssessmentQuantity;
    private double assessmentRate;
    private int goodAssessmentQuantity;
    private int badAssessmentQuantity;
    /**
     * These two counts split the bad reviews into not returned and returned; nothing here ties
     * their sum to badAssessmentQuantity.
     */
    private int badAssessmentNotReturnQuantity;
    private int badAssessmentReturnQuantity;

    public String getGoodAssessmentRate() {
        return goodAssessmentRate;
    }

    public void setGoodAssessmentRate(String goodAssessmentRate) {
        this.goodAssessmentRate = goodAssessmentRate;
    }

    public int getNewAssessmentQuantity() {
        return newAssessmentQuantity;
    }

    public void setNewAssessmentQuantity(int newAssessmentQuantity) {
        this.newAssessmentQuantity = newAssessmentQuantity;
    }

    public double getAssessmentRate() {
        return assessmentRate;
    }

    public void setAssessmentRate(double assessmentRate) {
        this.assessmentRate = assessmentRate;
    }

    public int getGoodAssessmentQuantity() {
        return goodAssessmentQuantity;
    }

    public void setGoodAssessmentQuantity(int goodAssessmentQuantity) {
        this.goodAssessmentQuantity = goodAssessmentQuantity;
    }

    public int getBadAssessmentQuantity() {
        return badAssessmentQuantity;
    }

    public void setBadAssessmentQuantity(int badAssessmentQuantity) {
        this.badAssessmentQuantity = badAssessmentQuantity;
    }

    public int getBadAssessmentNotReturnQuantity() {
        return badAssessmentNotReturnQuantity;
    }

    public void setBadAssessmentNotReturnQuantity(int badAssessmentNotReturnQuantity) {
        this.badAssessmentNotReturnQuantity = badAssessmentNotReturnQuantity;
    }

    public int getBadAssessmentReturnQuantity() {
        return badAssessmentReturnQuantity;
    }

    public void setBadAssessmentReturnQuantity(int badAssessmentReturnQuantity) {
        this.badAssessmentReturnQuantity = badAssessmentReturnQuantity;
    }
}
