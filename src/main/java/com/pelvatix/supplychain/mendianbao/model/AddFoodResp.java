/*
 * Carries one dish record: its unit, its estimated cost, its many price columns, its category,
 * subject, department, tag and image data, and the list of its units. UnitsBean repeats the same
 * price columns, all as strings, and implements Parcelable so that a unit can be put into an
 * Intent or Bundle. UnitsBean's Parcel constructor and writeToParcel must keep the same field
 * order. The static helpers read the string flags the server uses, where only "1" means yes.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * A shop dish as returned by the food detail query (one record per unit) or by adding a dish;
 * prices come as strings, -1.0 meaning not set.
 */
public class AddFoodResp {
    /**
     * itemID and foodID are numbers here but strings in UnitsBean, so copying between the two
     * needs a conversion.
     */
    private long itemID;
    private long foodID;
    private String foodCode;
    private String unit;
    /**
     * The cost is a double here, while every price below stays a string exactly as received,
     * including the not-set marker.
     */
    private double foodEstimateCost;
    /**
     * The price columns are stored with no parsing or checks. Code that reads them has to parse
     * them itself and handle both null and the not-set value.
     */
    private String price;
    private String prePrice;
    private String vipPrice;
    private String wdPrice;
    private String onlineTsPrice;
    private String onlineWmPrice;
    private String onlineZtPrice;
    /**
     * specialPrice through specialPrice6 are six separate columns, each with its own getter and
     * setter, and none of them is derived from another.
     */
    private String specialPrice;
    private String specialPrice2;
    private String specialPrice3;
    private String specialPrice4;
    private String specialPrice5;
    private String specialPrice6;
    /**
     * Null until set. The dish's own unit and prices sit in the fields above, separate from this
     * list.
     */
    private List<UnitsBean> units;
    private String foodName;
    private String foodCategoryID;
    private String foodCategoryName;
    private String subjectKey;
    private String subjectName;
    private String departmentKey;
    private String departmentName;
    private String takeawayTag;
    private String hotTag;
    private String imgePath;
    /**
     * A string flag. isSetFood(String) turns it into a boolean that is true only for "1".
     */
    private String isSetFood;

    /** 菜品是否在售("1") */
    public static boolean isFoodIsActive(String foodIsActive) {
        // TextUtils.equals accepts null, so a missing flag reads as false, and so does any other
        // text, such as "0" or "true".
        return TextUtils.equals("1", foodIsActive);
    }

    /** 是否套餐("1") */
    public static boolean isSetFood(String isSetFood) {
        // Same rule as isFoodIsActive, applied to the value passed in rather than to this object's
        // field.
        return TextUtils.equals("1", isSetFood);
    }

    /** 是否临时菜("1") */
    public static boolean isTempFood(String isTempFood) {
        // Same rule again. This class has no temporary-dish or active field, so callers pass the
        // flag in from elsewhere.
        return TextUtils.equals("1", isTempFood);
    }

    public String getFoodCode() {
        return foodCode;
    }

    public double getFoodEstimateCost() {
        return foodEstimateCost;
    }

    /**
     * Reads 0 until set, since a long field starts at 0.
     */
    public long getFoodID() {
        return foodID;
    }

    public long getItemID() {
        return itemID;
    }

    public String getOnlineTsPrice() {
        return onlineTsPrice;
    }

    public String getOnlineWmPrice() {
        return onlineWmPrice;
    }

    public String getOnlineZtPrice() {
        return onlineZtPrice;
    }

    public String getPrePrice() {
        return prePrice;
    }

