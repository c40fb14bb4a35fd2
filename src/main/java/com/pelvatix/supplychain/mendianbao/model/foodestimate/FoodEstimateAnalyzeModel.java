/*
 * Pairs a list of FoodEstimateAnalyze entries with ShopResult.Page paging data for the same reply.
 * Either field may be null until set, and the list is returned without copying.
 */
package com.pelvatix.supplychain.mendianbao.model.foodestimate;

import com.pelvatix.supplychain.mendianbao.model.ShopResult;

import java.util.List;

/**
 * A page of estimate analyses.
 */
public class FoodEstimateAnalyzeModel {

    private ShopResult.Page pageInfo;
    private List<FoodEstimateAnalyze> foodEstimateAnalyzeList;

    public ShopResult.Page getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ShopResult.Page pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<FoodEstimateAnalyze> getFoodEstimateAnalyzeList() {
        return foodEstimateAnalyzeList;
    }

    public void setFoodEstimateAnalyzeList(List<FoodEstimateAnalyze> foodEstimateAnalyzeList) {
        this.foodEstimateAnalyzeList = foodEstimateAnalyzeList;
    }
}
