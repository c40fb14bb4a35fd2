package com.pelvatix.supplychain.mendianbao.model;

/**
 * Sales detail of one dish over the chosen dates, handed to the detail screen as it comes.
 */
public class FoodSaleDetailResp {
}
