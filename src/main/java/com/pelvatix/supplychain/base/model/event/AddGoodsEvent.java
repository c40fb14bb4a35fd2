/*
 * Plain mutable carrier that bundles an arrival date, a templates string and a collection of
 * Goods. Its getters and setters store and return the references unchanged.
 */
package com.pelvatix.supplychain.base.model.event;

import com.pelvatix.supplychain.base.model.goods.Goods;

import java.util.Collection;

public class AddGoodsEvent {

    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the setters.
     */
    String arrivalDate;
    String templates;
    Collection<Goods> goodsList;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public Collection<Goods> getGoodsList() {
        return goodsList;
    }

    public String getTemplates() {
        return templates;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setGoodsList(Collection<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    /**
     * Prints templates before arrivalDate, which differs from the field order. goodsList prints as
     * null when it was never set.
     */
    @Override
    public String toString() {
        return "AddGoodsEvent(" +
                "templates=" + getTemplates() +
                ", arrivalDate=" + getArrivalDate() +
                ", goodsList=" + getGoodsList() +
                ")";
    }

}
