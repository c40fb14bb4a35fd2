/*
 * One-field query body holding the order number, with Lombok accessors and toString.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Query for the state of one payment order.
 */
@Getter
@Setter
@ToString
public class BillPay {
    String payOrderNo;
}
