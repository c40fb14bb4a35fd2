/*
 * Groups the dish lists of a food sale detail report by kind: new, rising, declining, high, low
 * and unsold. All six lists share the nested FoodListBean type, which FsTopNResp also uses for its
 * own lists.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * Food sale detail: the dishes of each kind.
 */
public class FsDetailResp {
    /**
     * Each list stays null until its setter runs. The getters return the stored list itself, so
     * changes made through a returned list show up in this object.
     */
    private List<FoodListBean> newFoodList;
    private List<FoodListBean> salesRiseFoodList;
    private List<FoodListBean> salesDeclineFoodList;
    private List<FoodListBean> highSaleFoodList;
    private List<FoodListBean> lowSaleFoodList;
    private List<FoodListBean> unsoldFoodList;

    public List<FoodListBean> getNewFoodList() {
        return newFoodList;
    }

    public void setNewFoodList(List<FoodListBean> newFoodList) {
        this.newFoodList = newFoodList;
    }

    public List<FoodListBean> getSalesRiseFoodList() {
        return salesRiseFoodList;
    }

    public void setSalesRiseFoodList(List<FoodListBean> salesRiseFoodList) {
        this.salesRiseFoodList = salesRiseFoodList;
    }

    public List<FoodListBean> getSalesDeclineFoodList() {
        return salesDeclineFoodList;
    }

    public void setSalesDeclineFoodList(List<FoodListBean> salesDeclineFoodList) {
        this.salesDeclineFoodList = salesDeclineFoodList;
    }

    public List<FoodListBean> getHighSaleFoodList() {
        return highSaleFoodList;
    }

    public void setHighSaleFoodList(List<FoodListBean> highSaleFoodList) {
        this.highSaleFoodList = highSaleFoodList;
    }

    public List<FoodListBean> getLowSaleFoodList() {
        return lowSaleFoodList;
    }

    public void setLowSaleFoodList(List<FoodListBean> lowSaleFoodList) {
        this.lowSaleFoodList = lowSaleFoodList;
    }

    public List<FoodListBean> getUnsoldFoodList() {
        return unsoldFoodList;
    }

    public void setUnsoldFoodList(List<FoodListBean> unsoldFoodList) {
        this.unsoldFoodList = unsoldFoodList;
    }

    /**
     * Public and static, so other responses can hold dish rows without an FsDetailResp instance.
     */
    public static class FoodListBean {
        private String foodName;
        /**
         * The sale count is an int, so an unset count reads as 0, the same as a dish that sold
         * nothing.
         */
        private int saleNum;

        public String getFoodName() {
            return foodName;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }
    }
}
