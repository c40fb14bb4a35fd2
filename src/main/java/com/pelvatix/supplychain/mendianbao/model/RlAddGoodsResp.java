package com.pelvatix.supplychain.mendianbao.model;

/**
 * Result of turning dishes into goods (/basic/goodsExtend/addFoodToGoodsForApp); no caller
 * reads it yet.
 */
public class RlAddGoodsResp {
}
