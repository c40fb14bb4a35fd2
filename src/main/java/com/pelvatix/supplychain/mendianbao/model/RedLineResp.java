/*
 * Wraps one nested record with a monthly red-line value and a business dictionary, both held as
 * strings rather than parsed objects.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class RedLineResp {
    private RedLineBean redLine;

    public RedLineBean getRedLine() {
        return redLine;
    }

    public void setRedLine(RedLineBean redLine) {
        this.redLine = redLine;
    }

    public static class RedLineBean {
        /**
         * A string, so no numeric range or format is checked here.
         */
        private String monthRedLine;
        private String businessDict; // BusinessDictResp as JSON

        public String getBusinessDict() {
            return businessDict;
        }

        public String getMonthRedLine() {
            return monthRedLine;
        }

        public void setBusinessDict(String businessDict) {
            this.businessDict = businessDict;
        }

        public void setMonthRedLine(String monthRedLine) {
            this.monthRedLine = monthRedLine;
        }
    }
}
