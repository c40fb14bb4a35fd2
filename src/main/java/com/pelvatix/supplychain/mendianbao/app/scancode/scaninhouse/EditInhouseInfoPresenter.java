/*
 * Backs an edit screen for inbound info by fetching and caching a supplier list and a house list
 * for the view to pick from, and by reading a duration record to hold a begin and an end date.
 * start fires the supplier fetch and the duration query once per presenter. chooseSupplier and
 * chooseHouse reuse their cached list when it is non-empty and otherwise request it through the
 * home repository. Each callback first checks that the view is still active, then hides the
 * loading indicator and either updates state or shows the error in a dialog. loadByType must set
 * the flag before the supplier result arrives, or that result will not auto-select a supplier.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class EditInhouseInfoPresenter implements EditInhouseInfoContract.IEditInhouseInfoPresenter {
    private final IHomeSource homeSource;
    private EditInhouseInfoContract.IEditInhouseInfoView view;

    /**
     * Guards start so that a repeated start does not refetch the suppliers or the duration.
     */
    private boolean firstLoad = true;
    /**
     * Set by loadByType. When it equals "1", an arriving supplier result picks the first list
     * entry for the view.
     */
    private String supplyFlag;
    /**
     * Cache for chooseHouse. Once built it always holds at least the user's own shop, so later
     * chooseHouse calls never request again.
     */
    private List<UserOrg> orgList;
    private List<ShopSupply> supplyList;
    /**
     * beginDate and endDate are written only by the duration query and stay null until it succeeds
     * with at least one record.
     */
    private String beginDate;
    private String endDate;

    public static EditInhouseInfoPresenter newInstance() {
        return new EditInhouseInfoPresenter();
    }

    private EditInhouseInfoPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    public void attachView(EditInhouseInfoContract.IEditInhouseInfoView iEditInhouseInfoView) {
        this.view = CommonUitls.checkNotNull((EditInhouseInfoContract.IEditInhouseInfoView) iEditInhouseInfoView);
    }

    @Override
    public void register(IView iView) {
        attachView((EditInhouseInfoContract.IEditInhouseInfoView) iView);
    }

    @Override
    public void start() {
        if (!firstLoad) return;

        // Both requests start here without waiting for each other. firstLoad is cleared before
        // either result arrives, so a failed load is not retried by a later start.
        chooseSupplier();
        queryDuration();
        firstLoad = false;
    }

    @Override
    public void loadByType(String flag) {
        supplyFlag = flag;
    }

    @Override
    public void chooseSupplier() {
        // A non-empty cache is shown at once. A null or empty one triggers a fresh request, so a
        // result that filtered down to nothing is requested again on every call.
        if (!CommonUitls.isEmpty(supplyList)) {
            view.showSuppliers(supplyList);
            return;
        }

        // Asks for active suppliers with the current organization as the demand side. The -1 page
        // number and 0 supplier ID are fixed values of this query.
        SupplyReq supplyReq = new SupplyReq();
        supplyReq.setIsActive(1);
        supplyReq.setPageNo(-1);
        supplyReq.setDemandID(UserConfig.getOrgID());
        supplyReq.setSupplierID(0L);

        view.showLoading();
        homeSource.getShopSupplyList(supplyReq, false, new SupplyCallback());
    }

    private void queryDuration() {
        QueryDurationReq queryDurationReq = new QueryDurationReq();
        // The duration request takes its IDs as strings, unlike the numeric demand ID on the
        // supplier request.
        queryDurationReq.setDemandID(String.valueOf(UserConfig.getOrgID()));
        queryDurationReq.setGroupID(String.valueOf(UserConfig.getGroupID()));

        view.showLoading();
        homeSource.queryDuration(queryDurationReq, new Callback<List<QueryDurationRes>>() {
            public void onSuccess(List<QueryDurationRes> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A null or empty result leaves both dates as they were, and only the first record
                // is read.
                if (CommonUitls.isEmpty(result)) return;
                QueryDurationRes item = result.get(0);
                // The end date always comes from the twelfth field, while the begin date follows
                // the month: for month "3" it is getBdat3(). A month outside "1" to "12" matches
                // no case and leaves beginDate unchanged.
                endDate = item.getEdat12();
                // begin date of the current month's period
                switch (item.getMonth()) {
                    case "1":
                        beginDate = item.getBdat1();
                        break;
                    case "2":
                        beginDate = item.getBdat2();
                        break;
                    case "3":
                        beginDate = item.getBdat3();
                        break;
                    case "4":
                        beginDate = item.getBdat4();
                        break;
                    case "5":
                        beginDate = item.getBdat5();
                        break;
                    case "6":
                        beginDate = item.getBdat6();
                        break;
                    case "7":
                        beginDate = item.getBdat7();
                        break;
                    case "8":
                        beginDate = item.getBdat8();
                        break;
                    case "9":
                        beginDate = item.getBdat9();
                        break;
                    case "10":
                        beginDate = item.getBdat10();
                        break;
                    case "11":
                        beginDate = item.getBdat11();
                        break;
                    case "12":
                        beginDate = item.getBdat12();
                        break;
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<QueryDurationRes> result) {
                // onLoaded is handled exactly like onSuccess.
                onSuccess(result);
            }
        });
    }

    @Override
    public void chooseHouse() {
        if (!CommonUitls.isEmpty(orgList)) {
            view.showHouses(orgList);
            return;
        }

        // Asks for active child organizations of the current org with duty "store" and the listed
        // type IDs, which are sent as one comma-separated string with page size -1.
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");//门店
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);

        view.showLoading();
        homeSource.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            public void onSuccess(List<UserOrg> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A null result becomes an empty list, so the own-shop entry is still shown.
                showOrgList(CommonUitls.emptyIfNull(result));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<UserOrg> result) {
                onSuccess(result);
            }
        });
    }

    private void showOrgList(List<UserOrg> orgs) {
        // Rebuilds the cache from scratch, with the user's own shop at index 0 followed by the
        // fetched orgs in response order. For example, two fetched orgs give a three-entry list
        // with the own shop first.
        orgList = new ArrayList<>();
        UserOrg selfOrg = UserOrg.createByShop(UserConfig.getShop());
        orgList.add(0, selfOrg);
        orgList.addAll(orgs);

        view.showHouses(orgList);
    }


    /**
     * Handles the fetch started by chooseSupplier. It appends into the shared supplyList rather
     * than replacing it.
     */
    private class SupplyCallback implements Callback<List<ShopSupply>> {

        public void onSuccess(List<ShopSupply> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            if (supplyList == null) {
                supplyList = new ArrayList<>();
            }
            //添加门店自采
            if (UserConfig.isChainShop()) {
                // For chain shops, an entry built from the demand org's name and ID goes in before
                // the fetched suppliers, so when the list started empty this entry sits at index
                // 0.
                ShopSupply selfShopSupply = new ShopSupply();
                selfShopSupply.setSupplierName(UserConfig.getDemandOrgName());
                selfShopSupply.setSupplierID(UserConfig.getDemandOrgID());
                supplyList.add(selfShopSupply);
            }
            if (!CommonUitls.isEmpty(result)) {
                List<ShopSupply> shopSupplyList = new ArrayList<>();
                // Suppliers whose code is "-1" are dropped. For example, three results with one
                // coded "-1" add two entries.
                for (ShopSupply item : result) {
                    if (!TextUtils.equals("-1", item.getSupplierCode())) {
                        shopSupplyList.add(item);
                    }
                }
                if (!CommonUitls.isEmpty(shopSupplyList))
                    supplyList.addAll(shopSupplyList);
            }
            // A supplier is picked for the view only with flag "1", and it is the first list
            // entry; an empty list gives a toast instead. Without the flag, the list is only kept
            // for the next chooseSupplier.
            if (TextUtils.equals(supplyFlag, "1")) {
                if (CommonUitls.isEmpty(supplyList)) {
                    view.showToast("没有获取到供应商列表");
                } else {
                    view.showSupplier(supplyList.get(0));
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.showDialog(e);

        }

        @Override
        public void onLoaded(List<ShopSupply> result) {
            onSuccess(result);
        }
    }
}
