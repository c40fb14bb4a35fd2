package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * User or shop data changed; the home screen shows it again.
 */
public class RefreshUser {
}
