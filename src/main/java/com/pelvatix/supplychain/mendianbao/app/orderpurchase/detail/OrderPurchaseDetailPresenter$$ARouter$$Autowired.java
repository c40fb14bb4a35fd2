/*
 * Looks up the "/basic/goods" route through ARouter and stores the result in the presenter's
 * goods-service field; inject casts its target to OrderPurchaseDetailPresenter without checking
 * the type.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IGoodsService;

public class OrderPurchaseDetailPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderPurchaseDetailPresenter substitute = (OrderPurchaseDetailPresenter)target;
    // The navigation result is cast directly, so a route that resolves to some other type throws
    // ClassCastException.
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
