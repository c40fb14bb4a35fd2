/*
 * Fetches food categories from the shared HomeRepository and passes them to the registered view,
 * showing the loading indicator during the request and hiding it afterwards. register must be
 * called before loadCategories, because view is dereferenced without a check. Both callbacks
 * return early when the view is no longer active, and in that case the loading indicator is left
 * as it is. A null result, or missing or empty records, only hides the loading indicator.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

class CategorySelectPresenter implements CategorySelectActivityContract.ICategorySelectPresenter {
  private CategorySelectActivityContract.ICategorySelectView view;
  private IHomeSource homeSource = HomeRepository.getInstance();

  /**
   * Instances are obtained through create().
   */
  private CategorySelectPresenter() {

  }

  public static CategorySelectPresenter create() {
    return new CategorySelectPresenter();
  }

  @Override
  public void loadCategories() {
    view.showLoading();
    homeSource.getFoodCategories(new Callback<HttpResult<HttpRecords<FoodCategoryResp>>>() {
      @Override
      public void onLoaded(HttpResult<HttpRecords<FoodCategoryResp>> result) {
        handleResult(result);
      }

      @Override
      public void onError(UseCaseException e) {
        // Once the view is inactive, the error is dropped.
        if (!view.isActive()) return;

        view.hideLoading();
        view.showDialog(e);

      }
    });
  }

  private void handleResult(HttpResult<HttpRecords<FoodCategoryResp>> result) {
    if (!view.isActive()) return;

    view.hideLoading();

    if (result == null) return;

    if( result.getData() != null){
      // With empty records showCategories is never called, so the activity's list stays null and
      // no adapter is created.
      if (!CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
        view.showCategories(result.getData().getRecords());
      }
    }
  }


  public void attachView(CategorySelectActivityContract.ICategorySelectView view) {
    this.view = CommonUitls.requireNonNull(view);
  }

  @Override
  public void start() {

  }

  @Override
  public void register(IView view) {
    // Any view that does not implement ICategorySelectView fails this cast with
    // ClassCastException.
    attachView((CategorySelectActivityContract.ICategorySelectView) view);
  }
}
