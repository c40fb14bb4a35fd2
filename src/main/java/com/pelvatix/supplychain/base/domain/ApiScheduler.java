/*
 * Supplies one reusable compose() transformer so every API Observable subscribes on the io pool
 * and delivers its onNext, onError and onComplete calls on the Android main thread.
 */
package com.pelvatix.supplychain.base.domain;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading for API streams: the request runs on the io scheduler, results arrive on the main
 * thread.
 */
public class ApiScheduler {

    /**
     * No instances; only the static factory is meant to be used.
     */
    private ApiScheduler() {
    }

    public static <T> ObservableTransformer<T, T> getObservableScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
