/*
 * Holds one group of ordering organisations: the outer object names the group by demandName and
 * demandType, and list carries its members as BillOrg entries, each with its own id, name and
 * type. The outer demandName and demandType are separate fields from the members' fields, so the
 * group's values are neither taken from nor checked against its members.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import java.util.List;

/**
 * A group of ordering organisations of one type.
 */
public class QueryOrgAndDelShopOrShopOrgRes {

    private String demandName;
    private String demandType;
    /**
     * Null until set; getList returns the same reference it holds, so changes made through it
     * alter this object.
     */
    private List<BillOrg> list;

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public List<BillOrg> getList() {
        return list;
    }

    public void setList(List<BillOrg> list) {
        this.list = list;
    }

    /**
     * An ordering organisation.
     */
    public static class BillOrg {

        private long demandID;
        private String demandName;
        private String demandType;

        public long getDemandID() {
            return demandID;
        }

        public void setDemandID(long demandID) {
            this.demandID = demandID;
        }

        public String getDemandName() {
            return demandName;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public String getDemandType() {
            return demandType;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }
    }
}
