/*
 * Carries a list of structure rows, each giving orderSubTypeName with its foodAmount and orderNum
 * as strings.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Single-field wrapper around the row list. The getter returns the list itself, so callers share
 * it with this object.
 */
public class BusinessStructureResp {
    private List<BusinessStructureInfoListBean> businessStructureInfoList;

    public List<BusinessStructureInfoListBean> getBusinessStructureInfoList() {
        return businessStructureInfoList;
    }

    public void setBusinessStructureInfoList(List<BusinessStructureInfoListBean> businessStructureInfoList) {
        this.businessStructureInfoList = businessStructureInfoList;
    }

    /**
     * One row. foodAmount and orderNum stay strings, so summing rows for a total needs parsing
     * first, and an empty or null value in either makes Double.parseDouble throw.
     */
    public static class BusinessStructureInfoListBean {
        private String orderSubTypeName;
        private String foodAmount;
        private String orderNum;

        public String getFoodAmount() {
            return foodAmount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderSubTypeName() {
            return orderSubTypeName;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderSubTypeName(String orderSubTypeName) {
            this.orderSubTypeName = orderSubTypeName;
        }
    }
}
