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
class HomeRepository$11 implements Callback<List<DeliverBean>> {
    final /* synthetic */ HomeRepository this$0;
    final /* synthetic */ Callback val$callback;
    final /* synthetic */ String val$key;

    HomeRepository$11(HomeRepository this$0, String str, Callback callback) {
        this.this$0 = this$0;
        this.val$key = str;
        this.val$callback = callback;
    }

    public void onDeliversLoaded(List<DeliverBean> deliverBeans) {
        // The list is cached before the outer callback runs, so a lookup made from inside that
        // callback finds it.
        CacheUtils.put(this.val$key, deliverBeans);
        this.val$callback.onLoaded(deliverBeans);
    }

    @Override
    public void onError(UseCaseException cause) {
        this.val$callback.onError(cause);
    }

    @Override
    public void onLoaded(List<DeliverBean> deliverBeans) {
        onDeliversLoaded(deliverBeans);
    }
}
