/*
 * Holds one channel's name with its amount and order count, stored exactly as received.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * One row of the order channel breakdown (/business/json/mendianbao/channelOrder), shown on the
 * composition screen.
 */
public class ChannelStructureResp {

    private String channelName;
    /**
     * amount and orderNum stay strings, so summing rows across channels needs parsing first.
     */
    private String amount;
    private String orderNum;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
