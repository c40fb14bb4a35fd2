/*
 * Pairs the one-day expense screen with its presenter: the view asks for a day, and the presenter
 * answers with that day's entries through one of two view callbacks.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.accountdetail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.payout.PayOutByDayBean;

import java.util.List;

/**
 * Contract between the expense entries of one day and their presenter.
 */
public class PayoutDayDetailContract {

    public interface IPayoutDayDetailPresenter extends IPresenter<IPayoutDayDetailView> {

        /**
         * day is yyyyMMdd; firstLoad chooses showDetails over refreshDetails for the answer.
         */
        void loadDayDetail(String day, boolean firstLoad);
    }

    /**
     * Besides the two list callbacks, the view carries the loading states of ILoadView.
     */
    public interface IPayoutDayDetailView extends ILoadView {

        void showDetails(List<PayOutByDayBean.DayPayOutListBean> details);

        void refreshDetails(List<PayOutByDayBean.DayPayOutListBean> details);
    }
}
