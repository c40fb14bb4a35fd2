/*
 * Holds the two ranked dish lists of the food sale top N report, popular and most sold. Both are
 * built from FsDetailResp.FoodListBean, so one row type serves both reports.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Food sale top N: most popular and best-selling dishes.
 */
public class FsTopNResp {
    /**
     * Both lists are null until their setters run.
     */
    private List<FsDetailResp.FoodListBean> popularFoodList;
    private List<FsDetailResp.FoodListBean> mostFoodList;

    public List<FsDetailResp.FoodListBean> getPopularFoodList() {
        return popularFoodList;
    }

    public void setPopularFoodList(List<FsDetailResp.FoodListBean> popularFoodList) {
        this.popularFoodList = popularFoodList;
    }

    public List<FsDetailResp.FoodListBean> getMostFoodList() {
        return mostFoodList;
    }

    public void setMostFoodList(List<FsDetailResp.FoodListBean> mostFoodList) {
        this.mostFoodList = mostFoodList;
    }
}
