/*
 * Wraps a list of PurchaseDetail goods as one event. The list reference is stored and returned as
 * given, and it stays null until setGoodsList is called.
 */
package com.pelvatix.supplychain.mendianbao.bean.event;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;

import java.util.List;

public class RefreshGoodsEvent {
    List<PurchaseDetail> goodsList;

    public List<PurchaseDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PurchaseDetail> goodsList) {
        this.goodsList = goodsList;
    }
}
