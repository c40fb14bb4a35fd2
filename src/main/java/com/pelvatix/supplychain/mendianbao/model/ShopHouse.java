/*
 * Describes one demand point with its distribution source, organization codes, group and demand
 * type, plus a selection flag, and makes it passable between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must write and read the same fields in
 * the same order. CREATOR lets the framework call that constructor when unparceling, and newArray
 * sizes arrays of this type.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ShopHouse implements Parcelable {
    String demandName;


    String orgCode;

    String orgMnemonicCode;

    String distributionName;

    Integer demandType;

    Long groupID;

    Long demandID;

    Long distributionID;


    /**
     * Jackson skips this flag, so it never appears in JSON, but it is still written to and read
     * from the Parcel.
     */
    @JsonIgnore
    boolean check;

    public ShopHouse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping or adding a field on
     * one side only misaligns every read after it.
     */
    protected ShopHouse(Parcel in) {
        demandName = in.readString();
        orgCode = in.readString();
        orgMnemonicCode = in.readString();
        distributionName = in.readString();
        // readValue restores the boxed numbers, so a null written by writeValue comes back as
        // null.
        demandType = (Integer) in.readValue(Integer.class.getClassLoader());
        groupID = (Long) in.readValue(Long.class.getClassLoader());
        demandID = (Long) in.readValue(Long.class.getClassLoader());
        distributionID = (Long) in.readValue(Long.class.getClassLoader());
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        check = in.readByte() != 0;
    }

    public static final Creator<ShopHouse> CREATOR = new Creator<ShopHouse>() {
        @Override
        public ShopHouse createFromParcel(Parcel in) {
            return new ShopHouse(in);
        }

        @Override
        public ShopHouse[] newArray(int size) {
            return new ShopHouse[size];
        }
    };

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public Integer getDemandType() {
        return demandType;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgMnemonicCode() {
        return orgMnemonicCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(Integer demandType) {
        this.demandType = demandType;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgMnemonicCode(String orgMnemonicCode) {
        this.orgMnemonicCode = orgMnemonicCode;
    }



    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the parceled fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(demandName);
        parcel.writeString(orgCode);
        parcel.writeString(orgMnemonicCode);
        parcel.writeString(distributionName);
        parcel.writeValue(demandType);
        parcel.writeValue(groupID);
        parcel.writeValue(demandID);
        parcel.writeValue(distributionID);
        // The boolean goes out as a single byte, 1 for true and 0 for false, matching the
        // constructor's nonzero test.
        parcel.writeByte((byte) (check ? 1 : 0));
    }
}
