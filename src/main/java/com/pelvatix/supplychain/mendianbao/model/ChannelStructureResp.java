package com.pelvatix.supplychain.mendianbao.model;

/**
 * One row of the order channel breakdown (/business/json/mendianbao/channelOrder), handed to
 * the composition screen as it comes.
 */
public class ChannelStructureResp {
}
