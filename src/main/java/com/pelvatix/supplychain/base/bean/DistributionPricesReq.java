/*
 * Sends a request made of a list of ListBean entries between Android components by flattening it
 * into a Parcel. The outer writeToParcel hands the whole list to writeList, which writes each
 * ListBean through its own writeToParcel. The protected Parcel constructor reads the entries back
 * through ListBean's class loader. In both classes values are read in the same order they were
 * written, because a Parcel stores them by position and not by name.
 */
package com.pelvatix.supplychain.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DistributionPricesReq implements Parcelable {

    /**
     * Stays null on an instance made with the no-argument constructor until setList is called.
     */
    private List<ListBean> list;

    public DistributionPricesReq() {
    }

    /**
     * Always starts from a new ArrayList, so a request rebuilt from a Parcel never has a null
     * list. ListBean's class loader is passed so readList can resolve the Parcelable type that
     * writeList recorded for each element.
     */
    protected DistributionPricesReq(Parcel in) {
        list = new ArrayList<>();
        in.readList(list, ListBean.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Creator<DistributionPricesReq> CREATOR = new Creator<DistributionPricesReq>() {
        @Override
        public DistributionPricesReq createFromParcel(Parcel in) {
            return new DistributionPricesReq(in);
        }

        @Override
        public DistributionPricesReq[] newArray(int size) {
            return new DistributionPricesReq[size];
        }
    };

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list in one call, so every element must be a type Parcel can write, as
        // ListBean is.
        dest.writeList(this.list);
    }

    public static class ListBean implements Parcelable {

        private String allotID;
        private String allotType;
        private String billDate;
        private String demandID;
        private String goodsCateogyID;
        private String goodsID;

        public ListBean() {
        }

        /**
         * Reads the six strings in exactly the order writeToParcel writes them. Adding or moving a
         * field on only one side shifts every later value, so billDate would end up holding the
         * demandID text.
         */
        protected ListBean(Parcel in) {
            this.allotID = in.readString();
            this.allotType = in.readString();
            this.billDate = in.readString();
            this.demandID = in.readString();
            this.goodsCateogyID = in.readString();
            this.goodsID = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getAllotID() {
            return allotID;
        }

        public void setAllotID(String allotID) {
            this.allotID = allotID;
        }

        public String getAllotType() {
            return allotType;
        }

        public void setAllotType(String allotType) {
            this.allotType = allotType;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getDemandID() {
            return demandID;
        }

        public void setDemandID(String demandID) {
            this.demandID = demandID;
        }

        public String getGoodsCateogyID() {
            return goodsCateogyID;
        }

        public void setGoodsCateogyID(String goodsCateogyID) {
            this.goodsCateogyID = goodsCateogyID;
        }

        public String getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString gives null back, so unset fields survive a
            // round trip.
            dest.writeString(this.allotID);
            dest.writeString(this.allotType);
            dest.writeString(this.billDate);
            dest.writeString(this.demandID);
            dest.writeString(this.goodsCateogyID);
            dest.writeString(this.goodsID);
        }
    }
}
