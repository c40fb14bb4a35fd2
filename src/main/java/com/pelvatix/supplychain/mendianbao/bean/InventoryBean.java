/*
 * Parcelable with no fields: the bean carries no data across the Intent.
 */
package com.pelvatix.supplychain.mendianbao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Inventory context handed to the goods picker in an Intent ("InventoryBean"); nothing puts
 * or reads a value in it yet.
 */
public class InventoryBean implements Parcelable {
    public InventoryBean() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. A field added later must be
     * written there and read here in the same order.
     */
    protected InventoryBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<InventoryBean> CREATOR = new Creator<InventoryBean>() {
        @Override
        public InventoryBean createFromParcel(Parcel in) {
            return new InventoryBean(in);
        }

        @Override
        public InventoryBean[] newArray(int size) {
            return new InventoryBean[size];
        }
    };
}
