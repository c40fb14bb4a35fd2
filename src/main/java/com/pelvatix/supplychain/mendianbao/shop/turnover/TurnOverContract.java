/*
 * Declares the presenter and view pair for the store turnover panel. The view receives each figure
 * as a double and renders it, and the presenter adds nothing beyond the base contract.
 */
package com.pelvatix.supplychain.mendianbao.shop.turnover;

import com.pelvatix.supplychain.base.BaseContract;

public interface TurnOverContract {

    interface ITurnOverPresenter extends BaseContract.IPresenter {
    }

    interface ITurnOverView extends BaseContract.IView<ITurnOverPresenter> {

        void showUncheckBillCount(double count);

        void showAmountIn(double amount, double compare);

        void showTurnOverRate(double rate);

        void showAmountOut(double amount, double compare);

        void showExpirationCount(double count);

        void showAmountProfit(double amount, double compare);

        void showStock(double upSize, double downSize);

    }
}
