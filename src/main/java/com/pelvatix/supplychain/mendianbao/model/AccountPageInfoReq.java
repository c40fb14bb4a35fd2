/*
 * Carries the group and account IDs used to load or save an account's home page settings, along
 * with the settings themselves as name and value rows.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Request for the account's home page settings; the response rows come back as RecordsBean.
 */
public class AccountPageInfoReq {
    /**
     * Neither ID has a default, so either one stays null until its setter is called.
     */
    private String groupID;
    private String accountID;
    /**
     * Only sent when saving (setAccountHomepageInfo).
     */
    private List<RecordsBean> records;

    public String getAccountID() {
        return accountID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * One home page setting: paramName "function" or "smallTools", paramValues a comma-separated list.
     */
    public static class RecordsBean {
        private String paramName;
        /**
         * Kept as a single string. Splitting the comma-separated list is left to whoever reads it.
         */
        private String paramValues;

        public String getParamName() {
            return paramName;
        }

        public String getParamValues() {
            return paramValues;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public void setParamValues(String paramValues) {
            this.paramValues = paramValues;
        }
    }
}
