/*
 * Loads inspection items for the current shop through the repository and lets the view filter them
 * by keyword in a background task. The repository filter is built from the stored date, date type
 * and supplier, so register, setSupply, setDate and setDateType should come before loadList;
 * buildUserInfo reads the supply's type directly. The last loaded list is kept in checkIns, and
 * searchGoods filters that list.
 */
package com.pelvatix.supplychain.mendianbao.app.shopcheck.list;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ShopCheckListPresenter implements ShopCheckListContract.IShopListPresenter {

    private ShopCheckListContract.IShopListView view;
    private IHomeSource repository;
    private ShopSupply supply;
    private String date;
    private String dateType;

    /**
     * Replaced only by a load that finishes while the view is active; searches read it.
     */
    private List<ShopCheckIn> checkIns;

    private SearchGoodsTask searchTask;

    ShopCheckListPresenter(){
        repository = HomeRepository.getInstance();
    }

    /**
     * Holds the view and the list weakly so a running search does not keep them alive. Results are
     * delivered only if the task was not cancelled and the view is still active.
     */
    static class SearchGoodsTask extends AsyncTask<String, Void, List<ShopCheckIn>> {

        private WeakReference<ShopCheckListContract.IShopListView> viewRef;
        private WeakReference<List<ShopCheckIn>> listRef;

        SearchGoodsTask(ShopCheckListContract.IShopListView view, List<ShopCheckIn> list) {
            this.viewRef = new WeakReference<>(view);
            this.listRef = new WeakReference<>(list);
        }

        @Override
        protected List<ShopCheckIn> doInBackground(String... pinyin) {
            List<ShopCheckIn> result = new ArrayList<>();
            if (CommonUitls.isCollectionEmpty(listRef.get())) return result;
            // An empty keyword returns the whole cached list. Otherwise an item is kept when
            // GoodsUtils.matchesCheckInKeyword accepts it, and the loop returns a partial result
            // once the task is cancelled.
            if (!TextUtils.isEmpty(pinyin[0])) {
                for (ShopCheckIn item : listRef.get()) {
                    if (isCancelled()) return result;
                    if (GoodsUtils.matchesCheckInKeyword(item, pinyin[0])) {
                        result.add(item);
                    }
                }
            } else {
                result.addAll(listRef.get());
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<ShopCheckIn> result) {
            if (!isCancelled() && viewRef.get() != null && viewRef.get().isActive()) {
                viewRef.get().showSearchResult(result);
            }
        }
    }

    public void bindView(ShopCheckListContract.IShopListView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void setSupply(ShopSupply supply) {
        this.supply = CommonUitls.requireNonNull(supply);
    }

    @Override
    public void searchGoods(String pinyin) {
        // Each new search cancels the one still running, so only the latest keyword's result
        // reaches the view.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new SearchGoodsTask(view, checkIns);
        searchTask.execute(pinyin);
    }

    @Override
    public void loadList(String orderId, String status, boolean reload) {
        // reload only decides whether the loading indicator is shown; hideLoading is called on
        // success and on error either way.
        if (reload) {
            view.showLoading();
        }

        UserInfo userInfo = buildUserInfo(orderId, status);
        repository.getShopCheckIns(userInfo, new Callback<List<ShopCheckIn>>() {
            @Override
            public void onLoaded(List<ShopCheckIn> data) {
                onListLoaded(data);
            }

            public void onListLoaded(List<ShopCheckIn> data) {
                // Results that arrive after the view is inactive are dropped, and checkIns keeps
                // the previous list.
                if (view.isActive()) {
                    view.hideLoading();
                    checkIns = data;
                    view.showList(checkIns);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    @NonNull
    private UserInfo buildUserInfo(String userID, String isChecked) {
        UserInfo userInfo = new UserInfo();
        userInfo.setShopName(UserConfig.getOrgName());
        userInfo.setShopID(UserConfig.getOrgID());
        // The date filters either by delivery date or by bill date
        if ("发货日".equals(dateType)) {
            userInfo.setStartDate(date);
            userInfo.setEndDate(date);
        } else {
            userInfo.setBillStartDate(date);
            userInfo.setBillEndDate(date);
        }
        userInfo.setIsExistStall(UserConfig.isExistStall() ? 1 : 0);
        userInfo.setDistributionID(UserConfig.getDemandOrgID());
        userInfo.setDemandType(1);
        userInfo.setGroupID(UserConfig.getGroupID());

        // The supplier type picks the flag, demand ID and voucher types. Type 0 gives flag "2",
        // the supply's demand ID and "10". Type 2 gives flag "1", the demand ID and "6,10,13".
        // Type 1 gives flag "0", the supplier ID as both demand and supplier ID, and "6,10,13".
        // Any other type leaves these fields unset.
        if (supply.getSupplierType() == 0) {
            userInfo.setFlag("2");
            userInfo.setDemandID(supply.getDemandID());
            userInfo.setVoucherType("10");
        } else if (supply.getSupplierType() == 2) {
            userInfo.setFlag("1");
            userInfo.setDemandID(supply.getDemandID());
            userInfo.setVoucherType("6,10,13");
        } else if (supply.getSupplierType() == 1) {
            userInfo.setFlag("0");
            userInfo.setDemandID(supply.getSupplierID());
            userInfo.setSupplierID(supply.getSupplierID());
            userInfo.setVoucherType("6,10,13");
        }

        userInfo.setInspectionMan(userID);
        userInfo.setIsChecked(isChecked);
        return userInfo;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    @Override
    public void register(IView v) {
        bindView((ShopCheckListContract.IShopListView) v);
    }

    @Override
    public void start() {

    }
}
