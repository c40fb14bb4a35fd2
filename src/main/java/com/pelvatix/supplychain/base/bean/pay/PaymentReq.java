/*
 * Request bean for payment calls, gathering party IDs and names, amounts, dates, client IP and
 * reference IDs.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class PaymentReq {

    /**
     * Boxed numeric fields stay null when unset, so unboxing them without a check throws
     * NullPointerException.
     */
    Long demandID;
    String demandName;
    Long distributionID;
    String distributionName;
    Long paydemandID;
    String paydemandName;
    Double freight;
    Double poundage;
    Double paymentAmount;
    Double frozenAmount;
    /**
     * Unlike the other fields, defaults to an empty string rather than null.
     */
    String payCode="";
    String paymentWay;
    String remark;
    Double tariffRate;
    String bankID;
    String purchaseBillID;
    String totalPayment;
    String startDate;
    String endDate;
    String clientIP;
    Long shopID;
    String paymentID;
    String groupID;
    String relationID;
    String voucherID;
    String appID;
    String billID;

}
