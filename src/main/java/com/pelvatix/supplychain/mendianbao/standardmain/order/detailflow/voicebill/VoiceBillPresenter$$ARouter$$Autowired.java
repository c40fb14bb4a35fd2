/*
 * Fills in a VoiceBillPresenter's dependencies. inject casts its target, so any other object
 * throws ClassCastException. It then sets mGoodsService to the provider the router returns for the
 * path "/basic/goods", and it must run before the presenter relies on that field.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IGoodsService;

public class VoiceBillPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VoiceBillPresenter substitute = (VoiceBillPresenter)target;
    substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
  }
}
