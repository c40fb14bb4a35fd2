/*
 * Carries the query conditions as a UserInfo.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

import com.pelvatix.supplychain.base.model.user.UserInfo;

/**
 * Reload the stall order list with these conditions.
 */
public class RefreshStallOrder {
    private UserInfo userInfo;

    /**
     * Leaves userInfo null, for a reload with no new conditions.
     */
    public RefreshStallOrder() {
    }

    public RefreshStallOrder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
