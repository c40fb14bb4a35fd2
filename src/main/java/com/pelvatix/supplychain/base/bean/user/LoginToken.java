/*
 * Holds a login token as read from JSON: the access token, its expiry, the group labels and a
 * gray-group flag, each exposed through plain accessors.
 */
package com.pelvatix.supplychain.base.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginToken {
    /**
     * Starts as an empty string, so an unset token reads as "" rather than null; expire_time is
     * boxed and stays null until set.
     */
    String access_token = "";
    Long expire_time;
    String groupLabels = "";
    /**
     * Maps the JSON key "isGrayGroup" to this field; the accessor names alone would give Jackson
     * the property name "grayGroup".
     */
    @JsonProperty("isGrayGroup")
    boolean isGrayGroup;

    public String getAccess_token() {
        return this.access_token;
    }

    public Long getExpire_time() {
        return this.expire_time;
    }

    public String getGroupLabels() {
        return this.groupLabels;
    }

    public boolean isGrayGroup() {
        return this.isGrayGroup;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpire_time(Long expire_time) {
        this.expire_time = expire_time;
    }

    public void setGrayGroup(boolean grayGroup) {
        isGrayGroup = grayGroup;
    }

    public void setGroupLabels(String groupLabels) {
        this.groupLabels = groupLabels;
    }
}
