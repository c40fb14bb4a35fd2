/*
 * Parcelable holder of one counted goods line, so it can travel between screens in an Intent or
 * Bundle, with Lombok generating a public getter and setter for every field. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with matching read
 * and write types, because a Parcel stores no field names. Adding, removing or reordering a field
 * must change both lists together, or every later field is read wrongly.
 */
package com.pelvatix.supplychain.base.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * One goods line of a stock count: book and counted quantities, amounts and the unit rates.
 * The four unit quantities (standardNum, purchaseNum, orderNum, costNum) come as text.
 */
@Getter
@Setter
public class InventoryGoods implements Parcelable {
    /**
     * The fields have no modifier, so code in the same package can reach them directly as well as
     * through the Lombok accessors.
     */
    long goodsID;
    String goodsCode;
    String goodsName;
    long categoryID;
    String categoryCode;
    String categoryName;
    int sortIndex;
    /**
     * isCombination is text and isValidChecked is an int, though both read like flags.
     */
    String isCombination;
    int isValidChecked;
    String inventoryNorm;
    double inventoryNum;
    String inventoryUnit;
    double inventoryAuxiliaryNum;
    double inventoryAmount;
    double displayAmount;
    double showInventoryNum;
    String showInventoryUnit;
    double accountNum;
    double accountAmount;
    double accountAuxiliaryNum;
    /**
     * Held as given; the class does not compute the difference from the inventory and account
     * values.
     */
    double winLostNum;
    double winLostAmount;
    double stockAveragePrice;
    String assistUnit;
    /**
     * The unit rates are doubles, while the matching quantities below are Strings, so converting
     * between units needs parsing.
     */
    double unitper;
    double standardUnitper;
    double purchaseUnitper;
    double orderUnitper;
    double costUnitper;
    String standardNum;
    String standardUnit;
    String purchaseNum;
    String purchaseUnit;
    String orderNum;
    String orderUnit;
    String costNum;
    String costUnit;

    /**
     * Needed alongside the Parcel constructor, because declaring that one removes Java's implicit
     * no-argument constructor.
     */
    public InventoryGoods() {
    }

    /**
     * Protected, so it is used by CREATOR and by subclasses.
     */
    protected InventoryGoods(Parcel in) {
        goodsID = in.readLong();
        goodsCode = in.readString();
        goodsName = in.readString();
        categoryID = in.readLong();
        categoryCode = in.readString();
        categoryName = in.readString();
        sortIndex = in.readInt();
        isCombination = in.readString();
        isValidChecked = in.readInt();
        inventoryNorm = in.readString();
        // Each double and long uses its own typed read; pairing writeInt with readLong would shift
        // every field after it.
        inventoryNum = in.readDouble();
        inventoryUnit = in.readString();
        inventoryAuxiliaryNum = in.readDouble();
        inventoryAmount = in.readDouble();
        displayAmount = in.readDouble();
        showInventoryNum = in.readDouble();
        showInventoryUnit = in.readString();
        accountNum = in.readDouble();
        accountAmount = in.readDouble();
        accountAuxiliaryNum = in.readDouble();
        winLostNum = in.readDouble();
        winLostAmount = in.readDouble();
        stockAveragePrice = in.readDouble();
        assistUnit = in.readString();
        unitper = in.readDouble();
        standardUnitper = in.readDouble();
        purchaseUnitper = in.readDouble();
        orderUnitper = in.readDouble();
        costUnitper = in.readDouble();
        // The last eight entries are all strings, so swapping two of them is not caught by type
        // and silently swaps their values.
        standardNum = in.readString();
        standardUnit = in.readString();
        purchaseNum = in.readString();
        purchaseUnit = in.readString();
        orderNum = in.readString();
        orderUnit = in.readString();
        costNum = in.readString();
        costUnit = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<InventoryGoods> CREATOR = new Creator<InventoryGoods>() {
        @Override
        public InventoryGoods createFromParcel(Parcel in) {
            return new InventoryGoods(in);
        }

        @Override
        public InventoryGoods[] newArray(int size) {
            // Only allocates an empty array of the requested size, as typed-array reads need.
            return new InventoryGoods[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used; every field is written each time, and null strings round-trip because
        // writeString accepts null and readString returns it.
        dest.writeLong(goodsID);
        dest.writeString(goodsCode);
        dest.writeString(goodsName);
        dest.writeLong(categoryID);
        dest.writeString(categoryCode);
        dest.writeString(categoryName);
        dest.writeInt(sortIndex);
        dest.writeString(isCombination);
        dest.writeInt(isValidChecked);
        dest.writeString(inventoryNorm);
        dest.writeDouble(inventoryNum);
        dest.writeString(inventoryUnit);
        dest.writeDouble(inventoryAuxiliaryNum);
        dest.writeDouble(inventoryAmount);
        dest.writeDouble(displayAmount);
        dest.writeDouble(showInventoryNum);
        dest.writeString(showInventoryUnit);
        dest.writeDouble(accountNum);
        dest.writeDouble(accountAmount);
        dest.writeDouble(accountAuxiliaryNum);
        dest.writeDouble(winLostNum);
        dest.writeDouble(winLostAmount);
        dest.writeDouble(stockAveragePrice);
        dest.writeString(assistUnit);
        dest.writeDouble(unitper);
        dest.writeDouble(standardUnitper);
        dest.writeDouble(purchaseUnitper);
        dest.writeDouble(orderUnitper);
        dest.writeDouble(costUnitper);
        dest.writeString(standardNum);
        dest.writeString(standardUnit);
        dest.writeString(purchaseNum);
        dest.writeString(purchaseUnit);
        dest.writeString(orderNum);
        dest.writeString(orderUnit);
        dest.writeString(costNum);
        dest.writeString(costUnit);
    }
}
