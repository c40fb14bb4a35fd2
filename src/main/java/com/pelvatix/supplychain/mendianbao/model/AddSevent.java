package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of adding or querying a shop event (门店事件, /shopinfo/addSevent, querySevent); no caller
 * fills it yet.
 */
public class AddSevent {
}
