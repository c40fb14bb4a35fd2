/*
 * Pairs the presenter of one paged driver list, filtered by status and query text, with its view.
 * The view either replaces its rows or adds to them, and is told when to end the pull gesture.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.drivermanage;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;

import java.util.List;

/**
 * Contract between the driver list of one status and its presenter.
 */
public class DriverManagerContract {

    /**
     * status takes the values DriverManagerActivity gives its fragments: 1 for enabled, 2 for
     * disabled.
     */
    interface IDriverManagerPresenter extends IPresenter<IDriverManagerView> {

        /**
         * Page one of the drivers matching the text.
         */
        void fetchDriverList(String queryCondition, int status);

        /**
         * The next page, appended.
         */
        void fetchDriverListByStatus(String queryCondition, int status);
    }

    interface IDriverManagerView extends ILoadView {

        /**
         * Replaces the rows shown, whereas showMoreDrivers adds to them.
         */
        void showDriverList(List<TmsDriverListRes> data);

        void showMoreDrivers(List<TmsDriverListRes> data);

        /**
         * Ends the pull gesture; true keeps pull-up loading on.
         */
        void setRefreshing(boolean pullToRefreshing);
    }
}
