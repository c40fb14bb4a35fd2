/*
 * Wraps a collection of BillDetail goods as one event. The same collection reference is stored and
 * returned, and it is null until setGoodsList runs.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.add;

import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.Collection;

public class AddGoodsByHistory {
    Collection<BillDetail> goodsList;

    public Collection<BillDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(Collection<BillDetail> goodsList) {
        this.goodsList = goodsList;
    }
}
