package com.pelvatix.supplychain.mendianbao.model;

/**
 * Discount roles of the shop (/saas/base/discountRoleQuery.ajax); no caller reads it yet.
 */
public class DiscountRes {
}
