/*
 * Holds the list of salesmen a query returns, each an ID and a name, both strings.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class SalesmanRes {
    private List<SalesManBean> salesMan;

    public List<SalesManBean> getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(List<SalesManBean> salesMan) {
        this.salesMan = salesMan;
    }

    public static class SalesManBean {
        /**
         * The names differ in case: salesManID has a capital M and salesmanName does not, so each
         * accessor must keep its own spelling to match its property.
         */
        private String salesManID;
        private String salesmanName;

        public String getSalesManID() {
            return salesManID;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesManID(String salesManID) {
            this.salesManID = salesManID;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }
    }
}
