/*
 * Defines the two sides of the category screen: the view receives a list of groups and a list of
 * items to display, and the presenter fetches them on request through loadCategories.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.category;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;

import java.util.List;

public interface DCategoryContract {

    interface ICategoryView extends ILoadView {
        void showCategories(List<GoodsCategory> groups, List<GoodsCategory> items);
    }

    interface ICategoryPresenter extends IPresenter<ICategoryView> {
        void loadCategories();
    }
}
