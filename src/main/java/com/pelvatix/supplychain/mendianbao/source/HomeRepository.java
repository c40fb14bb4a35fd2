/*
 * Sits in front of a remote source and a local source and answers every lookup through a Callback
 * instead of a return value, with one shared instance for the whole app. Most methods pass their
 * arguments and the caller's callback straight to the remote source. A group of list and object
 * lookups first reads the CacheUtils store under a prefix-plus-hashCode key, goes remote only on a
 * miss, and stores the remote result before delivering it. A few methods pick remote or local data
 * by user configuration or by what the server returned, falling back to local data when the server
 * gives nothing usable. Weather is fetched from the server only when the time stored for that area
 * code is more than an hour old.
 */
package com.pelvatix.supplychain.mendianbao.source;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.TodoBean;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.mendianbao.model.AccountPageInfoReq;
import com.pelvatix.supplychain.mendianbao.model.AchieveRateReportResp;
import com.pelvatix.supplychain.mendianbao.model.AdResp;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.AddGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimate;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.BusinessStructureReq;
import com.pelvatix.supplychain.mendianbao.model.BusinessStructureResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodReq;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodResp;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureReq;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.CheckInVoucherReq;
import com.pelvatix.supplychain.mendianbao.model.CrewSchedule;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.DiscountStructureResp;
import com.pelvatix.supplychain.mendianbao.model.EfficiencyReportResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodEstimateTopNList;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuPrinterBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailReq;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryReq;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;
import com.pelvatix.supplychain.mendianbao.model.GainLossReq;
import com.pelvatix.supplychain.mendianbao.model.GainLossResp;
import com.pelvatix.supplychain.mendianbao.model.GeneralParamResp;
import com.pelvatix.supplychain.mendianbao.model.GoodsUnitList;
import com.pelvatix.supplychain.mendianbao.model.HrCheckItem;
import com.pelvatix.supplychain.mendianbao.model.HrDict;
import com.pelvatix.supplychain.mendianbao.model.HrWorkDetail;
import com.pelvatix.supplychain.mendianbao.model.HrWorkHoliday;
import com.pelvatix.supplychain.mendianbao.model.HrWorkOrder;
import com.pelvatix.supplychain.mendianbao.model.HttpPrinterResult;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.InComeStructureResp;
import com.pelvatix.supplychain.mendianbao.model.IndexReportResp;
import com.pelvatix.supplychain.mendianbao.model.LastMonthBusinessResp;
import com.pelvatix.supplychain.mendianbao.model.MonthIndexResp;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;
import com.pelvatix.supplychain.mendianbao.model.OrderGoodsTemplate;
import com.pelvatix.supplychain.mendianbao.model.PersonStructureResp;
import com.pelvatix.supplychain.mendianbao.model.PrinterBean;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.QueryCodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.model.Rate;
import com.pelvatix.supplychain.mendianbao.model.RedLineResp;
import com.pelvatix.supplychain.mendianbao.model.ScheduleDetail;
import com.pelvatix.supplychain.mendianbao.model.ScheduleJob;
import com.pelvatix.supplychain.mendianbao.model.SetRelationShopMaillSupplierReq;
import com.pelvatix.supplychain.mendianbao.model.SettleResp;
import com.pelvatix.supplychain.mendianbao.model.ShopBusinessResp;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckInEditReq;
import com.pelvatix.supplychain.mendianbao.model.ShopHouseRes;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.pelvatix.supplychain.mendianbao.model.SupplyCategoryReq;
import com.pelvatix.supplychain.mendianbao.model.SupplyRecords;
import com.pelvatix.supplychain.mendianbao.model.TemplateDeliveryReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateReq;
import com.pelvatix.supplychain.mendianbao.model.TopNReq;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;
import com.pelvatix.supplychain.mendianbao.model.VoucherListReq;
import com.pelvatix.supplychain.mendianbao.model.VoucherPrice;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;
import com.pelvatix.supplychain.mendianbao.model.delivery.AddDeliveryModel;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrder;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrderGoodsList;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrderList;
import com.pelvatix.supplychain.mendianbao.model.distribution.BillToVoucherCheckStockNumForBoradReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckBillDetailReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillAuditReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionVoice;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillUpdateReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.InventoryGoods;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListOrOrgReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QuickHandleReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateBillDetailBatchReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateBillDetailForBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateDeliveryCostAmountList;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRight;
import com.pelvatix.supplychain.mendianbao.model.emp.EmpRole;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeModel;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateModel;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundDate;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundList;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundLog;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundRes;
import com.pelvatix.supplychain.mendianbao.model.payout.DictListBean;
import com.pelvatix.supplychain.mendianbao.model.payout.HttpPayoutResult;
import com.pelvatix.supplychain.mendianbao.model.payout.PayOutByDayBean;
import com.pelvatix.supplychain.mendianbao.model.payout.PayOutByMonthBean;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsInData;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.mendianbao.model.procurement.GoodsDosageData;
import com.pelvatix.supplychain.mendianbao.model.procurement.GoodsDosageInData;
import com.pelvatix.supplychain.mendianbao.model.procurement.ProcurementInData;
import com.pelvatix.supplychain.mendianbao.model.procurement.TurnOverData;
import com.pelvatix.supplychain.mendianbao.model.purchase.PurchaseCategoryType;
import com.pelvatix.supplychain.mendianbao.model.scrap.InsertDictionaryReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.LoadSaveOrAuditReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryFoodHasCostReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopFoodsRes;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryShopGoodsBySearchKeyReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListRes;
import com.pelvatix.supplychain.mendianbao.model.shopmall.AddChainShopGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.AddShopMallSupplierReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.AllChainGoodsOutData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.AllShopSupplierInData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.AllShopSupplierOutData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.ChainGoodsInData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.CorrelateGoodsInData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.CorrelateGoodsOutData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.CorrelateSupplierInData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.CorrelateSupplierOutData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryChainShopSupplierRes;
import com.pelvatix.supplychain.mendianbao.model.shopmall.QueryGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchChainShopGoodsInData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SearchGoodsOutData;
import com.pelvatix.supplychain.mendianbao.model.shopmall.SetRelationShopMaillGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.shopmall.ShopMallInData;
import com.pelvatix.supplychain.mendianbao.model.smartorder.AddOrUpdateFoodDdjustReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SmartFoodEstimateReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SuggestBillNumsByTemplatesReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SuggestBillNumsByTemplatesRes;
import com.pelvatix.supplychain.mendianbao.model.smartorder.ThousandAmountReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.ThousandAmountRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.DriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseSignAllReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForShipOrderRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarStatusReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverStatusReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsInsertCarReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsReturnHouseSignReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsUpdateDriverPwdReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceRes;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryAllShopStallReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationRes;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Implements IHomeSource itself, so code written against the interface can be given this
 * repository instead of the bare remote source and gains the caching and fallback rules below
 * without other changes. An abstract interface method added later must also be implemented here,
 * or this class no longer compiles.
 */
public class HomeRepository implements IHomeSource {

    /**
     * Handles every network-backed call, and most methods hand it their arguments unchanged. It is
     * typed as the interface, so createInstance can receive any implementation, not only the one
     * getInstance builds.
     */
    private IHomeSource remoteSource;
    private HomeLocalSource localSource;

    /**
     * Holds the single shared repository once it exists. Both factory methods return it, and
     * nothing in this class resets it.
     */
    private static HomeRepository instance;

