/*
 * Pairs a title with a list of FoodCategoryResp items, built either empty and filled by setters or
 * in one step by the two-argument constructor.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * A titled group of food categories in the food menu's category list.
 */
public class FoodCategoryData {
    private String title;
    private List<FoodCategoryResp> list;

    public FoodCategoryData() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getList.
     */
    public FoodCategoryData(String title, List<FoodCategoryResp> list) {
        this.title = title;
        this.list = list;
    }

    public List<FoodCategoryResp> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<FoodCategoryResp> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
