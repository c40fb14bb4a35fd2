/*
 * Request parameters for a real-time stock query by group and organization, with paging. All four
 * values, page number and size included, are strings, so callers convert numbers before setting
 * them, and nothing here checks their range.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class RealTimeStockReq {
        private String groupID;

        private String orgID;

        private String pageNo;

        private String pageSize;

        public String getGroupID() {
            return this.groupID;
        }

        public String getOrgID() {
            return this.orgID;
        }

        public String getPageNo() {
            return this.pageNo;
        }

        public String getPageSize() {
            return this.pageSize;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
}
