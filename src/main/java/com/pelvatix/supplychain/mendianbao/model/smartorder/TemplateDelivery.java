/*
 * Carries an allot ID and name with a template ID, plus a template type, name and date range, and
 * flattens all seven fields to an Android Parcel and back in one fixed order. Four fields are
 * marked @JsonIgnore, so Jackson skips them when reading or writing JSON, while the Parcel path
 * still carries them.
 */
package com.pelvatix.supplychain.mendianbao.model.smartorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TemplateDelivery implements Parcelable {

    private long allotID; //门店ID
    private String allotName;//门店名字
    private long templateID; //模板ID
    /**
     * Excluded from JSON, so after Jackson deserialization these four fields keep Java defaults (0
     * for the int, null for the strings) until a setter or the parcel constructor fills them.
     */
    @JsonIgnore
    private int orderTemplateType;
    @JsonIgnore
    private String startDate;
    @JsonIgnore
    private String endDate;
    @JsonIgnore
    private String templateName;

    public TemplateDelivery() {
    }

    /**
     * Reads in the write order long, string, long, int, then three strings. Both allotID and
     * templateID are longs, so a type mismatch between the two methods would shift everything that
     * follows.
     */
    protected TemplateDelivery(Parcel in) {
        allotID = in.readLong();
        allotName = in.readString();
        templateID = in.readLong();
        orderTemplateType = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        templateName = in.readString();
    }

    public static final Creator<TemplateDelivery> CREATOR = new Creator<TemplateDelivery>() {
        @Override
        public TemplateDelivery createFromParcel(Parcel in) {
            return new TemplateDelivery(in);
        }

        @Override
        public TemplateDelivery[] newArray(int size) {
            return new TemplateDelivery[size];
        }
    };

    public long getAllotID() {
        return allotID;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public long getTemplateID() {
        return templateID;
    }

    public void setTemplateID(long templateID) {
        this.templateID = templateID;
    }

    public int getOrderTemplateType() {
        return orderTemplateType;
    }

    public void setOrderTemplateType(int orderTemplateType) {
        this.orderTemplateType = orderTemplateType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. Keep this order identical to the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(allotID);
        dest.writeString(allotName);
        dest.writeLong(templateID);
        dest.writeInt(orderTemplateType);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(templateName);
    }
}
