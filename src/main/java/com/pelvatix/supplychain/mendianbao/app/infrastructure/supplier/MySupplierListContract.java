/*
 * Defines the view and presenter sides of the supplier list: the presenter drives the view's
 * dialogs, navigation and search box, and the view installs the adapters the presenter fills.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.content.Context;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;

public interface MySupplierListContract {
    interface IMySupplierView extends ILoadView{

        void showDeleteConfirm(ShopSupply supplier);

        void setSearchText(String text);

        Context getHostContext();

        void openEditPage(ShopSupply supplier);

        @Override
        void showToast(String message);
    }

    interface IMySupplierPresenter extends IPresenter<IMySupplierView> {
        void loadCategories();

        void deleteSupplier(ShopSupply supplier);

        /**
         * When showloading is false no indicator is shown, but the response handlers still call
         * hideLoading.
         */
        void loadSuppliers(String keyword, boolean showloading);

        /**
         * The presenter keeps the adapter it returns and writes later responses into it, so call
         * this before any load finishes.
         */
        MySupplierMenuAdapter getMenuAdapter();

        MySupplierCategoryAdapter getCategoryAdapter();
    }
}
