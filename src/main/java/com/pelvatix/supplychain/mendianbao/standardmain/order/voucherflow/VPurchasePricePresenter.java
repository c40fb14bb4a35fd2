/*
 * Base presenter that asks the goods service for purchase prices of PurchaseDetail rows, by
 * distribution or by supply. Each call works out a bill date, schedules the request through
 * ApiScheduler, shows loading on subscribe and hides it in doFinally. It then passes the priced
 * rows or the failure to the caller's Callback, so a result arrives only after both loading calls.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CalendarUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class VPurchasePricePresenter {

  /**
   * Resolved once per instance through the ARouter path in the constructor and shared by both
   * price loaders.
   */
  protected IGoodsService goodsService;

  public VPurchasePricePresenter() {
    goodsService =
        (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }

  public void loadPriceByDistribution(List<PurchaseDetail> detailList, ILoadView view,
      Callback<List<PurchaseDetail>> callback) {
    // price date is today or tomorrow, depending on the config
    Date date = UserConfig.isOrderDatePrice() ? new Date() : CalendarUtils.addDays(new Date(), 1);
    String billDate = CalendarUtils.formatDate(date);
    // The selected supplier's ID goes into two arguments, followed by its name, the org ID, "0"
    // and the bill date. A selected supplier must exist, or this line fails.
    goodsService.queryPurchasePriceByDistribution(detailList, PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierID(),
        PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierID(),
        PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierName(), UserConfig.getOrgID(), "0", billDate)
        .compose(ApiScheduler.getObservableScheduler())
        .doOnSubscribe(disposable -> showLoadingOnSubscribeByDistribution(view, disposable))
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
          @Override
          protected void onSuccess(List<PurchaseDetail> details) {
            // Passes the result on without checking the view; PriceCallback in the subclass
            // performs the isActive check.
            callback.onLoaded(details);
          }

          @Override
          protected void onFailure(UseCaseException e) {
            callback.onError(e);
          }
        });
  }


  public void loadPriceBySupply(List<PurchaseDetail> detailList, ILoadView view,
      Callback<List<PurchaseDetail>> callback) {
    // price date is today or tomorrow, depending on the config
    Date date = UserConfig.isOrderDatePrice() ? new Date() : CalendarUtils.addDays(new Date(), 1);
    String billDate = CalendarUtils.formatDate(date);
    // The supply route takes the demand org ID, the org ID, the bill date and the selected
    // supplier's ID, in that order.
    goodsService.queryPurchasePriceBySupply(detailList, UserConfig.getDemandOrgID(),
        UserConfig.getOrgID(), billDate, PurchaseCartManager.INSTANCE.selectedSupplier().getSupplierID()).compose(ApiScheduler.getObservableScheduler())
        .doOnSubscribe(disposable -> showLoadingOnSubscribeBySupply(view, disposable))
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
          @Override
          protected void onSuccess(List<PurchaseDetail> details) {
            callback.onLoaded(details);
          }

          @Override
          protected void onFailure(UseCaseException e) {
            callback.onError(e);
          }
        });
  }

  /**
   * Declared as throwing Exception to match the doOnSubscribe consumer signature. The disposable
   * is not used.
   */
  private static void showLoadingOnSubscribeBySupply(ILoadView view, Disposable disposable)
      throws Exception {
    view.showLoading();
  }

  private static void showLoadingOnSubscribeByDistribution(ILoadView view, Disposable disposable)
      throws Exception {
    view.showLoading();
  }
}
