/*
 * Contract between the goods-list screen and its presenter. The view supplies search text, header,
 * refresh, navigation and dialog hooks. The presenter supplies loading, filtering and deleting,
 * and builds both adapters. The presenter receives the view through register and talks to the
 * screen only through IMyGoodsView.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;

import java.util.List;

public interface MyGoodsListContract {

    interface IMyGoodsView extends ILoadView {

        String getSearchKey();

        void setHeaderVisibility(int visibility);

        void openGoodsDetail(Goods goods);

        void setSearchText(String str);

        void finishRefresh(boolean hasMoreData);

        Context getContext();

        void confirmDelete(Goods goods);

        @Override
        void showToast(String msg);

    }

    interface IMyGoodsPresenter extends IPresenter<IMyGoodsView> {

        void loadCategories();

        void deleteGoods(Goods goods);

        void refreshGoods(Goods goods, String action);

        void selectCategory(GoodsCategory category, String searchKey);

        void loadGoods(String searchKey, boolean clear);

        /**
         * Each call builds a new adapter and the presenter keeps only the latest one, so the view
         * should call each adapter getter once.
         */
        MyGoodsMenuAdapter getMenuAdapter();

        MyGoodsCategoryAdapter getCategoryAdapter();

        List<GoodsCategory> getCategories();

    }

}
