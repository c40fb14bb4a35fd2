/*
 * Declares the two sides of the red line settings screen for one month. The presenter must get the
 * month through setDate before start(). It then feeds the view the month's red line amount, the
 * saved red line, the cost items, last month's turnover, the month indexes and the parameter text.
 * When the user saves, the view hands back the parameter text, the month index content and the
 * edited red line through the three save calls.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BusinessDictResp;
import com.pelvatix.supplychain.mendianbao.model.MonthIndexResp;
import com.pelvatix.supplychain.mendianbao.model.RedLineResp;

import java.util.Date;
import java.util.List;

/**
 * Contract between the red line settings screen and its presenter.
 */
interface RedLineSetContract {

    interface IRedLineSetView extends ILoadView {

        void showRedLineAmounts(double monthRedLine);

        void showRedLine(RedLineResp.RedLineBean redLine);

        /**
         * The cost items by category, with saved amounts merged in; may be null.
         */
        void showBusinessDict(BusinessDictResp businessDict);

        /**
         * Last month's turnover; when it is zero the rate cannot be worked out from a material
         * cost.
         */
        void disableRateIfZero(String lastMonthBusiness);

        void showMonthIndexes(List<MonthIndexResp.MonthIndexBean> monthIndexes);

        void showParams(String params);

        /**
         * Called once the parameters, the month indexes and the red line are all saved.
         */
        void onSaved();
    }

    interface IRedLinePresenter extends IPresenter<IRedLineSetView> {

        /**
         * The month to set; must be called before start().
         */
        void setDate(Date date);

        /**
         * Last month's turnover as text, the same value the view gets through disableRateIfZero.
         */
        String getLastMonthBusiness();

        void saveParameters(String params);

        void saveMonthIndex(String content);

        void saveRedLine(RedLineResp.RedLineBean redLine);
    }
}
