/*
 * Holds one dish as a flat set of string fields for IDs, names, category, unit, prices, image path
 * and yes/no flags, plus one checked flag that JsonIgnore keeps out of JSON. Every value, prices
 * included, stays text, so arithmetic needs parsing first, and nothing here validates or defaults
 * a field. The checked flag lives only on the client object and is false on every newly parsed
 * instance.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A dish of the shop menu; a blank instance also serves as the menu filter, where "-1" means
 * any value. Flags are "1"/"0" strings.
 */
public class FoodMenuResp {
    /**
     * bookID, itemID and foodID are separate strings; nothing here links them or checks that any
     * is set.
     */
    private String bookID;
    private String itemID;
    private String foodID;
    private String foodName;
    /**
     * The mnemonic code is its own field, kept beside the name rather than derived from it.
     */
    private String foodMnemonicCode;
    private String foodCategoryID;
    /**
     * foodCategoryName is stored alongside foodCategoryID, not looked up from it, so the two can
     * disagree.
     */
    private String foodCategoryName;
    private String unit;
    /**
     * price, prePrice and vipPrice are independent texts; nothing here enforces any order between
     * them or that they parse as numbers.
     */
    private String price;
    private String prePrice;
    private String vipPrice;
    /**
     * isHasImage is a separate flag; nothing here keeps it in step with whether imgePath is set.
     */
    private String imgePath;
    private String foodIsActive; // 1 在售
    /**
     * Being strings, these flags can also be null or "-1" when the object is a filter, so a yes
     * test should compare against "1" rather than assume only two values.
     */
    private String isDiscount;
    private String isNew;
    private String isRecommend;
    private String isSpecialty;
    private String isSetFood;
    private String isTempFood;
    private String isHasImage;
    private String takeawayTag; // 0 仅堂食 1 堂食外送均可 2 仅外送
    /**
     * Marked JsonIgnore on the field and both accessors, so the selection never reaches the server
     * and a parsed dish starts unchecked.
     */
    @JsonIgnore
    private boolean checked;

    public String getBookID() {
        return bookID;
    }

    public String getFoodCategoryID() {
        return foodCategoryID;
    }

    public String getFoodCategoryName() {
        return foodCategoryName;
    }

    public String getFoodID() {
        return foodID;
    }

    public String getFoodIsActive() {
        return foodIsActive;
    }

    public String getFoodMnemonicCode() {
        return foodMnemonicCode;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getImgePath() {
        return imgePath;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getIsHasImage() {
        return isHasImage;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getIsSetFood() {
        return isSetFood;
    }

    public String getIsSpecialty() {
        return isSpecialty;
    }

    public String getIsTempFood() {
        return isTempFood;
    }

    public String getItemID() {
        return itemID;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public String getPrice() {
        return price;
    }

    public String getTakeawayTag() {
        return takeawayTag;
    }

    public String getUnit() {
        return unit;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    @JsonIgnore
    public boolean isChecked() {
        return checked;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    @JsonIgnore
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFoodCategoryID(String foodCategoryID) {
        this.foodCategoryID = foodCategoryID;
    }

    public void setFoodCategoryName(String foodCategoryName) {
        this.foodCategoryName = foodCategoryName;
    }

    public void setFoodID(String foodID) {
        this.foodID = foodID;
    }

    public void setFoodIsActive(String foodIsActive) {
        this.foodIsActive = foodIsActive;
    }

    public void setFoodMnemonicCode(String foodMnemonicCode) {
        this.foodMnemonicCode = foodMnemonicCode;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setImgePath(String imgePath) {
        this.imgePath = imgePath;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setIsHasImage(String isHasImage) {
        this.isHasImage = isHasImage;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsSetFood(String isSetFood) {
        this.isSetFood = isSetFood;
    }

    public void setIsSpecialty(String isSpecialty) {
        this.isSpecialty = isSpecialty;
    }

    public void setIsTempFood(String isTempFood) {
        this.isTempFood = isTempFood;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTakeawayTag(String takeawayTag) {
        this.takeawayTag = takeawayTag;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }
}
