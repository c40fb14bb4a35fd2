/*
 * Fills LoginPresenter's mUserService with the object ARouter returns for the "/auth/user" route.
 * The presenter's constructor calls ARouter.inject(this), which runs inject, so the field is set
 * before the presenter is used.
 */
package com.pelvatix.supplychain.mendianbao.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IUserService;

public class LoginPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginPresenter substitute = (LoginPresenter)target;
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
