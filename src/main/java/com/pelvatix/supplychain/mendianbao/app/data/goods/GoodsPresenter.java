/*
 * Feeds a goods picker. On the first start it loads either a category tree or, for third-group
 * shops, a flat goods list. For a tree it walks down to the level-3 categories to build one flat
 * allGoods list, stamping each goods item with its category. When a supplier is set and the
 * supplier-goods relation is on, the tree and the list are then both narrowed to that supplier's
 * goods before anything is shown. Browsing pushes categories onto categoryPath and cuts it back,
 * and checkedGoods is shared by browsing and search until confirmSelection posts it. setCheckWay
 * and setShopCustom must be called before start, because the loads read them at that moment.
 */
package com.pelvatix.supplychain.mendianbao.app.data.goods;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.Demand;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.bean.InventoryBean;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ShopMallCallback;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionGoods;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Goods picker: loads the shop's orderable goods as a category tree (a flat list for third-group
 * shops), keeps the checked goods and hands them over as a sticky AddGoodsEvent.
 */
public class GoodsPresenter implements GoodsContract.IGoodsPresenter {

    /**
     * Set by register; every other method uses it without a check, so register must come before
     * start.
     */
    private GoodsContract.IGoodsView view;
    private HomeRepository repository;
    /**
     * Stays null until a load succeeds, which is what lets start retry after a failed load;
     * third-group shops get an empty list here.
     */
    private List<GoodsCategory> categories;
    /**
     * Every goods item of the tree, collected from the level-3 categories; search runs over it.
     */
    private List<Goods> allGoods = new ArrayList<>();
    /**
     * Membership is decided by List.contains and remove, which use Goods.equals.
     */
    private List<Goods> checkedGoods = new ArrayList<>();
    /**
     * Categories opened from the top, shown as the parent strip.
     */
    private List<GoodsCategory> categoryPath = new ArrayList<>();
    private InventoryBean inventoryBean;
    /**
     * The CHECK_WAY extra: a supplier ID whose goods limit the tree, or 0 for no limit.
     */
    private long checkWay;
    /**
     * Sent only when the shop-custom setting is on and the value is not empty.
     */
    private String shopCustom;

    private GoodsPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static GoodsPresenter newInstance() {
        return new GoodsPresenter();
    }

    @Override
    public void register(IView view) {
        // The cast fails with ClassCastException if the view does not implement IGoodsView.
        this.view = (GoodsContract.IGoodsView) CommonUitls.requireNonNull(view);
    }

    @Override
    public void start() {
        // Loads once; later resumes keep the tree and the checked goods.
        if (categories != null) return;
        // Third-group shops skip categories, and only allGoods is filled.
        if (UserConfig.isThirdGroup()) {
            loadGoodsList();
        } else {
            loadCategories();
        }
    }

    private UserInfo createQuery() {
        UserInfo info = new UserInfo();
        info.setFlag("0");
        info.setIsActive(1);
        info.setDemandID(UserConfig.getOrgID());
        info.setDistributionID(UserConfig.getDemandOrgID());
        // The demand info holds one entry, the shop's own org with its type, alongside the
        // top-level demand and distribution IDs.
        List<Demand> demandInfo = new ArrayList<>();
        Demand demand = new Demand();
        demand.setDemandID(UserConfig.getOrgID());
        demand.setDemandType(UserConfig.getOrgTypeID());
        demandInfo.add(demand);
        info.setDemandInfo(demandInfo);
        if (UserConfig.isShopCustom() && !TextUtils.isEmpty(shopCustom)) {
            info.setShopCustom(shopCustom);
        }
        return info;
    }

