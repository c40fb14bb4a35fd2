/*
 * Request body for adding goods to a shop by food category: group and shop identifiers plus a list
 * of category ID and name pairs. Two fields get defaults when each instance is created, and the
 * rest stay null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelvatix.supplychain.base.config.UserConfig;

import java.util.List;

public class RlAddGoodsReq {
    private String groupID;

    /**
     * Evaluated once for each new instance, so UserConfig.isGrayGroup is read at construction
     * time: the value is "1" when it returns true and an empty string otherwise. A later change to
     * that setting does not update existing requests. JsonProperty fixes the JSON name as
     * isSingle.
     */
    @JsonProperty("isSingle")
    private String isSingle = (UserConfig.isGrayGroup() ? "1" : "");

    /**
     * Defaults to "1" on every new request unless a caller overwrites it.
     */
    private String optionsRelation = "1";

    private String shopID;

    private String shopName;

    private List<FoodCategoryBean> recordList;

    public String getGroupID() {
        return this.groupID;
    }

    public String getIsSingle() {
        return this.isSingle;
    }

    public String getOptionsRelation() {
        return this.optionsRelation;
    }

    public List<FoodCategoryBean> getRecordList() {
        return this.recordList;
    }

    public String getShopID() {
        return this.shopID;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setIsSingle(String isSingle) {
        this.isSingle = isSingle;
    }

    public void setOptionsRelation(String optionsRelation) {
        this.optionsRelation = optionsRelation;
    }

    public void setRecordList(List<FoodCategoryBean> recordList) {
        this.recordList = recordList;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String toString() {
        return "RlAddGoodsReq(groupID=" + getGroupID() + ", isSingle=" + getIsSingle() + ", shopID=" + getShopID() + ", shopName=" + getShopName() + ", recordList=" + getRecordList() + ", optionsRelation=" + getOptionsRelation() + ")";
    }

    /**
     * Each category is built with both values through the two-argument constructor; no no-arg
     * constructor is declared.
     */
    public static class FoodCategoryBean {
        private String foodCategoryID;

        private String foodCategoryName;

        public FoodCategoryBean(String foodCategoryID, String foodCategoryName) {
            this.foodCategoryID = foodCategoryID;
            this.foodCategoryName = foodCategoryName;
        }

        public String getFoodCategoryID() {
            return this.foodCategoryID;
        }

        public String getFoodCategoryName() {
            return this.foodCategoryName;
        }

        public void setFoodCategoryID(String foodCategoryID) {
            this.foodCategoryID = foodCategoryID;
        }

        public void setFoodCategoryName(String foodCategoryName) {
            this.foodCategoryName = foodCategoryName;
        }

        public String toString() {
            return "RlAddGoodsReq.FoodCategoryBean(foodCategoryID=" + getFoodCategoryID() + ", foodCategoryName=" + getFoodCategoryName() + ")";
        }
    }
}
