/*
 * Loads cancelled-dish or given-dish detail for the bound view. Each load checks the dates, builds
 * a request for the configured group and shop, shows loading and calls the home repository. Its
 * callback then hides loading and shows either the result or an error dialog, but only while the
 * view is still active. register must run before any load, because loading uses the bound view.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

class MonitorListPresenter
  implements MonitorFoodListContract.IAmountPresenter
{
  /**
   * Shared repository instance; both load methods use it with the same request type but call
   * different methods on it.
   */
  private IHomeSource homeSource = HomeRepository.getInstance();
  private MonitorFoodListContract.IAmountView view;
  
  private MonitorListPresenter() {}
  
  public static MonitorListPresenter newInstance()
  {
    return new MonitorListPresenter();
  }
  
  /**
   * Returns null after showing a toast when either date is empty, which happens when queryRange
   * matched no date type. Callers must stop on null.
   */
  private CancelFoodReq buildRequest(String beginDate, String endDate) {
    if ((TextUtils.isEmpty(beginDate)) || (TextUtils.isEmpty(endDate))) {
      this.view.showToast("开始日期或者结束日期不能为空");
      return null;
    }
    CancelFoodReq request = new CancelFoodReq();
    request.setBeginDate(beginDate);
    request.setEndDate(endDate);
    // Group and shop IDs come from the signed-in user's configuration, converted to decimal
    // strings.
    request.setGroupID(Long.toString(UserConfig.getGroupID()));
    request.setShopIDs(Long.toString(UserConfig.getShopID()));
    request.setReportType("0");
    return request;
  }
  
  /**
   * requireNonNull rejects a null view here, so a missing view fails at binding rather than later
   * inside a callback.
   */
  public void bindView(MonitorFoodListContract.IAmountView view)
  {
    this.view = ((MonitorFoodListContract.IAmountView)CommonUitls.requireNonNull(view));
  }
  

  public void loadCancelDetail(String beginDate, String endDate)
  {
    CancelFoodReq request = buildRequest(beginDate, endDate);
    if (request == null) return;
    this.view.showLoading();
    this.homeSource.getCancelFoodList(request, new Callback<CancelFoodDetailListResp>()
    {
      public void onLoaded(CancelFoodDetailListResp listResp) {
        // The isActive check keeps a late response from touching a screen that is no longer
        // active; in that case loading is not hidden either.
        if (MonitorListPresenter.this.view.isActive()) {
          MonitorListPresenter.this.view.hideLoading();
          MonitorListPresenter.this.view.showDetail(listResp);
        }
      }
      
      public void onError(UseCaseException exception)
      {
        if (MonitorListPresenter.this.view.isActive()) {
          MonitorListPresenter.this.view.hideLoading();
          MonitorListPresenter.this.view.showDialog(exception);
        }
      }
    });
  }
  

  public void loadSendDetail(String beginDate, String endDate)
  {
    CancelFoodReq request = buildRequest(beginDate, endDate);
    if (request == null) return;
    this.view.showLoading();
    // Given-dish mode uses getCancelFoodDetailList, while loadCancelDetail uses getCancelFoodList;
    // both results go through the same showDetail.
    this.homeSource.getCancelFoodDetailList(request, new Callback<CancelFoodDetailListResp>()
    {
      public void onLoaded(CancelFoodDetailListResp listResp) {
        if (MonitorListPresenter.this.view.isActive()) {
          MonitorListPresenter.this.view.hideLoading();
          MonitorListPresenter.this.view.showDetail(listResp);
        }
      }
      
      public void onError(UseCaseException exception)
      {
        if (MonitorListPresenter.this.view.isActive()) {
          MonitorListPresenter.this.view.hideLoading();
          MonitorListPresenter.this.view.showDialog(exception);
        }
      }
    });
  }
  
  /**
   * The cast assumes the registered view implements IAmountView.
   */
  public void register(IView view)
  {
    bindView((MonitorFoodListContract.IAmountView)view);
  }
  
  /**
   * Left empty; the activity calls it on every onResume, but loading is started through
   * requestData.
   */
  public void start()
  {
    
  }
}
