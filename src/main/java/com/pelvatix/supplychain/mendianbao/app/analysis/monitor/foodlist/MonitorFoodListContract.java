/*
 * Contract between the food-list screen and its presenter: the view shows the detail response or a
 * toast, and the presenter loads cancelled-dish or given-dish detail for a begin and end date.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp;

abstract interface MonitorFoodListContract
{
  public static abstract interface IAmountView
    extends ILoadView
  {
    /**
     * Receives the loaded response, which may be null.
     */
    public abstract void showDetail(CancelFoodDetailListResp listResp);
    
    public abstract void showToast(String message);
  }
  
  public static abstract interface IAmountPresenter
    extends IPresenter<MonitorFoodListContract.IAmountView>
  {
    /**
     * Both load methods take begin and end dates in the form produced by queryRange.
     */
    public abstract void loadCancelDetail(String beginDate, String endDate);
    
    public abstract void loadSendDetail(String beginDate, String endDate);
  }
}
