/*
 * Declares the view and presenter pair for a category goods page: the presenter is given a
 * category and a search keyword, and it answers through one of the two view methods.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.categorygoods;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.List;

/**
 * Goods of one category, searchable by keyword: purchase lines in the voucher flow, bill lines
 * otherwise.
 */
interface CategoryGoodsContract {

    /**
     * Loading and error display come from ILoadView. Each show call carries a single list type,
     * either purchase lines or bill lines, never both.
     */
    interface ICategoryGoodsView extends ILoadView {

        void showPurchaseDetails(List<PurchaseDetail> details);

        void showBillDetails(List<BillDetail> details);
    }

    interface ICategoryGoodsPresenter extends IPresenter<ICategoryGoodsView> {

        void setGoodsCategory(GoodsCategory goodsCategory);

        void searchGoods(String keyword);
    }
}
