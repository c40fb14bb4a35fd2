/*
 * Wires dependencies into an ImgPurchasePresenter: inject casts the target, fetches a
 * SerializationService through ARouter, and sets the presenter's mGoodsService to the object the
 * "/basic/goods" route navigates to, cast to IGoodsService.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.provider.IGoodsService;

public class ImgPurchasePresenter$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ImgPurchasePresenter substitute = (ImgPurchasePresenter) target;
        substitute.mGoodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
    }
}
