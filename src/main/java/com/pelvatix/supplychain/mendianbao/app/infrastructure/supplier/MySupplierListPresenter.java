/*
 * Loads supplier categories and the shop's supplier list through HomeRepository, and writes the
 * results straight into the two adapters it creates and keeps. Both adapters must therefore exist
 * before a response arrives. Categories get a local "全部" (All) entry in front and feed an
 * id-to-name map that loadSuppliers uses to label each supplier, while the selected category
 * narrows each supplier request. A delete takes two calls: submitSupply, then updateSupply in
 * doDelete with the same request, after which the row is removed locally. Load callbacks return
 * early once view.isActive() is false.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.pelvatix.supplychain.mendianbao.model.SupplyCategoryReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MySupplierListPresenter implements MySupplierListContract.IMySupplierPresenter {

    private MySupplierListContract.IMySupplierView view;
    private IHomeSource homeSource = HomeRepository.getInstance();
    private MySupplierMenuAdapter menuAdapter;
    private MySupplierCategoryAdapter categoryAdapter;
    /**
     * The same list object is passed to the category adapter's constructor, so appending to it
     * here changes what that adapter holds.
     */
    private List<SupplierCategory> categories = new ArrayList<>();
    /**
     * Maps category id to category name, rebuilt from categories after each non-empty category
     * load, with the All entry included under -1.
     */
    private Map<Long, String> categoryNames = new HashMap<>();
    /**
     * Goes into each supplier request. Clicking the All entry sets it to 0, not to that entry's
     * own id of -1.
     */
    private long selectedCategoryId = 0;
    private int selectedPosition = 0;

    private MySupplierListPresenter() {
    }

    public static MySupplierListPresenter newInstance() {
        return new MySupplierListPresenter();
    }

    public void attachView(MySupplierListContract.IMySupplierView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadCategories() {
        SupplyCategoryReq req = new SupplyCategoryReq();
        // The organisation id fills both the demand id and the single-demand id of the request.
        req.setDemandID(UserConfig.getOrgID());
        req.setSingleDemandID(UserConfig.getOrgID());
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        this.homeSource.getSupplierCategories(req, new Callback<HttpRecords<SupplierCategory>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpRecords<SupplierCategory> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // The All entry starts checked and is added before the records are checked for
                // emptiness, so it is in categories even when the server returns none.
                SupplierCategory all = new SupplierCategory();
                all.setCheck(true);
                all.setSuppliercID(-1L);
                all.setCategoryName("全部");
                all.setSuppliercName("全部");
                // Categories are appended without clearing, which is why loadCategories is called
                // once, from onCreate.
                categories.add(all);
                if (CommonUitls.isCollectionEmpty(data.getRecords())) {
                    view.showToast("没有获取到供应商分类列表");
                    return;
                }
                categories.addAll(data.getRecords());

                categoryNames = new HashMap<>();
                for (SupplierCategory category : categories) {
                    categoryNames.put(category.getSuppliercID(), category.getCategoryName());
                }

                // Hands over the now-filled categories so the adapter redraws with All plus the
                // server records.
                categoryAdapter.setDatas(categories);
            }
        });
    }

    @Override
    public void deleteSupplier(ShopSupply supplier) {
        SupplyReq req = new SupplyReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setSuppliercID(supplier.getSuppliercID());
        // The delete request carries group, category and supplier ids. doDelete reuses this same
        // object for its second call.
        req.setSupplierID(supplier.getSupplierID());
        view.showLoading();
        homeSource.submitSupply(req, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // updateSupply runs only after submitSupply succeeds. If the first call fails, an
                // error dialog is shown and the row stays.
                doDelete(supplier, req);
            }
        });
    }

    @Override
    public void loadSuppliers(String keyword, boolean showloading) {
        SupplyReq req = new SupplyReq();
        req.setPageNo(-1);
        req.setDemandID(UserConfig.getOrgID());
        // The current category filter travels with the keyword, so a keyword search stays within
        // the selected category.
        req.setSuppliercID(selectedCategoryId);
        req.setSearchKey(keyword);
        if (showloading) {
            view.showLoading();
        }
        homeSource.getShopSupplyList(req, true, new Callback<List<ShopSupply>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<ShopSupply> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                List<ShopSupply> dataList = new ArrayList<>();
                //过滤掉供应商编码为 -1 的数据
                for (ShopSupply supply : data) {
                    if (!TextUtils.equals("-1", supply.getSupplierCode())) {
                        // A supplier whose category id is not in the map gets a null name, for
                        // example when this response arrives before the categories do. The item
                        // click handler fills such a name in later.
                        supply.setCategoryName(categoryNames.get(supply.getSuppliercID()));
                        dataList.add(supply);
                    }
                }
                // Replaces the adapter's whole list rather than merging, so each response fully
                // defines what is shown.
                menuAdapter.setSupplierList(dataList);
            }
        });
    }

    /**
     * Removes the row locally on success without reloading, relying on List.remove matching the
     * same ShopSupply object the adapter holds.
     */
    private void doDelete(ShopSupply oldSupply, SupplyReq req) {
        view.showLoading();
        homeSource.updateSupply(req, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                menuAdapter.removeItem(oldSupply);
                view.showToast("删除成功");
            }
        });
    }

    @Override
    public MySupplierMenuAdapter getMenuAdapter() {
        // Starts with a null list; the adapter's getCount reports 0 until the first
        // setSupplierList.
        menuAdapter = new MySupplierMenuAdapter(view.getHostContext(), R.layout.item_my_supplier_list, null);
        menuAdapter.setOnItemClickListener(new MySupplierMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShopSupply supply, int position) {
                if (supply == null) {
                    return;
                }
                selectedPosition = position;
                // Fallback for rows labelled before categories loaded. Note that it takes
                // getSuppliercName, whereas the map uses getCategoryName.
                if (TextUtils.isEmpty(supply.getCategoryName())) {
                    long categoryId = supply.getSuppliercID();
                    for (SupplierCategory category : categories) {
                        if (category.getSuppliercID() == categoryId) {
                            supply.setCategoryName(category.getSuppliercName());
                            break;
                        }
                    }
                }
                view.openEditPage(supply);
            }

            @Override
            public void onItemLongClick(ShopSupply supply, int position) {
                // A long press only asks the activity, which applies the chain-shop and permission
                // checks before deleting anything.
                view.showDeleteConfirm(supply);
            }
        });
        return menuAdapter;
    }

    @Override
    public MySupplierCategoryAdapter getCategoryAdapter() {
        categoryAdapter = new MySupplierCategoryAdapter(view.getHostContext(), R.layout.item_supplier_category_list, categories);
        categoryAdapter.setOnItemClickListener(new MySupplierCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SupplierCategory category, int position) {
                String all = "全部";
                // Example: clicking "全部" sets the filter to 0, and clicking a category whose id is
                // 7 sets it to 7.
                selectedCategoryId = all.equals(category.getCategoryName()) ? 0 : category.getSuppliercID();
                // Keeps a single selection: every other entry is unchecked. Only a newly selected
                // entry clears the search box, and that goes through the activity's watcher and
                // reloads with the new filter. Clicking the entry that is already checked reloads
                // nothing.
                for (SupplierCategory supplierCategory : categories) {
                    if (supplierCategory.getSuppliercID() != category.getSuppliercID()) {
                        supplierCategory.setCheck(false);
                    } else {
                        if (!category.isCheck()) {
                            supplierCategory.setCheck(true);
                            view.setSearchText("");
                        }
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        return categoryAdapter;
    }

    @Override
    public void register(IView view) {
        // The cast means register accepts only an IMySupplierView; any other IView throws
        // ClassCastException.
        attachView((MySupplierListContract.IMySupplierView) view);
    }

    @Override
    public void start() {
        if(!UserConfig.isRight()){

        }
    }
}
