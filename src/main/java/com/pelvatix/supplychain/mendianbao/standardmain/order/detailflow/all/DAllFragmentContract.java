package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.all;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.List;

/**
 * Contract between the all-goods list fragment and its presenter.
 */
interface DAllFragmentContract {

    interface IAllView extends ILoadView {

        /**
         * show categories and subCategories
         *
         * @param categories    categories
         * @param subCategories subCategories
         */
        void showCategories(List<GoodsCategory> categories, List<GoodsCategory> subCategories);

        /**
         * show detail data
         *
         * @param details detail data
         */
        void showDetails(List<BillDetail> details);

        /**
         * mIsSchedule is true in delivery-schedule mode, where no goods are loaded and the list
         * stays empty.
         */
        void showEmptyView(boolean mIsSchedule);
    }

    /**
     * presenter
     */
    interface IAllPresenter extends IPresenter<IAllView> {

        /**
         * load data
         */
        void loadData();

        /**
         * set force refresh
         *
         * @param forceRefresh boolean
         */
        void setForceRefresh(boolean forceRefresh);

        /**
         * load goods by category
         *
         * @param category current selected category
         */
        void loadGoodsByCategory(GoodsCategory category);
    }
}
