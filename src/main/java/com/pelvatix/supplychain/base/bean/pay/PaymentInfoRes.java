/*
 * Payment detail response that adds bill, payer, distribution, amount and state fields to
 * BaseResp, typed with Object.
 */
package com.pelvatix.supplychain.base.bean.pay;

import com.pelvatix.supplychain.base.http.BaseResp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PaymentInfoRes extends BaseResp<Object> {

    private String billID;
    private String billNo;
    private String demandID;
    private String paymentID;
    private String paymentDate;
    private String paydemandName;
    private String paydemandID;
    private String distributionName;
    private String distributionID;
    /**
     * Amounts are kept as Strings here, so numeric use needs parsing.
     */
    private String availableAmount;
    private String paymentAmount;
    private String payRefundKey;
    private String paymentWay;
    private int paymentState;


}
