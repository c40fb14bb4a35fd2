/*
 * Turns the reply to a delivery record request into one onLoaded or onError call on the caller's
 * Callback. Whenever the reply carries a data object, the records are first written to CacheUtils
 * under the given key.
 */
package com.pelvatix.supplychain.report.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.report.http.ReportCallback;

import java.util.ArrayList;

/**
 * Callback for delivery records that caches them under the key supplied by the caller.
 */
class CachingDeliverRecordsCallback extends ReportCallback<HttpRecords<DeliverBean>> {
    final ReportHomeSource source;
    final String key;
    final Callback callback;

    /**
     * Only stores its arguments. The key must come from the caller, because this callback builds
     * none of its own.
     */
    CachingDeliverRecordsCallback(ReportHomeSource source, String key, Callback callback) {
        super();
        this.source = source;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onError(UseCaseException e) {
        // An error skips the cache, so any entry already under the key stays as it was.
        this.callback.onError(e);
    }

    @Override
    public void onSuccess(HttpResult<HttpRecords<DeliverBean>> result) {
        // Only a null data object is guarded; a null records list is still cached and passed on as
        // null.
        if (result.getData() != null) {
            CacheUtils.put(this.key, result.getData().getRecords());
            this.callback.onLoaded(result.getData().getRecords());
            return;
        }
        // With no data, the result is an empty list and the cache is left untouched.
        this.callback.onLoaded(new ArrayList<>());
    }
}