    private void loadCategories() {
        view.showLoading();
        repository.queryGoodsCategories(createQuery(), new Callback<List<GoodsCategory>>() {
            @Override
            public void onLoaded(List<GoodsCategory> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A null result becomes an empty tree, which also marks the data as loaded.
                categories = result == null ? new ArrayList<GoodsCategory>() : result;
                // A new list is made before collectGoods, because collectGoods only appends.
                allGoods = new ArrayList<>();
                collectGoods(categories);
                // The supplier filter runs only when both a supplier is set and the relation
                // setting is on; otherwise the top level shows at once.
                if (checkWay != 0 && UserConfig.isUseSupGoodsRelation()) {
                    loadSupplierGoods();
                } else {
                    showTop();
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    private void loadGoodsList() {
        // The flat query reuses the tree query's shop fields and adds the list parameters below.
        UserInfo info = createQuery();
        info.setSearchKey("");
        info.setIsOrdered("1");
        info.setPageSize(-1);
        view.showLoading();
        repository.queryGoodsList(info, new Callback<List<Goods>>() {
            @Override
            public void onLoaded(List<Goods> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // An empty tree keeps start from reloading and gives filterGoods a non-null list.
                categories = new ArrayList<>();
                // allGoods is the returned list itself, so the supplier filter later removes items
                // from it in place.
                allGoods = result == null ? new ArrayList<Goods>() : result;
                if (checkWay != 0 && UserConfig.isUseSupGoodsRelation()) {
                    loadSupplierGoods();
                } else {
                    view.showGoods(allGoods);
                    view.showGoodsCount(checkedGoods.size());
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    /**
     * Keeps only the goods the supplier in checkWay may deliver.
     */
    private void loadSupplierGoods() {
        UserInfo info = new UserInfo();
        info.setSupplierIDs(String.valueOf(checkWay));
        info.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryRelationBySupplier(info, UserConfig.accessToken())
                .enqueue(new ShopMallCallback<DistributionGoods>() {
                    @Override
                    public void onSuccess(HttpResult<DistributionGoods> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // Null data is treated as no IDs at all.
                        String ids = result.getData() == null ? "" : result.getData().getGoodsIDs();
                        // "-1" stands for no goods at all.
                        Set<String> idSet = new HashSet<>();
                        // For example, "12,15" gives {"12","15"}, while an empty string or "-1"
                        // gives an empty set, so both filters below remove every goods item.
                        // Pieces are not trimmed, so "12, 15" would hold " 15" and miss goods 15.
                        if (!TextUtils.isEmpty(ids) && !"-1".equals(ids)) {
                            idSet.addAll(Arrays.asList(ids.split(",")));
                        }
                        // The tree and allGoods are separate lists holding the same goods objects,
                        // so each must be filtered on its own.
                        filterGoods(categories, idSet);
                        filterGoodsList(allGoods, idSet);
                        // Repeats the branch from start, so the result appears in the form that
                        // start chose.
                        if (UserConfig.isThirdGroup()) {
                            view.showGoods(allGoods);
                            view.showGoodsCount(checkedGoods.size());
                        } else {
                            showTop();
                        }
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    private void filterGoodsList(List<Goods> goodsList, Set<String> idSet) {
        if (goodsList == null) return;
        // Removing through the iterator deletes during the walk without
        // ConcurrentModificationException; the list is changed in place.
        Iterator<Goods> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            // IDs are compared as text, so goods 12 matches the entry "12"; a null ID becomes
            // "null" and is removed.
            if (!idSet.contains(String.valueOf(iterator.next().getGoodsID()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops goods outside idSet from the level-3 categories, then every category left empty.
     */
    private void filterGoods(List<GoodsCategory> list, Set<String> idSet) {
        if (list == null) return;
        Iterator<GoodsCategory> iterator = list.iterator();
        while (iterator.hasNext()) {
            GoodsCategory category = iterator.next();
            // A category with a null level is treated as an inner node, and its children are
            // searched.
            if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3) {
                filterGoodsList(category.getGoodsList(), idSet);
                // A level-3 category left with no goods, or whose list was null, is dropped from
                // its parent.
                if (CommonUitls.isEmpty(category.getGoodsList())) iterator.remove();
            } else {
                filterGoods(category.getChilds(), idSet);
                // Filtering is depth-first, so a parent whose children were all dropped is dropped
                // in turn. For example, A→B→C(level 3) with no matching goods loses C, then B,
                // then A.
                if (CommonUitls.isEmpty(category.getChilds())) iterator.remove();
            }
        }
    }

    private void collectGoods(List<GoodsCategory> list) {
        if (list == null) return;
        for (GoodsCategory category : list) {
            // Uses the same level rule as filterGoods, so children of a level-3 category are never
            // visited.
            if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3) {
                if (category.getGoodsList() == null) continue;
                for (Goods goods : category.getGoodsList()) {
                    // Goods carry their category so the bill lines can name it.
                    goods.setCategoryID(category.getCategoryID());
                    goods.setCategoryName(category.getCategoryName());
                    goods.setCategoryCode(category.getCategoryCode());
                    // Goods are added in tree order, and search results keep that order.
                    allGoods.add(goods);
                }
            } else {
                collectGoods(category.getChilds());
            }
        }
    }

    private void showTop() {
        // An empty path means the parent strip shows nothing at the top level.
        categoryPath.clear();
        view.showParentCategories(categoryPath);
        view.showCategories(categories);
        view.showGoodsCount(checkedGoods.size());
    }

    /**
     * Shows the children of a category, or its goods when it is a level-3 category.
     */
    private void showCategory(GoodsCategory category) {
        // Null lists are shown as empty lists, so the view never receives null.
        if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3) {
            view.showGoods(category.getGoodsList() == null ? new ArrayList<Goods>() : category.getGoodsList());
        } else {
            view.showCategories(category.getChilds() == null ? new ArrayList<GoodsCategory>() : category.getChilds());
        }
    }

    @Override
    public void loadCategoryGoods(GoodsCategory category) {
        // The category is appended without a duplicate check, so the path only grows until
        // selectCategory or showTop cuts it.
        categoryPath.add(category);
        view.showParentCategories(categoryPath);
        showCategory(category);
    }

    @Override
    public boolean isGoodsChecked(Goods goods) {
        return checkedGoods.contains(goods);
    }

    /**
     * Flips the goods' checked state; the category check box calls it for each goods item of a
     * category whose state differs from the box.
     */
    @Override
    public void checkGoods(Goods goods) {
        // Toggles the item. The count shown is not refreshed here; it waits for
        // notifyCheckChanged.
        if (checkedGoods.contains(goods)) {
            checkedGoods.remove(goods);
        } else {
            checkedGoods.add(goods);
        }
    }

    @Override
    public void uncheckGoods(Goods goods) {
        // Does nothing when the goods item is not checked.
        checkedGoods.remove(goods);
    }

    @Override
    public void onCategoryClicked(GoodsCategory category) {
        // The view opens every category except a level-3 one without goods.
        if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3
                && CommonUitls.isEmpty(category.getGoodsList())) {
            view.showToast("此分类下没有品项");
        }
    }

    @Override
    public void selectAllCategories() {
        // Ignored until a load has succeeded.
        if (categories == null) return;
        showTop();
    }

    @Override
    public void selectCategory(GoodsCategory category) {
        // The path is cut after the tapped entry.
        int index = categoryPath.indexOf(category);
        List<GoodsCategory> path = new ArrayList<>();
        for (int i = 0; i <= index; i++) {
            path.add(categoryPath.get(i));
        }
        categoryPath = path;
        view.showParentCategories(categoryPath);
        showCategory(category);
    }

    @Override
    public void confirmSelection() {
        if (checkedGoods.isEmpty()) {
            view.showToast("请选择品项");
            return;
        }
        AddGoodsEvent event = new AddGoodsEvent();
        // The list is copied, so later check changes do not alter the posted event.
        event.setGoodsList(new ArrayList<>(checkedGoods));
        // Posted sticky, so a subscriber that registers after this page closes still receives it.
        EventBus.getDefault().postSticky(event);
        view.closePage();
    }

    @Override
    public void notifyCheckChanged() {
        view.showGoodsCount(checkedGoods.size());
    }

    @Override
    public void setInventoryBean(InventoryBean inventoryBean) {
        this.inventoryBean = inventoryBean;
    }

    @Override
    public void setCheckWay(long checkWay) {
        this.checkWay = checkWay;
    }

    @Override
    public void search(String searchValue) {
        // Runs over allGoods only, so in tree mode it sees goods from level-3 categories, and
        // after the supplier filter only that supplier's goods.
        List<Goods> result = new ArrayList<>();
        for (Goods goods : allGoods) {
            if (GoodsUtils.matchesGoodsKeyword(goods, searchValue)) {
                result.add(goods);
            }
        }
        view.showSearchResults(result);
    }

    @Override
    public void setShopCustom(String shopCustom) {
        this.shopCustom = shopCustom;
    }
}
