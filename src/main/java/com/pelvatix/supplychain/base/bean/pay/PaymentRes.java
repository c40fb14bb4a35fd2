/*
 * Result of starting a payment: prepay info, order numbers, amount, payment way and whether
 * several payments are involved.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PaymentRes {

    private String prePayInfo;
    private String payOrderNo;
    private String outTradeNo;
    private Double paymentAmount;
    private int payWay;
    /**
     * For a primitive boolean Lombok names the getter isMultiPay.
     */
    private boolean multiPay;
    private String billID;

}
