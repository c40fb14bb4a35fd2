/*
 * Runs an inventory count screen for one shop's stalls: start creates the default Inventory header
 * once, showStallList loads and caches the stall choices, and selectStall or loadDetails fetches
 * the goods to count for the chosen stall and count type. Fetched goods become InventoryDetail
 * rows held in allDetails, with uncheckedDetails as the subset whose isValidChecked is 0, and
 * getDetailList hands the view one of the two depending on its filter. submit checks auxiliary
 * quantities, then posts the header with the current rows as a bill. The header must exist before
 * any loading or submitting, because those methods use inventory without a null check.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.more;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnitsInventoryPresenter implements UnitsInventoryContract.IUnitsInventoryPresenter {

    /**
     * Set through register; every network callback checks isActive before touching it.
     */
    private UnitsInventoryContract.IUnitsInventoryView view;
    /**
     * Holds every row for the selected stall; uncheckedDetails holds the same objects, not copies.
     */
    private ArrayList<InventoryDetail> allDetails;
    private ArrayList<InventoryDetail> uncheckedDetails;
    /**
     * Created lazily by getInventory (first reached from start) and then reused for the whole
     * screen.
     */
    private Inventory inventory;
    /**
     * Stays null until selectStall runs; loadDetails reads its org ID and would fail before that.
     */
    private UserOrg selectedOrg;
    private List<UserOrg> orgs;
    /**
     * Type 4 suppresses the empty-result toast and sets the win/loss flag on submit.
     */
    private int inventoryType;
    private HomeRepository homeRepository;

    /**
     * Makes start one-shot: it is cleared only after the shop check passes.
     */
    private boolean started = true;

    private UnitsInventoryPresenter() {
        homeRepository = HomeRepository.getInstance();
    }

    /**
     * Drops goods whose isCombination is exactly "0", so a null flag is kept; for three goods
     * flagged "0", "1" and null, two rows come back.
     */
    private ArrayList<InventoryDetail> convertGoods(List<InventoryGoods> goods) {
        ArrayList<InventoryDetail> result = new ArrayList<>();
        for (InventoryGoods good : goods) {
            if ("0".equals(good.getIsCombination())) continue;
            result.add(InventoryDetail.createDetail(good));
        }

        return result;
    }

    /**
     * Rebuilds the cache with the logged-in shop first, so the shop itself is always the first
     * choice ahead of its stalls.
     */
    private void updateOrgs(List<UserOrg> rawOrgs) {
        orgs = new ArrayList<>();
        orgs.add(UserOrg.createByShop(UserConfig.getShop()));
        orgs.addAll(rawOrgs);
        view.showStallList(orgs);

    }

    public static UnitsInventoryPresenter newInstance() {
        return new UnitsInventoryPresenter();
    }

    // Disables items that have an assist unit but no auxiliary quantity and returns their names
    private String getUnfilledGoodsNames() {
        StringJoiner joiner = new StringJoiner(",");
        for (InventoryDetail detail : getDetailList()) {
            // A row passes when it has no assist unit, already has an auxiliary quantity, or has a
            // zero main quantity; with an assist unit, auxiliary 0 and main 5 it is disabled and
            // named. Only the list the view currently shows is checked.
            if (TextUtils.isEmpty(detail.getAssistUnit()) || detail.getInventoryAuxiliaryNum() != 0 || detail.getInventoryNum() == 0) {
                detail.setEnable(true);
                continue;
            }
            detail.setEnable(false);
            joiner.add(detail.getGoodsName());
        }
        return joiner.toString();
    }

    @Override
    public Date getInventoryDate() {
        // A missing or empty stored date falls back to today; otherwise the stored yyyyMMdd string
        // is parsed.
        return (inventory == null || inventory.getInventoryDate() == null || TextUtils.isEmpty(inventory.getInventoryDate()))
                ? new Date()
                : CalendarUtils.parse(inventory.getInventoryDate(), "yyyyMMdd");
    }

    @Override
    public void loadDetails(int type) {
        inventoryType = type;
        // The type is kept both here and on the header, which is what submit sends.
        inventory.setInventoryType(type);

        UserInfo info = new UserInfo();
        info.setInventoryDate(CalendarUtils.format(getInventoryDate(), "yyyyMMdd"));
        info.setCheckedWay(type);
        // The shop ID ends up as the org ID whether or not this runs, so the branch's lasting
        // effect is the stall flag.
        if (UserConfig.isExistStall()) {
            info.setIsExistStall(1);
            info.setShopID(UserConfig.getOrgID());
        }
        info.setHouseID(selectedOrg.getOrgID());
        info.setShopID(UserConfig.getOrgID());
        info.setUnitType("5");
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class).queryInventoryGoods(info, UserConfig.accessToken()).enqueue(new ScmCallback<HttpRecords<InventoryGoods>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<InventoryGoods>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Cleared before rebuilding so rows from a previous stall or type do not linger.
                if (null == uncheckedDetails) {
                    uncheckedDetails = new ArrayList<>();
                } else {
                    uncheckedDetails.clear();
                }
                allDetails = convertGoods(result.getData().getRecords());
                // An empty result still replaces allDetails with a fresh list so the view shows
                // nothing rather than stale rows.
                if (CommonUitls.isCollectionEmpty(allDetails)) {
                    if (inventoryType != 4) {
                        view.showToast("没有需要盘点的数据");
                    }
                    allDetails = new ArrayList<>();
                    view.showDetails(allDetails);
                    return;
                }


                for (InventoryDetail detail : allDetails) {
                    if (detail.getIsValidChecked() != 0) continue;
                    uncheckedDetails.add(detail);
                }

                // A non-zero ID in the response means a temporary count already exists; the dialog
                // leads to keepTemporary or deleteTemporary.
                if (result.getInventoryID() != null && result.getInventoryID() != 0) {
                    view.showTempSaveDialog(result.getInventoryID(), result.getInventoryDate(), getDetailList());
                } else {
                    view.showDetails(getDetailList());
                }
            }
        });
    }

    @Override
    public void selectStall(UserOrg org, int type) {
        selectedOrg = org;
        // Copies the stall onto the header before reloading, so a later submit goes to this stall.
        inventory.setHouseID(org.getOrgID());
        inventory.setHouseName(org.getOrgName());
        loadDetails(type);
    }

    public void setView(UnitsInventoryContract.IUnitsInventoryView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void updateDetail(InventoryDetail detail, int position) {
        // The position indexes whichever list getDetailList returns now; when the filter is on,
        // only uncheckedDetails gets the new object.
        getDetailList().set(position, detail);
        view.refreshList();
    }


    @Override
    public void keepTemporary(Long inventoryID) {
        // Later submits send this ID in the header, so they target the temporary record.
        inventory.setInventoryID(inventoryID);
    }

    /**
     * Only a successful delete reloads; on error the current rows stay.
     */
    @Override
    public void deleteTemporary(Long inventoryId, int type) {
        InventoryReq req = new InventoryReq();
        req.setInventoryID(inventoryId);
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class).deleteInventory(req, UserConfig.accessToken()).enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                loadDetails(type);
            }
        });

    }

    @Override
    public void addDetails(ArrayList<InventoryDetail> details) {
        // removeAll relies on InventoryDetail equality to drop incoming rows already present, and
        // it edits the caller's list.
        if (!CommonUitls.isCollectionEmpty(allDetails)) {
            details.removeAll(allDetails);
        } else {
            allDetails = new ArrayList<>();
        }
        allDetails.addAll(details);
        if (null == uncheckedDetails) {
            uncheckedDetails = new ArrayList<>();
        } else {
            uncheckedDetails.clear();
        }

        // The unchecked subset is rebuilt from scratch so it matches the merged list.
        for (InventoryDetail detail : allDetails) {
            if (detail.getIsValidChecked() != 0) continue;
            uncheckedDetails.add(detail);
        }

        view.showDetails(getDetailList());
    }

    @Override
    public void setInventoryDate(Date date) {
        // Stored as a yyyyMMdd string, the same form getInventoryDate parses back.
        inventory.setInventoryDate(CalendarUtils.format(date, "yyyyMMdd"));
        view.showInventoryInfo();
    }

    @Override
    public Long getTempId() {
        return inventory.getInventoryID();
    }

    @Override
    public void submit(int status) {
        // This check also sets each row's enable flag, which is why the list is refreshed before
        // the dialog.
        String unfilledGoods = getUnfilledGoodsNames();
        if (!TextUtils.isEmpty(unfilledGoods)) {
            view.refreshList();
            view.showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("以下品项未填写辅助数量：\n" + unfilledGoods).create());
            return;
        }

        if (inventoryType == 4) {
            inventory.setUseWinlostAmount("1");
        }
        // Status 0 is a temporary save; any other value closes the page on success.
        inventory.setInventoryStatus(status);
        InventoryBill bill = new InventoryBill();
        bill.setInvetory(inventory);
        // Only the rows visible under the current filter are sent.
        bill.setInvetoryDetails(getDetailList());
        HttpCallBack<HttpResult<HttpRecords<Object>>> callBack = new HttpCallBack<HttpResult<HttpRecords<Object>>>() {
            @Override
            public void onFailed(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.showToast(result.getMsg());
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.showToast("提交成功");
                view.exitInventoryMode();
                // Keeping the returned ID means the next submit updates this temporary record.
                if (status == 0) {
                    keepTemporary(result.getInventoryID());
                } else {
                    view.closePage();
                }
            }

            @Override
            public void onStart() {
                if (!view.isActive()) return;
                view.showLoading();
            }

            @Override
            public void onFinish() {
                if (!view.isActive()) return;
                view.hideLoading();
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                if (!view.isActive()) return;
                view.showToast(errorMsg);
            }
        };
        // Every callback returns early when the view is no longer active.
        HttpUtils.requestHttpResult(RetrofitServiceFactory.create(APIService.class).addInventory(bill, UserConfig.accessToken()), callBack);
    }

    @Override
    public void showStallList() {
        // Once loaded, the list is reused for the rest of the screen, so later calls make no
        // request.
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showStallList(orgs);
            return;
        }

        UserInfo info = new UserInfo();
        info.setIsActive(1);
        info.setOrgDuty("store");
        info.setParentID(UserConfig.getOrgID());
        info.setOrgTypeIDs("7,8,9,10,11,12");
        info.setPageSize(-1);

        view.showLoading();
        homeRepository.getUserOrgs(info, new Callback<List<UserOrg>>() {

            @Override
            public void onLoaded(List<UserOrg> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                updateOrgs(CommonUitls.copyList(result));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });

    }

    @Override
    public UserOrg getSelectedStall() {
        return selectedOrg;
    }

    @Override
    public ArrayList<InventoryDetail> getDetailList() {
        // The lists start as null, and the empty list returned then is not stored, so changes made
        // to it are lost.
        if (view.isValidCheckOff()) {
            return uncheckedDetails == null ? new ArrayList<InventoryDetail>() : uncheckedDetails;
        }
        return allDetails == null ? new ArrayList<InventoryDetail>() : allDetails;
    }

    public Inventory getInventory() {
        // The first default date is today, because the new header has no date yet when
        // getInventoryDate runs.
        if (inventory == null) {
            inventory = new Inventory();
            inventory.setDemandType(0);
            inventory.setInventoryID(0L);
            inventory.setInventoryType(3);
            inventory.setDemandID(UserConfig.getOrgID());
            inventory.setDemandName(UserConfig.getOrgName());
            inventory.setUnitType("5");
            inventory.setInventoryDate(CalendarUtils.format(getInventoryDate(), "yyyyMMdd"));
        }
        return inventory;
    }

    @Override
    public void register(IView v) {
        setView((UnitsInventoryContract.IUnitsInventoryView) v);
    }

    @Override
    public void start() {
        // A missing shop logs the user off and leaves started true, so the header is not created
        // in that case.
        if (started) {
            if (UserConfig.getShop() == null) {
                ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
                MDBApp.logoff();
                return;
            }
            started = false;
            getInventory();
            view.showInventoryInfo();


        }
    }
}
