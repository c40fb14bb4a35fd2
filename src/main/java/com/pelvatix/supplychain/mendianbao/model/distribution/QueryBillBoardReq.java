package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the goods lines of the bill board. Body of POST /bill/queryBillBoard. No caller reads or
 * sets a field yet.
 */
public class QueryBillBoardReq {
}
