package com.pelvatix.supplychain.mendianbao.model.payout;

/**
 * The payouts of a month. Reply of POST /business/payOut/getPayOutByMonth.svc. No caller reads or
 * sets a field yet.
 */
public class PayOutByMonthBean {
}
