/*
 * Declares what the return-to-warehouse sign list asks of its presenter and how the presenter
 * reports back. A full reload arrives through showTasks and further rows through appendTasks.
 * onRefreshComplete and onLoadMoreComplete signal that the respective operation has finished.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.returnsign;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;

import java.util.Date;
import java.util.List;

/**
 * Contract between a return-to-warehouse sign list (one back status) and its presenter.
 */
public class TodoReturnHouseTaskContract {

    interface ITodoReturnHouseTaskPresenter extends IPresenter<ITodoReturnHouseTaskView> {

        /**
         * Signs all packages of one delivery back in.
         */
        void loadTasks(String deliveryNo);

        /**
         * Reloads the list: deliveries of the back status whose number matches, sent between the
         * dates (null leaves that side open).
         */
        void searchTasks(String backStatus, String queryCondition, Date startDate, Date endDate);
    }

    interface ITodoReturnHouseTaskView extends ILoadView {

        /**
         * Replaces the shown list, whereas appendTasks adds to the end of it.
         */
        void showTasks(List<TaskForBackSignRes> tasks);

        void appendTasks(List<TaskForBackSignRes> tasks);

        void onRefreshComplete();

        /**
         * A delivery was signed back in.
         */
        void onLoadMoreComplete();
    }
}
