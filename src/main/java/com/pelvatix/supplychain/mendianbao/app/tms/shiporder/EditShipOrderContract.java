/*
 * Declares the calls between the ship order editing screen and its presenter. The presenter loads
 * warehouses, then the shops of one warehouse, then the lines between the chosen warehouse and
 * shop, and finally creates or updates the order. Each result comes back through a matching show
 * method or a success callback on the view.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.shiporder;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsHouse;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsPackageRes;

import java.util.List;

/**
 * Contract between the ship order editor (create or edit) and its presenter.
 */
public class EditShipOrderContract {

    /**
     * Calls follow the order of selection: warehouse, shop, line, then create or edit. Passing a
     * detail to queryLines or submitEdit means an existing order is being edited.
     */
    interface IEditShipOrderPresenter extends IPresenter<IEditShipOrderView> {

        /**
         * The warehouses to ship from; selectDefault takes the first without asking.
         */
        void queryHouses(boolean selectDefault);

        /**
         * Loads the shops supplied by the warehouse, for a later {@link #queryShops()}.
         */
        void queryShopsByHouse(long houseId);

        /**
         * Offers the shops of the chosen warehouse.
         */
        void queryShops();

        /**
         * The lines from the warehouse to the shop; when editing they come from the order.
         */
        void queryLines(TmsHouse outHouse, TmsHouse shop, String date, ShipOrderDetailRes detail);

        /**
         * date is yyyyMMdd.
         */
        void createOrder(TmsHouse outHouse, TmsHouse shop, TmsLineRes line, String date, String remark,
                         List<TmsPackageRes> packages);

        /**
         * line is null when the order keeps its line.
         */
        void submitEdit(ShipOrderDetailRes detail, TmsLineRes line, String remark, List<TmsPackageRes> packages);
    }

    interface IEditShipOrderView extends ILoadView {

        /**
         * selectDefault comes back unchanged from queryHouses, so the view knows whether to pick
         * the first warehouse itself.
         */
        void showHouses(List<TmsHouse> houses, boolean selectDefault);

        void showShopHouses(List<TmsHouse> houses);

        void showLines(List<TmsLineRes> lines);

        void showPackages(List<TmsPackageRes> packages);

        void onAddSuccess();

        void onEditSuccess();
    }
}
