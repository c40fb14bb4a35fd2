/*
 * Defines the view and presenter pair for the inspection list. The view adds list and
 * search-result display to ILoadView's loading hooks. The presenter takes date, date type and
 * supplier settings that its loadList and searchGoods then rely on.
 */
package com.pelvatix.supplychain.mendianbao.app.shopcheck.list;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;

import java.util.List;

interface ShopCheckListContract {

    interface IShopListView extends ILoadView {

        void showList(List<ShopCheckIn> in);

        void showSearchResult(List<ShopCheckIn> data);

    }

    interface IShopListPresenter extends IPresenter<IShopListView> {

        void searchGoods(String keyword);

        void loadList(String inspector, String isCheck, boolean reload);

        void setDate(String date);

        void setDateType(String dateType);

        void setSupply(ShopSupply supply);
    }
}
