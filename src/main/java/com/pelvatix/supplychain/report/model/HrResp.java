/*
 * Holds the rows of the HR audit report, one HrRespItem per attendance kind. Each row is keyed by
 * a type code and carries its values as text.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * HR audit report.
 */
public class HrResp {
    /**
     * Null until setRecords runs; the getter hands back the stored list itself.
     */
    private List<HrRespItem> records;

    public List<HrRespItem> getRecords() {
        return records;
    }

    public void setRecords(List<HrRespItem> records) {
        this.records = records;
    }

    /**
     * Head count of one attendance kind: type 0 total, 1 full attendance, 2 late/early leave, 3
     * absent, 4 truancy, 5 leave, 6 overtime; rate is the change in percent.
     */
    public static class HrRespItem {
        /**
         * The type code is text, so a comparison must use "1" rather than the number 1.
         */
        private String type;
        private String count;
        private String mostOrg;
        /**
         * The rate is text, and comparing two rates as strings orders "9" after "12.5", so parse
         * them before sorting or summing.
         */
        private String rate;
        private String over;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMostOrg() {
            return mostOrg;
        }

        public void setMostOrg(String mostOrg) {
            this.mostOrg = mostOrg;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getOver() {
            return over;
        }

        public void setOver(String over) {
            this.over = over;
        }
    }
}
