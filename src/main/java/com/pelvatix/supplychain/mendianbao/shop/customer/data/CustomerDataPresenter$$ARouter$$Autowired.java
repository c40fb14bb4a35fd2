/*
 * Gives CustomerDataPresenter its mBusinessService by resolving the "/main/business" route, the
 * path BusinessService is registered under, through ARouter.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.data;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IBusinessService;

public class CustomerDataPresenter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CustomerDataPresenter; any other object makes this cast throw
    // ClassCastException.
    CustomerDataPresenter substitute = (CustomerDataPresenter)target;
    substitute.mBusinessService = (IBusinessService) ARouter.getInstance().build("/main/business").navigation();
  }
}
