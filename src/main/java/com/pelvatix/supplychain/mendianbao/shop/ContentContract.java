/*
 * Splits one home-screen scene page into a view and a presenter. The presenter first pushes the
 * module grid, the task list and the order reminder. Then it calls one data-free show method per
 * card and finishes with showFooter.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.greendao.TodoBean;
import com.pelvatix.supplychain.mendianbao.model.ActionBean;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;

import java.util.List;

/**
 * Contract between one scene page of the home screen and its presenter: the module grid, today's
 * tasks, the order reminder and the cards chosen by the scene's tool IDs.
 */
public interface ContentContract {

    /**
     * Declares nothing beyond the base presenter, so everything this page shows is driven through
     * IContentView.
     */
    interface IContentPresenter extends BaseContract.IPresenter {
    }

    /**
     * The view is typed with the base IPresenter, not IContentPresenter, so its presenter
     * reference exposes only the base methods.
     */
    interface IContentView extends BaseContract.IView<BaseContract.IPresenter> {

        void showActions(List<ActionBean> actionBeans);

        /**
         * showComplete: whether any task is completed (the show/hide toggle appears);
         * showingCompleted: whether completed tasks are in the list.
         */
        void showTodoList(List<TodoBean> todoBeans, boolean showComplete, boolean showingCompleted);

        /**
         * When show is false the reminder is hidden; templates are the purchase templates the
         * reminder shows when it is visible.
         */
        void showOrderWarn(boolean show, List<PurchaseTemplate> templates);

        /**
         * The card methods carry no data. Each only adds its card, and that card's own presenter
         * starts once showFooter runs.
         */
        void showCustomerData();

        void showIncreaseTrend();

        void showConsumeTrend();

        void showSalesAmount();

        void showFoodEstimate();

        void showTurnOver();

        void showTopN();

        void showGainLoss();

        /**
         * Called after every card has been added; starts the card presenters.
         */
        void showFooter();
    }
}
