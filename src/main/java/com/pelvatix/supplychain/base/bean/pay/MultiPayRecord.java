/*
 * Plain data record of one shop's payment against a bill, carrying amount, fee, payment way, pay
 * code and seller type, with Lombok-generated accessors and toString.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MultiPayRecord {
    long shopID;
    long billID;
    long demandID;

    String remark;
    String demandName;
    double paymentAmount;
    String poundage;

    int paymentWay;
    /**
     * Starts as an empty string rather than null.
     */
    String payCode = "";
    String sellerType;


}
