/*
 * Pairs a presenter type with a view bound to it, so a view's setPresenter accepts only its
 * matching presenter type.
 */
package com.pelvatix.supplychain.base;

/**
 * Contract of the home cards: the presenter hands itself to its view.
 */
public interface BaseContract {

    interface IPresenter {
        void start();
    }

    interface IView<T extends IPresenter> {
        void setPresenter(T presenter);

        boolean isActive();
    }
}
