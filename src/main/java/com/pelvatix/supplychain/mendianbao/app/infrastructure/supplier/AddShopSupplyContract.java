/*
 * Declares the view and presenter pair for adding or editing a supplier entry (ShopSupply). The
 * presenter loads categories, rates and account periods and saves the entry, and it reports back
 * through the view's show, set and success callbacks. The view extends ILoadView, and the
 * presenter is typed on this view through IPresenter.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.model.Rate;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;

import java.util.List;

public interface AddShopSupplyContract {

    interface IAddShopSupplyView extends ILoadView {

        void showCategoriesView(List<SupplierCategory> categories);

        void setCodeView(String code);

        void setMnemonicView(String mnemonicName);

        void showRatesView(List<Rate> rates);

        void setDefaultRateView(List<Rate> rates);

        void onAddSuccessView();

        void onUpdateSuccessView();

        void onAddShopSupplySuccessView();
    }

    interface IAddShopSupplyPresenter extends IPresenter<IAddShopSupplyView> {

        void loadInitData();

        void onCategorySelected(SupplierCategory category);

        void checkSupplierName(String supplierName);

        /**
         * useCache true opens the picker with the rates; false refetches them for the default rate.
         */
        void loadRates(boolean useCache);

        /**
         * Returns its values directly as strings, while the other loads answer later through view
         * callbacks.
         */
        List<String> getAcctPeriods();

        void addShopSupply(ShopSupply shopSupply);

        void updateShopSupply(ShopSupply shopSupply);

        void modifyShopSupply(ShopSupply shopSupply);
    }
}
