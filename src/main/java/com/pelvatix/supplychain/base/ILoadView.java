/*
 * Extends IView with the loading, toast and dialog calls a presenter makes, and with the lifecycle
 * owner that request subscriptions are bound to.
 */
package com.pelvatix.supplychain.base;

import android.arch.lifecycle.LifecycleOwner;

/**
 * A screen that shows a loading overlay, toasts and error dialogs.
 */
public interface ILoadView extends IView {

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showDialog(UseCaseException e);

    /**
     * The lifecycle that requests are bound to (AutoDispose).
     */
    LifecycleOwner getOwner();
}
