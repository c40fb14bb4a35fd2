/*
 * Contract for the stock warnings panel. The presenter adds nothing to BaseContract, and the view
 * has one method that renders a TopN result.
 */
package com.pelvatix.supplychain.mendianbao.home.warn;

import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;

/**
 * Contract of the stock warnings panel (TopN).
 */
public interface WarnContract {

    interface IWarnPresenter extends BaseContract.IPresenter {
    }

    interface IWarnView extends BaseContract.IView<IWarnPresenter> {
        void showTopN(TopNResult topNResult);
    }
}
