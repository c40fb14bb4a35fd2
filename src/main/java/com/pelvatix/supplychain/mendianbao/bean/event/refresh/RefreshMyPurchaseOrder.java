/*
 * Event for refreshing purchase orders that carries an optional UserInfo and an int type. The four
 * constructors set neither value, either one, or both.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

import com.pelvatix.supplychain.base.model.user.UserInfo;

public class RefreshMyPurchaseOrder {

    /**
     * -1 remains the value when the no-argument or the UserInfo-only constructor is used, which is
     * distinct from an int's default of 0.
     */
    private int type = -1;
    private UserInfo userInfo;

    public RefreshMyPurchaseOrder() {

    }

    public RefreshMyPurchaseOrder(int type) {
        this.type = type;
    }

    public RefreshMyPurchaseOrder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public RefreshMyPurchaseOrder(UserInfo userInfo, int type) {
        this.userInfo = userInfo;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
