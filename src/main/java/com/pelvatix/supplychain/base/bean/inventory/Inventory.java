/*
 * Holds the header of an inventory document and its list of InventoryGoods records, and sends it
 * between Android components as a Parcel. Lombok generates a getter and setter for each field, and
 * the hand-written toString reads values through those getters. The Parcel constructor and
 * writeToParcel move the 18 fields in one fixed order. Boxed numbers use writeValue and readValue
 * so nulls survive, text uses writeString and readString, and records goes through a typed list.
 */
package com.pelvatix.supplychain.base.bean.inventory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Inventory implements Parcelable {
    Long groupID;//集团编号
    Long demandID;//需求方
    Long houseID;//盘点仓库
    Long inventoryID;//盘点单ID
    String demandName;
    String houseName;
    String inventoryDate;//盘点日期
    Integer demandType;
    Integer inventoryStatus;
    Integer inventoryType;
    Double winLostAmount;
    Double accountAmount;
    private String unitType;
    String createTime;
    String createby;
    String useWinlostAmount;
    private String crateTime;
    private List<InventoryGoods> records;

    public Inventory() {
    }

    /**
     * Each boxed field is read with readValue and cast back to its type, matching writeValue in
     * writeToParcel. The casts only work while both sides keep the same order; if the order
     * changes, a Long could land where an Integer is expected and the cast would throw
     * ClassCastException.
     */
    protected Inventory(Parcel in) {
        groupID = (Long) in.readValue(Long.class.getClassLoader());
        demandID = (Long) in.readValue(Long.class.getClassLoader());
        houseID = (Long) in.readValue(Long.class.getClassLoader());
        inventoryID = (Long) in.readValue(Long.class.getClassLoader());
        demandName = in.readString();
        houseName = in.readString();
        inventoryDate = in.readString();
        demandType = (Integer) in.readValue(Integer.class.getClassLoader());
        inventoryStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        inventoryType = (Integer) in.readValue(Integer.class.getClassLoader());
        winLostAmount = (Double) in.readValue(Double.class.getClassLoader());
        accountAmount = (Double) in.readValue(Double.class.getClassLoader());
        unitType = in.readString();
        createTime = in.readString();
        createby = in.readString();
        useWinlostAmount = in.readString();
        crateTime = in.readString();
        // Builds each element through InventoryGoods.CREATOR, which pairs with writeTypedList.
        // writeTypedList writes no class names, so the element type is fixed to InventoryGoods on
        // both sides.
        records = in.createTypedArrayList(InventoryGoods.CREATOR);
    }

    public static final Creator<Inventory> CREATOR = new Creator<Inventory>() {
        @Override
        public Inventory createFromParcel(Parcel in) {
            return new Inventory(in);
        }

        @Override
        public Inventory[] newArray(int size) {
            return new Inventory[size];
        }
    };

    /**
     * Lists all 18 fields through the Lombok-generated getters, in the same order as the parcel. A
     * field added to the class will not appear in this output unless it is also added here.
     */
    @Override
    public String toString() {
        return "Inventory(groupID=" + this.getGroupID() + ", demandID=" + this.getDemandID() + ", houseID=" + this.getHouseID() + ", inventoryID=" + this.getInventoryID() + ", demandName=" + this.getDemandName() + ", houseName=" + this.getHouseName() + ", inventoryDate=" + this.getInventoryDate() + ", demandType=" + this.getDemandType() + ", inventoryStatus=" + this.getInventoryStatus() + ", inventoryType=" + this.getInventoryType() + ", winLostAmount=" + this.getWinLostAmount() + ", accountAmount=" + this.getAccountAmount() + ", unitType=" + this.getUnitType() + ", createTime=" + this.getCreateTime() + ", createby=" + this.getCreateby() + ", useWinlostAmount=" + this.getUseWinlostAmount() + ", crateTime=" + this.getCrateTime() + ", records=" + this.getRecords() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(groupID);
        dest.writeValue(demandID);
        dest.writeValue(houseID);
        dest.writeValue(inventoryID);
        dest.writeString(demandName);
        dest.writeString(houseName);
        dest.writeString(inventoryDate);
        dest.writeValue(demandType);
        dest.writeValue(inventoryStatus);
        dest.writeValue(inventoryType);
        dest.writeValue(winLostAmount);
        dest.writeValue(accountAmount);
        dest.writeString(unitType);
        dest.writeString(createTime);
        dest.writeString(createby);
        dest.writeString(useWinlostAmount);
        dest.writeString(crateTime);
        // This must stay the last write, because the constructor reads records right after
        // crateTime.
        dest.writeTypedList(records);
    }
}
