package com.pelvatix.supplychain.mendianbao.http;

/**
 * Callback for the shop-mall (chain goods and suppliers) endpoints. They answer with the same
 * HttpResult envelope as the supply-chain ones, so the rules of ScmCallback apply.
 */
public abstract class ShopMallCallback<T> extends ScmCallback<T> {
}
