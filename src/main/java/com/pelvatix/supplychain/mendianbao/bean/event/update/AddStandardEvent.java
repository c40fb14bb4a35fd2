/*
 * Immutable event that pairs one dish unit with a type code. Receivers read the code to tell an
 * added unit from an edited one, or to learn that another unit should be added.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;

/**
 * A dish unit from the unit screen; type 1 added, 2 edited, -1 add another.
 */
public class AddStandardEvent {
    private AddFoodResp.UnitsBean unitBean;
    /**
     * Takes only the three codes the class comment lists. Any other value reaches receivers
     * unchanged, since nothing here checks it.
     */
    private int type;

    public AddStandardEvent(AddFoodResp.UnitsBean unitBean, int type) {
        this.unitBean = unitBean;
        this.type = type;
    }

    public AddFoodResp.UnitsBean getUnitBean() {
        return unitBean;
    }

    public int getType() {
        return type;
    }
}
