/*
 * Holds one loaded entry's department, category, codes, name, unit and group. All nine fields are
 * Strings, each with a getter and a setter and no other logic.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * 加载菜品或原物料返回
 */
public class QueryShopFoodsRes {

    /**
     * Department and food ids are strings here, unlike the long ids in OutBoundLog, so matching
     * them against numeric ids needs a conversion.
     */
    private String departmentID;
    private String departmentName;
    private String foodCategoryName;
    private String foodCode;
    private String foodID;
    /**
     * foodMnemonicCode is a second code next to foodCode; the class keeps both independently and
     * checks neither.
     */
    private String foodMnemonicCode;
    private String foodName;
    private String foodUnit;
    /**
     * groupID is also a String, and until set it reads as null like every other field.
     */
    private String groupID;

    public String getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getFoodCategoryName() {
        return foodCategoryName;
    }

    public String getFoodCode() {
        return foodCode;
    }

    public String getFoodID() {
        return foodID;
    }

    public String getFoodMnemonicCode() {
        return foodMnemonicCode;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFoodCategoryName(String foodCategoryName) {
        this.foodCategoryName = foodCategoryName;
    }

    public void setFoodCode(String foodCode) {
        this.foodCode = foodCode;
    }

    public void setFoodID(String foodID) {
        this.foodID = foodID;
    }

    public void setFoodMnemonicCode(String foodMnemonicCode) {
        this.foodMnemonicCode = foodMnemonicCode;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}
