package com.pelvatix.supplychain.mendianbao.bean.event.update;

/**
 * The standard home page must reload.
 */
public class HomePageUpdate {
}
