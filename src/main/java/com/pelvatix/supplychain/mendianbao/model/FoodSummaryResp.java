/*
 * Holds the dish sales summary: the category names and a list of FoodInfoListBean rows. Each row
 * is Parcelable so it can pass between Android components; writeToParcel and the Parcel
 * constructor move its five strings in one fixed order, and CREATOR lets the framework rebuild
 * rows and arrays from a Parcel.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Dish sales summary: the category names for the filter and one row per dish.
 */
public class FoodSummaryResp {
    /**
     * Both lists stay null until set; nothing converts a missing list to an empty one.
     */
    private List<String> foodCategoryNameLst;
    private List<FoodInfoListBean> foodInfoList;

    public List<String> getFoodCategoryNameLst() {
        return foodCategoryNameLst;
    }

    public List<FoodInfoListBean> getFoodInfoList() {
        return foodInfoList;
    }

    public void setFoodCategoryNameLst(List<String> foodCategoryNameLst) {
        this.foodCategoryNameLst = foodCategoryNameLst;
    }

    public void setFoodInfoList(List<FoodInfoListBean> foodInfoList) {
        this.foodInfoList = foodInfoList;
    }

    /**
     * One dish of the summary; Parcelable, it is handed to the dish detail screen.
     */
    public static class FoodInfoListBean implements Parcelable {
        private String foodName;
        private String unit;
        private String saleNum;
        private String foodAmount;
        /**
         * As a fraction in text, "0.25" means a quarter; a percent view needs parsing and
         * multiplying by 100, giving 25.
         */
        private String clickRate; // 点击率, fraction

        /**
         * Needed alongside the Parcel constructor, since declaring that one removes the implicit
         * no-argument constructor used for plain creation.
         */
        public FoodInfoListBean() {
        }

        /**
         * Reads the strings in exactly the order writeToParcel writes them; reordering or adding a
         * field on one side only shifts every later value into the wrong field.
         */
        protected FoodInfoListBean(Parcel in) {
            foodName = in.readString();
            unit = in.readString();
            saleNum = in.readString();
            foodAmount = in.readString();
            clickRate = in.readString();
        }

        public String getClickRate() {
            return clickRate;
        }

        public String getFoodAmount() {
            return foodAmount;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setClickRate(String clickRate) {
            this.clickRate = clickRate;
        }

        public void setFoodAmount(String foodAmount) {
            this.foodAmount = foodAmount;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public int describeContents() {
            // Zero, since the row holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(foodName);
            dest.writeString(unit);
            dest.writeString(saleNum);
            dest.writeString(foodAmount);
            dest.writeString(clickRate);
        }

        /**
         * The Parcelable contract requires this public static field named CREATOR;
         * createFromParcel hands off to the Parcel constructor and newArray returns a typed array
         * of the requested size.
         */
        public static final Creator<FoodInfoListBean> CREATOR = new Creator<FoodInfoListBean>() {
            @Override
            public FoodInfoListBean createFromParcel(Parcel in) {
                return new FoodInfoListBean(in);
            }

            @Override
            public FoodInfoListBean[] newArray(int size) {
                return new FoodInfoListBean[size];
            }
        };
    }
}
