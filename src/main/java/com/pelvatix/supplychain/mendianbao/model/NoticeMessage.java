/*
 * Holds one notice message (type, ID, title, content, publish date, attachments, jump item code
 * and value, target action, publisher) and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed sequence. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in that same
 * sequence. The no-argument constructor plus setters serve callers that fill the object field by
 * field instead.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeMessage implements Parcelable {
    /**
     businessType (integer): 业务类型,
     messageID (long): 消息id,
     messageTitle (string): 标题,
     messageContent (string): 内容,
     publishDate (string): 发布时间,
     attachments (string): 附件,
     itemValue (string): 跳转item值,
     itemCode (string): 跳转item代码,
     publisherName (string): 发布人名称,
     action (string): 跳转页面
     */

    private Integer businessType;
    /**
     * Like businessType above, this is boxed so a missing value stays null instead of becoming 0,
     * which is why both go through writeValue rather than writeInt or writeLong.
     */
    private Long messageID;
    private String messageTitle;
    private String messageContent;
    private String publishDate;
    private String attachments;
    private String itemValue;
    private String itemCode;
    private String publisherName;
    private String action;

    public NoticeMessage() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: title, content, date,
     * attachments, itemValue, itemCode, action, publisherName. Parcel stores no names, so any reorder silently
     * shifts values into the wrong fields.
     */
    protected NoticeMessage(Parcel in) {
        // readValue returns Object, hence the casts, and it gives back null when writeValue stored
        // null; the two boxed fields must be read first because they were written first.
        businessType = (Integer) in.readValue(Integer.class.getClassLoader());
        messageID = (Long) in.readValue(Long.class.getClassLoader());
        messageTitle = in.readString();
        messageContent = in.readString();
        publishDate = in.readString();
        attachments = in.readString();
        itemValue = in.readString();
        itemCode = in.readString();
        // action is read before publisherName, the reverse of the field declaration order, because
        // writeToParcel writes it that way.
        action = in.readString();
        publisherName = in.readString();
    }

    /**
     * Android's Parcel machinery finds this public static CREATOR field by name to rebuild
     * NoticeMessage objects, so removing or renaming it breaks unparceling.
     */
    public static final Creator<NoticeMessage> CREATOR = new Creator<NoticeMessage>() {
        @Override
        public NoticeMessage createFromParcel(Parcel in) {
            return new NoticeMessage(in);
        }

        @Override
        public NoticeMessage[] newArray(int size) {
            return new NoticeMessage[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getAttachments() {
        return attachments;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Long getMessageID() {
        return messageID;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageID(Long messageID) {
        this.messageID = messageID;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because every field is a
        // boxed number or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so a null Integer or Long survives the
        // round trip where a primitive write could not.
        dest.writeValue(businessType);
        dest.writeValue(messageID);
        dest.writeString(messageTitle);
        dest.writeString(messageContent);
        dest.writeString(publishDate);
        dest.writeString(attachments);
        dest.writeString(itemValue);
        dest.writeString(itemCode);
        dest.writeString(action);
        dest.writeString(publisherName);
    }
}
