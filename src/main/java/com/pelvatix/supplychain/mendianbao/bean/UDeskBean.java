/*
 * Plain holder for app and user identity values: app name and version, the user's organisation
 * name, type and id, the user id, a group id and the user name. Every field starts null and is set
 * one at a time through its setter, and no field depends on another. toString prints all eight
 * fields in declaration order through their getters.
 */
package com.pelvatix.supplychain.mendianbao.bean;

public class UDeskBean {

    private String appName;
    private String appVersion;
    private String userOrgName;
    /**
     * These are boxed Integer and Long rather than primitives, so an organisation type or id that
     * was never set stays null instead of becoming 0.
     */
    private Integer userOrgType;
    private Long userOrgID;
    private String userId;
    private Long groupID;
    private String userName;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Long getUserOrgID() {
        return userOrgID;
    }

    public String getUserOrgName() {
        return userOrgName;
    }

    public Integer getUserOrgType() {
        return userOrgType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserOrgID(Long userOrgID) {
        this.userOrgID = userOrgID;
    }

    public void setUserOrgName(String userOrgName) {
        this.userOrgName = userOrgName;
    }

    public void setUserOrgType(Integer userOrgType) {
        this.userOrgType = userOrgType;
    }

    @Override
    public String toString() {
        // String concatenation renders a null field as the text null rather than throwing, so this
        // works on a partly filled bean.
        return "UDeskBean(appName=" + this.getAppName() + ", appVersion=" + this.getAppVersion() + ", userOrgName=" + this.getUserOrgName() + ", userOrgType=" + this.getUserOrgType() + ", userOrgID=" + this.getUserOrgID() + ", userId=" + this.getUserId() + ", groupID=" + this.getGroupID() + ", userName=" + this.getUserName() + ")";
    }

}
