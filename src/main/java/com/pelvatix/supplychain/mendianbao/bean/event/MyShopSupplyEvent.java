/*
 * Carries a ShopSupply together with a type string as one event object. Both can be passed to the
 * constructor or set later, and neither is checked for null.
 */
package com.pelvatix.supplychain.mendianbao.bean.event;

import com.pelvatix.supplychain.base.model.supply.ShopSupply;

public class MyShopSupplyEvent {

    /**
     * shopSupply : {}
     * type : string
     */

    private ShopSupply shopSupply;
    private String type;

    public MyShopSupplyEvent() {

    }

    /**
     * No copy is made: the event holds the same ShopSupply reference the caller passed in.
     */
    public MyShopSupplyEvent(ShopSupply shopSupply, String type) {
        this.shopSupply = shopSupply;
        this.type = type;
    }

    public ShopSupply getShopSupply() {
        return shopSupply;
    }

    public String getType() {
        return type;
    }

    public void setShopSupply(ShopSupply shopSupply) {
        this.shopSupply = shopSupply;
    }

    public void setType(String type) {
        this.type = type;
    }
}
