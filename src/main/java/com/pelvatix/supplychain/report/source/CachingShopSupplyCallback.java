/*
 * Turns the reply to a shop supply request into exactly one onLoaded or onError call on the
 * caller's Callback. Records are written to CacheUtils under the caller's key before onLoaded
 * runs. A reply without records, or an error, leaves any earlier entry under that key in place.
 */
package com.pelvatix.supplychain.report.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.report.http.ReportCallback;

import java.util.ArrayList;

/**
 * Callback for shop supply records; it caches them under the caller's key only when records exist.
 */
class CachingShopSupplyCallback extends ReportCallback<HttpRecords<ShopSupply>> {
    final ReportHomeSource source;
    final String key;
    final Callback callback;

    /**
     * Only stores its arguments; the same key and callback are used for every reply this instance
     * receives.
     */
    CachingShopSupplyCallback(ReportHomeSource source, String key, Callback callback) {
        super();
        this.source = source;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onError(UseCaseException e) {
        // The error goes to the callback as received, without wrapping.
        this.callback.onError(e);
    }

    @Override
    public void onSuccess(HttpResult<HttpRecords<ShopSupply>> result) {
        // Treats a missing data object and a missing records list alike, returning an empty list
        // without caching.
        if (result.getData() == null || result.getData().getRecords() == null) {
            this.callback.onLoaded(new ArrayList<>());
            return;
        }
        // Stores the cache entry before notifying, so a lookup made from the callback already sees
        // the records.
        CacheUtils.put(this.key, result.getData().getRecords());
        this.callback.onLoaded(result.getData().getRecords());
    }
}
