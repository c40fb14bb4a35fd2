/*
 * Defines the view and presenter contracts between EditInhouseInfoActivity and its presenter. The
 * view receives the supplier list, a default supplier and the house list. The presenter exposes
 * the initial load and the two picker requests.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;

import java.util.List;

/**
 * View and presenter of the scan-in header (supplier, warehouse, date).
 */
public class EditInhouseInfoContract {

    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    interface IEditInhouseInfoView extends ILoadView {

        void showSuppliers(List<ShopSupply> supplies);

        /**
         * The default supplier, pushed only when the flag given to loadByType is "1".
         */
        void showSupplier(ShopSupply supply);

        /**
         * The shop itself first, then its houses.
         */
        void showHouses(List<UserOrg> houses);
    }

    interface IEditInhouseInfoPresenter extends IPresenter<IEditInhouseInfoView> {

        /**
         * The activity calls this once in onCreate, after register and before start.
         */
        void loadByType(String flag);

        void chooseSupplier();

        void chooseHouse();
    }
}
