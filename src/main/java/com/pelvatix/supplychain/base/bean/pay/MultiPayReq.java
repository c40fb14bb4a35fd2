/*
 * Request body that pairs one MultiPayRecord with a list of MultiPayDetail entries, one per bill,
 * with Lombok accessors.
 */
package com.pelvatix.supplychain.base.bean.pay;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Pays several bills at once: the pay record and one detail per bill.
 */
@Getter
@Setter
@ToString
public class MultiPayReq {
    MultiPayRecord chainBillPayRecord;
    List<MultiPayDetail> chainBillPayDetailList;
}