    /**
     * Returned as stored, which may be null or the not-set marker.
     */
    public String getPrice() {
        return price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecialPrice2() {
        return specialPrice2;
    }

    public String getSpecialPrice3() {
        return specialPrice3;
    }

    public String getSpecialPrice4() {
        return specialPrice4;
    }

    public String getSpecialPrice5() {
        return specialPrice5;
    }

    public String getSpecialPrice6() {
        return specialPrice6;
    }

    public String getUnit() {
        return unit;
    }

    public List<UnitsBean> getUnits() {
        return units;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getWdPrice() {
        return wdPrice;
    }

    public void setFoodCode(String foodCode) {
        this.foodCode = foodCode;
    }

    public void setFoodEstimateCost(double foodEstimateCost) {
        this.foodEstimateCost = foodEstimateCost;
    }

    public void setFoodID(long foodID) {
        this.foodID = foodID;
    }

    public void setItemID(long itemID) {
        this.itemID = itemID;
    }

    public void setOnlineTsPrice(String onlineTsPrice) {
        this.onlineTsPrice = onlineTsPrice;
    }

    public void setOnlineWmPrice(String onlineWmPrice) {
        this.onlineWmPrice = onlineWmPrice;
    }

    public void setOnlineZtPrice(String onlineZtPrice) {
        this.onlineZtPrice = onlineZtPrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setSpecialPrice2(String specialPrice2) {
        this.specialPrice2 = specialPrice2;
    }

    public void setSpecialPrice3(String specialPrice3) {
        this.specialPrice3 = specialPrice3;
    }

    public void setSpecialPrice4(String specialPrice4) {
        this.specialPrice4 = specialPrice4;
    }

    public void setSpecialPrice5(String specialPrice5) {
        this.specialPrice5 = specialPrice5;
    }

    public void setSpecialPrice6(String specialPrice6) {
        this.specialPrice6 = specialPrice6;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setWdPrice(String wdPrice) {
        this.wdPrice = wdPrice;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodCategoryID() {
        return foodCategoryID;
    }

    public void setFoodCategoryID(String foodCategoryID) {
        this.foodCategoryID = foodCategoryID;
    }

    public String getFoodCategoryName() {
        return foodCategoryName;
    }

    public void setFoodCategoryName(String foodCategoryName) {
        this.foodCategoryName = foodCategoryName;
    }

    public String getSubjectKey() {
        return subjectKey;
    }

    public void setSubjectKey(String subjectKey) {
        this.subjectKey = subjectKey;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getDepartmentKey() {
        return departmentKey;
    }

    public void setDepartmentKey(String departmentKey) {
        this.departmentKey = departmentKey;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTakeawayTag() {
        return takeawayTag;
    }

    public void setTakeawayTag(String takeawayTag) {
        this.takeawayTag = takeawayTag;
    }

    public String getHotTag() {
        return hotTag;
    }

    public void setHotTag(String hotTag) {
        this.hotTag = hotTag;
    }

    public String getImgePath() {
        return imgePath;
    }

    public void setImgePath(String imgePath) {
        this.imgePath = imgePath;
    }

    /**
     * Returns the raw flag. Pass it to isSetFood(String) to get a boolean.
     */
    public String getIsSetFood() {
        return isSetFood;
    }

    public void setIsSetFood(String isSetFood) {
        this.isSetFood = isSetFood;
    }

    /**
     * One unit (规格) of a dish as edited in AddStandardActivity and sent back with the dish.
     */
    public static class UnitsBean implements Parcelable {
        /**
         * Every field here, including the IDs and the cost, is a string, so each value passes
         * through the parcel exactly as it was set, null included.
         */
        private String rowKey;
        private String actionType;
        private String itemID;
        private String foodID;
        private String foodCode;
        private String unit;
        /**
         * A string here, although AddFoodResp stores the cost as a double. Converting in either
         * direction is left to callers.
         */
        private String foodEstimateCost;
        private String price;
        private String prePrice;
        private String vipPrice;
        private String wdPrice;
        private String onlineTsPrice;
        private String onlineWmPrice;
        private String onlineZtPrice;
        private String specialPrice;
        private String specialPrice2;
        private String specialPrice3;
        private String specialPrice4;
        private String specialPrice5;
        private String specialPrice6;
        private boolean setFood; // 套餐规格: 名称不可改

        /**
         * Used when a unit is built in code or filled field by field. All strings start null and
         * setFood starts false.
         */
        public UnitsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Reading one out of
         * place would shift every later value into the wrong field.
         */
        protected UnitsBean(Parcel in) {
            rowKey = in.readString();
            actionType = in.readString();
            itemID = in.readString();
            foodID = in.readString();
            foodCode = in.readString();
            unit = in.readString();
            foodEstimateCost = in.readString();
            price = in.readString();
            prePrice = in.readString();
            vipPrice = in.readString();
            wdPrice = in.readString();
            onlineTsPrice = in.readString();
            onlineWmPrice = in.readString();
            onlineZtPrice = in.readString();
            specialPrice = in.readString();
            specialPrice2 = in.readString();
            specialPrice3 = in.readString();
            specialPrice4 = in.readString();
            specialPrice5 = in.readString();
            specialPrice6 = in.readString();
            // Read back from the single byte written for it, where 1 means true and 0 means false.
            setFood = in.readByte() != 0;
        }

        public String getActionType() {
            return actionType;
        }

        public String getFoodCode() {
            return foodCode;
        }

        public String getFoodEstimateCost() {
            return foodEstimateCost;
        }

        public String getFoodID() {
            return foodID;
        }

        public String getItemID() {
            return itemID;
        }

        public String getOnlineTsPrice() {
            return onlineTsPrice;
        }

        public String getOnlineWmPrice() {
            return onlineWmPrice;
        }

        public String getOnlineZtPrice() {
            return onlineZtPrice;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getPrice() {
            return price;
        }

        public String getRowKey() {
            return rowKey;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public String getSpecialPrice2() {
            return specialPrice2;
        }

        public String getSpecialPrice3() {
            return specialPrice3;
        }

        public String getSpecialPrice4() {
            return specialPrice4;
        }

        public String getSpecialPrice5() {
            return specialPrice5;
        }

        public String getSpecialPrice6() {
            return specialPrice6;
        }

        public String getUnit() {
            return unit;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public String getWdPrice() {
            return wdPrice;
        }

        public boolean isSetFood() {
            return setFood;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setFoodCode(String foodCode) {
            this.foodCode = foodCode;
        }

        public void setFoodEstimateCost(String foodEstimateCost) {
            this.foodEstimateCost = foodEstimateCost;
        }

        public void setFoodID(String foodID) {
            this.foodID = foodID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public void setOnlineTsPrice(String onlineTsPrice) {
            this.onlineTsPrice = onlineTsPrice;
        }

        public void setOnlineWmPrice(String onlineWmPrice) {
            this.onlineWmPrice = onlineWmPrice;
        }

        public void setOnlineZtPrice(String onlineZtPrice) {
            this.onlineZtPrice = onlineZtPrice;
        }

        public void setPrePrice(String prePrice) {
            this.prePrice = prePrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRowKey(String rowKey) {
            this.rowKey = rowKey;
        }

        public void setSetFood(boolean setFood) {
            this.setFood = setFood;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public void setSpecialPrice2(String specialPrice2) {
            this.specialPrice2 = specialPrice2;
        }

        public void setSpecialPrice3(String specialPrice3) {
            this.specialPrice3 = specialPrice3;
        }

        public void setSpecialPrice4(String specialPrice4) {
            this.specialPrice4 = specialPrice4;
        }

        public void setSpecialPrice5(String specialPrice5) {
            this.specialPrice5 = specialPrice5;
        }

        public void setSpecialPrice6(String specialPrice6) {
            this.specialPrice6 = specialPrice6;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        public void setWdPrice(String wdPrice) {
            this.wdPrice = wdPrice;
        }

        @Override
        public int describeContents() {
            // 0, because the parcel holds only strings and a byte and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field has to be written here and read in the Parcel constructor at the same
            // position.
            dest.writeString(rowKey);
            dest.writeString(actionType);
            dest.writeString(itemID);
            dest.writeString(foodID);
            dest.writeString(foodCode);
            dest.writeString(unit);
            dest.writeString(foodEstimateCost);
            dest.writeString(price);
            dest.writeString(prePrice);
            dest.writeString(vipPrice);
            dest.writeString(wdPrice);
            dest.writeString(onlineTsPrice);
            dest.writeString(onlineWmPrice);
            dest.writeString(onlineZtPrice);
            dest.writeString(specialPrice);
            dest.writeString(specialPrice2);
            dest.writeString(specialPrice3);
            dest.writeString(specialPrice4);
            dest.writeString(specialPrice5);
            dest.writeString(specialPrice6);
            // The flag is stored as one byte, 1 or 0, matching the readByte in the constructor.
            dest.writeByte((byte) (setFood ? 1 : 0));
        }

        /**
         * Required by Parcelable: the platform calls createFromParcel to rebuild a unit and
         * newArray to size an array of units.
         */
        public static final Creator<UnitsBean> CREATOR = new Creator<UnitsBean>() {
            @Override
            public UnitsBean createFromParcel(Parcel in) {
                return new UnitsBean(in);
            }

            @Override
            public UnitsBean[] newArray(int size) {
                // Returns an array of nulls that the caller fills.
                return new UnitsBean[size];
            }
        };
    }
}
