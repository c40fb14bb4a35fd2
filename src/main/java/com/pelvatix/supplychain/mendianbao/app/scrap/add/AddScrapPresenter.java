/*
 * Backs a form for adding scrap records. It fetches the org choices, dictionary entries and
 * food-cost checks the form needs, saves a finished request, and adds new dictionary entries. Each
 * action builds a request from UserConfig values, calls the shared home source and reports back
 * through the registered view, skipping the callback once the view is no longer active. Entries
 * loaded for item type "4" are kept so that addDictionaryItem can derive a new entry's code from
 * their count. A view must be registered before any action runs, because each action calls it at
 * once.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap.add;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.scrap.InsertDictionaryReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.LoadSaveOrAuditReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryFoodHasCostReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class AddScrapPresenter implements AddScrapContract.IAddScrapPresenter {
    /**
     * Reused until a save succeeds and then replaced, so a save retried after an error sends the
     * same trace ID.
     */
    private String traceID = TraceIDUtils.getTraceID();

    private AddScrapContract.IAddScrapView addView;

    IHomeSource homeSource;

    /**
     * The last entries loaded for item type "4"; it stays null until such a load succeeds.
     */
    private List<QueryDictionaryRes.Dictionary> dictionaries;


    private AddScrapPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    /**
     * Puts the current shop, wrapped as an org, first and the fetched orgs after it, so the view
     * gets one more entry than the server returned.
     */
    private void showShopAndOrgs(List<UserOrg> orgList) {
        List<UserOrg> orgs = new ArrayList<>();
        orgs.add(0, UserOrg.createByShop(UserConfig.getShop()));
        orgs.addAll(orgList);
        addView.showOrgList(orgs);
    }

    public static AddScrapPresenter newInstance() {
        return new AddScrapPresenter();
    }

    @Override
    public void loadOrgs() {
        // Filters by the current org as parent, a fixed set of org type IDs and store duty. House
        // authority is sent as "1" or an empty string, and a page size of -1 is passed to the
        // source.
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);
        addView.showLoading();
        homeSource.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> userOrgs) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                List<UserOrg> orgList = CommonUitls.copyList(userOrgs);
                showShopAndOrgs(orgList);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                addView.showDialog(e);
            }
        });
    }

    @Override
    public void register(IView view) {
        setAddView((AddScrapContract.IAddScrapView) view);
    }

    @Override
    public void start() {
    }

    public void setAddView(AddScrapContract.IAddScrapView view) {
        addView = CommonUitls.requireNonNull(view);
    }

    @Override
    public void saveScrap(LoadSaveOrAuditReq req) {
        addView.showLoading();
        req.setTraceID(traceID);
        homeSource.loadSaveOrAudit(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                traceID = TraceIDUtils.getTraceID();
                // A successful save closes the form; nothing is reloaded here.
                addView.hideScrapForm();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                addView.showDialog(e);
            }
        });
    }

    @Override
    public void queryFoodHasCost(final QueryShopFoodsRes food) {
        QueryFoodHasCostReq queryFoodHasCostReq = new QueryFoodHasCostReq();
        queryFoodHasCostReq.setFoodName(food.getFoodName());
        queryFoodHasCostReq.setUnit(food.getFoodUnit());
        queryFoodHasCostReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
        queryFoodHasCostReq.setShopID(String.valueOf(UserConfig.getOrgID()));
        addView.showLoading();
        homeSource.queryFoodHasCost(queryFoodHasCostReq, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                addView.showFoodCost(food);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                addView.showDialog(e);
            }
        });
    }

    @Override
    public void loadDictionary(final String itemType) {
        QueryDictionaryReq queryDictionaryReq = new QueryDictionaryReq();
        queryDictionaryReq.setItemType(itemType);
        queryDictionaryReq.setGroupID(String.valueOf(UserConfig.getShopID()));
        addView.showLoading();
        homeSource.queryDictionary(queryDictionaryReq, new Callback<QueryDictionaryRes>() {
            @Override
            public void onLoaded(QueryDictionaryRes queryDictionaryRes) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                // A null response only hides the loading indicator and shows nothing.
                if (queryDictionaryRes == null) {
                    return;
                }
                // Type "3" fills the dictionary list, and type "4" fills the item list and is also
                // stored for addDictionaryItem. Any other type loads but displays nothing.
                if (TextUtils.equals(itemType, "3")) {
                    addView.showDictionaries(queryDictionaryRes.getRecords());
                } else if (TextUtils.equals(itemType, "4")) {
                    addView.showItemDictionaries(queryDictionaryRes.getRecords());
                    dictionaries = queryDictionaryRes.getRecords();
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                addView.showDialog(e);
            }
        });
    }

    @Override
    public void addDictionaryItem(final String scrapTip) {
        InsertDictionaryReq insertDictionaryReq = new InsertDictionaryReq();
        // The new code is "0" when no type-4 entries are held (null or empty) and otherwise the
        // count plus one, so three stored entries give "4".
        insertDictionaryReq.setItemCode(String.valueOf(CommonUitls.isCollectionEmpty(dictionaries) ? 0 : dictionaries.size() + 1));
        insertDictionaryReq.setItemType(4);
        insertDictionaryReq.setItemValue(scrapTip);
        homeSource.insertDictionary(insertDictionaryReq, new Callback<Object>() {

            @Override
            public void onLoaded(Object o) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                // On success the typed text itself is passed back to the view. The stored list is
                // not updated, so a second add before a reload computes the same code.
                addView.showScrapTip(scrapTip);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!addView.isActive()) {
                    return;
                }
                addView.hideLoading();
                TextUtils.equals("001", e.getCode());
                addView.showDialog(e);
            }
        });
    }
}
