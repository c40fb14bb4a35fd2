/*
 * Bundles a goods item, a group id, shop goods data and a unit list into one request object.
 * Lombok supplies the accessors, and no field is checked.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AddGoodsReq {

    private AddGoods goods;
    private long groupID;
    private SearchGoodsOutData shopGoods;
    private List<GoodsUnit> goodsUnits;
}
