/*
 * Holds the list of demand orgs and shops, each an ID and a name.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Demand orgs and shops.
 */
public class DemandAndShopResp {
    private List<DemandAndShop> records;

    public List<DemandAndShop> getRecords() {
        return records;
    }

    public void setRecords(List<DemandAndShop> records) {
        this.records = records;
    }

    public static class DemandAndShop {
        /**
         * A boxed Long, so it can be null, and unboxing a null ID into a long would throw.
         */
        private Long orgID;
        private String orgName;

        public Long getOrgID() {
            return orgID;
        }

        public void setOrgID(Long orgID) {
            this.orgID = orgID;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
