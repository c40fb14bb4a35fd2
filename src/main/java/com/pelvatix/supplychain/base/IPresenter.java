/*
 * The type parameter bounds the view type, but neither of the two methods here uses it.
 */
package com.pelvatix.supplychain.base;

/**
 * Presenter of a screen. The screen registers itself, then start() loads the first data.
 */
public interface IPresenter<T extends IView> {

    /**
     * Presenters keep the view and cast it to their own view type.
     */
    void register(IView view);

    void start();
}
