/*
 * Declares the recent-goods contract: the presenter loads goods, and the view shows them as
 * PurchaseDetail rows and picks an empty layout, where true means the template-only message.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.recent;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;

import java.util.List;

interface VRecentFragmentContract {

    interface IAllPresenter extends IPresenter<IAllView> {

        void loadGoods();
    }

    interface IAllView extends ILoadView {

        void showList(List<PurchaseDetail> list);
        void showEmptyView(boolean isTemplateOnly);
    }
}
