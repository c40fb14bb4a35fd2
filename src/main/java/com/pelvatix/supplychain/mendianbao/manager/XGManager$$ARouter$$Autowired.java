/*
 * Performs the ARouter field injection for XGManager: it looks up the provider at route
 * /auth/user, casts the target to XGManager and stores that provider in its mUserService field.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IUserService;

public class XGManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XGManager substitute = (XGManager)target;
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
