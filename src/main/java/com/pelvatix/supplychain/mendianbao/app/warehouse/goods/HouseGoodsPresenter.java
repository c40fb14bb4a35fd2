/*
 * Presenter for a goods-picking screen: start() picks one of three loaders by the UserConfig flags
 * (a flat goods list for a third group, distribution categories, or house categories) and stores
 * the result in categories and allGoods. allGoods is the flat pool used by search and by the
 * supplier filter. When a supplier is set and the user's supplier-goods relation is "1",
 * loadSupplierGoods narrows the pool to the IDs in goodsIdFilter and prunes the category tree to
 * match. categoryPath tracks the category tabs as the user drills down, and selectedGoods holds
 * the picks that confirm() posts as a sticky event.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.goods;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.Demand;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddHouseGoods;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopMallCallback;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionGoods;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseGoodsPresenter implements HouseGoodsContract.IGoodsPresenter {
    /**
     * 页面获得的需求额外信息
     */
    private String shopCustomCode; // 门店定制分组编号
    /**
     * Only 1 and 2 add a request flag in loadHouseCategories, so the default -1 and 0 both load
     * unfiltered.
     */
    private Integer filterType = -1; //根据类型过滤商品。0：全部商品 1：可退货 2：可入库，默认不过滤
    /**
     * Ordered trail of the categories opened so far, shown as tabs. openCategory truncates it and
     * selectAllCategories empties it.
     */
    private List<GoodsCategory> categoryPath = new ArrayList<>();
    private HomeRepository repository;
    private HouseGoodsContract.IGoodsView view;
    /**
     * Stays null until a load succeeds. start() tests it to skip reloading house categories, and
     * search() hands this exact reference to the background task.
     */
    private List<Goods> allGoods; //所有的商品。叶子分类商品汇总而来，用于搜索或者供应商过滤
    private List<Goods> selectedGoods = new ArrayList<>();
    private List<GoodsCategory> categories;

    /**
     * Comma-separated goods IDs a supplier may provide. It is cached after the first server reply,
     * so later loadSupplierGoods calls with a non-empty value skip the request.
     */
    private String goodsIdFilter = "";
    /**
     * The single outstanding search, kept so a new keystroke can cancel it.
     */
    private SearchGoodsTask searchTask;
    /**
     * An empty value means no supplier filtering in either loader.
     */
    private String supplierId = "";

    public HouseGoodsPresenter() {
        repository = HomeRepository.getInstance();
    }

    /**
     * Flattens the tree into allGoods by recursing until level 3. allGoods must already be
     * non-null, which is why each caller assigns a new list just before calling.
     */
    private void collectGoods(List<GoodsCategory> categoryList) {
        if (categoryList == null) return;
        for (GoodsCategory category : categoryList) {
            // Goods are taken from every level-3 category, whether or not it has a childs list.
            // Each goods item is tagged with its category's id, name and code so that search and
            // supplier results can still be placed.
            if (category.getCategoryLevel() == 3) {
                List<Goods> inGoods = category.getGoodsList();
                // A level-3 category with no goods list is skipped.
                if (inGoods == null) continue;
                for (Goods goods : inGoods) {
                    goods.setCategoryID(category.getCategoryID());
                    goods.setCategoryName(category.getCategoryName());
                    goods.setCategoryCode(category.getCategoryCode());
                    allGoods.add(goods);
                }
            } else {
                collectGoods(category.getChilds());
            }
        }
    }

    /**
     * 移除过滤后没有商品的分类
     */
    private void removeEmptyCategories(List<GoodsCategory> categories) {
        // Walks each level from the end so that removing an element never shifts an index still to
        // be visited. It expects three nested levels, with the innermost judged by
        // filterGoodsList.
        for (int i = categories.size() - 1; i >= 0; i--) {
            GoodsCategory second = categories.get(i);
            List<GoodsCategory> thirds = second.getChilds();
            // A null child list gives a start index of -1, so the loop body is skipped.
            for (int j = thirds == null ? -1 : thirds.size() - 1; j >= 0; j--) {
                GoodsCategory third = thirds.get(j);
                List<GoodsCategory> fours = third.getChilds();
                for (int k = fours == null ? -1 : fours.size() - 1; k >= 0; k--) {
                    GoodsCategory four = fours.get(k);
                    if (CommonUitls.isEmpty(four.getFilterGoodsList()))
                        fours.remove(four);
                }
                // Checked after the inner loop, so a third-level category is dropped once all of
                // its children have been removed.
                if (CommonUitls.isEmpty(fours))
                    thirds.remove(third);
            }
            if (CommonUitls.isEmpty(thirds))
                categories.remove(second);
        }
    }

    /**
     * Recurses to level 3 and keeps, in list order, the goods whose ID text equals one of the
     * filter entries. For example, filter "12,15" and goods with IDs 12 and 13 give [12].
     */
    private void filterGoodsByIds(List<GoodsCategory> categories) {
        // Split before the null check, so the cost is paid even when there is nothing to filter.
        String[] split = goodsIdFilter.split(",");
        if (categories == null) return;
        for (int i = categories.size() - 1; i >= 0; i--) {
            GoodsCategory category = categories.get(i);
            List<GoodsCategory> childs = category.getChilds();
            if (category.getCategoryLevel() == 3) {
                List<Goods> goodsList = category.getGoodsList();
                // An empty leaf keeps no filterGoodsList, so selectCategory falls back to its full
                // goodsList.
                if (CommonUitls.isEmpty(goodsList)) continue;
                int size = goodsList.size();
                List<Goods> goods = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    Goods good = goodsList.get(j);
                    for (int k = 0; k < split.length; k++) {
                        if (split[k].equals(String.valueOf(good.getGoodsID()))) {
                            goods.add(good);
                            break;
                        }
                    }
                }
                // The matches are stored in filterGoodsList, and goodsList is left unchanged.
                // selectCategory shows filterGoodsList once it is set.
                category.setFilterGoodsList(goods);
            } else {
                filterGoodsByIds(childs);
            }
        }
    }

    public static HouseGoodsPresenter newInstance() {
        return new HouseGoodsPresenter();
    }

    /**
     * 加载分销商品
     */
    private void loadDistributionCategories() {
        // Distribution mode shows the tree as loaded, with no supplier filtering and no return or
        // in-storage flags.
        UserInfo info = new UserInfo();
        info.setIsActive(1);
        info.setGroupID(UserConfig.getGroupID());
        info.setFlag("1");
        this.view.showLoading();
        repository.queryDistributionCategories(info, new Callback<List<GoodsCategory>>() {
            @Override
            public void onLoaded(List<GoodsCategory> result) {
                // Results arriving after the view has gone inactive are dropped, including the
                // hideLoading call.
                if (view.isActive()) {
                    view.hideLoading();
                    categories = result;
                    allGoods = new ArrayList<>();
                    collectGoods(categories);
                    view.showCategories(categories);
                    view.showGoodsCount(0);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showToast(e.getMsg());
                }
            }
        });
    }

    /**
     * The third-group path loads a flat goods list with no categories. It passes null categories
     * to loadSupplierGoods so the filtered result is shown as goods.
     */
    private void loadThirdGroupGoods() {
        UserInfo info = new UserInfo();

        info.setDemandID(UserConfig.getOrgID());//需求id
        info.setDistributionID(UserConfig.getDemandOrgID());
        info.setSearchKey("");
        info.setIsOrdered("1");
        info.setIsActive(1);
        // A page size of -1 is sent for this list request.
        info.setPageSize(-1);
        this.view.showLoading();
        repository.queryGoodsList(info, new Callback<List<Goods>>() {
            @Override
            public void onLoaded(List<Goods> result) {
                if (view.isActive()) {
                    view.hideLoading();
                    allGoods = result;
                    // Without a supplier the full list is shown and the count reset. With a
                    // supplier but no relation the list is shown without resetting the count.
                    if (TextUtils.isEmpty(supplierId)) {
                        view.showGoods(allGoods);
                        view.showGoodsCount(0);
                    } else if ("1".equals(UserConfig.getUser().getUseSupGoodsRelation())) {
                        loadSupplierGoods(supplierId, allGoods, null);
                    } else {
                        view.showGoods(allGoods);
                    }

                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showToast(e.getMsg());
                }
            }
        });
    }

    private void loadHouseCategories() {
        UserInfo info = new UserInfo();
        info.setFlag("1");
        info.setIsActive(1);
        info.setShopCustom(UserConfig.isShopCustom() ? shopCustomCode : "");
        info.setDistributionID(UserConfig.getDemandOrgID());
        info.setDemandID(UserConfig.getOrgID());
        List<Demand> demandInfo = new ArrayList<>();
        Demand demand = new Demand();
        demand.setDemandID(UserConfig.getOrgID());
        demand.setDemandType(1);
        demandInfo.add(demand);
        info.setDemandInfo(demandInfo);
        // Maps filterType onto at most one request flag.
        switch (filterType) {
            case 1: //可退货
                info.setIsAllowReturned("1");
                break;
            case 2://可入库
                info.setIsInStorage("1");
                break;
            default:
                break;
        }
        //如果是连锁商品结构包含要货商品
        if (UserConfig.isChainShop()) {
            info.setIsSuppositionalGoods("1");
        }
        view.showLoading();
        repository.queryGoodsCategories(info, new Callback<List<GoodsCategory>>() {
            @Override
            public void onLoaded(List<GoodsCategory> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                categories = result;
                allGoods = new ArrayList<>();
                collectGoods(categories);
                //有供应商且启用供应商品项关系时，按供应商可供品项过滤
                if (TextUtils.isEmpty(supplierId) || !"1".equals(UserConfig.getUser().getUseSupGoodsRelation())) {
                    view.showCategories(categories);
                } else {
                    loadSupplierGoods(supplierId, allGoods, categories);
                }

                // Runs right after loadSupplierGoods may have started a request, so the count
                // resets before the filtered tree arrives.
                view.showGoodsCount(0);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showToast(e.getMsg());
            }
        });
    }
    // *********************************************************************************************

    @Override
    public void register(IView v) {
        this.setView((HouseGoodsContract.IGoodsView) v);
    }

    @Override
    public void start() {
        // Third group takes priority over distribution, and the house path runs only when neither
        // applies.
        if (UserConfig.isThirdGroup()) {
            loadThirdGroupGoods();
        } else if (UserConfig.isDistribution()) {
            loadDistributionCategories();
        } else {
            // House categories are reloaded only when nothing has been collected yet, but the tabs
            // are redrawn on every start.
            if (CommonUitls.isEmpty(allGoods)) {
                loadHouseCategories();
            }
            view.showCategoryTabs(categoryPath);
        }
    }

    // *********************************************************************************************

    @Override
    public void removeGoods(Goods goods) {
        // Removes one entry, and only if it is already selected.
        selectedGoods.remove(goods);
    }

    @Override
    public void refreshCount() {
        view.showGoodsCount(getSelectedGoods().size());
    }

    @Override
    public void loadCategoryGoods(GoodsCategory category) {
        // Appends without checking for duplicates, so opening the same category twice puts it on
        // the path twice.
        categoryPath.add(category);
        view.showCategoryTabs(categoryPath);
    }

    @Override
    public void selectAllCategories() {
        // Clearing the path and redrawing the root tree returns to the top level. A null
        // categories field is passed on as is before the first load finishes.
        categoryPath.clear();
        view.showCategoryTabs(categoryPath);
        view.showCategories(categories);
    }

    @Override
    public void selectCategory(GoodsCategory category) {
        // A filtered list, even an empty one, takes precedence over the full goodsList.
        if (category.getCategoryLevel() == 3) { //最末级分类 显示品项列表
            if (category.getFilterGoodsList() != null) {
                view.showGoods(category.getFilterGoodsList());
            } else if (category.getGoodsList() != null) {
                view.showGoods(category.getGoodsList());
            } else {
                view.showToast("此分类下没有品项");
            }
        } else {
            if (category.getChilds() != null) {
                view.showCategories(category.getChilds());
            } else {
                view.showToast("此分类下没有子分类");
            }
        }
    }

    @Override
    public void openCategory(GoodsCategory category) {
        // Cuts the path back to the tapped tab and includes it. For example, [A,B,C] with B tapped
        // becomes [A,B]. A category not on the path gives index -1, and the path becomes empty.
        int num = categoryPath.indexOf(category);
        List<GoodsCategory> temp = categoryPath;
        categoryPath = new ArrayList<>();
        // The tail is copied into a fresh list before the old list is cleared, so the loop reads
        // from temp.
        for (int i = 0; i < num + 1; i++) {
            categoryPath.add(temp.get(i));
        }
        temp.clear();
        view.showCategoryTabs(categoryPath);
        selectCategory(category);
    }

    @Override
    public void confirm() {
        AddHouseGoods addHouseGoods = new AddHouseGoods();
        addHouseGoods.setGoodsList(getSelectedGoods());
        // Posted sticky so a subscriber that registers after this screen closes still receives the
        // last selection. The event holds the selectedGoods list itself.
        EventBus.getDefault().postSticky(addHouseGoods);
        this.view.close();
    }

    @Override
    public boolean isGoodsChecked(Goods entity) {
        return selectedGoods.contains(entity);
    }

    @Override
    public void setGoodsChecked(Goods entity, boolean isChecked) {
        // Only an entry not yet selected is added. With isChecked true the list is cleared first,
        // so the new entry becomes the only one. An already-selected entry is left unchanged.
        if (!isGoodsChecked(entity)) {
            if (isChecked) {
                selectedGoods.removeAll(selectedGoods);
            }
            selectedGoods.add(entity);
        }
    }

    // 组装条件
    // *********************************************************************************************

    public void setView(HouseGoodsContract.IGoodsView view) {
        // The view is set only here, so register must run before start or any loader.
        this.view = CommonUitls.checkNotNull(view);
    }

    @Override
    public void setReturnGoods(Integer returnGoods) {
        this.filterType = returnGoods;
    }

    @Override
    public void setShopCustom(String shopCustom) {
        this.shopCustomCode = shopCustom;
    }

    @Override
    public void setSupplier(String supplierId) {
        this.supplierId = supplierId;
    }

    public List<Goods> getSelectedGoods() {
        return selectedGoods;
    }

    public void loadSupplierGoods(String supplierIDs, List<Goods> AllGoodsFromCate,
                                  List<GoodsCategory> categories) {
        // A cached filter skips the network. canGoods follows the order of the IDs in the filter,
        // and a repeated ID adds the same goods twice.
        if (!TextUtils.isEmpty(goodsIdFilter)) {
            String[] split = goodsIdFilter.split(",");
            List<Goods> canGoods = new ArrayList<>();
            for (int i1 = 0; i1 < split.length; i1++) {
                String s = split[i1];
                for (Goods goods : AllGoodsFromCate) {
                    if (s.equals(String.valueOf(goods.getGoodsID()))) {
                        canGoods.add(goods);
                        break;
                    }
                }
            }
            this.allGoods = canGoods;
            // The categories argument only chooses between the goods and tree displays. The
            // pruning below always acts on the categories field.
            if (CommonUitls.isEmpty(categories)) {
                view.showGoods(allGoods);
            } else {
                // Filtering must come before pruning, because removeEmptyCategories judges leaves
                // by the filterGoodsList values set here.
                filterGoodsByIds(this.categories);
                removeEmptyCategories(this.categories);
                view.showCategories(this.categories);
            }
            return;
        }
        UserInfo info = new UserInfo();
        info.setSupplierIDs(supplierIDs);
        info.setGroupID(UserConfig.getGroupID());
        this.view.showLoading();
        // Requests the supplier's allowed goods IDs with the current access token, showing loading
        // until a reply or an error.
        RetrofitServiceFactory.create(APIService.class).queryRelationBySupplier(info, UserConfig.accessToken()).enqueue(new ShopMallCallback<DistributionGoods>() {
            @Override
            public void onSuccess(HttpResult<DistributionGoods> result) {
                if (view.isActive()) {
                    view.hideLoading();
                    // A reply of "-1" is stored as an empty filter, so it is not cached and the
                    // next call asks the server again.
                    goodsIdFilter = "-1".equals(result.getData().getGoodsIDs()) ? "" : result.getData().getGoodsIDs();
                    // Repeats the matching from the cached branch on the freshly received ID list.
                    String[] split = goodsIdFilter.split(",");
                    List<Goods> canGoods = new ArrayList<>();
                    for (int i1 = 0; i1 < split.length; i1++) {
                        String s = split[i1];
                        for (Goods goods : AllGoodsFromCate) {
                            if (s.equals(String.valueOf(goods.getGoodsID()))) {
                                canGoods.add(goods);
                                break;
                            }
                        }
                    }
                    // Replaces the search pool too, so later searches only see the supplier's
                    // goods.
                    allGoods = canGoods;
                    if (CommonUitls.isEmpty(categories)) {
                        view.showGoods(allGoods);
                    } else {
                        filterGoodsByIds(HouseGoodsPresenter.this.categories);
                        removeEmptyCategories(HouseGoodsPresenter.this.categories);
                        view.showCategories(HouseGoodsPresenter.this.categories);
                    }
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showToast(e.getMsg());
                }
            }
        });
    }

    @Override
    public void search(String key) {
        // Cancelling the previous task keeps an older, slower search from overwriting newer
        // results.
        if (searchTask != null) searchTask.cancel(true);
        // The task gets the current allGoods reference. A later load assigns a new list, which
        // this task will not see.
        searchTask = new SearchGoodsTask(view, allGoods);

        searchTask.execute(key);
    }


    /**
     * 检索品项线程
     */

    static class SearchGoodsTask extends AsyncTask<String, Void, List<Goods>> {
        /**
         * Both are weak references, so a running task does not keep the view or the goods list
         * alive. If either has been collected, the result is empty or discarded.
         */
        private WeakReference<HouseGoodsContract.IGoodsView> viewRef;
        private WeakReference<List<Goods>> goodsRef;

        SearchGoodsTask(HouseGoodsContract.IGoodsView view, List<Goods> goods) {
            viewRef = new WeakReference<>(view);
            goodsRef = new WeakReference<>(goods);
        }

        @Override
        protected List<Goods> doInBackground(String... params) {
            return filterGoods(params);
        }

        @Override
        protected void onPostExecute(List<Goods> list) {
            deliverResult(list);
        }

        protected List<Goods> filterGoods(String... params) {
            List<Goods> list = new ArrayList<>();
            // An empty result is returned when the goods list is empty or has been collected.
            if (CommonUitls.isEmpty(goodsRef.get())) return list;

            // An empty keyword returns a new list holding every goods item instead of running the
            // matcher.
            if (!TextUtils.isEmpty(params[0])) {
                for (Goods goods : goodsRef.get()) {
                    // Checked on each item, so a cancelled search stops early with a partial list
                    // that deliverResult then drops.
                    if (this.isCancelled()) return list;
                    if (GoodsUtils.matchesGoodsKeyword(goods, params[0])) list.add(goods);
                }
            } else {
                list.addAll(goodsRef.get());
            }
            return list;
        }

        protected void deliverResult(List<Goods> list) {
            // The result is shown only if the task is not cancelled and the view still exists and
            // is active.
            if (this.isCancelled()) return;
            if (viewRef.get() == null) return;
            if (!viewRef.get().isActive()) return;
            viewRef.get().showSearchResult(list);
        }
    }
}
