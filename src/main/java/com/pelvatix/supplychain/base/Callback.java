/*
 * The caller gets either the loaded data or a UseCaseException through these two methods.
 */
package com.pelvatix.supplychain.base;

/**
 * Result of an asynchronous repository call.
 */
public interface Callback<T> {

    void onLoaded(T data);

    void onError(UseCaseException e);
}
