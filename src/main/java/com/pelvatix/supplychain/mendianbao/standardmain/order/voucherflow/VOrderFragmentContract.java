/*
 * Pairs the ordering presenter with its view: the presenter takes supplier choices, list requests,
 * order refreshes and goods to add, and answers through the view's supplier, supplier-list and
 * purchase-detail callbacks.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;

import java.util.Collection;
import java.util.List;

public interface VOrderFragmentContract {

    interface IOrderPresenter extends IPresenter<IOrderView> {
        void selectSupplier(ShopSupply shopSupply);

        /**
         * VOrderFragment passes true when the supplier selector is tapped and false when the order
         * is reset.
         */
        void requestSupplierList(boolean boolFlag);

        void refreshOrder();

        void addGoods(Collection<Goods> goodsList);

    }

    //添加供应商，参考单
    interface IOrderView extends ILoadView {
        void showSupplier(ShopSupply shopSupply);

        void addPurchaseDetails(List<PurchaseDetail> purchaseDetailList);

        void showSupplierList(List<ShopSupply> shopSupplyList);

    }
}
