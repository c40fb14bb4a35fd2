/*
 * Holds a pay method name and a numeric pay way with its display name, with Lombok accessors.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A pay way of a mall seller.
 */
@Getter
@Setter
@ToString
public class MallPayWay {
    String payMethodName;
    int paymentWay;
    String paymentWayName;
}
