/*
 * Holds a goods item and an action type, set through the constructor or through setters.
 */
package com.pelvatix.supplychain.mendianbao.bean.event;

import com.pelvatix.supplychain.base.model.goods.Goods;

/**
 * A shop goods item was added, changed or removed; type names the action.
 */
public class MyShopGoodsEvent {
    private Goods shopGoods;
    private String type;

    /**
     * Leaves both fields null until the setters are called.
     */
    public MyShopGoodsEvent() {
    }

    public MyShopGoodsEvent(Goods shopGoods, String type) {
        this.shopGoods = shopGoods;
        this.type = type;
    }

    public Goods getShopGoods() {
        return shopGoods;
    }

    public void setShopGoods(Goods shopGoods) {
        this.shopGoods = shopGoods;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
