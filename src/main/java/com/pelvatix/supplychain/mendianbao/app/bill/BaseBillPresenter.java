/*
 * Holds the state of one bill being drafted and the steps shared by its entry screens: a lazily
 * created Bill, the execute date string, the detail lines, and cached category and organisation
 * lists. Methods update this state and then push it to the view. loadCategories and loadOrgs
 * return their cached lists when present and otherwise fetch them through the repository, dropping
 * any reply that arrives after the view is no longer active. start runs only once and picks the
 * first category, so a new bill has a default. Subclasses supply selectOrg, submitDetails and
 * saveDraft, which the contract declares but this abstract class does not define.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseBillPresenter implements BillContract.IBaseBillPresenter {

    /**
     * Created on first use by getBill, so read it through getBill to be sure the defaults have
     * been applied.
     */
    protected Bill bill;
    /**
     * Execute date shown with the bill, kept apart from the bill's own date; setExecuteDate also
     * copies it into each detail.
     */
    protected String billDate;
    protected List<BillDetail> billDetails = new ArrayList<>();
    protected HomeRepository repository;
    private BillContract.IBillView view;
    protected List<String> orgTypeIds;
    /**
     * Cleared by the first start call, so later calls do not reload categories or reset a category
     * the user already picked.
     */
    protected boolean needsStart = true;
    /**
     * Cached category list; once it is non-empty, loadCategories no longer calls the repository.
     */
    protected List<QueryDictionaryRes.Dictionary> dictionaries;
    /**
     * Cached organisation list with the shop entry first; showUserOrgs rebuilds it.
     */
    protected List<UserOrg> userOrgs;

    public BaseBillPresenter(BillContract.IBillView view) {
        this.view = view;
        repository = HomeRepository.getInstance();
        orgTypeIds = new ArrayList<>();
    }

    @Override
    public void selectCategory(QueryDictionaryRes.Dictionary dictionary) {
        // Stores the item code on the bill and hands the item value to the view as the remark
        // text.
        getBill().setBillCategory(dictionary.getItemCode());
        view.showRemark(dictionary.getItemValue());
    }

    @Override
    public void addOrgTypeIds(String orgTypeIds) {
        // Splits on commas and skips empty pieces and ids already held, so "7,,8,7" adds only 7
        // and 8; a null argument throws at split.
        String[] ids = orgTypeIds.split(",");
        for (String id : ids) {
            if (!TextUtils.isEmpty(id) && !this.orgTypeIds.contains(id)) {
                this.orgTypeIds.add(id);
            }
        }
    }

    @Override
    public void loadCategories(boolean show) {
        if (!CommonUitls.isCollectionEmpty(dictionaries)) {
            if (show) {
                view.showCategories(dictionaries);
            } else {
                // Without showing the list, the first cached entry becomes the bill's category.
                selectCategory(dictionaries.get(0));
            }
            return;
        }
        QueryDictionaryReq req = new QueryDictionaryReq();
        req.setItemType("10");
        view.showLoading();
        repository.queryDictionary(req, new Callback<QueryDictionaryRes>() {
            @Override
            public void onLoaded(QueryDictionaryRes queryDictionaryRes) {
                // A reply that arrives after the view is gone is ignored, even before hideLoading,
                // so no view call reaches a closed screen.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (queryDictionaryRes == null || CommonUitls.isCollectionEmpty(queryDictionaryRes.getRecords())) {
                    // Fall back to the built-in bill categories
                    dictionaries = new ArrayList<>();
                    dictionaries.add(new QueryDictionaryRes.Dictionary("220", "日叫货单"));
                    dictionaries.add(new QueryDictionaryRes.Dictionary("221", "周叫货单"));
                    dictionaries.add(new QueryDictionaryRes.Dictionary("229", "特殊叫货单"));
                } else {
                    dictionaries = queryDictionaryRes.getRecords();
                }
                if (show) {
                    view.showCategories(dictionaries);
                } else {
                    selectCategory(dictionaries.get(0));
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public boolean isDetailsEmpty() {
        return CommonUitls.isCollectionEmpty(billDetails);
    }

    public void showUserOrgs(List<UserOrg> orgs) {
        // A fresh list on each call, so repeated calls never stack shop entries and the shop
        // always sits at index 0.
        userOrgs = new ArrayList<>();
        UserOrg shopOrg = UserOrg.createByShop(UserConfig.getShop());
        userOrgs.add(0, shopOrg);
        userOrgs.addAll(orgs);
        view.showOrgs(userOrgs);
    }

    public Bill getBill() {
        if (bill == null) {
            bill = new Bill();
            // Each new bill gets its own trace ID; because the bill is cached, repeated getBill
            // calls keep that same ID.
            bill.setTraceID(TraceIDUtils.getTraceID());
            // Without a stall, demand type 0 and the user's own organisation are filled in as the
            // allotting side; otherwise these fields stay unset here.
            if (!UserConfig.isExistStall()) {
                bill.setDemandType(0);
                bill.setAllotID(UserConfig.getOrgID());
                bill.setAllotName(UserConfig.getOrgName());
            }
            bill.setBillType(0);
            bill.setBillCreateBy(UserConfig.getUserId());
        }
        return bill;
    }

    @Override
    public void setRemark(String remark) {
        getBill().setBillRemark(remark);
    }

    @Override
    public Date parseBillDate() {
        return CalendarUtils.parseDate(billDate, "yyyyMMdd");
    }

    @Override
    public void setExecuteDate(String dateStr) {
        billDate = dateStr;
        // Existing details are updated too, so lines added before the date changed carry the new
        // date.
        for (BillDetail detail : billDetails) {
            detail.setBillExecuteDate(billDate);
        }
        view.showBill(getBill(), billDate);
    }

    @Override
    public String getBillDate() {
        return billDate;
    }

    @Override
    public void loadTomorrowDate() {
        // The bill's own date becomes today, while billDate, the execute date, moves one day
        // ahead; Calendar.add rolls over month and year ends.
        getBill().setBillDate(CalendarUtils.formatDate(new Date(), "yyyyMMdd"));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        billDate = CalendarUtils.formatDefault(c.getTime());
        view.showBill(getBill(), billDate);
    }

    @Override
    public void loadOrgs() {
        // A cached list is shown as is, so the organisations are fetched at most once per
        // presenter unless the fetch failed or returned nothing.
        if (!CommonUitls.isCollectionEmpty(userOrgs)) {
            view.showOrgs(userOrgs);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setHouseAuthority(UserConfig.isHouseAuthority() ? "1" : "");
        userInfo.setPageSize(-1);
        view.showLoading();
        repository.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> list) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                showUserOrgs(CommonUitls.copyList(list));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void setTodayDate() {
        // Unlike loadTomorrowDate, this sets both the execute date and the bill's own date to
        // today.
        billDate = CalendarUtils.formatDate(new Date(), "yyyyMMdd");
        getBill().setBillDate(billDate);
        view.showBill(getBill(), billDate);
    }

    @Override
    public void start() {
        if (needsStart) {
            needsStart = false;
            loadCategories(false);
        }
    }

}
