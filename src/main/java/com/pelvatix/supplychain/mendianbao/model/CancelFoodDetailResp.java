package com.pelvatix.supplychain.mendianbao.model;

/**
 * Detail of one cancelled/sent dish; no screen reads its fields yet.
 */
public class CancelFoodDetailResp {
}
