/*
 * Defines the contract between the goods-picking screen and its presenter. The view shows
 * categories, goods, tabs, search results, the count, loading and toasts, while the presenter
 * keeps the checked goods and handles search, category navigation and confirmation.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.goods;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;

import java.util.List;

public interface HouseGoodsContract {

    interface IGoodsView extends IView {

        void showGoodsCount(int count);

        void showCategories(List<GoodsCategory> categories);

        void close();

        void showGoods(List<Goods> goods);

        void showCategoryTabs(List<GoodsCategory> parentList);

        void showSearchResult(List<Goods> goodsList);

        void hideLoading();

        void showLoading();

        void showToast(String msg);
    }

    interface IGoodsPresenter extends IPresenter<IGoodsView> {
        void confirm();

        /**
         * Both activity adapters pass their single-check flag as clear.
         */
        void setGoodsChecked(Goods goods, boolean clear);

        void selectCategory(GoodsCategory category);

        void setReturnGoods(Integer isReturnGoods);

        void search(String s);

        /**
         * The adapters read check state only through this method, so it decides what every row
         * shows.
         */
        boolean isGoodsChecked(Goods goods);

        void selectAllCategories();

        void removeGoods(Goods goods);

        void openCategory(GoodsCategory goodsCategory);

        void setShopCustom(String shopCustom);

        /**
         * The activity calls this after every check change.
         */
        void refreshCount();

        void loadCategoryGoods(GoodsCategory category);

        void setSupplier(String stringExtra);

    }
}
