/*
 * Holds the state of one inventory count. That state is a lazily built Inventory header, the full
 * detail list, the subset of it with isValidChecked 0, a cached warehouse list and the chosen
 * warehouse. register must run first because every path reports to the view. start shows the
 * header, which also creates it. After that, loadOrgs fetches warehouses, selectOrg records one
 * and calls refreshInventory to query that warehouse's goods for the header date, and
 * submitInventory sends the header with the displayed details. setInventoryId, setInventoryDate,
 * getInventoryId and submitInventory read the header field directly, so they need getInventory or
 * start to have run.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.inventory;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.provider.IOrgService;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryResp;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DistInvPresenter implements DistInvContract.IVoiceInvPresenter {

    /**
     * Filled by the ARouter injection in the constructor and used only by loadOrgs.
     */
    @Autowired
    IOrgService mOrgService;
    /**
     * Lets start show the header only on its first call.
     */
    private boolean needsInit = true;
    private DistInvContract.IVoiceInvView view;
    private Inventory inventory;
    private ArrayList<InventoryDetail> allDetails;
    /**
     * Holds the same objects as allDetails, so editing an item through either list changes both.
     */
    private ArrayList<InventoryDetail> validDetails;
    /**
     * Once this is non-empty, loadOrgs reuses it without a request, and refreshInventory is
     * allowed to query goods.
     */
    private List<UserOrg> orgs;
    private UserOrg selectedOrg;
    /**
     * Subscription of the latest search, kept so that a new search can cancel it.
     */
    private Disposable disposable;

    private DistInvPresenter() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Drops goods whose isCombination is "0". Each remaining item's shown count and unit start
     * equal to its stored count and unit, which is what the adapter displays.
     */
    private ArrayList<InventoryDetail> convertGoods(List<InventoryGoods> data) {
        ArrayList<InventoryDetail> details = new ArrayList<>();
        for (InventoryGoods goods : data) {
            if ("0".equals(goods.getIsCombination())) {
                continue;
            }
            InventoryDetail detail = InventoryDetail.createDetail(goods);
            detail.setShowInventoryNum(detail.getInventoryNum());
            detail.setShowInventoryUnit(detail.getInventoryUnit());
            details.add(detail);
        }
        return details;
    }

    private void saveDisposable(Disposable h) throws Exception {
        this.disposable = h;
    }

    /**
     * Emits an empty list when there are no details, and every detail when the input is empty. The
     * disposal check stops the scan early once a newer search has cancelled this one.
     */
    private void filterDetails(String input, ObservableEmitter s) throws Exception {
        List<InventoryDetail> details = new ArrayList<>();
        if (!CommonUitls.isCollectionEmpty(allDetails)) {
            if (!TextUtils.isEmpty(input)) {
                for (InventoryDetail detail : allDetails) {
                    if (s.isDisposed()) {
                        break;
                    }
                    if (GoodsUtils.matchesInventoryKeyword(detail, input)) {
                        details.add(detail);
                    }
                }
            } else {
                details.addAll(allDetails);
            }
        }
        s.onNext(details);
        s.onComplete();
    }

    private void showLoadingForOrgs(Disposable d) throws Exception {
        view.showLoading();
    }

    private void showLoadingForDelete(Disposable d) throws Exception {
        view.showLoading();
    }

    private void showLoadingForGoods(Disposable d) throws Exception {
        view.showLoading();
    }

    private void showLoadingForSubmit(Disposable d) throws Exception {
        view.showLoading();
    }

    public static DistInvPresenter newInstance() {
        return new DistInvPresenter();
    }

    @Override
    public Date getInventoryDate() {
        if (inventory == null || inventory.getInventoryDate() == null || TextUtils.isEmpty(inventory.getInventoryDate())) {
            return new Date();
        }
        return CalendarUtils.parseDate(inventory.getInventoryDate(), "yyyyMMdd");
    }

    @Override
    public void submitInventory(int status) {
        // The header must already exist here.
        inventory.setInventoryStatus(status);

        InventoryBill inventoryBill = new InventoryBill();
        inventoryBill.setInvetory(inventory);
        // Only the displayed list is sent, so in check mode it contains just the items with
        // isValidChecked 0.
        inventoryBill.setInvetoryDetails(getDisplayDetails());

        NewAPIService.createService()
                .addInventory(inventoryBill)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForSubmit)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<InventoryResp<Object>>() {
                    @Override
                    protected void onSuccess(InventoryResp<Object> resp) {
                        view.showToast("提交成功");
                        view.onSubmitFinished();
                        if (status == 0) {
                            // Keeping the returned id on the header means later submits carry it.
                            setInventoryId(resp.getInventoryID());
                        } else {
                            view.onInventoryCleared();
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showDialog(e);
                    }
                });
    }

    @Override
    public void selectOrg(UserOrg org) {
        this.selectedOrg = org;
        // getInventory ensures the header exists before the warehouse is written to it.
        getInventory().setHouseID(org.getOrgID());
        getInventory().setHouseName(org.getOrgName());
        view.showInventory(getInventory());

        // refreshInventory loads warehouses instead of goods if the cache is still empty.
        refreshInventory();
    }


    public void attachView(DistInvContract.IVoiceInvView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void updateDetail(InventoryDetail detail, int position) {
        ArrayList<InventoryDetail> details = getDisplayDetails();
        details.get(position).setInventoryAmount(detail.getInventoryAmount());
        details.get(position).setWinLostAmount(detail.getWinLostAmount());

        view.refreshDetails();
    }

    @Override
    public void setInventoryId(Long inventoryId) {
        inventory.setInventoryID(inventoryId);
    }

    @Override
    public void searchGoods(String input) {
        if (disposable != null) {
            disposable.dispose();
        }
        // Filtering runs on the scheduler from ApiScheduler. Errors are ignored and leave the last
        // result on screen.
        Observable.<List<InventoryDetail>>create(s -> filterDetails(input, s))
                .doOnSubscribe(this::saveDisposable)
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver<List<InventoryDetail>>() {
                    @Override
                    protected void onSuccess(List<InventoryDetail> details) {
                        view.showSearchResult(details);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                    }
                });
    }


    @Override
    public void setDetails(ArrayList<InventoryDetail> data) {
        if (!CommonUitls.isCollectionEmpty(allDetails)) {
            data.removeAll(allDetails);
        } else {
            allDetails = new ArrayList<>();
        }
        allDetails.addAll(data);

        if (validDetails == null) {
            validDetails = new ArrayList<>();
        } else {
            validDetails.clear();
        }
        for (InventoryDetail detail : allDetails) {
            if (detail.getIsValidChecked() == 0) {
                validDetails.add(detail);
            }
        }
        view.showDetails(getDisplayDetails());
    }

    @Override
    public void setInventoryDate(Date inventoryDate) {
        // The header must already exist here.
        inventory.setInventoryDate(CalendarUtils.formatDate(inventoryDate, "yyyyMMdd"));
        view.showInventory(getInventory());
    }

    @Override
    public Inventory getInventory() {
        // New header defaults: demand type 1, id 0, inventory type 0, demand set to the user's org
        // and unit type set to the shop's inventory unit.
        if (inventory == null) {
            inventory = new Inventory();
            inventory.setDemandType(1);
            inventory.setInventoryID(0L);
            inventory.setInventoryType(0);
            inventory.setDemandID(UserConfig.getOrgID());
            inventory.setDemandName(UserConfig.getOrgName());
            inventory.setUnitType(UserConfig.getShop().getInventoryUnit());
            // The header's date is still null at this point, so getInventoryDate returns the
            // current date.
            inventory.setInventoryDate(CalendarUtils.formatDate(getInventoryDate(), "yyyyMMdd"));
        }
        return inventory;
    }

    @Override
    public void deleteInventory(Long inventoryId) {
        NewAPIService.createService()
                .deleteInventory(BaseReq.newBuilder()
                        .put("inventoryID", inventoryId)
                        .create())
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForDelete)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> resp) {
                        // After a successful delete, the goods are queried again for the current
                        // warehouse and date.
                        refreshInventory();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showDialog(e);
                    }
                });
    }

    @Override
    public Long getInventoryId() {
        return inventory.getInventoryID();
    }

    @Override
    public void loadOrgs() {
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showOrgs(orgs);
            return;
        }
        mOrgService.getDistDemand(UserConfig.getOrgID())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForOrgs)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<BaseData<UserOrg>>() {
                    @Override
                    protected void onSuccess(BaseData<UserOrg> data) {
                        // The records are copied before caching. An empty result is not cached, so
                        // the next call asks the server again.
                        orgs = CommonUitls.copyList(data.getRecords());
                        if (!CommonUitls.isCollectionEmpty(orgs)) {
                            view.showOrgs(orgs);
                        } else {
                            view.showToast("没有仓库数据");
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Nothing is shown if the view is no longer active.
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    @Override
    public ArrayList<InventoryDetail> getDisplayDetails() {
        if (view.isValidCheckMode()) {
            // A missing list yields a new empty list that is not stored, so changes to it are
            // lost.
            return validDetails == null ? new ArrayList<>() : validDetails;
        } else {
            return allDetails == null ? new ArrayList<>() : allDetails;
        }
    }

    @Override
    public void clearNums() {
        for (InventoryDetail detail : allDetails) {
            detail.setShowInventoryNum(0d);
            detail.setInventoryNum(0d);
        }
    }

    @Override
    public void register(IView view) {
        // The given view must implement IVoiceInvView, or the cast fails.
        attachView((DistInvContract.IVoiceInvView) view);
    }

    @Override
    public void start() {
        if (needsInit) {
            needsInit = false;
            view.showInventory(getInventory());
        }
    }

    public void refreshInventory() {
        // With no cached warehouses, only the warehouse list is loaded, and goods are fetched on a
        // later call.
        if (CommonUitls.isCollectionEmpty(orgs)) {
            loadOrgs();
            return;
        }
        if (selectedOrg == null) {
            ToastUtils.showShortToast(Utils.getContext(), "请选择盘点仓库");
            return;
        }

        // The query uses the header date, the chosen warehouse and inventory status 0.
        NewAPIService.createService()
                .queryInventoryGoods(BaseReq.newBuilder()
                        .put("inventoryDate", CalendarUtils.formatDate(getInventoryDate(), "yyyyMMdd"))
                        .put("houseID", selectedOrg.getOrgID())
                        .put("inventoryStatus", 0)
                        .create())
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingForGoods)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<InventoryResp<BaseData<InventoryGoods>>>() {
                    @Override
                    protected void onSuccess(InventoryResp<BaseData<InventoryGoods>> resp) {
                        // The subset is cleared first so that items from a previous warehouse or
                        // date do not remain in it.
                        if (validDetails == null) {
                            validDetails = new ArrayList<>();
                        } else {
                            validDetails.clear();
                        }

                        // Replaces the full list outright, unlike setDetails, which merges into
                        // it.
                        allDetails = convertGoods(resp.getData().getRecords());
                        if (CommonUitls.isCollectionEmpty(allDetails)) {
                            view.showToast("没有需要盘点的数据");
                            allDetails = new ArrayList<>();
                            view.showDetails(allDetails);
                            return;
                        }
                        for (InventoryDetail detail : allDetails) {
                            if (detail.getIsValidChecked() == 0) {
                                validDetails.add(detail);
                            }
                        }
                        // A null or zero id means no saved inventory matched, so only the details
                        // are shown. Otherwise the view also gets the saved id and date.
                        if (resp.getInventoryID() == null || resp.getInventoryID() == 0) {
                            view.showDetails(getDisplayDetails());
                        } else {
                            view.showInventoryInfo(resp.getInventoryID(), resp.getInventoryDate(), getDisplayDetails());
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        view.showDialog(e);
                    }
                });
    }
}
