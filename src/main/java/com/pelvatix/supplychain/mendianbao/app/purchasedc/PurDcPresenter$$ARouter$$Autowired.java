/*
 * Performs ARouter field injection for PurDcPresenter: inject looks up the serialization service,
 * then fills the presenter's goods service from the "/basic/goods" route.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IGoodsService;

public class PurDcPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PurDcPresenter, or the cast throws ClassCastException.
    PurDcPresenter substitute = (PurDcPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
