/*
 * Holds an app version code, version name and download URL, plus a local passIfAlreadyCompleted
 * flag, and travels between Android components as a Parcel. @JsonIgnore on the flag's field and
 * accessors keeps it out of JSON both ways. The flag is therefore false after parsing until a
 * caller sets it. writeToParcel writes the four fields in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The latest app version from the update check; Parcelable for the download service and
 * notification intents.
 */
public class UpdateInfo implements Parcelable {
    /**
     * versionCode is a primitive int, so it reads as 0 if the reply omits it.
     */
    private int versionCode;
    private String versionName;
    private String appUrl;
    @JsonIgnore
    private boolean passIfAlreadyCompleted; // 已下载完成时不再下载

    public UpdateInfo() {
    }

    protected UpdateInfo(Parcel in) {
        versionCode = in.readInt();
        versionName = in.readString();
        appUrl = in.readString();
        // The flag travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        passIfAlreadyCompleted = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // Lists all four fields, the local flag included, so a logged instance shows the full
        // state.
        return "UpdateInfo(versionCode=" + versionCode + ", versionName=" + versionName
                + ", appUrl=" + appUrl + ", passIfAlreadyCompleted=" + passIfAlreadyCompleted + ")";
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @JsonIgnore
    public boolean isPassIfAlreadyCompleted() {
        return passIfAlreadyCompleted;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    @JsonIgnore
    public void setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
        this.passIfAlreadyCompleted = passIfAlreadyCompleted;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(appUrl);
        dest.writeByte((byte) (passIfAlreadyCompleted ? 1 : 0));
    }

    /**
     * Android finds the rebuild factory by this exact name, so it must stay public, static, final
     * and called CREATOR.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
