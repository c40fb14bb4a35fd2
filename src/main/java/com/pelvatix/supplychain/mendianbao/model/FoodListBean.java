/*
 * Holds a food list as nested data beans: an outer wrapper holds a list of categories, and each
 * category carries a switch flag, a choose count, a name and an ArrayList of items. Only the item
 * level implements Parcelable, so items can go into a Parcel but the two outer levels cannot. Item
 * state is written by writeToParcel and read back by the Parcel constructor, which must read
 * fields in exactly the order they were written.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class FoodListBean {

    private List<FoodLstBean> foodLst;

    public List<FoodLstBean> getFoodLst() {
        return foodLst;
    }

    public void setFoodLst(List<FoodLstBean> foodLst) {
        this.foodLst = foodLst;
    }

    /**
     * One category entry; the switch flag and the count are kept as strings exactly as set, with
     * no parsing or checking here.
     */
    public static class FoodLstBean {

        private String canSwitch;
        private String chooseCount;
        private String foodCategoryName;
        /**
         * Declared as ArrayList rather than List, so callers get the concrete type; it stays null
         * until setItems is called.
         */
        private ArrayList<ItemsBean> items;

        public String getCanSwitch() {
            return canSwitch;
        }

        public String getChooseCount() {
            return chooseCount;
        }

        public void setCanSwitch(String canSwitch) {
            this.canSwitch = canSwitch;
        }

        public void setChooseCount(String chooseCount) {
            this.chooseCount = chooseCount;
        }

        public String getFoodCategoryName() {
            return foodCategoryName;
        }

        public void setFoodCategoryName(String foodCategoryName) {
            this.foodCategoryName = foodCategoryName;
        }

        public ArrayList<ItemsBean> getItems() {
            return items;
        }

        public void setItems(ArrayList<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Prices, costs and quantities are all strings, so any arithmetic must parse them at the
         * caller; selected is the only int field and isEdit the only boolean.
         */
        public static class ItemsBean implements Parcelable {

            private String foodKey;
            private String foodID;
            private String unitKey;
            private String foodName;
            private String price;
            private String unit;
            private String itemID;
            private String foodEstimateCost;
            private String number;
            private String addPrice;
            private int selected = 1;//默认选择
            private String fulfilledPrice;
            private boolean isEdit;

            /**
             * Needed next to the Parcel constructor, because declaring that one removes the
             * implicit default constructor; a new item starts with selected = 1 and isEdit =
             * false.
             */
            public ItemsBean(){}

            /**
             * Reads ten strings, then selected as an int, then isEdit as a byte, then
             * fulfilledPrice, in the same order writeToParcel writes them. A new field needs its
             * read and its write at the same position, or every later value shifts and is read as
             * the wrong type.
             */
            protected ItemsBean(Parcel in) {
                foodKey = in.readString();
                foodID = in.readString();
                unitKey = in.readString();
                foodName = in.readString();
                price = in.readString();
                unit = in.readString();
                itemID = in.readString();
                foodEstimateCost = in.readString();
                number = in.readString();
                addPrice = in.readString();
                selected = in.readInt();
                // Any non-zero byte becomes true; writeToParcel only ever writes 0 or 1.
                isEdit = in.readByte() != 0;
                fulfilledPrice = in.readString();
            }

            /**
             * Android looks up this public static field by name to rebuild items from a Parcel;
             * newArray lets it build typed arrays of items.
             */
            public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel in) {
                    return new ItemsBean(in);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };

            /**
             * Jackson names this property edit, and the annotation on the getter drops the whole
             * property, so isEdit is neither written to nor read from JSON and only travels
             * through the Parcel path.
             */
            @JsonIgnore
            public boolean isEdit() {
                return isEdit;
            }

            public void setEdit(boolean edit) {
                isEdit = edit;
            }

            public String getAddPrice() {
                return addPrice;
            }

            public String getFoodEstimateCost() {
                return foodEstimateCost;
            }

            public String getFoodID() {
                return foodID;
            }

            public String getFoodKey() {
                return foodKey;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getFulfilledPrice() {
                return fulfilledPrice;
            }

            public String getItemID() {
                return itemID;
            }

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }

            public int getSelected() {
                return selected;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnitKey() {
                return unitKey;
            }

            public void setAddPrice(String addPrice) {
                this.addPrice = addPrice;
            }

            public void setFoodEstimateCost(String foodEstimateCost) {
                this.foodEstimateCost = foodEstimateCost;
            }

            public void setFoodID(String foodID) {
                this.foodID = foodID;
            }

            public void setFoodKey(String foodKey) {
                this.foodKey = foodKey;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public void setFulfilledPrice(String fulfilledPrice) {
                this.fulfilledPrice = fulfilledPrice;
            }

            public void setItemID(String itemID) {
                this.itemID = itemID;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnitKey(String unitKey) {
                this.unitKey = unitKey;
            }

            /**
             * Zero because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(foodKey);
                dest.writeString(foodID);
                dest.writeString(unitKey);
                dest.writeString(foodName);
                dest.writeString(price);
                dest.writeString(unit);
                dest.writeString(itemID);
                dest.writeString(foodEstimateCost);
                dest.writeString(number);
                dest.writeString(addPrice);
                dest.writeInt(selected);
                // The boolean goes out as a single byte, 1 or 0, and it sits before fulfilledPrice
                // to match the read order in the Parcel constructor.
                dest.writeByte((byte) (isEdit ? 1 : 0));
                dest.writeString(fulfilledPrice);
            }
        }
    }
}
