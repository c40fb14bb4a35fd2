/*
 * Carries the signed-in account's fields as they arrive and copies them onto a fresh UserBean in
 * toUserBean, which is the only logic here. ID and groupID are primitive longs and businessModel a
 * primitive int, so a response that lacks them leaves 0, and toUserBean passes that 0 on
 * unchanged. The holder is Serializable and every field is a String or a primitive, so it can be
 * passed whole wherever serialization is needed.
 */
package com.pelvatix.supplychain.base.bean.user;

import com.pelvatix.supplychain.base.greendao.UserBean;

import java.io.Serializable;

/**
 * The signed-in account as the rights endpoint returns it. userID is the login name ("admin" for
 * the group administrator), ID the numeric key the local user, shop and right rows hang on.
 */
public class UserHolder implements Serializable {
    /**
     * Primitive, so an account without this key reads as 0 rather than null; toUserBean copies
     * whatever value is here.
     */
    private long ID;
    private String userID;
    private String userName;
    private String userIdInternal;
    private String groupLoginName;
    private String groupShortName;
    /**
     * Group key kept apart from groupLoginName and groupShortName, which are separate text fields
     * copied one to one.
     */
    private long groupID;
    private int businessModel;
    private String brandLogoImg;
    private String roleType;

    /**
     * A new, unsaved user row carrying the account fields; the caller adds token, rights, shops and
     * group parameters.
     */
    public UserBean toUserBean() {
        // The row is built new on each call, so repeated calls give independent UserBean objects
        // that share the same String references.
        UserBean userBean = new UserBean();
        // Each account field is set by a direct one-to-one copy with no conversion or defaulting;
        // a null String here stays null on the UserBean.
        userBean.setID(ID);
        userBean.setUserID(userID);
        userBean.setUserName(userName);
        userBean.setUserIdInternal(userIdInternal);
        userBean.setGroupLoginName(groupLoginName);
        userBean.setGroupShortName(groupShortName);
        userBean.setGroupID(groupID);
        userBean.setBusinessModel(businessModel);
        userBean.setBrandLogoImg(brandLogoImg);
        userBean.setRoleType(roleType);
        return userBean;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIdInternal() {
        return userIdInternal;
    }

    public void setUserIdInternal(String userIdInternal) {
        this.userIdInternal = userIdInternal;
    }

    public String getGroupLoginName() {
        return groupLoginName;
    }

    public void setGroupLoginName(String groupLoginName) {
        this.groupLoginName = groupLoginName;
    }

    public String getGroupShortName() {
        return groupShortName;
    }

    public void setGroupShortName(String groupShortName) {
        this.groupShortName = groupShortName;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public int getBusinessModel() {
        return businessModel;
    }

    public void setBusinessModel(int businessModel) {
        this.businessModel = businessModel;
    }

    public String getBrandLogoImg() {
        return brandLogoImg;
    }

    public void setBrandLogoImg(String brandLogoImg) {
        this.brandLogoImg = brandLogoImg;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
