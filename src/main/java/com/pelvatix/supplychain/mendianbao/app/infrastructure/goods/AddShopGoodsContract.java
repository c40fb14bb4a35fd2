package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.mendianbao.model.AddGoods;
import com.pelvatix.supplychain.mendianbao.model.GoodsUnitDict;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;

import java.util.List;

/**
 * Declares how the add or edit goods screen and its presenter call each other. The view reports
 * category picks, name changes, unit choices and saves. The presenter owns the unit rows and their
 * adapter, and it answers with the category list, the goods code, the mnemonic, the unit
 * dictionary dialog and the result callbacks. There are separate callbacks for adding, adding from
 * search and updating.
 */
public interface AddShopGoodsContract {

    interface IAddShopGoodsView extends ILoadView {

        void showCategoryWindow(List<GoodsCategory> categories);

        void setGoodsCode(String goodsCode);

        void setMnemonicCode(String code);

        void showUnitSelectDialog(List<GoodsUnitDict> unitDicts);

        void onAddSuccess();

        void onAddRelateSuccess();

        void onUpdateSuccess();

        Context getContext();
    }

    interface IAddShopGoodsPresenter extends IPresenter<IAddShopGoodsView> {

        void loadCategories();

        void selectCategory(long categoryId);

        void searchGoodsByName(String name);

        void addShopGoods(AddGoods addGoods);

        /**
         * Adds the item together with an entry chosen from a goods search, which is reported
         * through onAddRelateSuccess.
         */
        void addShopGoodsFromSearch(AddGoods addGoods, SearchGoodsOutData searchGoodsOutData);

        void updateShopGoods(AddGoods addGoods);

        void setUnits(List<GoodsUnit> units);

        /**
         * Loads the unit dictionary; the pick dialog opens only when autoSearch is true.
         */
        void setAutoSearch(boolean autoSearch);

        GoodsUnitAdapter getUnitAdapter();

        void selectUnit(String unitName);

        void setUnitsEnabled(boolean enabled);

        /**
         * AddShopGoodsActivity reads the first entry as the standard unit, so the list is expected
         * to hold at least one row.
         */
        List<GoodsUnit> getUnits();
    }
}
