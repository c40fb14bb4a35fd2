/*
 * Declares the two sides of a transport task list screen. The view shows or appends pages of
 * delivery orders and is told when loading ends. The presenter loads pages by keyword, status and
 * date range, and acts on single orders.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.transtask;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;

import java.util.List;

/**
 * Contract between one transport task list (one status) and its presenter.
 */
public class TransTaskContract {

    interface ITransTaskListPresenter extends IPresenter<ITransTaskListView> {

        /**
         * Page one of the tasks; dates are yyyyMMdd.
         */
        void refresh(String keyword, String status, String start, String end);

        /**
         * Takes the same filters as refresh, so the next page continues the same query.
         */
        void loadMore(String keyword, String status, String start, String end);

        void sendOrder(DeliveryOrderListRes res);

        void cancelOrder(DeliveryOrderListRes res);

        void deleteOrder(DeliveryOrderListRes res);

        void completeOrder(DeliveryOrderListRes res);
    }

    interface ITransTaskListView extends ILoadView {

        void showOrders(List<DeliveryOrderListRes> orders);

        void appendOrders(List<DeliveryOrderListRes> orders);

        /**
         * hasMore: the last page was full, so pull-up may load another.
         */
        void onLoadFinished(boolean hasMore);
    }
}
