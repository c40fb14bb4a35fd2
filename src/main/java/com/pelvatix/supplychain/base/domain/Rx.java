/*
 * Holds static RxJava shortcuts; the only one schedules a task on the main thread through a
 * one-shot Completable timer.
 */
package com.pelvatix.supplychain.base.domain;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Small RxJava helpers.
 */
public class Rx {

    private Rx() {
    }

    /**
     * Runs the task on the main thread after the delay; disposing the result cancels it.
     */
    public static Disposable runOnUiThread(long delayMillis, Runnable task) {
        // The timer fires once on the main-thread scheduler. Since subscribe gets only a
        // completion action, an exception thrown by the task goes to the global RxJava error
        // handler and is not handed back to the caller.
        return Completable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(task::run);
    }
}
