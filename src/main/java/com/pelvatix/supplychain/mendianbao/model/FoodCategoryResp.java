/*
 * Holds one category's ID, name and type as data, plus two UI flags, checked and click, that
 * JsonIgnore keeps out of JSON so they never travel to or from the server.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * A food category of the shop's menu; Serializable because the list is passed in an Intent.
 */
public class FoodCategoryResp implements Serializable {
    private String foodCategoryID;
    private String foodCategoryName;
    private String type; // 0 常规分类 1 线上分类
    /**
     * Both flags carry JsonIgnore on the field and on each accessor, so the JSON mapper neither
     * reads nor writes them and every parsed object starts with both false. They are not
     * transient, so Java serialization through the Intent does carry them.
     */
    @JsonIgnore
    private boolean checked;
    @JsonIgnore
    private boolean click; // 当前选中

    public String getFoodCategoryID() {
        return foodCategoryID;
    }

    public String getFoodCategoryName() {
        return foodCategoryName;
    }

    public String getType() {
        return type;
    }

    @JsonIgnore
    public boolean isChecked() {
        return checked;
    }

    @JsonIgnore
    public boolean isClick() {
        return click;
    }

    @JsonIgnore
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @JsonIgnore
    public void setClick(boolean click) {
        this.click = click;
    }

    public void setFoodCategoryID(String foodCategoryID) {
        this.foodCategoryID = foodCategoryID;
    }

    public void setFoodCategoryName(String foodCategoryName) {
        this.foodCategoryName = foodCategoryName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
