/*
 * Runs a barcode-driven stock count. It keeps one lazily built Inventory header and a list of
 * InventoryDetail lines, and pushes results to a view that must be set through setView or register
 * before any other call. The house is chosen either automatically in start(), or through
 * showStallPicker and then selectStall. That choice triggers loadGoods, which replaces the detail
 * list with the server's countable goods. Each scanBarcode looks up the goods and adds one scan's
 * quantity to the matching line, or offers a new line to the view. submitInventory then posts the
 * header and all lines. Every async callback returns early once the view is inactive.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.scan;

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
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanInvPresenter implements ScanInvContract.IScanInventoryPresenter {
    private ScanInvContract.IScanInventoryView view;
    private HomeRepository repository;

    /**
     * Counting mode. It is sent as the checked way in loadGoods. The value 4 is also checked in
     * submitInventory and in the empty-list message.
     */
    private int inventoryType;
    /**
     * Created by getInventory. Methods that read the field directly, such as submitInventory and
     * deleteDraft, rely on getInventory having run first.
     */
    private Inventory inventory;
    /**
     * Set only by selectStall. loadGoods does nothing while it is null.
     */
    private UserOrg house;
    /**
     * Cached list of pickable orgs, with the shop itself first. When it is non-empty,
     * showStallPicker reuses it instead of querying again.
     */
    private List<UserOrg> orgs;
    /**
     * Stays null until createInventory or a successful loadGoods assigns it.
     */
    private List<InventoryDetail> details;

    /**
     * Makes start() set up the screen only on its first call.
     */
    private boolean firstLoad = true;


    private ScanInvPresenter() {
        repository = HomeRepository.getInstance();
    }

    /**
     * Finds how much one scan adds. rate2 is the amount in base units for the scanned barcode's
     * unit. rate1 is the same amount expressed through the shop's inventory unit. For example,
     * barcode type 2 with orderUnitper 12 gives rate2 = 12. With unit type "2" that gives rate1 =
     * 12 × 12 = 144. With unit type "4" and costUnitper 0.5, barcode type 1 gives rate2 = 1 and
     * rate1 = 2.
     */
    private void addScannedDetail(QueryGoodsByBarcodeRes item) {
        double rate1 = 1.0;
        double rate2 = 1.0;
        // Barcode types outside 1 to 5 keep rate2 at 1.0, the same as type 1.
        switch (item.getBarcodeType()) {
            case 1:
                rate2 = 1.0;
                break;
            case 2:
                rate2 = 1 * item.getOrderUnitper();
                break;
            case 3:
                rate2 = 1 * item.getPurchaseUnitper();
                break;
            case 4:
                rate2 = 1 * item.getAssistUnitper();
                break;
            case 5:
                rate2 = 1 * (1.0 / item.getCostUnitper());
                break;
        }

        //盘点数量
        String unitType = UserConfig.getShop().getInventoryUnit();
        // Comparing the string literal first means a null unit type falls through to the final
        // else, giving rate1 = rate2, with no exception.
        if ("1".equals(unitType)) {
            rate1 = 1 * rate2;
        } else if ("2".equals(unitType)) {
            rate1 = item.getOrderUnitper() * rate2;
        } else if ("3".equals(unitType)) {
            rate1 = item.getPurchaseUnitper() * rate2;
        } else if ("4".equals(unitType)) {
            // A zero cost rate would make the division meaningless. Instead it shows a toast and
            // counts the scan as rate2.
            if (item.getCostUnitper() != 0) {
                rate1 = rate2 / item.getCostUnitper();
            } else {
                ToastUtils.showShortToast(Utils.getContext(), item.getGoodsName() + " 成本单位转换率为0");
                rate1 = rate2;
            }
        } else {
            rate1 = rate2;
        }

        boolean notInList = false;
        // The match depends on InventoryDetail equality. When a match is found, the existing list
        // element is updated in place, so later scans keep adding to it.
        InventoryDetail detail = InventoryDetail.createDetail(item);
        if (details.contains(detail)) {
            detail = details.get(details.indexOf(detail));
        } else {
            notInList = true;
        }

        // Both the display quantity and the base quantity grow by one scan's worth per call.
        detail.setShowInventoryNum(detail.getShowInventoryNum() + rate1);
        detail.setInventoryNum(detail.getInventoryNum() + rate2);

        // A new detail is not added to the list here. It only joins details if the view passes it
        // back through addInventoryDetail.
        if (notInList) {
            view.showNotInListDialog(detail);
        } else {
            view.showGoodsDetail(detail);
        }
    }


    /**
     * Rebuilds the cache on every load, so the shop entry is never duplicated across reloads.
     */
    private void showUserOrgs(List<UserOrg> orgs) {
        this.orgs = new ArrayList<>();
        this.orgs.add(UserOrg.createByShop(UserConfig.getShop()));
        this.orgs.addAll(orgs);
        view.showStallList(this.orgs);
    }

    /**
     * Drops goods whose isCombination is "0". Any other value, null included, becomes a detail
     * line.
     */
    private ArrayList<InventoryDetail> convertGoodsToDetails(List<InventoryGoods> records) {
        ArrayList<InventoryDetail> details = new ArrayList<>();
        for (InventoryGoods goods : records) {
            if ("0".equals(goods.getIsCombination())) {
                continue;
            }
            details.add(InventoryDetail.createDetail(goods));
        }
        return details;
    }


    public static ScanInvPresenter create() {
        return new ScanInvPresenter();
    }

    @Override
    public void showStallPicker() {
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showStallList(orgs);
            return;
        }

        // Asks for active store-duty orgs under the current org, restricted to the listed org type
        // IDs.
        UserInfo req = new UserInfo();
        req.setIsActive(1);
        req.setOrgDuty("store");
        req.setParentID(UserConfig.getOrgID());//父ID
        req.setOrgTypeIDs("7,8,9,10,11,12");
        req.setPageSize(-1);

        view.showLoading();
        repository.queryUserOrgs(req, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> data) {
                // When the view is gone, the callback returns without hiding the loading indicator
                // or showing anything.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                showUserOrgs(CommonUitls.requireNonNull(data));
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

    /**
     * The stored type drives loadGoods and submitInventory. It is also copied onto the header so
     * the submitted bill carries it.
     */
    @Override
    public void setCheckType(int type) {
        this.inventoryType = type;
        getInventory().setInventoryType(this.inventoryType);
    }

    /**
     * Updates the header's house and reloads goods. house is now non-null, so loadGoods sends its
     * query.
     */
    @Override
    public void selectStall(UserOrg org) {
        this.house = org;
        getInventory().setHouseID(org.getOrgID());
        getInventory().setHouseName(org.getOrgName());
        view.showInventoryInfo(inventory);
        loadGoods();
    }

    public void setView(ScanInvContract.IScanInventoryView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void addInventoryDetail(InventoryDetail detail) {
        details.add(detail);
    }

    /**
     * Asks the server for the draft with the given ID. The response body is ignored, and on
     * success the goods list is reloaded through loadGoods.
     */
    @Override
    public void continueDraft(Long inventoryID) {
        InventoryReq req = new InventoryReq();
        req.setInventoryID(inventoryID);
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class).requestInventoryDraft(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.hideLoading();
                        loadGoods();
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
    public void scanBarcode(String barcode) {
        QueryGoodsByBarcodeReq req = new QueryGoodsByBarcodeReq();
        req.setBarcode(barcode);
        req.setGroupID(UserConfig.getGroupID());
        // In distribution mode the selected house's ID is sent as the demand ID. Otherwise the
        // logged-in org's ID is sent.
        req.setDemandID(UserConfig.isDistribution() ? String.valueOf(getInventory().getHouseID()) : String.valueOf(UserConfig.getOrgID()));
        view.showLoading();
        repository.queryGoodsByBarcode(req, new Callback<HttpRecords<QueryGoodsByBarcodeRes>>() {
            @Override
            public void onLoaded(HttpRecords<QueryGoodsByBarcodeRes> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // Only the first matching record is counted, even when several come back.
                if (data != null && !CommonUitls.isCollectionEmpty(data.getRecords())) {
                    addScannedDetail(data.getRecords().get(0));
                } else {
                    view.showToast("没有找到品项信息!");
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
    public void setVoucherDate(Date date) {
        // The date is stored as yyyyMMdd text. Goods reload only after a house ID has been set,
        // because loadGoods needs one.
        getInventory().setInventoryDate(CalendarUtils.format(date, "yyyyMMdd"));
        view.showInventoryInfo(inventory);
        if (getInventory().getHouseID() != null) {
            loadGoods();
        }
    }

    @Override
    public List<InventoryDetail> getDetailList() {
        // When details is null, the caller gets a new empty list each time, so changes made to it
        // are not kept.
        return details == null ? new ArrayList<>() : details;
    }

    @Override
    public void submitInventory(int status) {
        // Mode 4 adds a "1" flag to the header before posting.
        if (inventoryType == 4) {
            inventory.setUseWinlostAmount("1");
        }
        inventory.setInventoryStatus(status);
        InventoryBill bill = new InventoryBill();
        bill.setInvetory(inventory);
        bill.setInvetoryDetails(details);

        // The HttpCallBack lifecycle works like this: onStart shows loading and onFinish hides it.
        // onError shows the error message, and onFailed shows the server's message.
        HttpUtils.requestHttpResult(RetrofitServiceFactory.create(APIService.class).addInventory(bill, UserConfig.accessToken()), new HttpCallBack<HttpResult<HttpRecords<Object>>>() {
            @Override
            public void onStart() {
                if (!view.isActive()) {
                    return;
                }
                view.showLoading();
            }

            @Override
            public void onError(int code, String msg) {
                if (!view.isActive()) {
                    return;
                }
                view.showToast(msg);
            }

            @Override
            public void onFinish() {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) {
                    return;
                }
                view.showToast("提交成功");
                // For status 0, the ID the server returns is written back onto the header through
                // deleteDraft. The view is then told the status.
                if (status == 0) {
                    deleteDraft(result.getInventoryID());
                }
                view.onSubmitResult(status);
            }

            @Override
            public void onFailed(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) {
                    return;
                }
                view.showToast(result.getMsg());
            }
        });
    }

    /**
     * Only sets the inventory ID on the header. It sends no request.
     */
    @Override
    public void deleteDraft(Long inventoryID) {
        inventory.setInventoryID(inventoryID);
    }

    @Override
    public Date getVoucherDate() {
        // Falls back to the current date when no date is stored. The getInventory call ensures the
        // header exists before it is read.
        if (getInventory().getInventoryDate() == null || TextUtils.isEmpty(inventory.getInventoryDate())) {
            return new Date();
        }
        return CalendarUtils.parse(inventory.getInventoryDate(), "yyyyMMdd");

    }

    @Override
    public Inventory getInventory() {
        // Builds default values: demand type 0, ID 0, inventory type 3, the current org as demand,
        // and the shop's inventory unit. The field is assigned before getVoucherDate runs, so that
        // call finds an empty date and returns today instead of recursing.
        if (inventory == null) {
            inventory = new Inventory();
            inventory.setDemandType(0);
            inventory.setInventoryID(0L);
            inventory.setInventoryType(3);
            inventory.setDemandID(UserConfig.getOrgID());
            inventory.setDemandName(UserConfig.getOrgName());
            inventory.setUnitType(UserConfig.getShop().getInventoryUnit());
            inventory.setInventoryDate(CalendarUtils.format(getVoucherDate(), "yyyyMMdd"));
        }
        return inventory;
    }

    @Override
    public void createInventory() {
        // Starts a fresh, empty detail list before the header is shown and goods are loaded.
        details = new ArrayList<>();
        view.showInventoryInfo(getInventory());
        loadGoods();
    }

    public void loadGoods() {
        if (house != null) {
            UserInfo query = new UserInfo();
            // Builds a query from the counting date, checking way, house, shop and the shop's
            // inventory unit.
            query.setInventoryDate(CalendarUtils.format(getVoucherDate(), "yyyyMMdd"));
            // 盘点方式
            query.setCheckedWay(inventoryType);
            // When the shop has stalls, the query also carries the stall flag. shopID is then set
            // again below in either case.
            if (UserConfig.isExistStall()) {
                query.setIsExistStall(1);
                query.setShopID(UserConfig.getOrgID());
            }
            // 盘点部门
            query.setHouseID(house.getOrgID());
            query.setShopID(UserConfig.getOrgID());
            query.setUnitType(UserConfig.getShop().getInventoryUnit());

            view.showLoading();
            RetrofitServiceFactory.create(APIService.class).queryInventoryGoods(query, UserConfig.accessToken())
                    .enqueue(new ScmCallback<HttpRecords<InventoryGoods>>() {
                        @Override
                        public void onSuccess(HttpResult<HttpRecords<InventoryGoods>> result) {
                            if (!view.isActive()) {
                                return;
                            }
                            view.hideLoading();
                            // Replaces the whole detail list with the server's goods, so any
                            // counts scanned before this are discarded.
                            details = convertGoodsToDetails(result.getData().getRecords());
                            if (CommonUitls.isCollectionEmpty(details)) {
                                // The empty-list toast is skipped in mode 4.
                                if (inventoryType != 4) {
                                    view.showToast("没有需要盘点的品项");
                                }
                            } else {
                                // A non-zero draft ID from the server means a saved draft exists,
                                // so the view is offered that draft. Otherwise the header is
                                // simply redisplayed.
                                if (result.getInventoryID() != null && result.getInventoryID() != 0) {
                                    view.showDraftDialog(result.getInventoryID(), result.getInventoryDate());
                                } else {
                                    view.showInventoryInfo(inventory);
                                }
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
    }

    @Override
    public void register(IView iView) {
        // The cast throws ClassCastException if the view passed in is not an IScanInventoryView.
        setView((ScanInvContract.IScanInventoryView) iView);
    }

    @Override
    public void start() {
        // Runs only on the first start. When the shop has no stalls, the shop itself is selected
        // as the house, and that starts the goods load.
        if (firstLoad) {
            firstLoad = false;
            view.showInventoryInfo(getInventory());
            if (!UserConfig.isExistStall()) {
                selectStall(UserOrg.createByShop(UserConfig.getShop()));
            }
        }
    }
}
