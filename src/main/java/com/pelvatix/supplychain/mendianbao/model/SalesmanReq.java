package com.pelvatix.supplychain.mendianbao.model;

/**
 * Query of the group's salesmen; it takes no filter, the token names the user.
 */
public class SalesmanReq {
}
