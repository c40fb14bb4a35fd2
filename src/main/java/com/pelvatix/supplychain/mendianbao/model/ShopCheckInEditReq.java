package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of saving the inspection of check-in lines (/shop/check/saveInspection); no caller
 * fills it yet.
 */
public class ShopCheckInEditReq {
}
