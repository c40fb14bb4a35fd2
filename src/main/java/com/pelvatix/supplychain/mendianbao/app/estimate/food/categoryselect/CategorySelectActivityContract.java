/*
 * MVP contract for the category selection screen: the presenter loads categories, and the view
 * receives them through showCategories.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;

import java.util.List;

public class CategorySelectActivityContract {
  interface ICategorySelectView extends ILoadView {
    void showCategories(List<FoodCategoryResp> categories);
  }

  interface ICategorySelectPresenter extends IPresenter<ICategorySelectView> {
    void loadCategories();
  }
}
