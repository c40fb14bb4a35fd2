/*
 * Loads what the 我的 screen shows and pushes it into the registered view. register must come first,
 * because start and every callback use view without a null check. start shows the user, and the
 * shop if present, from UserConfig; for a non-distribution account it also asks for the
 * unaudited-bill count. refreshData separately queries the account balances and chooses one with
 * pickBalance. Every result that arrives while view.isActive() is false is dropped.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.AccountBalance;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.util.CommonUitls;

/**
 * Shows the signed-in user and shop, the number of unaudited orders of the shop's order flow and
 * the account balance.
 */
public class PersonPresenter implements PersonContract.IPersonPresenter {

    private PersonContract.IPersonView view;

    /**
     * Instances come only from newInstance.
     */
    private PersonPresenter() {
    }

    public static PersonPresenter newInstance() {
        return new PersonPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = (PersonContract.IPersonView) view;
    }

    @Override
    public void start() {
        // The user is passed as returned with no null check, while a null shop is not shown at
        // all.
        view.showUser(UserConfig.getUser());
        ShopBean shop = UserConfig.getShop();
        if (shop != null) {
            view.showShop(shop);
        }
        // Distribution accounts get no count request, so start never calls showCount for them.
        if (!UserConfig.isDistribution()) {
            loadUncheckCount();
        }
    }

    @Override
    public void refreshData() {
        BaseReq<String, Object> req = BaseReq.newBuilder()
                .put("groupID", UserConfig.getGroupID())
                .put("demandID", UserConfig.getOrgID())
                .put("shopID", UserConfig.getShopID())
                .create();
        // Any failure in the chain reaches onFailure, whose message is shown as a toast while the
        // view is active.
        NewAPIService.createService()
                .queryEachAllotMoney(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<BaseData<AccountBalance>>() {
                    @Override
                    protected void onSuccess(BaseData<AccountBalance> data) {
                        if (view.isActive()) {
                            view.showBalance(pickBalance(data));
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (view.isActive()) {
                            view.showToast(e.getMsg());
                        }
                    }
                });
    }

    /**
     * The account kept with the shop's own distribution centre; the first one when none matches.
     */
    private AccountBalance pickBalance(BaseData<AccountBalance> data) {
        // A null payload or an empty record list gives null, which showBalance receives.
        if (data == null || CommonUitls.isCollectionEmpty(data.getRecords())) {
            return null;
        }
        // Example: with demand org ID 12, records with distribution IDs "7" and "12" give the
        // second one; records with "7" and "9" give the first.
        String demandOrgID = String.valueOf(UserConfig.getDemandOrgID());
        for (AccountBalance balance : data.getRecords()) {
            if (TextUtils.equals(demandOrgID, balance.getDistributionID())) {
                return balance;
            }
        }
        return data.getRecords().get(0);
    }

    /**
     * Counts the bills the 未审核 button opens: order bills (D flow) or purchase bills (V flow).
     * One row is asked for; the page total is the count.
     */
    private void loadUncheckCount() {
        UserInfo info = new UserInfo();
        info.setBillStatus("1");
        info.setPageNo(1);
        // With a page size of 1 at most one row comes back; only pageInfo's total is used.
        info.setPageSize(1);
        APIService service = RetrofitServiceFactory.create(APIService.class);
        // Chain shops outside the voucher flow count bills with their demand org on the demand
        // side and themselves on the allot side. All other shops count purchase bills with the
        // current org on both sides.
        if (UserConfig.isChainShop() && !UserConfig.isVoucherFlow()) {
            info.setDemandID(UserConfig.getDemandOrgID());
            info.setAllotID(UserConfig.getOrgID());
            service.queryBills(info, UserConfig.accessToken()).enqueue(new CountCallback<Bill>());
        } else {
            info.setAllotIDs(String.valueOf(UserConfig.getOrgID()));
            info.setDemandID(UserConfig.getOrgID());
            info.setFlag("1");
            info.setBillType("2");
            service.queryPurchaseBillList(info, UserConfig.accessToken()).enqueue(new CountCallback<PurchaseBill>());
        }
    }

    private class CountCallback<T> extends ScmCallback<HttpRecords<T>> {

        @Override
        public void onSuccess(HttpResult<HttpRecords<T>> result) {
            // An inactive view, or a response without data or pageInfo, leaves the badge
            // unchanged.
            if (!view.isActive() || result.getData() == null || result.getData().getPageInfo() == null) {
                return;
            }
            view.showCount(result.getData().getPageInfo().getTotal());
        }

        @Override
        public void onError(UseCaseException e) {
            // The badge keeps what it showed.
        }
    }
}
