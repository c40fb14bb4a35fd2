/*
 * Category tree node that can be passed between Android components as a Parcel. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, recursing
 * into childs through CREATOR and into both goods lists through Goods.CREATOR. Jackson skips
 * filterGoodsList and checked because of @JsonIgnore, but both still go into the Parcel, so a
 * filtered or checked state survives passing the object on. A null list is written as null and
 * comes back null.
 */
package com.pelvatix.supplychain.base.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * A node of the goods category tree: sub categories in childs, the goods of a last-level
 * (categoryLevel 3) category in goodsList. filterGoodsList and checked are local only.
 */
public class GoodsCategory implements Parcelable {
    /**
     * Boxed, so an ID or level missing from the reply stays null instead of 0.
     */
    private Long categoryID;
    private String categoryCode;
    private String categoryName;
    private Integer categoryLevel;
    private Long parentID;
    private String parentCode;
    private String parentName;
    /**
     * Holds the same type, so parcelling walks the whole subtree, one nested list per level.
     */
    private List<GoodsCategory> childs;
    private List<Goods> goodsList;
    @JsonIgnore
    private List<Goods> filterGoodsList;
    @JsonIgnore
    private boolean checked;

    public GoodsCategory() {
    }

    protected GoodsCategory(Parcel in) {
        // readValue pairs with writeValue, which tags each value with its type, so a null boxed
        // field comes back as null.
        categoryID = (Long) in.readValue(Long.class.getClassLoader());
        categoryCode = in.readString();
        categoryName = in.readString();
        categoryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        parentID = (Long) in.readValue(Long.class.getClassLoader());
        parentCode = in.readString();
        parentName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing list
        // stays null rather than empty.
        childs = in.createTypedArrayList(CREATOR);
        goodsList = in.createTypedArrayList(Goods.CREATOR);
        filterGoodsList = in.createTypedArrayList(Goods.CREATOR);
        // One byte, compared with 0, matching the 1 or 0 written by writeToParcel.
        checked = in.readByte() != 0;
    }

    /**
     * Used by Parcel to rebuild categories, including each node inside childs.
     */
    public static final Creator<GoodsCategory> CREATOR = new Creator<GoodsCategory>() {
        @Override
        public GoodsCategory createFromParcel(Parcel in) {
            return new GoodsCategory(in);
        }

        @Override
        public GoodsCategory[] newArray(int size) {
            return new GoodsCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. A new field must be added at the same place here and in
        // the Parcel constructor, or every later field is read wrongly.
        dest.writeValue(categoryID);
        dest.writeString(categoryCode);
        dest.writeString(categoryName);
        dest.writeValue(categoryLevel);
        dest.writeValue(parentID);
        dest.writeString(parentCode);
        dest.writeString(parentName);
        dest.writeTypedList(childs);
        dest.writeTypedList(goodsList);
        dest.writeTypedList(filterGoodsList);
        // checked goes as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public Long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public Long getParentID() {
        return parentID;
    }

    public void setParentID(Long parentID) {
        this.parentID = parentID;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this node.
     */
    public List<GoodsCategory> getChilds() {
        return childs;
    }

    public void setChilds(List<GoodsCategory> childs) {
        this.childs = childs;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Its own list, not derived from goodsList here, so the two can differ or be null
     * independently.
     */
    public List<Goods> getFilterGoodsList() {
        return filterGoodsList;
    }

    public void setFilterGoodsList(List<Goods> filterGoodsList) {
        this.filterGoodsList = filterGoodsList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
