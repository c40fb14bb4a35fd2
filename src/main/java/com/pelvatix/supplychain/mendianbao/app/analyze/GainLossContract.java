/*
 * Declares the presenter and view pair for the gain/loss panel: the view receives either a loaded
 * response or an error message.
 */
package com.pelvatix.supplychain.mendianbao.app.analyze;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;

public interface GainLossContract {

    interface IGainLossPresenter extends BaseContract.IPresenter {

    }

    interface IGainLossView extends BaseContract.IView<IGainLossPresenter> {

        void showGainLoss(GainLossResp resp);

        void showError(String msg);
    }
}
