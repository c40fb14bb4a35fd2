/*
 * Handles the reply to a goods category request. Errors go straight to the caller's Callback, and
 * a reply without records produces an empty list. A reply with records is stored in CacheUtils
 * under the given key before being handed on. The caller chooses the key, so requests that share a
 * key share one cache entry.
 */
package com.pelvatix.supplychain.report.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.report.http.ReportCallback;

import java.util.ArrayList;

/**
 * Callback for goods categories, with the same rules as the shop supply callback.
 */
class CachingCategoriesCallback extends ReportCallback<HttpRecords<GoodsCategory>> {
    final ReportHomeSource source;
    final String key;
    final Callback callback;

    /**
     * The constructor only stores its three arguments; all the work happens in onSuccess or
     * onError.
     */
    CachingCategoriesCallback(ReportHomeSource source, String key, Callback callback) {
        super();
        this.source = source;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onError(UseCaseException e) {
        // Errors pass through unchanged and leave the cache as it was.
        this.callback.onError(e);
    }

    @Override
    public void onSuccess(HttpResult<HttpRecords<GoodsCategory>> result) {
        // A null data object or null records list returns an empty list and caches nothing.
        if (result.getData() == null || result.getData().getRecords() == null) {
            this.callback.onLoaded(new ArrayList<>());
            return;
        }
        // Stores the cache entry before onLoaded, so a later identical request can be answered
        // from cache.
        CacheUtils.put(this.key, result.getData().getRecords());
        this.callback.onLoaded(result.getData().getRecords());
    }
}
