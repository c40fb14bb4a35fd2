/*
 * Carries the query conditions as a UserInfo.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

import com.pelvatix.supplychain.base.model.user.UserInfo;

/**
 * Reload the order list with these conditions.
 */
public class RefreshMyOrder {
    private UserInfo userInfo;

    /**
     * Leaves userInfo null, for a reload with no new conditions.
     */
    public RefreshMyOrder() {
    }

    public RefreshMyOrder(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
