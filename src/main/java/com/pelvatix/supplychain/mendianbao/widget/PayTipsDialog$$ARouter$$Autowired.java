/*
 * ARouter injector for PayTipsDialog. inject casts the target to PayTipsDialog and assigns its pay
 * service from the router, so it must be given a PayTipsDialog before that field is used.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IPayService;

public class PayTipsDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayTipsDialog substitute = (PayTipsDialog)target;
    // Fills mPayService from the "/app/pay" route named in the field's @Autowired annotation.
    substitute.mPayService = (IPayService) ARouter.getInstance().build("/app/pay").navigation();
  }
}
