/*
 * Describes one payout entry whose toString renders its seven fields as a JSON-style object.
 * Strings are stored as given, and costType is the only numeric field.
 */
package com.pelvatix.supplychain.mendianbao.model.payout;

public class Payout {
    private String comments;

    private String cost;

    private String costName;

    private String categoryName;

    private String shopID;

    private String costKey;

    private int costType;

    /**
     * Explicit no-argument constructor: all strings start null and costType starts at 0.
     */
    public Payout() {

    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getComments() {
        return comments;
    }

    public String getCost() {
        return cost;
    }

    public String getCostKey() {
        return costKey;
    }

    public String getCostName() {
        return costName;
    }

    public int getCostType() {
        return costType;
    }

    public String getShopID() {
        return shopID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCostKey(String costKey) {
        this.costKey = costKey;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, without escaping. With comments null and
        // costType 3, the result begins {"comments":"null" and ends "costType":3}, so a null
        // prints as the quoted word null and costType is unquoted. A new field must be added here
        // by hand before it appears.
        return "{" +
                "\"comments\":\"" + comments + "\"" +
                ",\"cost\":\"" + cost + "\"" +
                ",\"costName\":\"" + costName + "\"" +
                ",\"categoryName\":\"" + categoryName + "\"" +
                ",\"shopID\":\"" + shopID + "\"" +
                ",\"costKey\":\"" + costKey + "\"" +
                ",\"costType\":" + costType +
                "}";
    }
}
