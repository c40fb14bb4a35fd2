/*
 * When inject is given a HomePresenter, fills its mUserService with the provider that ARouter
 * resolves for the "/auth/user" route.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IUserService;

public class HomePresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a HomePresenter; any other object makes this cast throw
    // ClassCastException.
    HomePresenter substitute = (HomePresenter)target;
    substitute.mUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
