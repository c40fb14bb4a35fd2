package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of adding a stock balance (/stocks/balance/addBalance); no caller fills it yet.
 */
public class RlInvAddBalance {
}
