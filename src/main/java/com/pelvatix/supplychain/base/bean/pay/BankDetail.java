/*
 * Holder of one payment option: bank, pay way, status and commission model and rate, with Lombok
 * accessors.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A pay way offered for a bill payment.
 */
@Getter
@Setter
@ToString
public class BankDetail {
    String bankID;
    String bankName;
    String bankIcon;
    int paymentWay;
    String paymentWayName;
    int status;
    int commissionModel;
    double commissionRate;
}
