/*
 * Plain data holder for one line of a multi-party payment, linking a bill and bill detail to
 * demand, distribution and supplier parties with their names, the payee type, payment way, amount,
 * fee and mall seller fields; Lombok generates its accessors and toString.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MultiPayDetail {
    long billDetailID;
    long billID;
    long demandID;
    long distributionID;
    long supplierID;
    String demandName;
    String distributionName;
    String supplierName;

    String payeeType;
    int paymentWay;

    /**
     * The amount is a primitive double while poundage is a String, so callers convert between
     * them.
     */
    double paymentAmount;
    String poundage;

    String mallCompanyID;
    String mallSellerCode;
    String mallSellerName;

}
