/*
 * Declares how the distribution-centre purchase screen and its presenter work together. The
 * presenter edits the bill's lines and pushes them to the view through showItems and
 * showDetailsAndTitle. It also loads suppliers and salesmen for the pickers and commits the bill.
 * The view supplies the header values through its getters. The click and long-click interfaces
 * that PurDcAdapter calls are declared here too.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import android.view.View;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.mendianbao.model.ShopHouse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Contract between the distribution-centre purchase screen and its presenter. Several view getters
 * return another field than their name says (remark, arrival date, salesman); the presenter maps
 * them onto the bill.
 */
public interface PurDcContract {

    /**
     * Loading and error display are inherited from ILoadView; the members below cover the bill
     * header, the lines and the pickers.
     */
    interface IPurDcView extends ILoadView {
        /**
         * Asks whether to save while some lines have no quantity.
         */
        void refreshView();

        void showBill(PurchaseBill bill);

        /**
         * Called with the new bill ID after a successful submit.
         */
        void showMessage(String message);

        void showItems(List<PurchaseDetail> data);

        void showDetailsAndTitle(List<PurchaseDetail> data, String title);

        /**
         * The last line, or null when there are none.
         */
        PurchaseDetail getCurrentDetail();

        void showSupplies(List<ShopSupply> supplies);

        /**
         * The bill remark.
         */
        String getSupplierId();

        void showSalesmen(List<SalesmanRes.SalesManBean> salesMenList);

        /**
         * The arrival date as yyyyMMdd.
         */
        String getDemandId();

        /**
         * The purchase date as yyyyMMdd.
         */
        String getBillDate();

        /**
         * The salesman ID.
         */
        String getSupplierName();

        /**
         * The salesman name.
         */
        String getBillNo();
    }

    interface IPurDcPresenter extends IPresenter<IPurDcView> {
        /**
         * Drops the lines without a quantity and shows the rest.
         */
        void loadData();

        void addGoods(String sourceTemplate, Collection<Goods> goods);

        void addSupply(ShopSupply shopSupply);

        void updateDetail(PurchaseDetail purchaseDetail);

        void removeDetail(PurchaseDetail detail);

        /**
         * Loads the suppliers; with showList the picker opens, otherwise the first is selected.
         */
        void setEditable(boolean showList);

        /**
         * Loads the salesmen; with showList the picker opens.
         */
        void setSaveEnabled(boolean showList);

        /**
         * True while the bill has no lines.
         */
        boolean isValid();

        void commit();

        PurchaseBill getBill();

        ArrayList<ShopHouse> getHouses();
    }

    /**
     * Set on PurDcAdapter; item is the detail bound to the clicked row.
     */
    interface OnItemClickListener {
        void onItemClick(View view, PurchaseDetail item);
    }

    interface OnItemLongClickListener {
        /**
         * position is the row's adapter position at the moment of the long press, as PurDcAdapter
         * reports it.
         */
        void onItemLongClick(View view, PurchaseDetail item, int position);
    }
}
