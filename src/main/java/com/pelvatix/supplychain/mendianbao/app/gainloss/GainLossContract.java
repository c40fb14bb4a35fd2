/*
 * Declares the gain-and-loss screen's presenter and view pair: the presenter loads results for a
 * day flag and a date range and keeps the last analysis bean, and the view shows the response or
 * an empty state.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;

interface GainLossContract {
    interface IMonitorPresenter extends IPresenter<IMonitorView> {

        void load(String isDay, String startDate, String endDate);

        GainLossResp.GainLossBean getGainLossBean();
    }

    interface IMonitorView extends ILoadView {
        void showData(GainLossResp gainLossBean);
        void showEmpty();
    }
}
