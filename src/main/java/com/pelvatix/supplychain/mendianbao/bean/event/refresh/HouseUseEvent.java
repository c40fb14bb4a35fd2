/*
 * Carries one UserOrg, fixed at construction.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

import com.pelvatix.supplychain.base.model.user.UserOrg;

/**
 * The house picked as the receiving (领用) house.
 */
public class HouseUseEvent {
    private UserOrg mUserOrg;

    public HouseUseEvent(UserOrg userOrg) {
        this.mUserOrg = userOrg;
    }

    /**
     * Returns the org exactly as it was passed in, which may be null.
     */
    public UserOrg getmUserOrg() {
        return mUserOrg;
    }
}
