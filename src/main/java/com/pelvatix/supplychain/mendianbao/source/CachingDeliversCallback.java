/*
 * Wraps an outer callback. onLoaded goes through onDeliversLoaded, which writes the list to
 * CacheUtils and then forwards it. onError forwards the cause unchanged.
 */
package com.pelvatix.supplychain.mendianbao.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.util.CacheUtils;

import java.util.List;

/**
 * Callback for a list of delivery targets. On success it caches the list under the captured key
 * and then passes it on. Errors are passed through, and nothing is cached for them.
 */
class CachingDeliversCallback implements Callback<List<DeliverBean>> {
    final HomeRepository repository;
    /**
     * callback is a raw Callback, so the list is passed to it with no compile-time element type.
     */
    final Callback callback;
    final String key;

    CachingDeliversCallback(HomeRepository repository, String key, Callback callback) {
        this.repository = repository;
        this.key = key;
        this.callback = callback;
    }

    public void onDeliversLoaded(List<DeliverBean> deliverBeans) {
        // The list is cached before the outer callback runs, so a lookup made from inside that
        // callback finds it.
        CacheUtils.put(this.key, deliverBeans);
        this.callback.onLoaded(deliverBeans);
    }

    @Override
    public void onError(UseCaseException cause) {
        this.callback.onError(cause);
    }

    @Override
    public void onLoaded(List<DeliverBean> deliverBeans) {
        // Both entry points, the interface's onLoaded and the package-visible onDeliversLoaded,
        // share one cache-then-forward path.
        onDeliversLoaded(deliverBeans);
    }
}
