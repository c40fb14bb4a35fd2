/*
 * Holds the detail list for one dish under the same dataSource field name that the list response
 * uses, but with DetailBean entries of reportTime, csNumber, csAmount and csReason. All values are
 * strings stored as received.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Detail of one cancelled/sent dish: each time it was cancelled or given, with number, amount and
 * reason.
 */
public class CancelFoodDetailResp {
    private List<DetailBean> dataSource;

    public List<DetailBean> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<DetailBean> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * One detail entry. Its reportTime has fourteen fixed-width digits, so sorting entries by that
     * string keeps them in time order without parsing.
     */
    public static class DetailBean {
        // yyyyMMddHHmmss
        private String reportTime;
        private String csNumber;
        private String csAmount;
        /**
         * Reason text as stored; it is null when never set.
         */
        private String csReason;

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getCsNumber() {
            return csNumber;
        }

        public void setCsNumber(String csNumber) {
            this.csNumber = csNumber;
        }

        public String getCsAmount() {
            return csAmount;
        }

        public void setCsAmount(String csAmount) {
            this.csAmount = csAmount;
        }

        public String getCsReason() {
            return csReason;
        }

        public void setCsReason(String csReason) {
            this.csReason = csReason;
        }
    }
}
