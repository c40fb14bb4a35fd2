/*
 * Holds a collection of goods for one event.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.add;

import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.Collection;

/**
 * Goods picked on the house goods screen.
 */
public class AddHouseGoods {
    /**
     * Null until setGoodsList is called; the collection is stored as given.
     */
    private Collection<Goods> goodsList;

    public Collection<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(Collection<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
