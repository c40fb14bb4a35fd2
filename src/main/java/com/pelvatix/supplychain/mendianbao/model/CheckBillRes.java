/*
 * Carries a single Bill and a list of Bills, and can travel between Android components as a
 * Parcelable. writeToParcel writes bill first and billList second, and the Parcel constructor
 * reads them back in that same order. Changing the order on only one side would misread the data.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Result of auditing/submitting orders: the bill to pay and, for several bills, the list.
 * Parcelable for the multi-pay screen.
 */
public class CheckBillRes implements Parcelable {
    private Bill bill;
    private List<Bill> billList;

    public CheckBillRes() {
    }

    protected CheckBillRes(Parcel in) {
        bill = in.readParcelable(Bill.class.getClassLoader());
        billList = in.createTypedArrayList(Bill.CREATOR);
    }

    public Bill getBill() {
        return bill;
    }

    public List<Bill> getBillList() {
        return billList;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setBillList(List<Bill> billList) {
        this.billList = billList;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bill, flags);
        dest.writeTypedList(billList);
    }

    /**
     * Parcelable requires this field: Android uses CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<CheckBillRes> CREATOR = new Creator<CheckBillRes>() {
        @Override
        public CheckBillRes createFromParcel(Parcel in) {
            return new CheckBillRes(in);
        }

        @Override
        public CheckBillRes[] newArray(int size) {
            return new CheckBillRes[size];
        }
    };
}
