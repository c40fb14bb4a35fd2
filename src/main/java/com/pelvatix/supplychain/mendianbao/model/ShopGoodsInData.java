/*
 * Bundles a goods record, its list of units, a group ID and a shop-side search result for the same
 * item into one holder with no logic of its own.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;

import java.util.List;

public class ShopGoodsInData {
    private Goods goods;
    /**
     * 物品单位
     */
    private List<GoodsUnit> goodsUnits;

    /**
     * Primitive long, so an unset group ID reads as 0 rather than null.
     */
    private long groupID;
    private SearchGoodsOutData shopGoods;

    public Goods getGoods() {
        return goods;
    }

    public List<GoodsUnit> getGoodsUnits() {
        return goodsUnits;
    }

    public long getGroupID() {
        return groupID;
    }

    public SearchGoodsOutData getShopGoods() {
        return shopGoods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getGoodsUnits.
     */
    public void setGoodsUnits(List<GoodsUnit> goodsUnits) {
        this.goodsUnits = goodsUnits;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setShopGoods(SearchGoodsOutData shopGoods) {
        this.shopGoods = shopGoods;
    }
}
