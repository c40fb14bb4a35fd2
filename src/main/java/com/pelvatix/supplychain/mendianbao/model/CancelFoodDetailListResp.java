/*
 * Holds the cancelled or sent food list as dataSource, a list of per-dish rows. Each row keeps
 * foodName, unit and reportName beside the count and money fields foodNumber, csNumber, csAmount,
 * csRate and csProportion, all as strings. Nothing here computes csRate or csProportion from the
 * other fields; they are carried as received.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Cancelled or sent dishes (退菜/赠菜) per dish for a date range.
 */
public class CancelFoodDetailListResp {
    /**
     * Returned as stored, so the list is null when it was never set.
     */
    private List<DataSourceBean> dataSource;

    public List<DataSourceBean> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<DataSourceBean> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Static nested bean, so a row exists without a CancelFoodDetailListResp instance and holds no
     * link back to the list that contains it.
     */
    public static class DataSourceBean {
        private String foodName;
        private String unit;
        private String reportName;
        private String foodNumber;
        private String csNumber;
        private String csAmount;
        /**
         * Kept as strings; this class adds no formatting or scaling to csRate or csProportion.
         */
        private String csRate;
        private String csProportion;

        public String getCsAmount() {
            return csAmount;
        }

        public String getCsNumber() {
            return csNumber;
        }

        public String getCsProportion() {
            return csProportion;
        }

        public String getCsRate() {
            return csRate;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getFoodNumber() {
            return foodNumber;
        }

        public String getReportName() {
            return reportName;
        }

        public String getUnit() {
            return unit;
        }

        public void setCsAmount(String csAmount) {
            this.csAmount = csAmount;
        }

        public void setCsNumber(String csNumber) {
            this.csNumber = csNumber;
        }

        public void setCsProportion(String csProportion) {
            this.csProportion = csProportion;
        }

        public void setCsRate(String csRate) {
            this.csRate = csRate;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setFoodNumber(String foodNumber) {
            this.foodNumber = foodNumber;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