    private HomeRepository(@NonNull IHomeSource remoteSource, HomeLocalSource localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    /**
     * Builds the shared instance lazily with the default remote and local sources. The null check
     * here runs outside any lock, but construction goes through the synchronized createInstance,
     * which checks again, so two threads reaching this point together still get one repository.
     */
    public static HomeRepository getInstance() {
        if (instance == null) {
            instance = createInstance(HomeRemoteSource.newInstance(), HomeLocalSource.create());
        }
        return instance;
    }

    /**
     * The first call that creates the instance fixes which sources the repository uses. Later
     * calls, including getInstance, return that same instance and ignore the arguments passed in.
     * Other sources therefore take effect only if this runs before anything calls getInstance.
     */
    public synchronized static HomeRepository createInstance(IHomeSource remoteSource, HomeLocalSource localSource) {
        if (instance == null) {
            instance = new HomeRepository(remoteSource, localSource);
        }
        return instance;
    }

    /**
     * True when more than one hour (60 * 60 * 1000 = 3,600,000 ms) has passed since the last
     * successful fetch stored for this area code. The test is strict: a fetch at time t is still
     * fresh at t + 3,600,000 and expired at t + 3,600,001. An area never fetched reads the default
     * 0L, and now minus 0 is far above the limit, so the first call for a new code always goes
     * remote.
     */
    private boolean isWeatherExpired(String areaCode) {
        return System.currentTimeMillis() - GlobalPreference.getParam(areaCode + "_weather_last_update", 0L) > 60 * 60 * 1000;
    }

    /**
     * Cache-first category lookup for one user. getUserOrgs, getShopHouses, getDeliverBeans,
     * queryGoodsList and queryDistributionCategories follow the same shape: read CacheUtils under
     * a prefixed key, go remote only on a miss, store the remote list, then pass it on. On a hit
     * the callback runs before this method returns. On a miss it runs whenever the remote source
     * reports.
     */
    @Override
    public void queryCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
        // The key is the prefix followed by the user object's hashCode in decimal, so a hashCode
        // of -7 gives "loadInventoryGoodses-7". Two users with the same hashCode share one entry,
        // and a user object whose hashCode changes after caching no longer finds its entry.
        String key = "loadInventoryGoodses" + userInfo.hashCode();
        List<GoodsCategory> gs = CacheUtils.get(key);
        // A stored empty list counts as a miss. A user with no categories therefore causes a
        // remote request on every call instead of getting an empty cached list.
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.queryCategories(userInfo, new Callback<List<GoodsCategory>>() {
                // Stores first and delivers second, so the entry is already written when the
                // caller's callback runs. An empty list is stored too, but the next read still
                // treats it as a miss.
                public void onListLoaded(List<GoodsCategory> goodsCategorys) {
                    CacheUtils.put(key, goodsCategorys);
                    callback.onLoaded(goodsCategorys);
                }

                // An error leaves the cache untouched and goes straight to the caller. There is no
                // local fallback for categories.
                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                // The remote source reports through onLoaded. This override only forwards to
                // onListLoaded, an extra method on the anonymous class that nothing else calls.
                @Override
                public void onLoaded(List<GoodsCategory> goodsCategorys) {
                    onListLoaded(goodsCategorys);
                }
            });
        } else {
            // Cache hit: the remote source is not contacted at all.
            callback.onLoaded(gs);
        }
    }

    /**
     * This report query and the other FormBody-based report calls pass straight to the remote
     * source with the caller's callback. They have no caching and no local fallback, and the form
     * is forwarded as built, so every field the server needs must already be in it.
     */
    @Override
    public void getAchieveRateReport(FormBody formBody, Callback<AchieveRateReportResp> callback) {
        remoteSource.getAchieveRateReport(formBody, callback);
    }

    @Override
    public void getEfficiencyReport(FormBody formBody, Callback<EfficiencyReportResp> callback) {
        remoteSource.getEfficiencyReport(formBody, callback);
    }

    @Override
    public void getIndexReport(FormBody formBody, Callback<IndexReportResp> callback) {
        remoteSource.getIndexReport(formBody, callback);
    }

    /**
     * The list variant and the single-shop variant below both take a FormBody. Which one applies
     * is decided by the caller; the repository does not inspect the form.
     */
    @Override
    public void getShopBusinessList(FormBody formBody, Callback<List<ShopBusinessResp>> callback) {
        remoteSource.getShopBusinessList(formBody, callback);
    }

    @Override
    public void getShopBusiness(FormBody formBody, Callback<ShopBusinessResp> callback) {
        remoteSource.getShopBusiness(formBody, callback);
    }

    /**
     * Forwarded uncached, so each call reflects the server at that moment.
     */
    @Override
    public void getCrewScheduleList(FormBody formBody, Callback<List<CrewSchedule>> callback) {
        remoteSource.getCrewScheduleList(formBody, callback);
    }

    /**
     * The result type is Object, so the caller decides how to read the payload. Nothing here
     * inspects or converts it.
     */
    @Override
    public void queryHomeDetail(FormBody formBody, Callback<Object> callback) {
        remoteSource.queryHomeDetail(formBody, callback);
    }

    @Override
    public void getHrDict(FormBody formBody, Callback<HrDict> callback) {
        remoteSource.getHrDict(formBody, callback);
    }

    /**
     * Role lookups, like queryEmpRights further down, are forwarded without caching, so each call
     * asks the server again.
     */
    @Override
    public void queryEmpRoles(long organizationID, int roleCategory, Callback<List<EmpRole>> callback) {
        remoteSource.queryEmpRoles(organizationID, roleCategory, callback);
    }

    @Override
    public void getShopPrinters(long shopID, long groupID, Callback<ShopResult<PrinterBean>> callback) {
        remoteSource.getShopPrinters(shopID, groupID, callback);
    }

    /**
     * The same request as getShopPrinters plus a key string, and both go remote uncached.
     * getFoodMenuPrinters takes the same shop and group IDs but returns a different bean type
     * inside ShopResult.
     */
    @Override
    public void getShopPrintersByKey(long shopID, long groupID, String key, Callback<ShopResult<PrinterBean>> callback) {
        remoteSource.getShopPrintersByKey(shopID, groupID, key, callback);
    }

    /**
     * aLong and dictType reach the remote source unchanged. The repository reads neither of them.
     */
    @Override
    public void getPayoutDictList(long aLong, String dictType, Callback<HttpPayoutResult<DictListBean>> callBack) {
        remoteSource.getPayoutDictList(aLong, dictType, callBack);
    }

    /**
     * Picks the scene source from user configuration. Third-group and distribution users always
     * get local scenes. Gray-group users try the server first and fall back to local scenes when
     * it fails or returns nothing. All other users get local scenes. The checks run in that order,
     * so a user who is both third-group and gray-group is served locally.
     */
    @Override
    public void getSceneList(Callback<List<SceneModel>> callback) {
        if (UserConfig.isThirdGroup() || UserConfig.isDistribution()) {
            localSource.getSceneList(callback);
            return;
        }
        if (UserConfig.isGrayGroup()) {
            remoteSource.getSceneList(new Callback<List<SceneModel>>() {
                public void onListLoaded(List<SceneModel> sceneModels) {
                    // An empty server list is neither passed on nor saved. The caller gets the
                    // local scenes instead, so scenes saved earlier stay in use.
                    if (CommonUitls.isCollectionEmpty(sceneModels)) {
                        localSource.getSceneList(callback);
                    } else {
                        // The caller is answered first, and cacheSceneModels is called only after
                        // the caller's onLoaded returns. The new scenes are therefore not yet
                        // handed to the local store while the caller's callback is running.
                        callback.onLoaded(sceneModels);
                        cacheSceneModels(sceneModels);
                    }
                }

                @Override
                public void onError(UseCaseException cause) {
                    // The remote error is not passed on. The caller is answered by the local
                    // source instead, just as for an empty server list.
                    localSource.getSceneList(callback);
                }

                @Override
                public void onLoaded(List<SceneModel> sceneModels) {
                    onListLoaded(sceneModels);
                }
            });
            return;
        }
        // Default path for users who are neither third-group, distribution nor gray-group.
        localSource.getSceneList(callback);
    }

    @Override
    public void saveTodo(TodoBean todo) {
        localSource.saveTodo(todo);
        remoteSource.saveTodo(todo);
    }

    /**
     * submitShopSupply sends a ShopSupply and submitSupply sends a SupplyReq. updateShopSupply and
     * updateSupply follow the same split, and all four go remote uncached.
     */
    @Override
    public void submitShopSupply(ShopSupply supply, Callback<Object> callback) {
        remoteSource.submitShopSupply(supply, callback);
    }

    @Override
    public void submitSupply(SupplyReq req, Callback<Object> callback) {
        remoteSource.submitSupply(req, callback);
    }

    /**
     * Cache-first supplier list keyed on the request's hashCode, with one override: when
     * empCategory is true, the cache is skipped and the server is always asked. The fresh result
     * is still stored, so a later call with empCategory false and a request with the same hash
     * reads it from the cache.
     */
    @Override
    public void getShopSupplyList(SupplyReq req, boolean empCategory, Callback<List<ShopSupply>> callback) {
        String key = "loadSupplierList" + req.hashCode();
        List<ShopSupply> gs = CacheUtils.get(key);
        // The cases work out as follows. empCategory true with a full cache goes remote. False
        // with a full cache returns the cached list. False with an empty or absent entry goes
        // remote.
        if (empCategory || CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getShopSupplyList(req, empCategory, new Callback<List<ShopSupply>>() {
                public void onListLoaded(List<ShopSupply> gss) {
                    // Overwrites any earlier entry for this key, including one written by an
                    // earlier forced refresh.
                    CacheUtils.put(key, gss);
                    callback.onLoaded(gss);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<ShopSupply> gss) {
                    onListLoaded(gss);
                }
            });
        } else {
            callback.onLoaded(gs);
        }

    }

    /**
     * Always goes to the server and never touches the cache, unlike queryCategories. It can be
     * used to get fresh categories, though it does not refresh the cached entry.
     */
    @Override
    public void loadGoodsCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
        remoteSource.loadGoodsCategories(userInfo, new Callback<List<GoodsCategory>>() {
            public void onListLoaded(List<GoodsCategory> goodsCategories) {
                callback.onLoaded(goodsCategories);
            }

            @Override
            public void onError(UseCaseException cause) {
                callback.onError(cause);
            }

            @Override
            public void onLoaded(List<GoodsCategory> goodsCategories) {
                onListLoaded(goodsCategories);
            }
        });
    }

    @Override
    public void submitAccountPage(AccountPageInfoReq req, Callback<Object> callback) {
        remoteSource.submitAccountPage(req, callback);
    }

    @Override
    public void addGoods(AddGoodsReq req, Callback<Object> callback) {
        remoteSource.addGoods(req, callback);
    }

    /**
     * Also reached through updateVoucher at the end of the class, so both names send the same
     * request. checkVoucher takes the same AddVoucherModel but returns a price list instead of a
     * plain result.
     */
    @Override
    public void addVoucher(AddVoucherModel voucher, Callback<HttpResult<Object>> callback) {
        remoteSource.addVoucher(voucher, callback);
    }

    @Override
    public void submitBill(BillReq req, Callback<Object> callback) {
        remoteSource.submitBill(req, callback);
    }

    /**
     * getInComeStructure, getPersonStructure and getDiscountStructure take the same
     * BusinessStructureReq. Each one is a separate uncached remote call returning its own response
     * type.
     */
    @Override
    public void getBusinessStructure(BusinessStructureReq req, Callback<BusinessStructureResp> callback) {
        remoteSource.getBusinessStructure(req, callback);
    }

    /**
     * cancelFood and confirmCancelFood both send a CancelFoodReq and return a CancelFoodResp. The
     * repository keeps no state between them, so pairing the two steps is left to the caller.
     */
    @Override
    public void cancelFood(CancelFoodReq req, Callback<CancelFoodResp> callback) {
        remoteSource.cancelFood(req, callback);
    }

    @Override
    public void getChannelStructure(ChannelStructureReq req, Callback<List<ChannelStructureResp>> callback) {
        remoteSource.getChannelStructure(req, callback);
    }

    /**
     * Reads stock for a check bill. submitCheckBill sends the same CheckBill type to a different
     * remote call, and neither is cached.
     */
    @Override
    public void getCheckBillStock(CheckBill req, Callback<List<BillStockResp>> callback) {
        remoteSource.getCheckBillStock(req, callback);
    }

    @Override
    public void checkInVoucher(CheckInVoucherReq req, Callback<Object> callback) {
        remoteSource.checkInVoucher(req, callback);
    }

    @Override
    public void getFoodSaleDetail(FoodSaleDetailReq req, Callback<FoodSaleDetailResp> callback) {
        remoteSource.getFoodSaleDetail(req, callback);
    }

    @Override
    public void getFoodSummary(FoodSummaryReq req, Callback<FoodSummaryResp> callback) {
        remoteSource.getFoodSummary(req, callback);
    }

    @Override
    public void getGainLoss(GainLossReq req, Callback<GainLossResp> callback) {
        remoteSource.getGainLoss(req, callback);
    }

    @Override
    public void saveHrWorkDetail(HrWorkDetail req, Callback<Object> callback) {
        remoteSource.saveHrWorkDetail(req, callback);
    }

    /**
     * Paged notice records come straight from the server. Paging values travel inside the request
     * and are not tracked here.
     */
    @Override
    public void getNoticeMessages(NoticeMsgReq req, Callback<HttpRecords<NoticeMessage>> callback) {
        remoteSource.getNoticeMessages(req, callback);
    }

    @Override
    public void getPurchaseTemplates(PurchaseTemplate req, Callback<List<PurchaseTemplate>> callback) {
        remoteSource.getPurchaseTemplates(req, callback);
    }

    /**
     * queryGoodsCode takes the same QueryCodeReq and also yields a String. The two go to different
     * remote methods, and the repository does not relate them.
     */
    @Override
    public void queryCode(QueryCodeReq req, Callback<String> callback) {
        remoteSource.queryCode(req, callback);
    }

    @Override
    public void queryGoodsByBarcode(QueryGoodsByBarcodeReq req, Callback<HttpRecords<QueryGoodsByBarcodeRes>> callback) {
        remoteSource.queryGoodsByBarcode(req, callback);
    }

    /**
     * Shop mall supplier and goods relations (this method and setRelationShopMallGoods) are
     * written straight to the server. Nothing cached here is updated by them.
     */
    @Override
    public void setRelationShopMallSupplier(SetRelationShopMaillSupplierReq req, Callback<Object> callback) {
        remoteSource.setRelationShopMallSupplier(req, callback);
    }

    @Override
    public void editShopCheckIn(ShopCheckInEditReq req, Callback<Object> callback) {
        remoteSource.editShopCheckIn(req, callback);
    }

    @Override
    public void getSupplierCategories(SupplyCategoryReq req, Callback<HttpRecords<SupplierCategory>> callback) {
        remoteSource.getSupplierCategories(req, callback);
    }

    /**
     * Uncached, unlike queryTemplateGoods. Three names reach it: this one,
     * queryDeliveryTemplateGoods, and the TemplateDeliveryReq overload of queryTemplateGoods near
     * the end of the class.
     */
    @Override
    public void getDeliveryTemplateGoods(TemplateDeliveryReq req, Callback<List<Goods>> callback) {
        remoteSource.getDeliveryTemplateGoods(req, callback);
    }

    /**
     * Cache-first template goods lookup under the "loadShopGoodsBySearchKey" prefix. It is the
     * only queryTemplateGoods overload that caches. Java picks the overload from the declared
     * argument type, so passing a TemplateDeliveryReq lands in the uncached overload instead.
     */
    @Override
    public void queryTemplateGoods(TemplateGoodsReq req, Callback<List<Goods>> callback) {
        String key = "loadShopGoodsBySearchKey" + req.hashCode();
        List<Goods> gs = CacheUtils.get(key);
        // The test is written as "not empty", with the hit branch first, but the cases match the
        // other cache-first methods. A non-empty stored list is returned, and an empty or absent
        // one sends the request to the server.
        if (!CommonUitls.isCollectionEmpty(gs)) {
            callback.onLoaded(gs);
        } else {
            remoteSource.queryTemplateGoods(req, new Callback<List<Goods>>() {
                public void onListLoaded(List<Goods> goodss) {
                    CacheUtils.put(key, goodss);
                    callback.onLoaded(goodss);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<Goods> goodss) {
                    onListLoaded(goodss);
                }
            });
        }

    }

    @Override
    public void getOrderGoodsTemplates(TemplateReq req, Callback<List<OrderGoodsTemplate>> callback) {
        remoteSource.getOrderGoodsTemplates(req, callback);
    }

    @Override
    public void getTopN(TopNReq req, Callback<TopNResult> callback) {
        remoteSource.getTopN(req, callback);
    }

    @Override
    public void getVoucherList(VoucherListReq req, Callback<HttpRecords<VoucherItem>> callback) {
        remoteSource.getVoucherList(req, callback);
    }

    @Override
    public void getVoucherPrice(VoucherPrice req, Callback<HttpResult<VoucherPriceListBean>> callback) {
        remoteSource.getVoucherPrice(req, callback);
    }

    /**
     * addDelivery and updateDelivery take the same AddDeliveryModel and go to separate remote
     * calls without caching.
     */
    @Override
    public void addDelivery(AddDeliveryModel delivery, Callback<Object> callback) {
        remoteSource.addDelivery(delivery, callback);
    }

    /**
     * The same request type is used by submitBillToVoucherStock and revertVoucher. This method
     * returns an HttpResult the caller can inspect, while the other two report through
     * Callback<Object>. All three go remote uncached.
     */
    @Override
    public void checkBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq req, Callback<HttpResult<Object>> callback) {
        remoteSource.checkBillToVoucherStock(req, callback);
    }

    @Override
    public void submitCheckBillDetail(CheckBillDetailReq bill, Callback<Object> callback) {
        remoteSource.submitCheckBillDetail(bill, callback);
    }

    /**
     * DistributionBillAuditReq drives four separate remote calls: this one,
     * submitDistributionAudit, rejectDistributionBill and approveDistributionBill. The repository
     * adds nothing to any of them, so which server action runs depends only on which method the
     * caller picks.
     */
    @Override
    public void auditDistributionBill(DistributionBillAuditReq req, Callback<Object> callback) {
        remoteSource.auditDistributionBill(req, callback);
    }

    @Override
    public void getDistributionBillList(DistributionBillListReq req, Callback<List<DistributionBillListRes>> callback) {
        remoteSource.getDistributionBillList(req, callback);
    }

    @Override
    public void getDistributionOrderBillDetail(DistributionOrderBillDetailReq req, Callback<DistributionOrderBillDetailRes> callback) {
        remoteSource.getDistributionOrderBillDetail(req, callback);
    }

    @Override
    public void getDistributionBillCategories(DistrinbutionBillCategoryReq req, Callback<List<DistrinbutionBillCategoryRes>> callback) {
        remoteSource.getDistributionBillCategories(req, callback);
    }

    @Override
    public void updateDistributionBill(DistrinbutionBillUpdateReq req, Callback<Object> callback) {
        remoteSource.updateDistributionBill(req, callback);
    }

    @Override
    public void queryBillBoard(QueryBillBoardReq req, Callback<List<QueryBillBoardRes>> callback) {
        remoteSource.queryBillBoard(req, callback);
    }

    @Override
    public void queryBillDetailByBillID(QueryBillDetailByBillIDReq req, Callback<HttpRecords<QueryBillDetailByBillIDRes>> callback) {
        remoteSource.queryBillDetailByBillID(req, callback);
    }

    @Override
    public void queryBillListForBoard(QueryBillListForBoardReq req, Callback<List<QueryBillListForBoardRes>> callback) {
        remoteSource.queryBillListForBoard(req, callback);
    }

    @Override
    public void queryLineListOrOrg(QueryLineListOrOrgReq req, Callback<List<QueryLineListRes>> callback) {
        remoteSource.queryLineListOrOrg(req, callback);
    }

    @Override
    public void queryOrgAndShops(QueryOrgAndDelShopOrShopOrgReq req, Callback<List<QueryOrgAndDelShopOrShopOrgRes>> callback) {
        remoteSource.queryOrgAndShops(req, callback);
    }

    @Override
    public void queryRejectPurchaseBillReason(QueryRejectPurchaseBillReasonReq req, Callback<List<QueryRejectPurchaseBillReasonRes>> callback) {
        remoteSource.queryRejectPurchaseBillReason(req, callback);
    }

    @Override
    public void queryShopGroups(QueryShopGroupReq req, Callback<List<QueryShopGroupRes>> callback) {
        remoteSource.queryShopGroups(req, callback);
    }

    @Override
    public void quickHandleBill(QuickHandleReq req, Callback<Object> callback) {
        remoteSource.quickHandleBill(req, callback);
    }

    @Override
    public void updateBillDetailBatch(UpdateBillDetailBatchReq req, Callback<Object> callback) {
        remoteSource.updateBillDetailBatch(req, callback);
    }

    @Override
    public void updateBillDetailForBoard(UpdateBillDetailForBoardReq req, Callback<Object> callback) {
        remoteSource.updateBillDetailForBoard(req, callback);
    }

    @Override
    public void updateDeliveryCostAmount(UpdateDeliveryCostAmountList req, Callback<Object> callback) {
        remoteSource.updateDeliveryCostAmount(req, callback);
    }

    @Override
    public void getInspectionBills(InspectionInData inData, Callback<List<PurchaseBill>> callback) {
        remoteSource.getInspectionBills(inData, callback);
    }

    @Override
    public void submitOutBound(OutBoundRes res, Callback<HttpResult<Object>> callback) {
        remoteSource.submitOutBound(res, callback);
    }

    @Override
    public void chooseGoods(ChooseGoodsInData inData, Callback<List<ChooseGoodsOutData>> callback) {
        remoteSource.chooseGoods(inData, callback);
    }

    @Override
    public void getGoodsDosage(GoodsDosageInData inData, Callback<List<GoodsDosageData>> callback) {
        remoteSource.getGoodsDosage(inData, callback);
    }

    @Override
    public void getProcurementTurnOver(ProcurementInData inData, Callback<List<TurnOverData>> callback) {
        remoteSource.getProcurementTurnOver(inData, callback);
    }

    /**
     * insertDictionary writes and queryDictionary reads through separate remote calls. No
     * dictionary data is kept here, so a read after an insert asks the server again.
     */
    @Override
    public void insertDictionary(InsertDictionaryReq req, Callback<Object> callback) {
        remoteSource.insertDictionary(req, callback);
    }

    @Override
    public void loadSaveOrAudit(LoadSaveOrAuditReq req, Callback<Object> callback) {
        remoteSource.loadSaveOrAudit(req, callback);
    }

    @Override
    public void queryDictionary(QueryDictionaryReq req, Callback<QueryDictionaryRes> callback) {
        remoteSource.queryDictionary(req, callback);
    }

    @Override
    public void queryFoodHasCost(QueryFoodHasCostReq req, Callback<Object> callback) {
        remoteSource.queryFoodHasCost(req, callback);
    }

    @Override
    public void queryShopFoods(QueryShopFoodsReq req, Callback<HttpRecords<QueryShopFoodsRes>> callback) {
        remoteSource.queryShopFoods(req, callback);
    }

    /**
     * Goes remote on every call and returns paged records. It neither reads nor writes the
     * "loadShopGoodsBySearchKey" entries that queryTemplateGoods uses, despite the matching
     * prefix.
     */
    @Override
    public void queryShopGoodsBySearchKey(QueryShopGoodsBySearchKeyReq req, Callback<HttpRecords<Goods>> callback) {
        remoteSource.queryShopGoodsBySearchKey(req, callback);
    }

    @Override
    public void queryScrapList(ScrapQueryListReq req, Callback<ScrapQueryListRes> callback) {
        remoteSource.queryScrapList(req, callback);
    }

    /**
     * The shop mall methods from here through getShopMallSuppliers forward their in-data objects
     * unchanged and cache nothing. The submitCorrelate methods further down send the same in-data
     * types used for reading here.
     */
    @Override
    public void addChainShopGoods(AddChainShopGoodsReq req, Callback<Object> callback) {
        remoteSource.addChainShopGoods(req, callback);
    }

    @Override
    public void addShopMallSupplier(AddShopMallSupplierReq req, Callback<Object> callback) {
        remoteSource.addShopMallSupplier(req, callback);
    }

    @Override
    public void getAllShopSuppliers(AllShopSupplierInData inData, Callback<AllShopSupplierOutData> callback) {
        remoteSource.getAllShopSuppliers(inData, callback);
    }

    @Override
    public void getChainGoods(ChainGoodsInData inData, Callback<AllChainGoodsOutData> callback) {
        remoteSource.getChainGoods(inData, callback);
    }

    @Override
    public void getCorrelateGoods(CorrelateGoodsInData inData, Callback<CorrelateGoodsOutData> callback) {
        remoteSource.getCorrelateGoods(inData, callback);
    }

    @Override
    public void getCorrelateSuppliers(CorrelateSupplierInData inData, Callback<CorrelateSupplierOutData> callback) {
        remoteSource.getCorrelateSuppliers(inData, callback);
    }

    /**
     * queryGoodsPage takes the same QueryGoodsReq and returns the same HttpRecords<Goods> type
     * through a separate remote call. Neither is cached.
     */
    @Override
    public void queryGoods(QueryGoodsReq req, Callback<HttpRecords<Goods>> callback) {
        remoteSource.queryGoods(req, callback);
    }

    @Override
    public void searchChainShopGoods(SearchChainShopGoodsInData inData, Callback<List<SearchGoodsOutData>> callback) {
        remoteSource.searchChainShopGoods(inData, callback);
    }

    @Override
    public void setRelationShopMallGoods(SetRelationShopMaillGoodsReq req, Callback<Object> callback) {
        remoteSource.setRelationShopMallGoods(req, callback);
    }

    @Override
    public void getShopMallSuppliers(ShopMallInData inData, Callback<List<QueryChainShopSupplierRes>> callback) {
        remoteSource.getShopMallSuppliers(inData, callback);
    }

    /**
     * The smart-order calls (food adjust, food estimate, suggested bill numbers, thousand amount)
     * go remote unchanged with no caching.
     */
    @Override
    public void addOrUpdateFoodAdjust(AddOrUpdateFoodDdjustReq req, Callback<Object> callback) {
        remoteSource.addOrUpdateFoodAdjust(req, callback);
    }

    @Override
    public void getSmartFoodEstimate(SmartFoodEstimateReq req, Callback<HttpRecords<Object>> callback) {
        remoteSource.getSmartFoodEstimate(req, callback);
    }

    @Override
    public void suggestBillNumsByTemplates(SuggestBillNumsByTemplatesReq req, Callback<List<SuggestBillNumsByTemplatesRes>> callback) {
        remoteSource.suggestBillNumsByTemplates(req, callback);
    }

    @Override
    public void getThousandAmount(ThousandAmountReq req, Callback<List<ThousandAmountRes>> callback) {
        remoteSource.getThousandAmount(req, callback);
    }

    /**
     * Transport calls from here through the driver and car methods, plus getTaskForShipOrders,
     * updateDriver and updateCar, go straight to the remote source. No car, driver or ship-order
     * data is cached, so each read asks the server.
     */
    @Override
    public void getCarList(CarListReq req, Callback<List<CarListRes>> callback) {
        remoteSource.getCarList(req, callback);
    }

    @Override
    public void queryCarrierCompanies(CarrierCompanyReq req, Callback<List<CarrierCompanyRes>> callback) {
        remoteSource.queryCarrierCompanies(req, callback);
    }

    /**
     * Three lookups return List<TmsDriverListRes> from different request types: this one,
     * queryDrivers and getTmsDrivers. addDriver and updateDriver accept that same type, so a
     * driver read from any of them can be sent back without conversion.
     */
    @Override
    public void getDriverList(DriverListReq req, Callback<List<TmsDriverListRes>> callback) {
        remoteSource.getDriverList(req, callback);
    }

    @Override
    public void signAllReturnHouse(ReturnHouseSignAllReq req, Callback<Object> callback) {
        remoteSource.signAllReturnHouse(req, callback);
    }

    @Override
    public void getShipOrderList(ShipOrderListReq req, Callback<List<ShipOrderListRes>> callback) {
        remoteSource.getShipOrderList(req, callback);
    }

    /**
     * The result list holds TmsInsertCarReq objects, the same type that insertCar and updateCar
     * accept. A car read here can therefore be changed and passed back directly.
     */
    @Override
    public void queryCarDetail(TmsCarDetailReq req, Callback<List<TmsInsertCarReq>> callback) {
        remoteSource.queryCarDetail(req, callback);
    }

    @Override
    public void queryCarLabels(TmsCarLabelReq req, Callback<List<TmsCarLabelRes>> callback) {
        remoteSource.queryCarLabels(req, callback);
    }

    @Override
    public void updateCarStatus(TmsCarStatusReq req, Callback<Object> callback) {
        remoteSource.updateCarStatus(req, callback);
    }

    @Override
    public void queryDrivers(TmsDriverListReq req, Callback<List<TmsDriverListRes>> callback) {
        remoteSource.queryDrivers(req, callback);
    }

    @Override
    public void addDriver(TmsDriverListRes res, Callback<Object> callback) {
        remoteSource.addDriver(res, callback);
    }

    @Override
    public void getTmsDrivers(TmsDriverReq req, Callback<List<TmsDriverListRes>> callback) {
        remoteSource.getTmsDrivers(req, callback);
    }

    @Override
    public void updateDriverStatus(TmsDriverStatusReq req, Callback<Object> callback) {
        remoteSource.updateDriverStatus(req, callback);
    }

    @Override
    public void insertCar(TmsInsertCarReq req, Callback<Object> callback) {
        remoteSource.insertCar(req, callback);
    }

    @Override
    public void signReturnHouse(TmsReturnHouseSignReq req, Callback<List<TaskForBackSignRes>> callback) {
        remoteSource.signReturnHouse(req, callback);
    }

    @Override
    public void updateTmsDriverPassword(TmsUpdateDriverPwdReq req, Callback<Object> callback) {
        remoteSource.updateTmsDriverPassword(req, callback);
    }

    /**
     * Cost prices come from the server on every call. The voucher screens get no cached copy from
     * this repository.
     */
    @Override
    public void getCostPrice(GetCostPriceReq req, Callback<List<GetCostPriceRes>> callback) {
        remoteSource.getCostPrice(req, callback);
    }

    /**
     * Cache-first like queryCategories, but keyed on the request's hashCode under
     * "queryAllShopStall" and written with an early return. getDeliverBeans also yields
     * List<DeliverBean>, but under its own "getOrg" prefix, so the two never share entries.
     */
    @Override
    public void queryAllShopStalls(QueryAllShopStallReq req, Callback<List<DeliverBean>> callback) {
        String key = "queryAllShopStall" + req.hashCode();
        List<DeliverBean> gs = CacheUtils.get(key);
        if (!CommonUitls.isCollectionEmpty(gs)) {
            callback.onLoaded(gs);
            return;
        }
        remoteSource.queryAllShopStalls(req, new Callback<List<DeliverBean>>() {
            public void onListLoaded(List<DeliverBean> deliverBeans) {
                CacheUtils.put(key, deliverBeans);
                callback.onLoaded(deliverBeans);
            }

            @Override
            public void onError(UseCaseException cause) {
                callback.onError(cause);
            }

            @Override
            public void onLoaded(List<DeliverBean> deliverBeans) {
                onListLoaded(deliverBeans);
            }
        });
    }

    @Override
    public void queryDuration(QueryDurationReq req, Callback<List<QueryDurationRes>> callback) {
        remoteSource.queryDuration(req, callback);
    }

    /**
     * Chooses the source by the age of the last fetch for this area code. Anything older than an
     * hour goes remote and stores the fields; otherwise the local source answers. The two debug
     * lines record which path ran. A remote error reaches the caller as an error, with no fallback
     * to weather stored earlier.
     */
    @Override
    public void getWeather(String areaCode, Callback<XinZhiResult.Weather> callback) {
        if (isWeatherExpired(areaCode)) {
            LogUtil.debug("Weather", "从网络获取天气数据");
            remoteSource.getWeather(areaCode, new Callback<XinZhiResult.Weather>() {
                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                public void onWeatherLoaded(XinZhiResult.Weather weather) {
                    // The timestamp is written first, then the text, code and temperature, each
                    // under a key starting with the area code. isWeatherExpired reads that
                    // timestamp, so for the next hour calls with the same code take the local
                    // path.
                    GlobalPreference.putParam(areaCode + "_weather_last_update", System.currentTimeMillis());
                    GlobalPreference.putParam(areaCode + "_weather_text", weather.getText());
                    GlobalPreference.putParam(areaCode + "_weather_code", weather.getCode());
                    GlobalPreference.putParam(areaCode + "_weather_temprature", weather.getTemperature());
                    // The caller gets the fresh object only after all four values are stored.
                    callback.onLoaded(weather);
                }

                @Override
                public void onLoaded(XinZhiResult.Weather weather) {
                    onWeatherLoaded(weather);
                }
            });
        } else {
            // Fresh case only: this branch makes no server call and does not check expiry again.
            LogUtil.debug("Weather", "从本地获取天气数据");
            localSource.getWeather(areaCode, callback);
        }
    }

    /**
     * Both IDs are passed as strings exactly as given. No parsing or caching happens here.
     */
    @Override
    public void getBusinessData(String userID, String groupID, Callback<BusinessData> callback) {
        remoteSource.getBusinessData(userID, groupID, callback);
    }

    /**
     * Public entry to the local scene store. getSceneList calls it after delivering non-empty
     * server scenes, and other classes can call it directly.
     */
    public void cacheSceneModels(List<SceneModel> data) {
        localSource.saveScenes(data);
    }

    @Override
    public void getBusinessDayEstimate(FormBody form, Callback<BusinessDayEstimate> callback) {
        remoteSource.getBusinessDayEstimate(form, callback);
    }

    /**
     * saveFood, addFood and deleteFood forward prebuilt bodies. Only addFood returns a typed
     * AddFoodResp; the other two return HttpResult<Object>.
     */
    @Override
    public void saveFood(RequestBody body, Callback<HttpResult<Object>> callback) {
        remoteSource.saveFood(body, callback);
    }

    /**
     * Delegates only to localSource.clearLocalData. It leaves the shared instance and its two
     * sources in place.
     */
    public void clearCache() {
        localSource.clearLocalData();
    }

    @Override
    public void getFoodMenuPrinters(long shopID, long groupID, Callback<ShopResult<FoodMenuPrinterBean>> callback) {
        remoteSource.getFoodMenuPrinters(shopID, groupID, callback);
    }

    @Override
    public void queryEmpRights(long shopID, String key, Callback<List<EmpRight>> callback) {
        remoteSource.queryEmpRights(shopID, key, callback);
    }

    @Override
    public void updateShopSupply(ShopSupply supply, Callback<Object> callback) {
        remoteSource.updateShopSupply(supply, callback);
    }

    @Override
    public void updateSupply(SupplyReq req, Callback<Object> callback) {
        remoteSource.updateSupply(req, callback);
    }

    /**
     * Cache-first goods list per user under "queryGoodsSearchList". The rules match
     * queryCategories: an empty list counts as a miss, and errors are not cached.
     */
    @Override
    public void queryGoodsList(UserInfo userInfo, Callback<List<Goods>> callback) {
        String key = "queryGoodsSearchList" + userInfo.hashCode();
        List<Goods> gs = CacheUtils.get(key);
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.queryGoodsList(userInfo, new Callback<List<Goods>>() {
                public void onListLoaded(List<Goods> goodss) {
                    CacheUtils.put(key, goodss);
                    callback.onLoaded(goodss);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<Goods> goodss) {
                    onListLoaded(goodss);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    /**
     * Resolves account page records in a fixed order: a failed UserConfig.isRight check, then
     * third-group users, then distribution users, then the server, with local records as the
     * fallback for an empty server answer.
     */
    @Override
    public void getAccountPageRecords(AccountPageInfoReq req, Callback<List<AccountPageInfoReq.RecordsBean>> callback) {
        // A failed configuration check is reported as an error before any source is consulted.
        if (!UserConfig.isRight()) {
            callback.onError(new UseCaseException("提示", "获取用户信息失败"));
            return;
        }
        // Third-group users get a fixed list from ActionConfig and never reach the server. This
        // check runs before the distribution check, so a user matching both gets the business
        // records.
        if (UserConfig.isThirdGroup()) {
            callback.onLoaded(ActionConfig.getBusinessRecords());
            return;
        }
        // Distribution users likewise get a fixed ActionConfig list without a server call.
        if (UserConfig.isDistribution()) {
            callback.onLoaded(ActionConfig.getDistributionRecords());
            return;
        }
        remoteSource.getAccountPageRecords(req, new Callback<List<AccountPageInfoReq.RecordsBean>>() {
            public void onListLoaded(List<AccountPageInfoReq.RecordsBean> strings) {
                // An empty server answer falls back to the local source with the same request. A
                // non-empty answer is passed on as it is and is not stored anywhere.
                if (CommonUitls.isCollectionEmpty(strings)) {
                    localSource.getAccountPageRecords(req, callback);
                } else {
                    callback.onLoaded(strings);
                }
            }

            @Override
            public void onError(UseCaseException cause) {
                // Unlike getSceneList, a remote error here goes to the caller and is not replaced
                // by local records.
                callback.onError(cause);
            }

            @Override
            public void onLoaded(List<AccountPageInfoReq.RecordsBean> strings) {
                onListLoaded(strings);
            }
        });
    }

    /**
     * updateGoods, addGoods and addRelateGoods all send an AddGoodsReq, each to its own remote
     * call. None of them changes the cached goods lists kept by queryGoodsList or
     * queryTemplateGoods.
     */
    @Override
    public void updateGoods(AddGoodsReq req, Callback<Object> callback) {
        remoteSource.updateGoods(req, callback);
    }

    @Override
    public void checkVoucher(AddVoucherModel voucher, Callback<HttpResult<VoucherPriceListBean>> callback) {
        remoteSource.checkVoucher(voucher, callback);
    }

    @Override
    public void getInComeStructure(BusinessStructureReq req, Callback<InComeStructureResp> callback) {
        remoteSource.getInComeStructure(req, callback);
    }

    @Override
    public void getCancelFoodDetailList(CancelFoodReq req, Callback<CancelFoodDetailListResp> callback) {
        remoteSource.getCancelFoodDetailList(req, callback);
    }

    @Override
    public void submitCheckBill(CheckBill req, Callback<Object> callback) {
        remoteSource.submitCheckBill(req, callback);
    }

    @Override
    public void queryPurchaseTemplates(PurchaseTemplate req, Callback<List<PurchaseTemplate>> callback) {
        remoteSource.queryPurchaseTemplates(req, callback);
    }

    @Override
    public void queryGoodsCode(QueryCodeReq req, Callback<String> callback) {
        remoteSource.queryGoodsCode(req, callback);
    }

    @Override
    public void getTemplatePurchases(TemplateReq req, Callback<List<PurchaseTemplate>> callback) {
        remoteSource.getTemplatePurchases(req, callback);
    }

    @Override
    public void getVoucherItemDetail(VoucherListReq req, Callback<VoucherItemDetail> callback) {
        remoteSource.getVoucherItemDetail(req, callback);
    }

    @Override
    public void updateDelivery(AddDeliveryModel delivery, Callback<Object> callback) {
        remoteSource.updateDelivery(delivery, callback);
    }

    @Override
    public void submitBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq req, Callback<Object> callback) {
        remoteSource.submitBillToVoucherStock(req, callback);
    }

    @Override
    public void submitDistributionAudit(DistributionBillAuditReq req, Callback<Object> callback) {
        remoteSource.submitDistributionAudit(req, callback);
    }

    @Override
    public void rejectPurchaseBill(QueryRejectPurchaseBillReasonReq req, Callback<Object> callback) {
        remoteSource.rejectPurchaseBill(req, callback);
    }

    @Override
    public void submitGoodsDosage(GoodsDosageInData req, Callback<Object> callback) {
        remoteSource.submitGoodsDosage(req, callback);
    }

    @Override
    public void submitProcurement(ProcurementInData req, Callback<Object> callback) {
        remoteSource.submitProcurement(req, callback);
    }

    @Override
    public void submitCorrelateGoods(CorrelateGoodsInData req, Callback<Object> callback) {
        remoteSource.submitCorrelateGoods(req, callback);
    }

    @Override
    public void submitCorrelateSuppliers(CorrelateSupplierInData req, Callback<Object> callback) {
        remoteSource.submitCorrelateSuppliers(req, callback);
    }

    @Override
    public void queryGoodsPage(QueryGoodsReq req, Callback<HttpRecords<Goods>> callback) {
        remoteSource.queryGoodsPage(req, callback);
    }

    @Override
    public void getTaskForShipOrders(ShipOrderListReq req, Callback<List<TaskForShipOrderRes>> callback) {
        remoteSource.getTaskForShipOrders(req, callback);
    }

    @Override
    public void updateDriver(TmsDriverListRes driver, Callback<Object> callback) {
        remoteSource.updateDriver(driver, callback);
    }

    @Override
    public void updateCar(TmsInsertCarReq req, Callback<Object> callback) {
        remoteSource.updateCar(req, callback);
    }

    /**
     * The raw string goes to the remote source untouched. No encoding or validation happens here.
     */
    @Override
    public void submitByString(String value, Callback<HttpResult<Object>> callback) {
        remoteSource.submitByString(value, callback);
    }

    @Override
    public void getBusinessDayEstimateAnalyze(FormBody formBody, Callback<BusinessDayEstimateAnalyze> callback) {
        remoteSource.getBusinessDayEstimateAnalyze(formBody, callback);
    }

    @Override
    public void submitNewShopRequest(RequestBody body, Callback<HttpResult<Object>> callback) {
        remoteSource.submitNewShopRequest(body, callback);
    }

    /**
     * Takes no request and is not cached, so every call reaches the server.
     */
    @Override
    public void getFoodCategories(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback) {
        remoteSource.getFoodCategories(callback);
    }

    /**
     * None of the supply write methods (submit, update, delete) touches the CacheUtils supplier
     * entries kept by getShopSupplyList and getSupplyListByReq. A caller that needs the new list
     * can pass empCategory true to getShopSupplyList.
     */
    @Override
    public void deleteShopSupply(ShopSupply supply, Callback<Object> callback) {
        remoteSource.deleteShopSupply(supply, callback);
    }

    /**
     * Uncached supplier query, also reachable as querySupplyList. Compare getShopSupplyList and
     * getSupplyListByReq, which take the same SupplyReq but cache their results.
     */
    @Override
    public void querySupplies(SupplyReq req, Callback<List<ShopSupply>> callback) {
        remoteSource.querySupplies(req, callback);
    }

    /**
     * Cache-first org list per user under "loadShopStalls_". queryOrgs and queryUserOrgs both
     * route here, so all three names share one cache entry for a given user hash.
     */
    @Override
    public void getUserOrgs(UserInfo userInfo, Callback<List<UserOrg>> callback) {
        String key = "loadShopStalls_" + userInfo.hashCode();
        List<UserOrg> gs = CacheUtils.get(key);
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
                public void onListLoaded(List<UserOrg> userOrgs) {
                    CacheUtils.put(key, userOrgs);
                    callback.onLoaded(userOrgs);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<UserOrg> userOrgs) {
                    onListLoaded(userOrgs);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    @Override
    public void addRelateGoods(AddGoodsReq req, Callback<Object> callback) {
        remoteSource.addRelateGoods(req, callback);
    }

    @Override
    public void getPersonStructure(BusinessStructureReq req, Callback<PersonStructureResp> callback) {
        remoteSource.getPersonStructure(req, callback);
    }

    @Override
    public void getCancelFoodDetail(CancelFoodReq req, Callback<CancelFoodDetailResp> callback) {
        remoteSource.getCancelFoodDetail(req, callback);
    }

    /**
     * Export goes remote and the HttpResult is handed back unread. The repository keeps nothing
     * from it.
     */
    @Override
    public void exportVoucherList(VoucherListReq req, Callback<HttpResult<Object>> callback) {
        remoteSource.exportVoucherList(req, callback);
    }

    @Override
    public void rejectDistributionBill(DistributionBillAuditReq req, Callback<Object> callback) {
        remoteSource.rejectDistributionBill(req, callback);
    }

    @Override
    public void getProcurementText(ProcurementInData inData, Callback<String> callback) {
        remoteSource.getProcurementText(inData, callback);
    }

    /**
     * The key serves as both the CacheUtils key and the remote request argument. Only the read
     * side lives here: a remote result goes straight to the caller without being stored by this
     * method, so the cache branch hits only when an HttpResult was put under the same key
     * elsewhere.
     */
    @Override
    public void queryDepartments(String key, Callback<HttpResult<DepartmentQueryResp>> callback) {
        // Any non-null entry counts as a hit, whatever it contains.
        HttpResult<DepartmentQueryResp> resp = CacheUtils.get(key);
        if (resp != null) {
            callback.onLoaded(resp);
        } else {
            remoteSource.queryDepartments(key, callback);
        }
    }

    /**
     * Business estimates are submitted as a FormBody. getBusinessDayEstimate and
     * getBusinessDayEstimateAnalyze read them back through separate uncached calls.
     */
    @Override
    public void submitBusinessEstimate(FormBody form, Callback<Object> callback) {
        remoteSource.submitBusinessEstimate(form, callback);
    }

    @Override
    public void addFood(RequestBody body, Callback<HttpResult<AddFoodResp>> callback) {
        remoteSource.addFood(body, callback);
    }

    /**
     * Takes no request and is forwarded uncached. Every call returns whatever the server reports
     * at that moment.
     */
    @Override
    public void getSettleResult(Callback<ShopResult<SettleResp>> callback) {
        remoteSource.getSettleResult(callback);
    }

    /**
     * Cache-first supplier lookup under "querySupAndOrgByShop", with no force-refresh flag, unlike
     * getShopSupplyList. Because the prefixes differ, the same SupplyReq produces two separate
     * entries in the two methods.
     */
    @Override
    public void getSupplyListByReq(SupplyReq req, Callback<List<ShopSupply>> callback) {
        String key = "querySupAndOrgByShop" + req.hashCode();
        List<ShopSupply> gs = CacheUtils.get(key);
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getSupplyListByReq(req, new Callback<List<ShopSupply>>() {
                public void onListLoaded(List<ShopSupply> gss) {
                    CacheUtils.put(key, gss);
                    callback.onLoaded(gss);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<ShopSupply> gss) {
                    onListLoaded(gss);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    /**
     * Same cache-first rules as queryCategories, under the "loadShopAndHouse" prefix.
     */
    @Override
    public void getShopHouses(UserInfo userInfo, Callback<List<ShopHouseRes>> callback) {
        String key = "loadShopAndHouse" + userInfo.hashCode();
        List<ShopHouseRes> gs = CacheUtils.get(key);
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getShopHouses(userInfo, new Callback<List<ShopHouseRes>>() {
                public void onListLoaded(List<ShopHouseRes> shopHouseRes) {
                    CacheUtils.put(key, shopHouseRes);
                    callback.onLoaded(shopHouseRes);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<ShopHouseRes> shopHouseRes) {
                    onListLoaded(shopHouseRes);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    @Override
    public void getDiscountStructure(BusinessStructureReq req, Callback<DiscountStructureResp> callback) {
        remoteSource.getDiscountStructure(req, callback);
    }

    @Override
    public void confirmCancelFood(CancelFoodReq req, Callback<CancelFoodResp> callback) {
        remoteSource.confirmCancelFood(req, callback);
    }

    @Override
    public void getVoucherBillStock(VoucherListReq req, Callback<HttpResult<HttpRecords<BillStockResp>>> callback) {
        remoteSource.getVoucherBillStock(req, callback);
    }

    @Override
    public void approveDistributionBill(DistributionBillAuditReq req, Callback<Object> callback) {
        remoteSource.approveDistributionBill(req, callback);
    }

    /**
     * Same split as queryDepartments. The key is both cache key and request argument, a non-null
     * cached ShopResult is returned directly, and a remote result goes to the caller without being
     * stored here.
     */
    @Override
    public void querySubjects(String key, Callback<ShopResult<SubjectQueryResp>> callback) {
        ShopResult<SubjectQueryResp> resp = CacheUtils.get(key);
        if (resp != null) {
            callback.onLoaded(resp);
        } else {
            remoteSource.querySubjects(key, callback);
        }
    }

    @Override
    public void updateNewShopForm(FormBody form, Callback<HttpResult<Object>> callback) {
        remoteSource.updateNewShopForm(form, callback);
    }

    @Override
    public void submitShopRequest(RequestBody body, Callback<HttpResult<Object>> callback) {
        remoteSource.submitShopRequest(body, callback);
    }

    /**
     * Cache-first under the fixed key "getValidWorksList". That key depends on no user or request,
     * so all callers share one entry for as long as CacheUtils keeps it. A remote result gets one
     * extra entry before it is cached and delivered.
     */
    @Override
    public void getScheduleDetails(Callback<List<ScheduleDetail>> callback) {
        List<ScheduleDetail> gs = CacheUtils.get("getValidWorksList");
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getScheduleDetails(new Callback<List<ScheduleDetail>>() {
                public void onListLoaded(List<ScheduleDetail> shopHouseRes) {
                    // The added entry carries the alias set here and an empty workId. It is
                    // appended after the server's entries, so it always comes last.
                    ScheduleDetail detail = new ScheduleDetail();
                    detail.setAlias("清除");
                    detail.setWorkId("");
                    // Appends to the list the remote source handed over, so that list must accept
                    // add. For example, three server entries become four. Because the cached list
                    // is never empty after this, an empty server answer still becomes a one-entry
                    // list that is cached and not fetched again.
                    shopHouseRes.add(detail);
                    CacheUtils.put("getValidWorksList", shopHouseRes);
                    callback.onLoaded(shopHouseRes);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<ScheduleDetail> shopHouseRes) {
                    onListLoaded(shopHouseRes);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    /**
     * Uncached, unlike the two supplier lookups that cache by SupplyReq hash.
     */
    @Override
    public void getSupplyShops(SupplyReq req, Callback<List<ShopSupply>> callback) {
        remoteSource.getSupplyShops(req, callback);
    }

    @Override
    public void getDates(UserInfo userInfo, Callback<String> callback) {
        remoteSource.getDates(userInfo, callback);
    }

    @Override
    public void getCancelFoodList(CancelFoodReq req, Callback<CancelFoodDetailListResp> callback) {
        remoteSource.getCancelFoodList(req, callback);
    }

    /**
     * Takes a prebuilt string body, unlike addFood and saveFood, which take a RequestBody. The
     * string is forwarded unchanged.
     */
    @Override
    public void queryFoodDetail(String body, Callback<HttpResult<HttpRecords<AddFoodResp>>> callback) {
        remoteSource.queryFoodDetail(body, callback);
    }

    @Override
    public void getFoodMenus(FormBody form, Callback<HttpResult<HttpRecords<FoodMenuResp>>> callback) {
        remoteSource.getFoodMenus(form, callback);
    }

    @Override
    public void getHrCheckItems(RequestBody body, Callback<HttpResult<HttpRecords<HrCheckItem>>> callback) {
        remoteSource.getHrCheckItems(body, callback);
    }

    @Override
    public void getScheduleJobs(Callback<List<ScheduleJob>> callback) {
        remoteSource.getScheduleJobs(callback);
    }

    @Override
    public void getSupplyRecords(UserInfo userInfo, Callback<SupplyRecords> callback) {
        remoteSource.getSupplyRecords(userInfo, callback);
    }

    @Override
    public void getCancelFoodDetailByReq(CancelFoodReq req, Callback<CancelFoodDetailResp> callback) {
        remoteSource.getCancelFoodDetailByReq(req, callback);
    }

    /**
     * Not cached, so every call with the same key asks the server again.
     */
    @Override
    public void queryPayStatus(String key, Callback<PayQueryRespV2> callback) {
        remoteSource.queryPayStatus(key, callback);
    }

    @Override
    public void deleteFood(FormBody form, Callback<HttpResult<Object>> callback) {
        remoteSource.deleteFood(form, callback);
    }

    /**
     * getHrWorkDetailByWorkId takes the same RequestBody type and returns the same HrWorkDetail
     * type through a different remote call. The repository forwards both without looking inside
     * the body.
     */
    @Override
    public void getHrWorkDetail(RequestBody body, Callback<HrWorkDetail> callback) {
        remoteSource.getHrWorkDetail(body, callback);
    }

    /**
     * Server first, with local data only as a fallback for unusable content: a null response, or
     * one without a slot, is replaced by the local ad. A remote error reaches the caller as an
     * error and does not fall back to local. Nothing is cached.
     */
    @Override
    public void getAd(Callback<AdResp> callback) {
        remoteSource.getAd(new Callback<AdResp>() {
            public void onAdLoaded(AdResp adResp) {
                // The null check on adResp comes first, so getSlot is never called on a null
                // response.
                if (adResp == null || adResp.getSlot() == null) {
                    localSource.getAd(callback);
                } else {
                    callback.onLoaded(adResp);
                }
            }

            @Override
            public void onError(UseCaseException cause) {
                // An error skips the local ad entirely, so the caller must handle the no-ad case
                // itself.
                callback.onError(cause);
            }

            @Override
            public void onLoaded(AdResp adResp) {
                onAdLoaded(adResp);
            }
        });
    }

    /**
     * Cache-first per user under the "getOrg" prefix. queryDeliverList routes here and shares the
     * same entry.
     */
    @Override
    public void getDeliverBeans(UserInfo userInfo, Callback<List<DeliverBean>> callback) {
        String key = "getOrg" + userInfo.hashCode();
        List<DeliverBean> gs = CacheUtils.get(key);
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.getDeliverBeans(userInfo, new Callback<List<DeliverBean>>() {
                public void onListLoaded(List<DeliverBean> deliverBeans) {
                    CacheUtils.put(key, deliverBeans);
                    callback.onLoaded(deliverBeans);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<DeliverBean> deliverBeans) {
                    onListLoaded(deliverBeans);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    /**
     * The uuid string is forwarded unchanged, and the categories are not cached.
     */
    @Override
    public void queryPurchaseCategories(String uuid, Callback<List<PurchaseCategoryType>> callback) {
        remoteSource.queryPurchaseCategories(uuid, callback);
    }

    /**
     * Food estimates are read here and written through submitFoodEstimate. getFoodEstimateTopN and
     * getFoodEstimateAnalyze are further uncached reads of the same data area.
     */
    @Override
    public void getFoodEstimate(FormBody formBody, Callback<FoodEstimateModel> callback) {
        remoteSource.getFoodEstimate(formBody, callback);
    }

    @Override
    public void getHrWorkOrders(RequestBody body, Callback<List<HrWorkOrder>> callback) {
        remoteSource.getHrWorkOrders(body, callback);
    }

    /**
     * Check-ins are read here and edited through editShopCheckIn. Neither call caches anything.
     */
    @Override
    public void getShopCheckIns(UserInfo userInfo, Callback<List<ShopCheckIn>> callback) {
        remoteSource.getShopCheckIns(userInfo, callback);
    }

    @Override
    public void submitPrinter(FormBody form, Callback<Object> callback) {
        remoteSource.submitPrinter(form, callback);
    }

    @Override
    public void getHrWorkDetailByWorkId(RequestBody body, Callback<HrWorkDetail> callback) {
        remoteSource.getHrWorkDetailByWorkId(body, callback);
    }

    /**
     * Also reached as queryMnemonicCode. The String result passes through unchanged.
     */
    @Override
    public void getUserName(UserInfo userInfo, Callback<String> callback) {
        remoteSource.getUserName(userInfo, callback);
    }

    @Override
    public void getFoodEstimateTopN(FormBody formBody, Callback<HttpPayoutResult<FoodEstimateTopNList>> callback) {
        remoteSource.getFoodEstimateTopN(formBody, callback);
    }

    @Override
    public void getHrWorkHolidays(RequestBody body, Callback<List<HrWorkHoliday>> callback) {
        remoteSource.getHrWorkHolidays(body, callback);
    }

    @Override
    public void getRates(UserInfo userInfo, Callback<HttpRecords<Rate>> callback) {
        remoteSource.getRates(userInfo, callback);
    }

    @Override
    public void getPrinterResult(FormBody form, Callback<HttpPrinterResult<Object>> callback) {
        remoteSource.getPrinterResult(form, callback);
    }

    /**
     * Paged categories straight from the server, also reachable as queryGoodsCategory. It shares
     * nothing with the cached category lists of queryCategories or queryDistributionCategories.
     */
    @Override
    public void getGoodsCategoryPage(UserInfo userInfo, Callback<HttpRecords<GoodsCategory>> callback) {
        remoteSource.getGoodsCategoryPage(userInfo, callback);
    }

    @Override
    public void updateGeneralParams(FormBody form, Callback<Object> callback) {
        remoteSource.updateGeneralParams(form, callback);
    }

    /**
     * submitUserL, submitUserN and submitUserM each pass the UserInfo to a separate remote call.
     * The repository reads nothing from it.
     */
    @Override
    public void submitUserL(UserInfo userInfo, Callback<Object> callback) {
        remoteSource.submitUserL(userInfo, callback);
    }

    @Override
    public void submitShopForm(FormBody form, Callback<Object> callback) {
        remoteSource.submitShopForm(form, callback);
    }

    @Override
    public void submitUserN(UserInfo userInfo, Callback<Object> callback) {
        remoteSource.submitUserN(userInfo, callback);
    }

    @Override
    public void updateRedLine(FormBody formBody, Callback<Object> callback) {
        remoteSource.updateRedLine(formBody, callback);
    }

    /**
     * The delivery order methods (list, goods, detail, update, confirm) all take a UserInfo rather
     * than a dedicated request and are forwarded uncached.
     */
    @Override
    public void updateDeliveryOrder(UserInfo userInfo, Callback<Object> callback) {
        remoteSource.updateDeliveryOrder(userInfo, callback);
    }

    /**
     * The payout calls (by month, by day, summary, report) all take a FormBody and return
     * HttpPayoutResult, a different wrapper from the HttpResult used elsewhere here. None is
     * cached.
     */
    @Override
    public void getPayOutByMonth(FormBody formBody, Callback<HttpPayoutResult<PayOutByMonthBean>> callback) {
        remoteSource.getPayOutByMonth(formBody, callback);
    }

    @Override
    public void queryGoodsUnitList(UserInfo userInfo, Callback<GoodsUnitList> callback) {
        remoteSource.queryGoodsUnitList(userInfo, callback);
    }

    @Override
    public void getPayoutReport(FormBody formBody, Callback<HttpPayoutResult<Object>> callback) {
        remoteSource.getPayoutReport(formBody, callback);
    }

    @Override
    public void getDeliveryOrderList(UserInfo userInfo, Callback<DeliveryOrderList> callback) {
        remoteSource.getDeliveryOrderList(userInfo, callback);
    }

    @Override
    public void getPayoutSummary(FormBody formBody, Callback<HttpPayoutResult<Object>> callback) {
        remoteSource.getPayoutSummary(formBody, callback);
    }

    @Override
    public void getDeliveryOrder(UserInfo userInfo, Callback<DeliveryOrder> callback) {
        remoteSource.getDeliveryOrder(userInfo, callback);
    }

    @Override
    public void getPayOutByDay(FormBody formBody, Callback<HttpPayoutResult<PayOutByDayBean>> callback) {
        remoteSource.getPayOutByDay(formBody, callback);
    }

    @Override
    public void submitUserM(UserInfo userInfo, Callback<Object> callback) {
        remoteSource.submitUserM(userInfo, callback);
    }

    @Override
    public void getFoodEstimateAnalyze(FormBody formBody, Callback<FoodEstimateAnalyzeModel> callback) {
        remoteSource.getFoodEstimateAnalyze(formBody, callback);
    }

    @Override
    public void confirmDeliveryOrder(UserInfo userInfo, Callback<Object> callback) {
        remoteSource.confirmDeliveryOrder(userInfo, callback);
    }

    /**
     * getRedLine and updateRedLine, like the month index and general parameter pairs, read and
     * write through separate uncached calls, so a read after an update always reaches the server.
     */
    @Override
    public void getRedLine(FormBody formBody, Callback<RedLineResp> callback) {
        remoteSource.getRedLine(formBody, callback);
    }

    @Override
    public void getDeliveryOrderGoods(UserInfo userInfo, Callback<DeliveryOrderGoodsList> callback) {
        remoteSource.getDeliveryOrderGoods(userInfo, callback);
    }

    @Override
    public void updateMonthIndex(FormBody body, Callback<Object> callback) {
        remoteSource.updateMonthIndex(body, callback);
    }

    @Override
    public void getOutBoundDate(UserInfo userInfo, Callback<OutBoundDate> callback) {
        remoteSource.getOutBoundDate(userInfo, callback);
    }

    /**
     * Read counterpart of updateGeneralParams. Both forward their FormBody unchanged.
     */
    @Override
    public void getGeneralParams(FormBody body, Callback<GeneralParamResp> callback) {
        remoteSource.getGeneralParams(body, callback);
    }

    @Override
    public void getOutBoundList(UserInfo userInfo, Callback<List<OutBoundList>> callback) {
        remoteSource.getOutBoundList(userInfo, callback);
    }

    @Override
    public void updatePrinter(FormBody formBody, Callback<Object> callback) {
        remoteSource.updatePrinter(formBody, callback);
    }

    @Override
    public void getOutBoundLogs(UserInfo userInfo, Callback<List<OutBoundLog>> callback) {
        remoteSource.getOutBoundLogs(userInfo, callback);
    }

    /**
     * Read counterpart of updateMonthIndex. Neither stores the values locally.
     */
    @Override
    public void getMonthIndex(FormBody formBody, Callback<MonthIndexResp> callback) {
        remoteSource.getMonthIndex(formBody, callback);
    }

    /**
     * Cache-first like the list lookups, but the test is a plain null check on a single object.
     * Any stored DistributionVoice is a hit, whatever its content.
     */
    @Override
    public void getDistributionVoice(UserInfo userInfo, Callback<DistributionVoice> callback) {
        String key = "loadDistributions_" + userInfo.hashCode();
        DistributionVoice result = CacheUtils.get(key);
        if (result == null) {
            remoteSource.getDistributionVoice(userInfo, new Callback<DistributionVoice>() {
                public void onVoiceLoaded(DistributionVoice aBoolean) {
                    // Stores whatever the remote source delivered before passing it on.
                    CacheUtils.put(key, aBoolean);
                    callback.onLoaded(aBoolean);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(DistributionVoice aBoolean) {
                    onVoiceLoaded(aBoolean);
                }
            });
        } else {
            callback.onLoaded(result);
        }
    }

    /**
     * Forwarded uncached. The estimate data returned later by getFoodEstimate comes from the
     * server, not from anything saved here.
     */
    @Override
    public void submitFoodEstimate(FormBody formBody, Callback<Object> callback) {
        remoteSource.submitFoodEstimate(formBody, callback);
    }

    /**
     * Same single-object cache rule as getDistributionVoice, under "loadDistributionGoods_" and
     * the user's hashCode.
     */
    @Override
    public void getInventoryGoods(UserInfo userInfo, Callback<InventoryGoods> callback) {
        String key = "loadDistributionGoods_" + userInfo.hashCode();
        InventoryGoods result = CacheUtils.get(key);
        if (result == null) {
            remoteSource.getInventoryGoods(userInfo, new Callback<InventoryGoods>() {
                public void onGoodsLoaded(InventoryGoods goodss) {
                    CacheUtils.put(key, goodss);
                    callback.onLoaded(goodss);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(InventoryGoods goodss) {
                    onGoodsLoaded(goodss);
                }
            });
        } else {
            callback.onLoaded(result);
        }
    }

    /**
     * Forwarded uncached with the FormBody unchanged.
     */
    @Override
    public void getLastMonthBusiness(FormBody body, Callback<LastMonthBusinessResp> callback) {
        remoteSource.getLastMonthBusiness(body, callback);
    }

    /**
     * Cached per user under a key separate from queryCategories, so the two category lookups
     * never share results even for the same user.
     */
    @Override
    public void queryDistributionCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
        String key = "queryDistributionGoodsList" + userInfo.hashCode();
        List<GoodsCategory> gs = CacheUtils.get(key);
        // As in queryCategories, a stored empty list is not a hit and is fetched again.
        if (CommonUitls.isCollectionEmpty(gs)) {
            remoteSource.queryDistributionCategories(userInfo, new Callback<List<GoodsCategory>>() {
                public void onListLoaded(List<GoodsCategory> goodsCategorys) {
                    CacheUtils.put(key, goodsCategorys);
                    callback.onLoaded(goodsCategorys);
                }

                @Override
                public void onError(UseCaseException cause) {
                    callback.onError(cause);
                }

                @Override
                public void onLoaded(List<GoodsCategory> goodsCategorys) {
                    onListLoaded(goodsCategorys);
                }
            });
        } else {
            callback.onLoaded(gs);
        }
    }

    /**
     * Returns the same AchieveRateReportResp type as getAchieveRateReport through a separate
     * remote call. Neither is cached.
     */
    @Override
    public void getAchieveRateSummary(FormBody formBody, Callback<AchieveRateReportResp> callback) {
        remoteSource.getAchieveRateSummary(formBody, callback);
    }

    /**
     * Shares its request type with checkBillToVoucherStock and submitBillToVoucherStock. The
     * repository does nothing to link a revert to an earlier submit.
     */
    @Override
    public void revertVoucher(BillToVoucherCheckStockNumForBoradReq request, Callback<Object> callback) {
        remoteSource.revertVoucher(request, callback);
    }

    // Names the screens use for the lookups above; each goes through the method named, caching included.

    public void queryDeliverList(UserInfo userInfo, Callback<List<DeliverBean>> callback) {
        // Reaches the cached getDeliverBeans, so it reads and fills the same "getOrg" entry.
        getDeliverBeans(userInfo, callback);
    }

    public void queryDeliveryTemplateGoods(TemplateDeliveryReq req, Callback<List<Goods>> callback) {
        // Uncached: getDeliveryTemplateGoods goes straight to the server.
        getDeliveryTemplateGoods(req, callback);
    }

    public void queryTemplateGoods(TemplateDeliveryReq req, Callback<List<Goods>> callback) {
        // This overload differs from the cached queryTemplateGoods(TemplateGoodsReq) only by
        // parameter type, yet it goes to the uncached getDeliveryTemplateGoods. Changing a
        // caller's argument type therefore switches between cached and uncached behaviour.
        getDeliveryTemplateGoods(req, callback);
    }

    public void queryDeliveryTemplates(PurchaseTemplate req, Callback<List<PurchaseTemplate>> callback) {
        // Routes to getPurchaseTemplates, not to queryPurchaseTemplates or getTemplatePurchases,
        // which are separate remote calls.
        getPurchaseTemplates(req, callback);
    }

    public void queryGoodsCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
        // Goes to loadGoodsCategories, so it always asks the server. queryCategories is the cached
        // lookup with the same user and callback types.
        loadGoodsCategories(userInfo, callback);
    }

    public void queryGoodsCategory(UserInfo userInfo, Callback<HttpRecords<GoodsCategory>> callback) {
        // Paged and uncached, through getGoodsCategoryPage.
        getGoodsCategoryPage(userInfo, callback);
    }

    public void queryMnemonicCode(UserInfo userInfo, Callback<String> callback) {
        // Forwards to getUserName, and the String result passes through unchanged.
        getUserName(userInfo, callback);
    }

    public void queryOrgs(UserInfo userInfo, Callback<List<UserOrg>> callback) {
        // Identical to queryUserOrgs, and both share the cache entry of getUserOrgs.
        getUserOrgs(userInfo, callback);
    }

    public void queryUserOrgs(UserInfo userInfo, Callback<List<UserOrg>> callback) {
        // Same target and cache entry as queryOrgs.
        getUserOrgs(userInfo, callback);
    }

    public void queryShopSupply(SupplyReq req, boolean empCategory, Callback<List<ShopSupply>> callback) {
        // Keeps the empCategory flag, so true still forces a server request, as in
        // getShopSupplyList.
        getShopSupplyList(req, empCategory, callback);
    }

    public void querySupplyList(SupplyReq req, Callback<List<ShopSupply>> callback) {
        // Uncached, through querySupplies.
        querySupplies(req, callback);
    }

    public void queryVoucherPrice(VoucherPrice req, Callback<HttpResult<VoucherPriceListBean>> callback) {
        // Uncached price lookup through getVoucherPrice.
        getVoucherPrice(req, callback);
    }

    public void updateVoucher(AddVoucherModel voucher, Callback<HttpResult<Object>> callback) {
        // Sends the voucher through addVoucher, so an update and an add make the same remote call.
        // Any difference between them must be carried in the AddVoucherModel itself.
        addVoucher(voucher, callback);
    }
}
