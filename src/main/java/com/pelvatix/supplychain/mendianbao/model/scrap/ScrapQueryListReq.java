/*
 * Holds the four filters for listing scrap records: demand, group, date and type. Each is a String
 * that stays null if never set.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

public class ScrapQueryListReq {
    private String demandID;
    private String groupID;
    /**
     * No format is enforced for scrapDate. The same four fields appear in LoadSaveOrAuditReq with
     * the same String types.
     */
    private String scrapDate;
    private String scrapType;

    public String getDemandID() {
        return demandID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getScrapDate() {
        return scrapDate;
    }

    public String getScrapType() {
        return scrapType;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setScrapDate(String scrapDate) {
        this.scrapDate = scrapDate;
    }

    public void setScrapType(String scrapType) {
        this.scrapType = scrapType;
    }
}
