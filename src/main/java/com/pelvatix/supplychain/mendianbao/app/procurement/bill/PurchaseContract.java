/*
 * Pairs the purchase-bill screen with its presenter. The view supplies context, the chosen goods
 * and display callbacks. The presenter submits the bill, loads suppliers and owns the goods
 * adapter the view shows.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement.bill;

import android.content.Context;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;

import java.util.List;

public interface PurchaseContract {

    interface IPurchaseView extends ILoadView {
        Context getContext();

        @Override
        void showToast(String message);

        void showBillDetail(PurchaseBill bill);

        void setSupplier(ShopSupply s);

        void showSupplierList(List<ShopSupply> shopSupplies);

        List<ChooseGoodsOutData> getGoods();
    }

    interface IPurchasePresenter extends IPresenter<IPurchaseView> {

        /**
         * ProcurementPurchaseActivity passes the date as yyyy.MM.dd text and a supplier that may
         * be null.
         */
        void submitBill(ShopSupply supplier, String dateStr, String remark);

        ProcurementSelectGoodsAdapter getGoodsAdapter();

        void loadSuppliers(boolean force);
    }

}
