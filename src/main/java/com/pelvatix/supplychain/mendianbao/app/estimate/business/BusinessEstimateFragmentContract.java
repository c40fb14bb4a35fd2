/*
 * Declares the calls between one estimate page and its presenter: the page asks for a week or a
 * month, gets the BusinessDayEstimate back through showEstimate, has chart points built from its
 * list, and sends changed days to save.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.business;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimate;

import java.util.Date;
import java.util.List;

/**
 * Contract between one business estimate page (type 1 turnover, 2 guests, 3 orders, 4 average per
 * order) and its presenter.
 */
public class BusinessEstimateFragmentContract {

    /**
     * The page's presenter: it loads and saves, and keeps the last estimate and the chart points
     * between calls.
     */
    interface IMyOrderPurchasePresenter extends IPresenter<IMyOrderPurchaseView> {

        /**
         * mode 1: the week starting on the date; mode 2: the month of the date.
         */
        void loadEstimate(int mode, Date date);

        /**
         * The last loaded estimate, null before the first load.
         */
        BusinessDayEstimate getEstimate();

        /**
         * Builds the chart points of every line of the type; read back with {@link #getEntries}.
         */
        void buildEntries(List<BusinessDayEstimate.BusinessDayEstimateListBean> list, int type);

        /**
         * Points of one line: "预算营业额", "预估营业额" or "去年同期".
         */
        List<Entry> getEntries(String tag);

        /**
         * The legend of a line for the type.
         */
        String getCompareLabel(List<BusinessDayEstimate.BusinessDayEstimateListBean> list, int type, String tag);

        /**
         * Saves the adjusted values of the changed days.
         */
        void saveEstimates(List<BusinessDayEstimate.BusinessDayEstimateListBean> changed);
    }

    /**
     * The page's side, told of each loaded estimate and each successful save.
     */
    interface IMyOrderPurchaseView extends ILoadView {

        void showEstimate(BusinessDayEstimate estimate);

        /**
         * Called before the presenter reloads the same range after a save.
         */
        void onSaveSuccess();
    }
}
