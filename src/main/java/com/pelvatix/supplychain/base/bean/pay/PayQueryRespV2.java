/*
 * Wraps one OrderPayInfoBean holding the pay status string and, for a failed payment, a failCause
 * text.
 */
package com.pelvatix.supplychain.base.bean.pay;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * State of a payment order.
 */
@Getter
@Setter
@ToString
public class PayQueryRespV2 {
    OrderPayInfoBean orderPayInfo;

    @Getter
    @Setter
    @ToString
    public static class OrderPayInfoBean {
        /**
         * SUCCESS, ING (still paying) or a failure state.
         */
        String payStatus;
        String failCause;
    }
}
