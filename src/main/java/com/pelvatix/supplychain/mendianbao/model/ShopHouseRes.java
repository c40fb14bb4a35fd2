/*
 * Wraps a list of ShopHouse entries; the list is stored by reference and is null until set.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * The shop houses (订货组织) of one kind.
 */
public class ShopHouseRes {
    private List<ShopHouse> list;

    public List<ShopHouse> getList() {
        return list;
    }

    public void setList(List<ShopHouse> list) {
        this.list = list;
    }
}
