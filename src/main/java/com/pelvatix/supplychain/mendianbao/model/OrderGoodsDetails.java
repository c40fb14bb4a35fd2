/*
 * Carries the attributes of one orderable goods item as a plain mutable bean with a getter and
 * setter per field: identity and category, image path, units, price, per-order limits, suggested
 * and estimated order quantities, arrival date and several is-prefixed flags. There is no
 * constructor logic, validation or derived value. Every field starts null and holds whatever the
 * last setter assigned.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Implements neither Parcelable nor Serializable, unlike NoticeMessage, so it cannot be put into
 * an Intent or Bundle as it stands.
 */
public class OrderGoodsDetails {
    private String arrivalDate;
    private String assistUnit;
    private String categoryCode;
    /**
     * IDs are boxed Longs, so an unset ID is null rather than 0. Compare them with equals, not ==,
     * because == on Long compares references outside the small cached range.
     */
    private Long categoryID;
    private String categoryName;
    /**
     * estimateOrderNum and suggestOrderNum are Strings, not numbers. Callers doing arithmetic must
     * parse them and handle null or non-numeric text themselves.
     */
    private String estimateOrderNum;
    private String goodsCode;
    private String goodsDesc;
    private Long goodsID;
    private String goodsImgPath;
    private String goodsMnemonicCode;
    private String goodsName;
    /**
     * The is-prefixed flags are Strings, so their meaning depends on the text the producer
     * supplies; no boolean conversion happens here.
     */
    private String isBatch;
    private String isNecessary;
    private String isShelfLife;
    private String isSuppositionalGoods;
    private String orderUnit;
    /**
     * price, the single-order limits and unitper are boxed Doubles in which null means no value.
     * Unboxing a null from their getters into a double throws NullPointerException.
     */
    private Double price;
    private String remark;
    /**
     * Nothing here enforces singleMinOrdered <= singleMaxOrdered or checks either against an
     * ordered quantity; any such rule lives with the caller.
     */
    private Double singleMaxOrdered;
    private Double singleMinOrdered;
    private String standardUnit;
    private String suggestOrderNum;
    private String templateName;
    private Double unitper;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getAssistUnit() {
        return assistUnit;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getEstimateOrderNum() {
        return estimateOrderNum;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public Long getGoodsID() {
        return goodsID;
    }

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIsBatch() {
        return isBatch;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public String getIsShelfLife() {
        return isShelfLife;
    }

    public String getIsSuppositionalGoods() {
        return isSuppositionalGoods;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public Double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public Double getSingleMaxOrdered() {
        return singleMaxOrdered;
    }

    public Double getSingleMinOrdered() {
        return singleMinOrdered;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public String getSuggestOrderNum() {
        return suggestOrderNum;
    }

    public String getTemplateName() {
        return templateName;
    }

    public Double getUnitper() {
        return unitper;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setEstimateOrderNum(String estimateOrderNum) {
        this.estimateOrderNum = estimateOrderNum;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(Long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public void setIsSuppositionalGoods(String isSuppositionalGoods) {
        this.isSuppositionalGoods = isSuppositionalGoods;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSingleMaxOrdered(Double singleMaxOrdered) {
        this.singleMaxOrdered = singleMaxOrdered;
    }

    public void setSingleMinOrdered(Double singleMinOrdered) {
        this.singleMinOrdered = singleMinOrdered;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setSuggestOrderNum(String suggestOrderNum) {
        this.suggestOrderNum = suggestOrderNum;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * unitper is stored exactly as given, with no rounding or range check, so zero or negative
     * values pass straight through.
     */
    public void setUnitper(Double unitper) {
        this.unitper = unitper;
    }


}
