/*
 * Fills in the presenter's goods service through the router: inject looks up the serialization
 * service, then sets mGoodsService to the provider built at /basic/goods, the same path named on
 * that field.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.categorygoods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IGoodsService;

public class CategoryGoodsPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CategoryGoodsPresenter, or this cast throws ClassCastException.
    CategoryGoodsPresenter substitute = (CategoryGoodsPresenter)target;
    substitute.mGoodsService = (com.pelvatix.supplychain.base.provider.IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
