/*
 * Holds the result of a payable-amount query: trace and status fields plus payable amount, settle
 * mode and commission rate and amount.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PayAmountRes {

    private String traceID;
    private String ip;
    private String code;
    private double payableAmount;
    private String message;
    private int messageParams;
    private int settleMode;
    private double commissionRate;
    private double commissionAmount;

}
