/*
 * Runs the goods-list screen: it builds both adapters, loads the category tree and pages of goods
 * from IHomeSource, and performs a three-step delete. Filter state (categoryId and categoryLevel)
 * is shared by the side-list click handler, selectCategory and loadGoods, and any change takes
 * effect on the next loadGoods call. Success callbacks check view.isActive before touching the
 * screen. The view has to be registered before any adapter getter or load runs, because each of
 * them dereferences it.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.view.View;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PageInfo;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

class MyGoodsListPresenter implements MyGoodsListContract.IMyGoodsPresenter {

    private MyGoodsMenuAdapter menuAdapter;
    private MyGoodsCategoryAdapter categoryAdapter;
    private IHomeSource homeSource;
    private MyGoodsListContract.IMyGoodsView view;
    /**
     * Side-list data: a synthetic "全部" entry followed by every child of every top-level category.
     * The category adapter holds this same list.
     */
    private List<GoodsCategory> categories = new ArrayList<>();
    /**
     * One-based number of the last page requested.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Sent with every goods query. "0" together with level 0 means no category filter.
     */
    private String categoryId = "0";
    private int categoryLevel = 0;
    private int selectedPosition;
    /**
     * Entries for the header drop-down, rebuilt by expandCategory. getCategories hands this same
     * list to the activity's window.
     */
    private List<GoodsCategory> selectedCategories = new ArrayList<>();

    private MyGoodsListPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    /**
     * Rebuilds the drop-down list: a "全部" entry copying the category's id and level, then the
     * category's own children, plus the children of every side-list entry while the filter is "0".
     * Example: tapping an entry with id 5 and three children first sets categoryId to "5", which
     * gives four entries, so the header shows. An entry with one child gives two entries, and the
     * header hides.
     */
    private void expandCategory(GoodsCategory category) {
        selectedCategories.clear();

        GoodsCategory parentCategory = new GoodsCategory();
        parentCategory.setCategoryID(category.getCategoryID());
        parentCategory.setCategoryLevel(category.getCategoryLevel());
        parentCategory.setCategoryName("全部");
        selectedCategories.add(parentCategory);

        if (category.getChilds() != null && category.getChilds().size() > 0) {
            selectedCategories.addAll(category.getChilds());
        }
        if (categoryId.equals("0")) {
            for (GoodsCategory childCategory : categories) {
                if (!CommonUitls.isCollectionEmpty(childCategory.getChilds())) {
                    selectedCategories.addAll(childCategory.getChilds());
                }
            }
        }
    }

    private void verifyDelete(final UserInfo userInfo, final Goods goods) {
        // Second of the three delete calls, reached only after submitUserL succeeds.
        homeSource.submitUserM(userInfo, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) {
                    return;
                }
                executeDelete(userInfo, goods);
            }
        });
    }

    private void prepareDelete(final Goods goods) {
        // Deletion is three chained calls: submitUserL, then submitUserM, then submitUserN. Each
        // one starts only from the previous call's success, and all three send this same UserInfo
        // with the org, group and goods ids.
        final UserInfo userInfo = new UserInfo();
        userInfo.setDemandID(UserConfig.getOrgID());
        userInfo.setGroupID(goods.getGroupID());
        userInfo.setGoodsID(String.valueOf(goods.getGoodsID()));
        // Shown once for the whole chain. It is hidden on the first error or after the last
        // success.
        view.showLoading();
        homeSource.submitUserL(userInfo, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {

                if (!view.isActive()) {
                    return;
                }
                verifyDelete(userInfo, goods);
            }
        });
    }

    private void executeDelete(final UserInfo userInfo, final Goods goods) {
        homeSource.submitUserN(userInfo, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // The row is removed locally without a reload, so the page counter and the rest of
                // the list stay as they are.
                menuAdapter.removeGoods(goods);
                view.showToast("删除成功");
            }
        });
    }

    public static MyGoodsListPresenter newInstance() {
        return new MyGoodsListPresenter();
    }

    @Override
    public void loadCategories() {
        // Each success appends to categories without clearing it, so the side list holds a single
        // set only if this runs once.
        UserInfo userInfo = new UserInfo();
        userInfo.setDemandID(UserConfig.getOrgID());
        userInfo.setGroupID(UserConfig.getGroupID());

        view.showLoading();
        homeSource.getGoodsCategoryPage(userInfo, new Callback<HttpRecords<GoodsCategory>>() {
            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpRecords<GoodsCategory> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Synthetic first entry. It is checked, and its id of 0 makes selectCategory treat
                // it as no filter; the side-list click handler recognises it by its "全部" name
                // instead.
                GoodsCategory c = new GoodsCategory();
                c.setChecked(true);
                c.setCategoryID(0L);
                c.setCategoryLevel(2);
                c.setCategoryName("全部");
                categories.add(c);
                if (CommonUitls.isCollectionEmpty(result.getRecords())) {
                    view.showToast("没有获取到品项分类列表");
                } else {
                    // Only second-level entries go into the side list; the top-level parents
                    // themselves are skipped.
                    for (GoodsCategory parent : result.getRecords()) {
                        List<GoodsCategory> childs = parent.getChilds();
                        if (childs != null && childs.size() > 0) {
                            for (GoodsCategory child : childs) {
                                categories.add(child);
                            }
                        }
                    }
                    // Uses the synthetic entry, so while the filter is still "0" the drop-down
                    // gets every side-list entry's children.
                    expandCategory(c);
                    categoryAdapter.setDatas(categories);
                }
            }
        });
    }

    @Override
    public void selectCategory(GoodsCategory category, String searchKey) {
        // A drop-down pick narrows the list to that category; the "全部" entry carries the id and
        // level of the category it was built from, id 0 meaning no filter.
        if (category.getCategoryID() == null || category.getCategoryID() == 0L) {
            categoryId = "0";
            categoryLevel = 0;
        } else {
            categoryId = String.valueOf(category.getCategoryID());
            categoryLevel = category.getCategoryLevel();
        }
        // Unlike a side-list tap, this leaves the check marks and the drop-down list as they are.
        loadGoods(searchKey, true);
    }

    @Override
    public void deleteGoods(Goods goods) {
        prepareDelete(goods);
    }

    @Override
    public void refreshGoods(Goods goods, String action) {
        // Reloads page one with the view's current search key; the goods and action arguments do
        // not change what is loaded.
        view.showLoading();
        loadGoods(view.getSearchKey(), true);
    }

    @Override
    public void register(IView view) {
        // Throws ClassCastException if the view given is not an IMyGoodsView.
        attachView((MyGoodsListContract.IMyGoodsView) view);
    }

    @Override
    public void start() {
        if (!UserConfig.isRight()) {
        }
    }

    public void attachView(MyGoodsListContract.IMyGoodsView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadGoods(String searchKey, final boolean clear) {
        // Example: on page 2 a pull-up requests page 3. If that request fails, the counter falls
        // back to 2.
        if (clear) {
            pageNo = 1;
        } else {
            // Incremented before the request and rolled back when the request fails.
            pageNo++;
        }
        QueryGoodsReq request = new QueryGoodsReq();
        // Every query carries the current filter, the page and the user config ids.
        request.setCategoryID(categoryId);
        request.setCategoryLevel(categoryLevel);
        request.setSearchKey(searchKey);
        request.setPageNo(String.valueOf(pageNo));
        request.setPageSize(String.valueOf(pageSize));
        request.setGroupID(String.valueOf(UserConfig.getGroupID()));
        request.setDemandID(UserConfig.getOrgID());
        request.setDemandType(UserConfig.getOrgTypeID());
        // A weak chain shop sends its own org id as the distribution id; every other shop sends
        // the demand org id.
        request.setDistributionID(UserConfig.isWeakChainShop() ? UserConfig.getOrgID() : UserConfig.getDemandOrgID());

        homeSource.queryGoods(request, new Callback<HttpRecords<Goods>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!clear) {
                    pageNo--;
                }
                view.hideLoading();
                // A failed load-more passes true so pull-up stays available for a retry. A failed
                // page-one load passes false.
                view.finishRefresh(!clear);
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpRecords<Goods> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A missing result or record list ends paging. On a page-one load the goods
                // adapter is also given null data.
                if (result == null || result.getRecords() == null) {
                    view.finishRefresh(false);
                    if (clear) {
                        menuAdapter.setDatas((List<Goods>)null);
                    }
                } else {
                    PageInfo page = result.getPageInfo();
                    if (page == null) {
                        return;
                    }
                    boolean hasMoreData = false;
                    // Example: pageNum 2 of 3 pages gives true, while 3 of 3 gives false.
                    if (page.getPageNum() < page.getPages()) {
                        hasMoreData = true;
                    }
                    view.finishRefresh(hasMoreData);
                    // Page one replaces the list; later pages are appended.
                    if (clear) {
                        menuAdapter.setDatas(result.getRecords());
                    } else {
                        menuAdapter.addDatas(result.getRecords());
                    }
                }
            }
        });
    }

    @Override
    public MyGoodsMenuAdapter getMenuAdapter() {
        // Created without data; the first successful loadGoods fills it. Each call replaces the
        // stored adapter.
        menuAdapter = new MyGoodsMenuAdapter(view.getContext(), R.layout.item_my_goods_list, null);
        menuAdapter.setOnItemClickListener(new MyGoodsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Goods goods, int position) {
                if (goods == null) {
                    return;
                }
                selectedPosition = position;
                view.openGoodsDetail(goods);
            }

            @Override
            public void onItemLongClick(Goods goods, int position) {
                // The view checks shop type and rights before it calls deleteGoods.
                view.confirmDelete(goods);
            }
        });
        return menuAdapter;
    }

    @Override
    public MyGoodsCategoryAdapter getCategoryAdapter() {
        categoryAdapter = new MyGoodsCategoryAdapter(view.getContext(), R.layout.item_goods_category_list, categories);
        categoryAdapter.setOnItemClickListener(new MyGoodsCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsCategory category, int position) {
                // The filter is chosen by display name: the "全部" entry clears it, and any other
                // entry sets its own id and level. Example: tapping id 12 at level 2 makes the
                // next query send categoryID "12" with level 2.
                if (!"全部".equals(category.getCategoryName())) {
                    categoryId = category.getCategoryID() + "";
                    categoryLevel = category.getCategoryLevel();
                } else {
                    categoryId = "0";
                    categoryLevel = 0;
                }
                // One pass unchecks every other entry. It checks the tapped entry, rebuilds the
                // drop-down and clears the search box only if the tapped entry was not already
                // checked. Clearing the box fires the activity's text watcher, which loads page
                // one under the new filter. Tapping the entry that is already checked starts no
                // load.
                for (GoodsCategory c : categories) {
                    if (!c.getCategoryID().equals(category.getCategoryID())) {
                        c.setChecked(false);
                    } else {
                        if (!category.isChecked()) {
                            c.setChecked(true);
                            expandCategory(category);
                            view.showLoading();
                            view.setSearchText("");
                        }
                    }
                }
                // 子分类多于两项时显示头部
                if (selectedCategories.size() > 2) {
                    view.setHeaderVisibility(View.VISIBLE);
                } else {
                    view.setHeaderVisibility(View.GONE);
                }
                // The adapter shares the categories list, so a notify is enough to redraw the
                // check marks.
                categoryAdapter.notifyDataSetChanged();
            }
        });
        return categoryAdapter;
    }

    @Override
    public List<GoodsCategory> getCategories() {
        // Returns the live drop-down list, not the side-list data, so the drop-down shows the
        // result of the latest expandCategory.
        return selectedCategories;
    }

}
