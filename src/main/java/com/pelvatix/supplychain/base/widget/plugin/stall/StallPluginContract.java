/*
 * Defines the view side, which extends ILoadView and receives the loaded stall list, and the
 * presenter side. A presenter is registered with a view, then started, and loads stalls when
 * asked.
 */
package com.pelvatix.supplychain.base.widget.plugin.stall;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.model.user.UserOrg;

import java.util.List;

/**
 * Contract between the stall filter plugin and the presenter that loads its stalls.
 */
public interface StallPluginContract {

    interface IStallView extends ILoadView {
        void showList(List<UserOrg> data);
    }

    /**
     * Presenters implement one of the two register methods: StallPresenter takes the stall view,
     * ReportStallPresenter any IView (cast to IStallView). Each default hands over to the other,
     * so a presenter must override at least one of them.
     */
    interface IStallPresenter {

        default void register(IStallView view) {
            // The cast only picks the other overload; both defaults pass the same object on.
            register((IView) view);
        }

        default void register(IView view) {
            register((IStallView) view);
        }

        void start();

        void loadShopStall();
    }
}
