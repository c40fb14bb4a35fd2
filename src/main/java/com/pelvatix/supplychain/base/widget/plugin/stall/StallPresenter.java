/*
 * Presenter for the stall view that keeps the registered view and calls loadShopStall only on the
 * first start; every later start does nothing.
 */
package com.pelvatix.supplychain.base.widget.plugin.stall;

public class StallPresenter implements StallPluginContract.IStallPresenter{

    private StallPluginContract.IStallView mView;
    private boolean mIsFirst = true;

    @Override
    public void register(StallPluginContract.IStallView view) {
        mView = view;
    }

    @Override
    public void start() {
        if (mIsFirst) {
            mIsFirst = false;
            loadShopStall();
        }
    }

    @Override
    public void loadShopStall() {

    }
}
