/*
 * Backs the add and edit supplier screen: it loads supplier categories and tax rates, asks for a
 * code for a chosen category, checks a supplier name, and sends supplier records to the
 * repository. Each request shows loading, calls HomeRepository with a Callback, then in onLoaded
 * or onError hides loading and hands the result or the error to the view. A view has to be
 * attached through register or attachView before any request, since every callback uses it.
 * Categories and rates are kept after a successful load so later calls can reuse them.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.QueryCodeReq;
import com.pelvatix.supplychain.mendianbao.model.Rate;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.pelvatix.supplychain.mendianbao.model.SupplyCategoryReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class AddShopSupplyPresenter implements AddShopSupplyContract.IAddShopSupplyPresenter {

    private HomeRepository repository;
    private AddShopSupplyContract.IAddShopSupplyView view;
    private String[] taxRateNames = {"0税率", "5增值税", "13增值税", "17增值税",};


    /**
     * The index of each name is the account-period type code stored on a ShopSupply, as
     * AddShopSupplyMoreView reads and writes it, so reordering the entries changes what stored
     * codes mean.
     */
    public final static String[] acctperiodNames = {"不控制", "5天", "周", "10天", "半月", "月", "季度", "年"};

    /**
     * Set only by a successful non-empty load and never cleared here, so loadInitData keeps
     * requesting until one load succeeds and then reuses the list.
     */
    private List<SupplierCategory> categories;
    private List<Rate> rates;

    /**
     * The constructor is private; each instance takes the shared HomeRepository instance.
     */
    public static AddShopSupplyPresenter create() {
        return new AddShopSupplyPresenter();
    }

    private AddShopSupplyPresenter() {
        repository = HomeRepository.getInstance();
    }

    @Override
    public void loadInitData() {
        // A cached list is shown at once, with no request and no loading indicator.
        if (categories != null) {
            view.showCategoriesView(categories);
            return;
        }
        // The org ID is sent as both the demand ID and the single demand ID, alongside the group
        // ID.
        SupplyCategoryReq req = new SupplyCategoryReq();
        req.setDemandID(UserConfig.getOrgID());
        req.setSingleDemandID(UserConfig.getOrgID());
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        repository.getSupplierCategories(req, new Callback<HttpRecords<SupplierCategory>>() {

            @Override
            public void onError(UseCaseException e) {
                // Results that arrive after the view stops being active are dropped, so nothing is
                // drawn on a closed screen.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            public void handleCategories(HttpRecords<SupplierCategory> records) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A null response or an empty record list counts as failure: a dialog is shown and
                // the cache stays unset, so the next call requests again.
                if (records == null || CommonUitls.isCollectionEmpty(records.getRecords())) {
                    view.showDialog(new UseCaseException("提示", "没有获取到供应商分类列表"));
                    return;
                }
                categories = CommonUitls.toArrayList(records.getRecords());
                view.showCategoriesView(categories);
            }

            @Override
            public void onLoaded(HttpRecords<SupplierCategory> data) {
                handleCategories(data);
            }
        });
    }

    @Override
    public void updateShopSupply(ShopSupply shopSupply) {
        view.showLoading();
        repository.submitShopSupply(shopSupply, new Callback<Object>() {
            public void handleData(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onUpdateSuccessView();
            }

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
                handleData(data);
            }
        });
    }

    /**
     * Only one view is kept; attaching again replaces the previous one.
     */
    public void attachView(AddShopSupplyContract.IAddShopSupplyView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void onCategorySelected(SupplierCategory category) {
        QueryCodeReq req = new QueryCodeReq();
        req.setGroupID(UserConfig.getGroupID());
        // The chosen category's ID is the parent, with type 4, and the returned string goes
        // straight to setCodeView.
        req.setParentID(category.getSuppliercID());
        req.setDemandID(UserConfig.getOrgID());
        req.setType(4);
        view.showLoading();
        repository.queryCode(req, new Callback<String>() {
            public void handleCode(String code) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.setCodeView(code);
            }

            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(String o) {
                handleCode(o);
            }
        });
    }


    @Override
    public void checkSupplierName(String supplierName) {
        // An empty name sends nothing; otherwise the name is wrapped in a UserInfo and the
        // returned string goes to setMnemonicView.
        if (TextUtils.isEmpty(supplierName)) {
            return;
        }
        UserInfo user = new UserInfo();
        user.setName(supplierName);
        repository.getUserName(user, new Callback<String>() {
            public void handleName(String mnemonicName) {
                view.setMnemonicView(mnemonicName);
            }

            @Override
            public void onError(UseCaseException e) {
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(String o) {
                handleName(o);
            }
        });
    }

    @Override
    public void loadRates(boolean useCache) {
        // With useCache true a cached list goes to showRatesView; with false a request is always
        // made and the result goes to setDefaultRateView, so loadRates(false) twice makes two
        // requests even when rates are cached.
        if (rates != null && useCache) {
            view.showRatesView(rates);
            return;
        }

        UserInfo req = new UserInfo();
        req.setGroupID(UserConfig.getGroupID());
        req.setFlag("1");
        view.showLoading();
        repository.getRates(req, new Callback<HttpRecords<Rate>>() {

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            public void handleRates(HttpRecords<Rate> records) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (records == null || CommonUitls.isCollectionEmpty(records.getRecords())) {
                    view.showDialog(new UseCaseException("提示", "没有获取到税率列表"));
                    return;
                }
                // The cache is refreshed on every successful load, whichever mode asked for it.
                rates = CommonUitls.toArrayList(records.getRecords());
                if (useCache)
                    view.showRatesView(rates);
                else {
                    view.setDefaultRateView(rates);
                }
            }

            @Override
            public void onLoaded(HttpRecords<Rate> data) {
                handleRates(data);
            }
        });
    }


    @Override
    public List<String> getAcctPeriods() {
        // A fresh list is built on each call, so a caller that changes it leaves the shared array
        // as it is.
        List<String> acctperiods = new ArrayList<>();
        for (int i = 0; i < acctperiodNames.length; i++)
            acctperiods.add(acctperiodNames[i]);
        return acctperiods;
    }

    @Override
    public void addShopSupply(ShopSupply shopSupply) {
        // Group and demand IDs come from UserConfig and overwrite any values the caller set.
        shopSupply.setGroupID(UserConfig.getGroupID());
        shopSupply.setDemandID(UserConfig.getOrgID());
        view.showLoading();
        repository.updateShopSupply(shopSupply, new Callback<Object>() {

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            public void handleData(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onAddSuccessView();
            }

            @Override
            public void onLoaded(Object data) {
                handleData(data);
            }
        });
    }

    @Override
    public void modifyShopSupply(ShopSupply shopSupply) {
        // Type is "0" when UserConfig reports an only-shop user and "1" otherwise; demand type, ID
        // and name come from the current org before the record is passed to deleteShopSupply.
        shopSupply.setType(UserConfig.isOnlyShop() ? "0" : "1");
        shopSupply.setDemandType(1);
        shopSupply.setDemandID(UserConfig.getOrgID());
        shopSupply.setDemandName(UserConfig.getOrgName());
        view.showLoading();
        repository.deleteShopSupply(shopSupply, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            public void handleData(Object data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onAddShopSupplySuccessView();
            }

            @Override
            public void onLoaded(Object data) {
                handleData(data);
            }
        });
    }

    /**
     * Casts to the screen's view interface, so registering any other IView throws
     * ClassCastException.
     */
    @Override
    public void register(IView view) {
        this.attachView((AddShopSupplyContract.IAddShopSupplyView) view);
    }

    @Override
    public void start() {
    }
}
