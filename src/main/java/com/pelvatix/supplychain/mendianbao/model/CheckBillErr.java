/*
 * Pairs a bill number with the list of Goods tied to it. Both are stored and returned as given,
 * and either may be null.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.List;

/**
 * An order that cannot be submitted and the goods that block it.
 */
public class CheckBillErr {
    private String billNo;
    private List<Goods> goodsInfos;

    public String getBillNo() {
        return billNo;
    }

    public List<Goods> getGoodsInfos() {
        return goodsInfos;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setGoodsInfos(List<Goods> goodsInfos) {
        this.goodsInfos = goodsInfos;
    }
}
