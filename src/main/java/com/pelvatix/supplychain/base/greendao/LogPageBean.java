/*
 * Defines a greenDAO entity for one page-time log record, with the same context columns as the
 * event log plus page ID, page name, time on page and referring page. It implements Parcelable
 * through a hand-written pair: writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is what the platform uses to rebuild the
 * object on the receiving side. Parcel transport and database storage are independent, so a record
 * can travel with ID still null and be inserted afterwards.
 */
package com.pelvatix.supplychain.base.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Page-time log row (table LOG_PAGE_BEAN), stored by LogService and uploaded in batches.
 * Parcelable so that it can travel in the service intent.
 */
@Entity
public class LogPageBean implements Parcelable {
    /**
     * Boxed and autoincrement, so null means not yet stored; the parcel code carries that null
     * through with a marker byte.
     */
    @Id(autoincrement = true)
    private Long ID;
    private long shopID;
    private long orgID;
    private long groupID;
    private String groupType;
    private long userID;
    private String deviceID;
    private String platformID;
    private String appName;
    private String appVersion;
    private String province;
    private String city;
    /**
     * Fixed-width digit string, so text comparison orders records the same way as the times they
     * stand for.
     */
    private String crateTime;
    private String pageID;
    private String pageName;
    /**
     * Held as a String, so arithmetic needs a parse first, and any text set here is stored as it
     * is.
     */
    private String pageTime;
    private String refPageID;
    private String groupName;
    private String logType;
    private String isGrayGroup;

    /**
     * Full-column constructor in field declaration order; a new column also needs adding here, in
     * writeToParcel and in the Parcel constructor.
     */
    public LogPageBean(Long ID, long shopID, long orgID, long groupID, String groupType, long userID, String deviceID, String platformID, String appName, String appVersion, String province, String city, String crateTime, String pageID, String pageName, String pageTime, String refPageID, String groupName, String logType, String isGrayGroup) {
        this.ID = ID;
        this.shopID = shopID;
        this.orgID = orgID;
        this.groupID = groupID;
        this.groupType = groupType;
        this.userID = userID;
        this.deviceID = deviceID;
        this.platformID = platformID;
        this.appName = appName;
        this.appVersion = appVersion;
        this.province = province;
        this.city = city;
        this.crateTime = crateTime;
        this.pageID = pageID;
        this.pageName = pageName;
        this.pageTime = pageTime;
        this.refPageID = refPageID;
        this.groupName = groupName;
        this.logType = logType;
        this.isGrayGroup = isGrayGroup;
    }

    /**
     * Empty record, Strings null and numbers 0, to be filled by setters.
     */
    public LogPageBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; adding or moving a field on one side
     * only shifts every later read into the wrong field.
     */
    protected LogPageBean(Parcel in) {
        // Marker byte first: 0 leaves ID null and reads no long, while any other value is followed
        // by the long ID.
        ID = in.readByte() == 0 ? null : in.readLong();
        shopID = in.readLong();
        orgID = in.readLong();
        groupID = in.readLong();
        groupType = in.readString();
        userID = in.readLong();
        deviceID = in.readString();
        platformID = in.readString();
        appName = in.readString();
        appVersion = in.readString();
        province = in.readString();
        city = in.readString();
        crateTime = in.readString();
        pageID = in.readString();
        pageName = in.readString();
        pageTime = in.readString();
        refPageID = in.readString();
        groupName = in.readString();
        logType = in.readString();
        isGrayGroup = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; the platform calls it to rebuild a single record or
     * to allocate an array of them.
     */
    public static final Parcelable.Creator<LogPageBean> CREATOR = new Parcelable.Creator<LogPageBean>() {
        @Override
        public LogPageBean createFromParcel(Parcel in) {
            return new LogPageBean(in);
        }

        @Override
        public LogPageBean[] newArray(int size) {
            return new LogPageBean[size];
        }
    };

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: ID null writes the single byte 0; ID 42 writes byte 1 and then the long 42,
        // matching the read in the Parcel constructor.
        if (ID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ID);
        }
        dest.writeLong(shopID);
        dest.writeLong(orgID);
        dest.writeLong(groupID);
        dest.writeString(groupType);
        dest.writeLong(userID);
        dest.writeString(deviceID);
        dest.writeString(platformID);
        dest.writeString(appName);
        dest.writeString(appVersion);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(crateTime);
        dest.writeString(pageID);
        dest.writeString(pageName);
        dest.writeString(pageTime);
        dest.writeString(refPageID);
        dest.writeString(groupName);
        dest.writeString(logType);
        // isGrayGroup is written last and must stay the last read in the Parcel constructor.
        dest.writeString(isGrayGroup);
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public long getShopID() {
        return this.shopID;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public long getOrgID() {
        return this.orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public long getGroupID() {
        return this.groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    /**
     * ONLY_SHOP, CHAIN_ONLY_SHOP, CHAIN_SHOP or a fallback.
     */
    public String getGroupType() {
        return this.groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public long getUserID() {
        return this.userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getPlatformID() {
        return this.platformID;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Creation time, yyyyMMddHHmmss; uploads select rows by it.
     */
    public String getCrateTime() {
        return this.crateTime;
    }

    public void setCrateTime(String crateTime) {
        this.crateTime = crateTime;
    }

    public String getPageID() {
        return this.pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getPageName() {
        return this.pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Time spent on the page, in milliseconds.
     */
    public String getPageTime() {
        return this.pageTime;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    /**
     * Page shown before this one.
     */
    public String getRefPageID() {
        return this.refPageID;
    }

    public void setRefPageID(String refPageID) {
        this.refPageID = refPageID;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * "PAGE".
     */
    public String getLogType() {
        return this.logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * "1" or "0".
     */
    public String getIsGrayGroup() {
        return this.isGrayGroup;
    }

    public void setIsGrayGroup(String isGrayGroup) {
        this.isGrayGroup = isGrayGroup;
    }

    @Override
    public String toString() {
        // Lists every column in declaration order for log output.
        return "LogPageBean(" + "ID=" + this.ID + ", " + "shopID=" + this.shopID + ", " + "orgID=" + this.orgID + ", " + "groupID=" + this.groupID + ", " + "groupType=" + this.groupType + ", " + "userID=" + this.userID + ", " + "deviceID=" + this.deviceID + ", " + "platformID=" + this.platformID + ", " + "appName=" + this.appName + ", " + "appVersion=" + this.appVersion + ", " + "province=" + this.province + ", " + "city=" + this.city + ", " + "crateTime=" + this.crateTime + ", " + "pageID=" + this.pageID + ", " + "pageName=" + this.pageName + ", " + "pageTime=" + this.pageTime + ", " + "refPageID=" + this.refPageID + ", " + "groupName=" + this.groupName + ", " + "logType=" + this.logType + ", " + "isGrayGroup=" + this.isGrayGroup + ")";
    }
}
