/*
 * MVP contract for the all-goods tab: the presenter loads goods and categories, and the view shows
 * them, chooses an empty view and reports loading through ILoadView.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.all;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;

import java.util.List;

interface VAllFragmentContract {

  interface IAllPresenter extends IPresenter<IAllView> {

    void onCategorySelected(GoodsCategory item);

    /**
     * VAllFragment passes "0" in distribution-price mode and "" otherwise.
     */
    void loadGoodsByCategory(String purchaseTemplate);

    void loadGoods(boolean hide);

    void clearGoods();
  }

  interface IAllView extends ILoadView {

    void showGoods(List<PurchaseDetail> purchaseDetails);

    void showCategories(List<GoodsCategory> cates, List<GoodsCategory> goods);

    void showEmptyView(boolean isPurchaseTemplate);
  }

}
