/*
 * Performs ARouter field injection for UserConfig by filling its sUserService field with the
 * provider registered under the route "/auth/user". inject has to run before UserConfig reads that
 * field, because nothing else here assigns it.
 */
package com.pelvatix.supplychain.base.config;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IUserService;

public class UserConfig$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // inject must receive a UserConfig; any other target throws ClassCastException at this cast.
    UserConfig substitute = (UserConfig)target;
    // The route result is cast to IUserService, so a route bound to another type fails here with
    // ClassCastException.
    substitute.sUserService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
  }
}
