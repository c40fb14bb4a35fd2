/*
 * Loads the goods category tree for the current organisations and flattens it into the two lists
 * the category view shows. The second level of the tree becomes the groups and the third level
 * becomes the items. Each item is tagged with its group's ID, code and name, and the view relies
 * on these to match items with groups. Top-level categories are not shown themselves. The view
 * must be set, through create, setView or register, before any load, and start fetches only the
 * first time it is called.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.category;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.provider.IGoodsService;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DCategoryPresenter implements DCategoryContract.ICategoryPresenter {

    private DCategoryContract.ICategoryView view;
    /**
     * Second-level categories, shown as groups; rebuilt from scratch on each successful load.
     */
    private List<GoodsCategory> childCategories;
    /**
     * Third-level categories, shown as grid items.
     */
    private List<GoodsCategory> grandChildCategories;

    public static DCategoryPresenter create(DCategoryContract.ICategoryView view) {
        DCategoryPresenter presenter = new DCategoryPresenter();
        presenter.setView(view);
        return presenter;
    }

    /**
     * Shape fits doOnSubscribe; the subscription itself is not needed, only the signal to show
     * loading.
     */
    private void showLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Entries without children are skipped at both levels. For example, one top category with
     * children A (ID 1, with children x and y) and B (ID 2, no children) gives groups [A, B] and
     * items [x, y], with x and y both tagged with parent 1.
     */
    private void groupCategories(List<GoodsCategory> categories) {
        childCategories = new ArrayList<>();
        grandChildCategories = new ArrayList<>();
        for (GoodsCategory category : categories) {
            if (category.getChilds() == null) {
                continue;
            }
            childCategories.addAll(category.getChilds());
            for (GoodsCategory child : category.getChilds()) {
                if (child.getChilds() == null) {
                    continue;
                }
                grandChildCategories.addAll(child.getChilds());
                for (GoodsCategory grand : child.getChilds()) {
                    // Parent fields are written on the same objects already added to the item
                    // list, so the view sees the tags even though they were added first.
                    grand.setParentID(child.getCategoryID());
                    grand.setParentCode(child.getCategoryCode());
                    grand.setParentName(child.getCategoryName());
                }
            }
        }
        view.showCategories(childCategories, grandChildCategories);
    }

    /**
     * Cleared by the first start, so later resumes do not refetch; setLoading in the view calls
     * loadCategories directly to reload.
     */
    private boolean needsLoad = true;

    @Autowired(name = "/basic/goods")
    IGoodsService mGoodsService;

    public DCategoryPresenter() {
        // ARouter injection fills mGoodsService here, so every instance has the service before
        // use.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadCategories() {
        // Queries by demand org ID and org ID from UserConfig, with two empty strings and "0" as
        // the remaining arguments.
        mGoodsService.queryCategoryAndGoods(UserConfig.getDemandOrgID(), UserConfig.getOrgID(), "", "", "0")
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoading)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<GoodsCategory>>() {
                    @Override
                    protected void onSuccess(BaseData<GoodsCategory> data) {
                        groupCategories(data.getRecords());
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Failures are shown as a dialog; the lists stay as they were.
                        view.showDialog(e);
                    }
                });
    }


    @Override
    public void register(IView view) {
        // The cast requires a category view; any other IView type fails here.
        setView((DCategoryContract.ICategoryView) view);
    }

    @Override
    public void start() {
        if (needsLoad) {
            needsLoad = false;
            loadCategories();
        }
    }

    public void setView(DCategoryContract.ICategoryView view) {
        this.view = view;
    }
}
