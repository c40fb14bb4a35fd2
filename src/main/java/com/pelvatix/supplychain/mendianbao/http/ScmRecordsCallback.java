/*
 * Unwraps the data of a successful paged reply and passes it to the one-argument onSuccess that
 * subclasses implement. Errors follow ScmCallback unchanged.
 */
package com.pelvatix.supplychain.mendianbao.http;

import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;

/**
 * ScmCallback for paged replies that hands over the records page itself instead of the HttpResult
 * envelope; a reply without data gives null.
 */
public abstract class ScmRecordsCallback<T> extends ScmCallback<HttpRecords<T>> {

    @Override
    public void onSuccess(HttpResult<HttpRecords<T>> result) {
        // Overload resolution picks the HttpRecords version, because getData returns
        // HttpRecords<T>.
        onSuccess(result.getData());
    }

    public abstract void onSuccess(HttpRecords<T> records);
}
