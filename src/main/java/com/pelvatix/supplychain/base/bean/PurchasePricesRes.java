/*
 * Holds rate value, price, reference price and goods ID, with getters, setters and toString
 * generated by Lombok.
 */
package com.pelvatix.supplychain.base.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PurchasePricesRes {
    double rateValue;
    double price;
    int referPrice;
    long goodsID;// 商品ID
}
