/*
 * Declares what one business estimate analysis page and its presenter expect from each other. The
 * presenter loads a week or a month of analysis, keeps the last result and turns its list into
 * three chart lines: estimate, adjustment and real. The view receives the loaded data, and it asks
 * the presenter for the points and legend of each line.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze;

import com.github.mikephil.charting.data.Entry;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze;

import java.util.Date;
import java.util.List;

/**
 * Contract between one estimate analysis page (type 1 turnover, 2 guests, 3 orders, 4 average per
 * order) and its presenter.
 */
public class BusinessEstimateAnalyzeFragmentContract {

    /**
     * The chart lines are always keyed by the turnover tags, whatever the type. resolveTitle maps
     * such a tag to the legend of the page's own metric.
     */
    interface IBusinessEstimateAnalyzePresenter extends IPresenter<IBusinessEstimateAnalyzeView> {

        /**
         * mode 1: the week starting on the date; mode 2: the month of the date.
         */
        void loadData(int mode, Date date);

        /**
         * The last loaded analysis, null before the first load.
         */
        BusinessDayEstimateAnalyze getEstimateData();

        /**
         * Builds the points of the estimate, adjusted and real lines of the type.
         */
        void fillEntries(List<BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeListBean> list, int type);

        /**
         * Points of one line, by the turnover tag of that line.
         */
        List<Entry> getEntries(String tag);

        /**
         * The legend of a line for the type.
         */
        String resolveTitle(List<BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeListBean> list, int type, String tag);
    }

    /**
     * The view also inherits loading, toast, dialog and isActive from ILoadView, which the
     * presenter calls around every request.
     */
    interface IBusinessEstimateAnalyzeView extends ILoadView {

        void showData(BusinessDayEstimateAnalyze data);
    }
}
