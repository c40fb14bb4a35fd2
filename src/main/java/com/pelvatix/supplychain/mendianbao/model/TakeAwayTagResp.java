/*
 * Pairs a takeaway code with its label. The two-argument constructor lets callers build fixed
 * option lists locally. The no-argument constructor and the setters serve deserialization.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * A dine-in/take-away option of a dish: code "0"-"2" and its label.
 */
public class TakeAwayTagResp {
    private String takeawayTag;
    private String takeawayTagName;

    public TakeAwayTagResp() {
    }

    /**
     * Nothing checks that the code matches the label; both are stored as given.
     */
    public TakeAwayTagResp(String takeawayTag, String takeawayTagName) {
        this.takeawayTag = takeawayTag;
        this.takeawayTagName = takeawayTagName;
    }

    public String getTakeawayTag() {
        return takeawayTag;
    }

    public String getTakeawayTagName() {
        return takeawayTagName;
    }

    public void setTakeawayTag(String takeawayTag) {
        this.takeawayTag = takeawayTag;
    }

    public void setTakeawayTagName(String takeawayTagName) {
        this.takeawayTagName = takeawayTagName;
    }
}
