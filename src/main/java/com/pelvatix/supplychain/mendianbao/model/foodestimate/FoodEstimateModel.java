/*
 * Pairs a list of FoodEstimate entries with ShopResult.Page paging data, with the same layout as
 * FoodEstimateAnalyzeModel but for plain estimates. Both fields are null until set and are
 * returned as held.
 */
package com.pelvatix.supplychain.mendianbao.model.foodestimate;

import com.pelvatix.supplychain.mendianbao.model.ShopResult;

import java.util.List;

/**
 * A page of food estimates.
 */
public class FoodEstimateModel {

    private ShopResult.Page pageInfo;
    private List<FoodEstimate> foodEstimateList;

    public ShopResult.Page getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ShopResult.Page pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<FoodEstimate> getFoodEstimateList() {
        return foodEstimateList;
    }

    public void setFoodEstimateList(List<FoodEstimate> foodEstimateList) {
        this.foodEstimateList = foodEstimateList;
    }
}
