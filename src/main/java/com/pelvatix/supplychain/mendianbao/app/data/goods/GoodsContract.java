/*
 * Defines the contract between the goods-picking screen and its presenter. The presenter pushes
 * categories, goods, breadcrumbs, search results and counts to the view. The view forwards clicks,
 * searches and check changes, and reads check state back through isGoodsChecked.
 */
package com.pelvatix.supplychain.mendianbao.app.data.goods;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.bean.InventoryBean;

import java.util.List;

public interface GoodsContract {
    interface IGoodsView extends ILoadView {
        void showToast(String msg);

        void showGoodsCount(int count);

        void closePage();

        void showCategories(List<GoodsCategory> categories);

        void showGoods(List<Goods> goodsList);

        void showParentCategories(List<GoodsCategory> categories);

        void showSearchResults(List<Goods> goodsList);
    }

    interface IGoodsPresenter extends IPresenter<IGoodsView> {
        void loadCategoryGoods(GoodsCategory category);

        /**
         * Check state lives only in the presenter; the adapters query this on every row bind.
         */
        boolean isGoodsChecked(Goods goods);

        void checkGoods(Goods goods);

        void onCategoryClicked(GoodsCategory category);

        void selectAllCategories();

        void confirmSelection();

        void uncheckGoods(Goods goods);

        void selectCategory(GoodsCategory category);

        void notifyCheckChanged();

        void setInventoryBean(InventoryBean inventoryBean);
        /**
         * The activity passes its CHECK_WAY intent extra here, or 0 when the extra is absent.
         */
        void setCheckWay(long checkWay);

        void search(String searchValue);

        void setShopCustom(String shopCustom);
    }
}
