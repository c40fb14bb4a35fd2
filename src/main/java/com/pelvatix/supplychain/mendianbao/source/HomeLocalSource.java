package com.pelvatix.supplychain.mendianbao.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.DaoSession;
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
import com.pelvatix.supplychain.mendianbao.R;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Local data source: serves scenes, todos, cached weather and the banner locally;
 * remote queries are left empty.
 */
public class HomeLocalSource implements IHomeSource {

    /**
     * Shared greenDAO session captured once in the constructor. saveScenes, clearLocalData and
     * saveTodo go through it, while the scene builders fetch a session from DaoSessionManager
     * again for each entity.
     */
    private DaoSession daoSession;

    /**
     * Private so that instances come only from create(). The field keeps whatever
     * DaoSessionManager.getDaoSession() returns at this moment and is never reassigned afterwards.
     */
    private HomeLocalSource() {
        daoSession = DaoSessionManager.getDaoSession();
    }

    /**
     * Returns a fresh HomeLocalSource on every call rather than a shared one, so two callers hold
     * separate objects that each read the session when built.
     */
    public static HomeLocalSource create() {
        return new HomeLocalSource();
    }

    /**
     * Printer lookups have nothing local to return. The ids are ignored and the callback is never
     * invoked, so a caller relying only on this source gets neither onLoaded nor onError.
     */
    @Override
    public void getFoodMenuPrinters(long userID, long shopID, Callback<ShopResult<FoodMenuPrinterBean>> callback) {
    }

    /**
     * Role and right listings are not served locally: orgID, listAll and roleCode are not read,
     * and no callback fires.
     */
    @Override
    public void queryEmpRoles(long orgID, int listAll, Callback<List<EmpRole>> callback) {
    }

    @Override
    public void queryEmpRights(long orgID, String roleCode, Callback<List<EmpRight>> callback) {
    }

    /**
     * Picks the three-scene home layout from the user's flags and delivers it synchronously. The
     * checks run in a fixed order: a failed isRight() ends in onError, isThirdGroup() wins over
     * isDistribution(), and isDistribution() wins over the role check. A third-group user who is
     * also a distribution user therefore gets ActionConfig.getDefaultScenes(). Exactly one of
     * onLoaded or onError runs per call.
     */
    @Override
    public void getSceneList(Callback<List<SceneModel>> callback) {
        if (UserConfig.isRight()) {
            if (UserConfig.isThirdGroup()) {
                callback.onLoaded(ActionConfig.getDefaultScenes());
            } else if (UserConfig.isDistribution()) {
                callback.onLoaded(ActionConfig.getDistributionScenes());
            } else {
                // getRoleType() must not return null here, because a Java switch on a null String
                // throws NullPointerException before any case is chosen.
                String roleType = UserConfig.getRoleType();
                // Every listed label falls through to default with no break between them, so all
                // role strings share one path. The real choice is made by the equals checks inside
                // it; for example, "manager" and an unlisted "clerk" take the same route.
                switch (roleType) {
                    case "general":
                    case "area-manager":
                    case "manager":
                    case "shopManager":
                    case "singleManager":
                    case "shopStorer":
                    default:
                        // Uses exact equals, so only these three spellings select the basic
                        // scenes. getAccountPageRecords tests the same names with contains
                        // instead, so a role such as "shopManager2" gets purchase records there
                        // but not basic scenes here.
                        if ("shopManager".equals(roleType)
                                || "singleManager".equals(roleType)
                                || "shopStorer".equals(roleType)) {
                            callback.onLoaded(buildBasicScenes());
                        } else {
                            // For every other role the gray-group flag chooses between the richer
                            // gray layout and the distribution layout. For example, a "manager"
                            // outside the gray group gets buildDistributionScenes().
                            if (UserConfig.isGrayGroup()) {
                                callback.onLoaded(buildGrayScenes());
                            } else {
                                callback.onLoaded(buildDistributionScenes());
                            }
                        }
                        break;
                }
            }
        } else {
            // Reached only when isRight() is false. The exception carries a title and a message
            // text, and no scene list is delivered.
            callback.onError(new UseCaseException("提示", "获取用户信息失败"));
        }
    }

    /**
     * Builds the three scenes for shop-level roles in index order, so list position, scene ID and
     * the name and icon index all agree: element 0 has ID 0 and the first name and icon. Every
     * scene gets the same two tools, topN and kucun_zhouzhuan. The function IDs vary per scene and
     * are stored as comma-separated strings with no spaces.
     */
    private List<SceneModel> buildBasicScenes() {

        // The icon keys and the names below are read by index i, so both lists need at least as
        // many entries as the loop bound of 3; otherwise get(i) throws IndexOutOfBoundsException.
        List<String> sceneIcons = new ArrayList<>();
        sceneIcons.add("yingyeqian");
        sceneIcons.add("yingyezhong");
        sceneIcons.add("yingyehou");

        List<String> sceneNames = new ArrayList<>();
        sceneNames.add("营业前");
        sceneNames.add("营业中");
        sceneNames.add("营业后");


        // Declared outside the loop and overwritten in each case. Because i only runs from 0 to 2
        // and each value has a case, no scene inherits the previous scene's string. A fourth index
        // without a case would reuse scene 2's value.
        String funcIDs = "";
        List<SceneModel> defaultScenes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SceneModel eventEntity = new SceneModel();
            // Each entity is bound to the session DaoSessionManager returns at build time, not to
            // the daoSession field captured in the constructor.
            eventEntity.__setDaoSession(DaoSessionManager.getDaoSession());
            // Scene IDs are the loop index cast to long, giving 0, 1 and 2 in list order.
            eventEntity.setSceneID((long) i);
            eventEntity.setSceneName(sceneNames.get(i));
            eventEntity.setIcon(sceneIcons.get(i));
            switch (i) {
                case 0:
                    // The start and end values chain the scenes: scene 0 runs from 0 to 1100 and
                    // scene 1 from 1100 to 2100. Scene 2 starts at 2100 and ends at 0, which
                    // matches scene 0's start and closes the cycle.
                    eventEntity.setStartDate(0);
                    eventEntity.setEndDate(1100);
                    funcIDs = "shopsupply,order,yanhuoRuku,rukuTuihuo,voucher";
                    break;
                case 1:
                    eventEntity.setStartDate(1100);
                    eventEntity.setEndDate(2100);
                    funcIDs = "purchase,shopsupply";
                    break;
                case 2:
                    eventEntity.setStartDate(2100);
                    eventEntity.setEndDate(0);
                    funcIDs = "purchase,order,voice,yanhuoRuku,rukuTuihuo,voucher,report";
                    break;
            }
            eventEntity.setFuncIDs(funcIDs);
            // Set the same for every scene here, unlike buildGrayScenes and
            // buildDistributionScenes, which vary the tool list per scene.
            eventEntity.setToolIDs("topN,kucun_zhouzhuan");
            defaultScenes.add(eventEntity);
        }
        return defaultScenes;

    }

    /**
     * Same three-scene shape as buildBasicScenes, with the same IDs, names, icons and start and
     * end values, but each scene carries a longer function list and its own tool list.
     * getSceneList chooses it only for roles outside the three shop roles when
     * UserConfig.isGrayGroup() is true.
     */
    private List<SceneModel> buildGrayScenes() {

        List<String> sceneIcons = new ArrayList<>();
        sceneIcons.add("yingyeqian");
        sceneIcons.add("yingyezhong");
        sceneIcons.add("yingyehou");

        List<String> sceneNames = new ArrayList<>();
        sceneNames.add("营业前");
        sceneNames.add("营业中");
        sceneNames.add("营业后");


        String funcIDs = "";
        // Like funcIDs, toolIDs is assigned in every case before it is applied after the switch,
        // so each scene gets its own value. The empty starting string would only show through if
        // an index had no case.
        String toolIDs = "";
        List<SceneModel> defaultScenes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SceneModel eventEntity = new SceneModel();
            eventEntity.__setDaoSession(DaoSessionManager.getDaoSession());
            eventEntity.setSceneID((long) i);
            eventEntity.setSceneName(sceneNames.get(i));
            eventEntity.setIcon(sceneIcons.get(i));
            switch (i) {
                case 0:
                    eventEntity.setStartDate(0);
                    eventEntity.setEndDate(1100);
                    // Scene 0 is the only gray scene with the yingkuiFenXi, food_top and
                    // kucun_zhouzhuan tools. Its function list adds shopPurchaseOrd, yingyeYugu,
                    // caipinYuGu and cookbook to the basic layout's scene 0.
                    funcIDs = "shopsupply,order,shopPurchaseOrd,yanhuoRuku,rukuTuihuo,voucher,yingyeYugu,caipinYuGu,cookbook";
                    toolIDs = "yingkuiFenXi,sale_amount,kucun_zhouzhuan,customer,food_top,topN";
                    break;
                case 1:
                    eventEntity.setStartDate(1100);
                    eventEntity.setEndDate(2100);
                    funcIDs = "purchase,shopsupply,yingyeYugu,caipinYuGu,keepAccount,cookbook";
                    // Scenes 1 and 2 share an identical tool string written out twice, so a change
                    // meant for both must be made in both cases.
                    toolIDs = "sale_amount,customer,customer_increa,customer_consum,topN";
                    break;
                case 2:
                    eventEntity.setStartDate(2100);
                    eventEntity.setEndDate(0);
                    funcIDs = "purchase,order,shopPurchase,shopPurchaseOrd,voice,report,schedule,hrCheck,noteToday,keepAccount,yingyeYuguFenxi,caipinYuGuFenxi,shuiDianQi";
                    toolIDs = "sale_amount,customer,customer_increa,customer_consum,topN";
                    break;
            }
            eventEntity.setFuncIDs(funcIDs);
            eventEntity.setToolIDs(toolIDs);
            defaultScenes.add(eventEntity);
        }
        return defaultScenes;

    }

    /**
     * Third three-scene layout, returned by getSceneList for roles outside the three shop roles
     * when the gray-group flag is off. Compared with buildBasicScenes, its function lists add
     * cookbook to scenes 0 and 1 and leave scene 2 the same. Its tools grow from topN alone in
     * scene 0 to sale_amount and topN in scenes 1 and 2.
     */
    private List<SceneModel> buildDistributionScenes() {

        List<String> sceneIcons = new ArrayList<>();
        sceneIcons.add("yingyeqian");
        sceneIcons.add("yingyezhong");
        sceneIcons.add("yingyehou");

        List<String> sceneNames = new ArrayList<>();
        sceneNames.add("营业前");
        sceneNames.add("营业中");
        sceneNames.add("营业后");


        String funcIDs = "";
        List<SceneModel> defaultScenes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SceneModel eventEntity = new SceneModel();
            eventEntity.__setDaoSession(DaoSessionManager.getDaoSession());
            eventEntity.setSceneID((long) i);
            eventEntity.setSceneName(sceneNames.get(i));
            eventEntity.setIcon(sceneIcons.get(i));
            switch (i) {
                case 0:
                    eventEntity.setStartDate(0);
                    eventEntity.setEndDate(1100);
                    funcIDs = "shopsupply,order,yanhuoRuku,rukuTuihuo,voucher,cookbook";
                    // Tool IDs are set inside each case rather than after the switch. A new index
                    // without a case would leave its tools unset while still inheriting the
                    // previous funcIDs.
                    eventEntity.setToolIDs("topN");
                    break;
                case 1:
                    eventEntity.setStartDate(1100);
                    eventEntity.setEndDate(2100);
                    funcIDs = "purchase,shopsupply,cookbook";
                    eventEntity.setToolIDs("sale_amount,topN");
                    break;
                case 2:
                    eventEntity.setStartDate(2100);
                    eventEntity.setEndDate(0);
                    funcIDs = "purchase,order,voice,yanhuoRuku,rukuTuihuo,voucher,report";
                    eventEntity.setToolIDs("sale_amount,topN");
                    break;
            }
            eventEntity.setFuncIDs(funcIDs);
            defaultScenes.add(eventEntity);
        }
        return defaultScenes;

    }

    /**
     * Returns a single data-center scene with ID 0 for normal shops, delivered synchronously. A
     * shop that is not normal gets onError with its own message, and a failed isRight() check
     * reports the same user-info error as getSceneList.
     */
    public void getSceneOverview(Callback<SceneModel> callback) {
        if (UserConfig.isRight()) {
            if (UserConfig.isNormalShop()) {
                SceneModel eventEntity = new SceneModel();
                eventEntity.__setDaoSession(DaoSessionManager.getDaoSession());
                eventEntity.setSceneID(0L);
                // A distribution normal shop skips this block. Its entity is delivered with only
                // the session and scene ID 0 set, and funcIDs and toolIDs stay at whatever
                // SceneModel holds by default.
                if (!UserConfig.isDistribution() && UserConfig.isRight()) {
                    String roleType = UserConfig.getRoleType();
                    // The function list is the same for every role that gets here; only the tool
                    // list depends on the role.
                    eventEntity.setFuncIDs("sale_amount,yingkuiFenXi,auditReport,report");
                    // The three shop roles, matched with exact equals, get two tools. Any other
                    // role, including null, gets the six-tool list, because equals on a string
                    // literal returns false for null.
                    eventEntity.setToolIDs("shopManager".equals(roleType) || "singleManager".equals(roleType) || "shopStorer".equals(roleType) ?
                            "kucun_zhouzhuan,topN" : "yingkuiFenXi,sale_amount,kucun_zhouzhuan,customer,food_top,topN");
                }
                callback.onLoaded(eventEntity);
            } else {
                // Reached when the user passes isRight() but isNormalShop() is false; nothing is
                // built in that case.
                callback.onError(new UseCaseException("提示", "非普通门店无法查看数据中心"));
            }
        } else {
            callback.onError(new UseCaseException("提示", "获取用户信息失败"));
        }
    }

    /**
     * Organisation lookup is not served locally: userInfo is not read and the callback is left
     * uncalled.
     */
    @Override
    public void getUserOrgs(UserInfo userInfo, Callback<List<UserOrg>> callback) {
    }

    /**
     * Chooses a predefined record list from ActionConfig in the same flag order as getSceneList:
     * third group first, then distribution, then role. The request argument is never read, so
     * every call for the same user gives the same list whatever paging or filters it holds.
     */
    @Override
    public void getAccountPageRecords(AccountPageInfoReq request, Callback<List<AccountPageInfoReq.RecordsBean>> callback) {

        if (UserConfig.isRight()) {
            if (UserConfig.isThirdGroup()) {
                callback.onLoaded(ActionConfig.getBusinessRecords());
            } else if (UserConfig.isDistribution()) {
                callback.onLoaded(ActionConfig.getDistributionRecords());
            } else {
                // roleType must be non-null, since contains is called on it and would throw
                // NullPointerException.
                String roleType = UserConfig.getRoleType();
                // Uses substring matching with contains, so "shopManager" and a role such as
                // "singleManagerX" both get getPurchaseRecords(). Roles such as "manager" or
                // "general" get getStoreRecords().
                callback.onLoaded(roleType.contains("shopManager") || roleType.contains("singleManager") || roleType.contains("shopStorer")
                        ? ActionConfig.getPurchaseRecords() : ActionConfig.getStoreRecords());
            }
        } else {
            // Same user-info failure as getSceneList; onLoaded is not called.
            callback.onError(new UseCaseException("提示", "获取用户信息失败"));
        }
    }

    /**
     * Report queries built from a FormBody have no local data. This one and every method down to
     * getIndexReport ignore the body and never call back.
     */
    @Override
    public void getEfficiencyReport(FormBody body, Callback<EfficiencyReportResp> callback) {
    }

    @Override
    public void getAchieveRateReport(FormBody body, Callback<AchieveRateReportResp> callback) {
    }

    @Override
    public void getAchieveRateSummary(FormBody body, Callback<AchieveRateReportResp> callback) {
    }

    @Override
    public void getShopBusiness(FormBody body, Callback<ShopBusinessResp> callback) {
    }

    @Override
    public void getShopBusinessList(FormBody body, Callback<List<ShopBusinessResp>> callback) {
    }

    @Override
    public void getCrewScheduleList(FormBody body, Callback<List<CrewSchedule>> callback) {
    }

    /**
     * querySubjects and queryDepartments take the shop id as a String and drop it; neither a
     * ShopResult nor an HttpResult is produced here.
     */
    @Override
    public void querySubjects(String shopId, Callback<ShopResult<SubjectQueryResp>> callback) {
    }

    @Override
    public void queryDepartments(String shopId, Callback<HttpResult<DepartmentQueryResp>> callback) {
    }

    @Override
    public void queryFoodDetail(String shopId, Callback<HttpResult<HttpRecords<AddFoodResp>>> callback) {
    }

    /**
     * Submit and update calls with a Callback<Object> do nothing locally: nothing is sent or
     * stored, and no acknowledgement reaches the caller.
     */
    @Override
    public void submitBusinessEstimate(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void queryHomeDetail(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void updateGeneralParams(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void submitFoodEstimate(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void updateMonthIndex(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void updateRedLine(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void getIndexReport(FormBody body, Callback<IndexReportResp> callback) {
    }

    /**
     * Payment status is not tracked on the device: orderID is discarded and no PayQueryRespV2 is
     * delivered.
     */
    @Override
    public void queryPayStatus(String orderID, Callback<PayQueryRespV2> callback) {
    }

    @Override
    public void getHrDict(FormBody body, Callback<HrDict> callback) {
    }

    /**
     * groupID and type are ignored, and no dictionary list is returned.
     */
    @Override
    public void getPayoutDictList(long groupID, String type, Callback<HttpPayoutResult<DictListBean>> callback) {
    }

    /**
     * The outbound methods read nothing from userInfo or outBoundRes and never report back. This
     * includes submitOutBound, which therefore stores nothing.
     */
    @Override
    public void getOutBoundList(UserInfo userInfo, Callback<List<OutBoundList>> callback) {
    }

    @Override
    public void getOutBoundDate(UserInfo userInfo, Callback<OutBoundDate> callback) {
    }

    @Override
    public void getOutBoundLogs(UserInfo userInfo, Callback<List<OutBoundLog>> callback) {
    }

    @Override
    public void submitOutBound(OutBoundRes outBoundRes, Callback<HttpResult<Object>> callback) {
    }

    /**
     * Printer and red-line results are not produced here; both bodies are ignored.
     */
    @Override
    public void getPrinterResult(FormBody body, Callback<HttpPrinterResult<Object>> callback) {
    }

    @Override
    public void getRedLine(FormBody body, Callback<RedLineResp> callback) {
    }


    /**
     * Inspection bills are not cached locally: the query object is unused and no PurchaseBill list
     * is delivered.
     */
    @Override
    public void getInspectionBills(InspectionInData inspectionInData, Callback<List<PurchaseBill>> callback) {
    }

    /**
     * Monthly figures, estimates and every payout report down to getPayoutReport have no local
     * source; each FormBody is ignored and each callback stays uncalled.
     */
    @Override
    public void getMonthIndex(FormBody body, Callback<MonthIndexResp> callback) {
    }

    @Override
    public void getLastMonthBusiness(FormBody body, Callback<LastMonthBusinessResp> callback) {
    }

    @Override
    public void getFoodEstimate(FormBody body, Callback<FoodEstimateModel> callback) {
    }

    @Override
    public void getFoodEstimateAnalyze(FormBody body, Callback<FoodEstimateAnalyzeModel> callback) {
    }

    @Override
    public void getPayOutByDay(FormBody body, Callback<HttpPayoutResult<PayOutByDayBean>> callback) {
    }

    @Override
    public void getPayOutByMonth(FormBody body, Callback<HttpPayoutResult<PayOutByMonthBean>> callback) {
    }

    @Override
    public void getPayoutSummary(FormBody body, Callback<HttpPayoutResult<Object>> callback) {
    }

    @Override
    public void getPayoutReport(FormBody body, Callback<HttpPayoutResult<Object>> callback) {
    }



    /**
     * Builds a fixed banner from one bundled drawable instead of fetching an ad, and delivers it
     * synchronously. The response always holds exactly one slot with exactly one creative, so a
     * caller reading the first creative always finds one.
     */
    @Override
    public void getAd(Callback<AdResp> callback) {
        AdResp adResp = new AdResp();

        ArrayList<AdResp.SlotBean.CreativeBean> list = new ArrayList<AdResp.SlotBean.CreativeBean>();
        // The creative is built from the R.drawable.ic_banner resource id, so the banner image
        // comes from the app's own resources.
        list.add(new AdResp.SlotBean.CreativeBean(R.drawable.ic_banner));

        AdResp.SlotBean slotBean = new AdResp.SlotBean();
        slotBean.setCreative(list);
        adResp.setSlot(slotBean);
        callback.onLoaded(adResp);
    }

    /**
     * Unit and food-category lists are not stored locally, and no result is delivered.
     */
    @Override
    public void queryGoodsUnitList(UserInfo userInfo, Callback<GoodsUnitList> callback) {
    }

    @Override
    public void getFoodCategories(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback) {
    }

    /**
     * Writes the given scenes to the SceneModel table through the captured session in one
     * transaction. With insertOrReplace, a scene whose key already exists is overwritten instead
     * of raising a constraint error.
     */
    public void saveScenes(List<SceneModel> sceneModels) {
        daoSession.getSceneModelDao().insertOrReplaceInTx(sceneModels);
    }

    public void clearLocalData() {
        daoSession.getSceneModelDao().deleteAll();
        daoSession.getTodoBeanDao().deleteAll();
    }

    /**
     * HR work detail lookups and saves have no local path. The RequestBody or HrWorkDetail passed
     * in is not used and nothing is saved.
     */
    @Override
    public void getHrWorkDetail(RequestBody body, Callback<HrWorkDetail> callback) {
    }

    @Override
    public void saveHrWorkDetail(HrWorkDetail hrWorkDetail, Callback<Object> callback) {
    }

    /**
     * No settlement result is produced locally.
     */
    @Override
    public void getSettleResult(Callback<ShopResult<SettleResp>> callback) {
    }

    @Override
    public void getHrCheckItems(RequestBody body, Callback<HttpResult<HttpRecords<HrCheckItem>>> callback) {
    }

    @Override
    public void getHrWorkOrders(RequestBody body, Callback<List<HrWorkOrder>> callback) {
    }

    /**
     * Voucher checking has no local implementation: addVoucherModel is ignored and no price list
     * is returned.
     */
    @Override
    public void checkVoucher(AddVoucherModel addVoucherModel, Callback<HttpResult<VoucherPriceListBean>> callback) {
    }

    /**
     * Goods dosage is not computed on the device, and the input is ignored.
     */
    @Override
    public void getGoodsDosage(GoodsDosageInData goodsDosageInData, Callback<List<GoodsDosageData>> callback) {

    }

    /**
     * Every goods, supply, category, house, delivery and inventory lookup down to
     * getDistributionVoice ignores its arguments and never calls back. This includes the third
     * flag on getShopSupplyList.
     */
    @Override
    public void queryGoodsList(UserInfo userInfo, Callback<List<Goods>> callback) {
    }

    @Override
    public void getShopSupplyList(SupplyReq request, boolean third,Callback<List<ShopSupply>> callback) {
    }

    @Override
    public void querySupplies(SupplyReq request, Callback<List<ShopSupply>> callback) {
    }

    @Override
    public void getSupplyListByReq(SupplyReq request, Callback<List<ShopSupply>> callback) {
    }

    @Override
    public void queryCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
    }

    @Override
    public void queryDistributionCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
    }

    @Override
    public void getGoodsCategoryPage(UserInfo userInfo, Callback<HttpRecords<GoodsCategory>> callback) {
    }

    @Override
    public void getShopHouses(UserInfo userInfo, Callback<List<ShopHouseRes>> callback) {
    }

    @Override
    public void getDeliverBeans(UserInfo userInfo, Callback<List<DeliverBean>> callback) {
    }

    @Override
    public void getSupplyRecords(UserInfo userInfo, Callback<SupplyRecords> callback) {
    }

    @Override
    public void getDeliveryOrderList(UserInfo userInfo, Callback<DeliveryOrderList> callback) {
    }

    @Override
    public void getDeliveryOrder(UserInfo userInfo, Callback<DeliveryOrder> callback) {
    }

    @Override
    public void getDeliveryOrderGoods(UserInfo userInfo, Callback<DeliveryOrderGoodsList> callback) {
    }

    @Override
    public void getInventoryGoods(UserInfo userInfo, Callback<InventoryGoods> callback) {
    }

    @Override
    public void getDistributionVoice(UserInfo userInfo, Callback<DistributionVoice> callback) {
    }

    @Override
    public void getHrWorkHolidays(RequestBody body, Callback<List<HrWorkHoliday>> callback) {
    }

    @Override
    public void getGeneralParams(FormBody body, Callback<GeneralParamResp> callback) {
    }

    /**
     * Both printer queries ignore userID and shopID, and the keyed one also ignores its search
     * key.
     */
    @Override
    public void getShopPrinters(long userID, long shopID, Callback<ShopResult<PrinterBean>> callback) {
    }

    @Override
    public void getShopPrintersByKey(long userID, long shopID, String key, Callback<ShopResult<PrinterBean>> callback) {
    }

    /**
     * Check-ins, dates and rates are not kept locally, and userInfo is unused.
     */
    @Override
    public void getShopCheckIns(UserInfo userInfo, Callback<List<ShopCheckIn>> callback) {
    }

    @Override
    public void getDates(UserInfo userInfo, Callback<String> callback) {
    }

    @Override
    public void getRates(UserInfo userInfo, Callback<HttpRecords<Rate>> callback) {
    }

    @Override
    public void saveTodo(TodoBean todoBean) {
        daoSession.getTodoBeanDao().update(todoBean);
    }

    /**
     * Looking up HR work detail by work id has no local path either.
     */
    @Override
    public void getHrWorkDetailByWorkId(RequestBody body, Callback<HrWorkDetail> callback) {
    }

    /**
     * getUserName never supplies a name from local data.
     */
    @Override
    public void getUserName(UserInfo userInfo, Callback<String> callback) {
    }

    /**
     * Day estimates, their analysis and the food top-N estimate return nothing from this source.
     */
    @Override
    public void getBusinessDayEstimateAnalyze(FormBody body, Callback<BusinessDayEstimateAnalyze> callback) {
    }

    @Override
    public void getBusinessDayEstimate(FormBody body, Callback<BusinessDayEstimate> callback) {
    }

    @Override
    public void getFoodEstimateTopN(FormBody body, Callback<HttpPayoutResult<FoodEstimateTopNList>> callback) {
    }

    /**
     * Rebuilds the last weather reading from values stored in GlobalPreference under keys prefixed
     * with the uid, so each user has a separate cache. Nothing is fetched, and any key never
     * written yields its default. The callback always fires synchronously with onLoaded.
     */
    @Override
    public void getWeather(String uid, Callback<XinZhiResult.Weather> callback) {
        XinZhiResult.Weather weatherData = new XinZhiResult.Weather();
        // For uid "42" this reads the key "42_weather_code" and falls back to 99 when it is
        // absent. The text and temperature keys follow the same uid-plus-suffix pattern, each with
        // its own default.
        weatherData.setCode(GlobalPreference.getParam(uid + "_weather_code", 99));
        weatherData.setText(GlobalPreference.getParam(uid + "_weather_text", "未知"));
        // The suffix here is "_weather_temprature" and must match, character for character, the
        // key used by whatever code writes the temperature; otherwise the default of 25 is
        // returned.
        weatherData.setTemperature(GlobalPreference.getParam(uid + "_weather_temprature", 25));
        callback.onLoaded(weatherData);
    }

    /**
     * Business data for a uid and date is not cached, and both arguments are ignored.
     */
    @Override
    public void getBusinessData(String uid, String date, Callback<BusinessData> callback) {
    }

    /**
     * Schedule details and jobs take no input and return nothing.
     */
    @Override
    public void getScheduleDetails(Callback<List<ScheduleDetail>> callback) {
    }

    @Override
    public void getScheduleJobs(Callback<List<ScheduleJob>> callback) {
    }

    /**
     * Food menu reads and food saves have no local path; the bodies are dropped.
     */
    @Override
    public void getFoodMenus(FormBody body, Callback<HttpResult<HttpRecords<FoodMenuResp>>> callback) {
    }

    @Override
    public void saveFood(RequestBody body, Callback<HttpResult<Object>> callback) {
    }

    /**
     * submitByString discards the string, and no HttpResult is produced.
     */
    @Override
    public void submitByString(String str, Callback<HttpResult<Object>> callback) {
    }

    /**
     * None of the shop, printer, user or food submissions from here to updateNewShopForm sends
     * anything or replies. submitUserL, submitUserM and submitUserN all ignore their userInfo.
     */
    @Override
    public void submitNewShopRequest(RequestBody body, Callback<HttpResult<Object>> callback) {
    }

    @Override
    public void submitPrinter(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void submitUserL(UserInfo userInfo, Callback<Object> callback) {
    }

    @Override
    public void submitShopForm(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void submitUserM(UserInfo userInfo, Callback<Object> callback) {
    }

    @Override
    public void updatePrinter(FormBody body, Callback<Object> callback) {
    }

    @Override
    public void submitUserN(UserInfo userInfo, Callback<Object> callback) {
    }

    @Override
    public void submitShopRequest(RequestBody body, Callback<HttpResult<Object>> callback) {
    }

    @Override
    public void deleteFood(FormBody body, Callback<HttpResult<Object>> callback) {
    }

    @Override
    public void updateNewShopForm(FormBody body, Callback<HttpResult<Object>> callback) {
    }

    /**
     * Delivery order confirmation and update do nothing locally.
     */
    @Override
    public void confirmDeliveryOrder(UserInfo userInfo, Callback<Object> callback) {
    }

    @Override
    public void updateDeliveryOrder(UserInfo userInfo, Callback<Object> callback) {
    }

    /**
     * Shop supply create, update and delete calls neither store nor acknowledge anything, and
     * getSupplyShops returns no list.
     */
    @Override
    public void submitShopSupply(ShopSupply shopSupply, Callback<Object> callback) {
    }

    @Override
    public void submitSupply(SupplyReq request, Callback<Object> callback) {
    }

    @Override
    public void updateShopSupply(ShopSupply shopSupply, Callback<Object> callback) {
    }

    @Override
    public void updateSupply(SupplyReq request, Callback<Object> callback) {
    }

    @Override
    public void deleteShopSupply(ShopSupply shopSupply, Callback<Object> callback) {
    }

    @Override
    public void getSupplyShops(SupplyReq request, Callback<List<ShopSupply>> callback) {
    }

    /**
     * addFood never returns an AddFoodResp from here.
     */
    @Override
    public void addFood(RequestBody body, Callback<HttpResult<AddFoodResp>> callback) {
    }

    /**
     * The account page submission is ignored; account records are only read locally, in
     * getAccountPageRecords.
     */
    @Override
    public void submitAccountPage(AccountPageInfoReq request, Callback<Object> callback) {
    }

    /**
     * Purchase templates, bills, check bills and their stock have no local handling, and none of
     * these methods reads its argument.
     */
    @Override
    public void getPurchaseTemplates(PurchaseTemplate purchaseTemplate, Callback<List<PurchaseTemplate>> callback) {
    }

    @Override
    public void submitBill(BillReq request, Callback<Object> callback) {
    }

    @Override
    public void submitCheckBill(CheckBill checkBill, Callback<Object> callback) {
    }

    @Override
    public void getCheckBillStock(CheckBill checkBill, Callback<List<BillStockResp>> callback) {
    }

    /**
     * Notice messages are not stored on the device.
     */
    @Override
    public void getNoticeMessages(NoticeMsgReq request, Callback<HttpRecords<NoticeMessage>> callback) {
    }

    /**
     * Goods category loading and goods creation have no local path.
     */
    @Override
    public void loadGoodsCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
    }

    @Override
    public void addGoods(AddGoodsReq request, Callback<Object> callback) {
    }

    @Override
    public void queryPurchaseTemplates(PurchaseTemplate purchaseTemplate, Callback<List<PurchaseTemplate>> callback) {
    }

    @Override
    public void getTemplatePurchases(TemplateReq request, Callback<List<PurchaseTemplate>> callback) {
    }

    /**
     * Voucher creation, listing, detail and price lookups, along with delivery add and update, all
     * leave their callbacks uncalled.
     */
    @Override
    public void addVoucher(AddVoucherModel addVoucherModel, Callback<HttpResult<Object>> callback) {
    }

    @Override
    public void getVoucherList(VoucherListReq voucherListReq, Callback<HttpRecords<VoucherItem>> callback) {
    }

    @Override
    public void getVoucherItemDetail(VoucherListReq voucherListReq, Callback<VoucherItemDetail> callback) {
    }

    @Override
    public void updateDelivery(AddDeliveryModel addDeliveryModel, Callback<Object> callback) {
    }

    @Override
    public void getVoucherPrice(VoucherPrice voucherPrice, Callback<HttpResult<VoucherPriceListBean>> callback) {
    }

    @Override
    public void getOrderGoodsTemplates(TemplateReq request, Callback<List<OrderGoodsTemplate>> callback) {
    }

    @Override
    public void addDelivery(AddDeliveryModel addDeliveryModel, Callback<Object> callback) {
    }

    /**
     * Template goods and delivery template goods queries return nothing.
     */
    @Override
    public void queryTemplateGoods(TemplateGoodsReq request, Callback<List<Goods>> callback) {
    }

    @Override
    public void getDeliveryTemplateGoods(TemplateDeliveryReq request, Callback<List<Goods>> callback) {
    }

    /**
     * Supplier categories and top-N results are not served locally.
     */
    @Override
    public void getSupplierCategories(SupplyCategoryReq request, Callback<HttpRecords<SupplierCategory>> callback) {
    }

    @Override
    public void getTopN(TopNReq request, Callback<TopNResult> callback) {
    }

    /**
     * Check-in edits and the code lookups, both queryCode and queryGoodsCode, produce no result
     * here.
     */
    @Override
    public void editShopCheckIn(ShopCheckInEditReq request, Callback<Object> callback) {
    }

    @Override
    public void queryCode(QueryCodeReq request, Callback<String> callback) {
    }

    @Override
    public void queryGoodsCode(QueryCodeReq request, Callback<String> callback) {
    }

    /**
     * Goods queries and shop mall supplier relations have no local handling.
     */
    @Override
    public void queryGoods(QueryGoodsReq request, Callback<HttpRecords<Goods>> callback) {
    }

    @Override
    public void setRelationShopMallSupplier(SetRelationShopMaillSupplierReq request, Callback<Object> callback) {
    }

    /**
     * The shopID string is ignored, and no purchase category list is returned.
     */
    @Override
    public void queryPurchaseCategories(String shopID, Callback<List<PurchaseCategoryType>> callback) {

    }

    /**
     * Goods updates and related-goods additions do nothing; they take the same AddGoodsReq type as
     * addGoods.
     */
    @Override
    public void updateGoods(AddGoodsReq request, Callback<Object> callback) {

    }

    @Override
    public void addRelateGoods(AddGoodsReq request, Callback<Object> callback) {

    }

    /**
     * The business, discount, income and person structure reports all take a BusinessStructureReq,
     * but none of them is answered locally.
     */
    @Override
    public void getBusinessStructure(BusinessStructureReq request, Callback<BusinessStructureResp> callback) {

    }

    /**
     * Cancelled-food lists and details, including confirmCancelFood and cancelFood, never call
     * back, so no cancellation is carried out by this source.
     */
    @Override
    public void getCancelFoodList(CancelFoodReq request, Callback<CancelFoodDetailListResp> callback) {

    }

    @Override
    public void getCancelFoodDetailList(CancelFoodReq request, Callback<CancelFoodDetailListResp> callback) {

    }

    /**
     * Food sale detail and summary are not computed here.
     */
    @Override
    public void getFoodSaleDetail(FoodSaleDetailReq request, Callback<FoodSaleDetailResp> callback) {

    }

    @Override
    public void getFoodSummary(FoodSummaryReq request, Callback<FoodSummaryResp> callback) {

    }

    @Override
    public void getDiscountStructure(BusinessStructureReq request, Callback<DiscountStructureResp> callback) {

    }

    /**
     * Gain and loss figures are not computed locally.
     */
    @Override
    public void getGainLoss(GainLossReq request, Callback<GainLossResp> callback) {

    }

    @Override
    public void getInComeStructure(BusinessStructureReq request, Callback<InComeStructureResp> callback) {

    }

    @Override
    public void getPersonStructure(BusinessStructureReq request, Callback<PersonStructureResp> callback) {

    }

    @Override
    public void getCancelFoodDetail(CancelFoodReq request, Callback<CancelFoodDetailResp> callback) {

    }

    @Override
    public void getCancelFoodDetailByReq(CancelFoodReq request, Callback<CancelFoodDetailResp> callback) {

    }

    /**
     * Channel structure returns no list.
     */
    @Override
    public void getChannelStructure(ChannelStructureReq request, Callback<List<ChannelStructureResp>> callback) {

    }

    @Override
    public void confirmCancelFood(CancelFoodReq request, Callback<CancelFoodResp> callback) {

    }

    @Override
    public void cancelFood(CancelFoodReq cancelFoodReq, Callback<CancelFoodResp> callback) {

    }

    /**
     * The bill-to-voucher stock check and submit, voucher check-in, voucher bill stock and export
     * all have no local path.
     */
    @Override
    public void checkBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq req, Callback<HttpResult<Object>> callback) {
    }

    @Override
    public void submitBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq req, Callback<Object> callback) {
    }

    @Override
    public void checkInVoucher(CheckInVoucherReq req, Callback<Object> callback) {
    }

    @Override
    public void getVoucherBillStock(VoucherListReq voucherListReq, Callback<HttpResult<HttpRecords<BillStockResp>>> callback) {
    }

    @Override
    public void exportVoucherList(VoucherListReq request, Callback<HttpResult<Object>> callback) {
    }

    /**
     * Shipping and return-house signing calls ignore their requests; signAllReturnHouse signs
     * nothing.
     */
    @Override
    public void getTaskForShipOrders(ShipOrderListReq request, Callback<List<TaskForShipOrderRes>> callback) {
    }

    @Override
    public void signReturnHouse(TmsReturnHouseSignReq request, Callback<List<TaskForBackSignRes>> callback) {
    }

    @Override
    public void signAllReturnHouse(ReturnHouseSignAllReq request, Callback<Object> callback) {
    }

    @Override
    public void getShipOrderList(ShipOrderListReq request, Callback<List<ShipOrderListRes>> callback) {
    }

    /**
     * Car, driver and carrier lookups, and every car and driver update down to
     * updateTmsDriverPassword, leave the callback uncalled and change nothing.
     */
    @Override
    public void getCarList(CarListReq request, Callback<List<CarListRes>> callback) {
    }

    @Override
    public void getDriverList(DriverListReq request, Callback<List<TmsDriverListRes>> callback) {
    }

    @Override
    public void queryCarrierCompanies(CarrierCompanyReq request, Callback<List<CarrierCompanyRes>> callback) {
    }

    @Override
    public void updateCarStatus(TmsCarStatusReq request, Callback<Object> callback) {
    }

    @Override
    public void queryCarLabels(TmsCarLabelReq request, Callback<List<TmsCarLabelRes>> callback) {
    }

    @Override
    public void insertCar(TmsInsertCarReq request, Callback<Object> callback) {
    }

    @Override
    public void queryCarDetail(TmsCarDetailReq request, Callback<List<TmsInsertCarReq>> callback) {
    }

    @Override
    public void updateDriverStatus(TmsDriverStatusReq request, Callback<Object> callback) {
    }

    @Override
    public void getTmsDrivers(TmsDriverReq request, Callback<List<TmsDriverListRes>> callback) {
    }

    @Override
    public void queryDrivers(TmsDriverListReq request, Callback<List<TmsDriverListRes>> callback) {
    }

    @Override
    public void addDriver(TmsDriverListRes request, Callback<Object> callback) {
    }

    @Override
    public void updateDriver(TmsDriverListRes request, Callback<Object> callback) {
    }

    @Override
    public void updateCar(TmsInsertCarReq request, Callback<Object> callback) {
    }

    @Override
    public void updateTmsDriverPassword(TmsUpdateDriverPwdReq request, Callback<Object> callback) {
    }

    /**
     * Distribution bill listing, auditing, rejection, approval, audit submission and update are
     * not handled on the device.
     */
    @Override
    public void getDistributionBillList(DistributionBillListReq request, Callback<List<DistributionBillListRes>> callback) {

    }

    @Override
    public void auditDistributionBill(DistributionBillAuditReq request, Callback<Object> callback) {

    }

    @Override
    public void rejectDistributionBill(DistributionBillAuditReq request, Callback<Object> callback) {

    }

    @Override
    public void approveDistributionBill(DistributionBillAuditReq request, Callback<Object> callback) {
    }

    @Override
    public void submitDistributionAudit(DistributionBillAuditReq request, Callback<Object> callback) {
    }

    @Override
    public void updateDistributionBill(DistrinbutionBillUpdateReq request, Callback<Object> callback) {

    }

    /**
     * Bill categories and order bill detail return nothing.
     */
    @Override
    public void getDistributionBillCategories(DistrinbutionBillCategoryReq request, Callback<List<DistrinbutionBillCategoryRes>> callback) {

    }

    @Override
    public void getDistributionOrderBillDetail(DistributionOrderBillDetailReq request, Callback<DistributionOrderBillDetailRes> callback) {

    }

    /**
     * Purchase bill rejection and its reason lookup take the same request type, and both do
     * nothing.
     */
    @Override
    public void rejectPurchaseBill(QueryRejectPurchaseBillReasonReq queryRejectPurchaseBillReasonReq, Callback<Object> callback) {

    }

    @Override
    public void queryRejectPurchaseBillReason(QueryRejectPurchaseBillReasonReq queryRejectPurchaseBillReasonReq, Callback<List<QueryRejectPurchaseBillReasonRes>> callback) {

    }

    /**
     * Delivery cost updates are not applied locally.
     */
    @Override
    public void updateDeliveryCostAmount(UpdateDeliveryCostAmountList updateDeliveryCostAmountList, Callback<Object> callback) {

    }

    /**
     * Procurement turnover and its text have no local source.
     */
    @Override
    public void getProcurementTurnOver(ProcurementInData procurementInData, Callback<List<TurnOverData>> callback) {

    }

    @Override
    public void getProcurementText(ProcurementInData procurementInData, Callback<String> callback) {

    }

    /**
     * Thousand-amount data, food adjustments and smart food estimates give no result here.
     */
    @Override
    public void getThousandAmount(ThousandAmountReq thousandAmountReq, Callback<List<ThousandAmountRes>> callback) {

    }

    @Override
    public void addOrUpdateFoodAdjust(AddOrUpdateFoodDdjustReq addOrUpdateFoodDdjustReq, Callback<Object> callback) {

    }

    @Override
    public void getSmartFoodEstimate(SmartFoodEstimateReq smartFoodEstimateReq, Callback<HttpRecords<Object>> callback) {

    }

    /**
     * Check bill detail submission, quick handling and batch detail updates do nothing.
     */
    @Override
    public void submitCheckBillDetail(CheckBillDetailReq checkBillDetailReq, Callback<Object> callback) {

    }

    @Override
    public void quickHandleBill(QuickHandleReq quickHandleReq, Callback<Object> callback) {

    }

    @Override
    public void updateBillDetailBatch(UpdateBillDetailBatchReq updateBillDetailBatchReq, Callback<Object> callback) {

    }

    /**
     * Org, shop group and line queries ignore their requests.
     */
    @Override
    public void queryOrgAndShops(QueryOrgAndDelShopOrShopOrgReq queryOrgAndDelShopOrShopOrgReq, Callback<List<QueryOrgAndDelShopOrShopOrgRes>> callback) {

    }

    @Override
    public void queryShopGroups(QueryShopGroupReq queryShopGroupReq, Callback<List<QueryShopGroupRes>> callback) {

    }

    @Override
    public void queryLineListOrOrg(QueryLineListOrOrgReq queryLineListOrOrgReq, Callback<List<QueryLineListRes>> callback) {

    }

    /**
     * The board queries, covering the bill board, the board bill list, bill detail by id and the
     * board detail update, all have empty bodies.
     */
    @Override
    public void queryBillBoard(QueryBillBoardReq queryBillBoardReq, Callback<List<QueryBillBoardRes>> callback) {

    }

    @Override
    public void queryBillListForBoard(QueryBillListForBoardReq queryBillListForBoardReq, Callback<List<QueryBillListForBoardRes>> callback) {

    }

    @Override
    public void queryBillDetailByBillID(QueryBillDetailByBillIDReq queryBillDetailByBillIDReq, Callback<HttpRecords<QueryBillDetailByBillIDRes>> callback) {

    }

    @Override
    public void updateBillDetailForBoard(UpdateBillDetailForBoardReq updateBillDetailForBoardReq, Callback<Object> callback) {

    }

    /**
     * Cost price, shop stall and duration queries return nothing locally.
     */
    @Override
    public void getCostPrice(GetCostPriceReq getCostPriceReq, Callback<List<GetCostPriceRes>> callback) {

    }

    @Override
    public void queryAllShopStalls(QueryAllShopStallReq queryAllShopStallReq, Callback<List<DeliverBean>> callback) {

    }

    @Override
    public void queryDuration(QueryDurationReq queryDurationReq, Callback<List<QueryDurationRes>> callback) {

    }

    /**
     * Dictionary insert and query, the shop goods search and shop food queries have no local
     * handling.
     */
    @Override
    public void insertDictionary(InsertDictionaryReq insertDictionaryReq, Callback<Object> callback) {

    }

    @Override
    public void queryShopGoodsBySearchKey(QueryShopGoodsBySearchKeyReq queryShopGoodsBySearchKeyReq, Callback<HttpRecords<Goods>> callback) {

    }

    @Override
    public void queryDictionary(QueryDictionaryReq queryDictionaryReq, Callback<QueryDictionaryRes> callback) {

    }

    @Override
    public void queryShopFoods(QueryShopFoodsReq queryShopFoodsReq, Callback<HttpRecords<QueryShopFoodsRes>> callback) {

    }

    /**
     * loadSaveOrAudit and queryFoodHasCost neither store nor report anything.
     */
    @Override
    public void loadSaveOrAudit(LoadSaveOrAuditReq loadSaveOrAuditReq, Callback<Object> callback) {

    }

    @Override
    public void queryFoodHasCost(QueryFoodHasCostReq queryFoodHasCostReq, Callback<Object> callback) {

    }

    /**
     * The scrap list is not available from local data.
     */
    @Override
    public void queryScrapList(ScrapQueryListReq scrapQueryListReq, Callback<ScrapQueryListRes> callback) {
    }

    /**
     * Chain shop goods and shop mall supplier additions are ignored.
     */
    @Override
    public void addChainShopGoods(AddChainShopGoodsReq addChainShopGoodsReq, Callback<Object> callback) {

    }

    @Override
    public void addShopMallSupplier(AddShopMallSupplierReq addShopMallSupplierReq, Callback<Object> callback) {
    }


    /**
     * Supplier, chain goods and correlation lookups produce no output objects here.
     */
    @Override
    public void getAllShopSuppliers(AllShopSupplierInData allShopSupplierInData, Callback<AllShopSupplierOutData> callback) {

    }

    @Override
    public void getChainGoods(ChainGoodsInData chainGoodsInData, Callback<AllChainGoodsOutData> callback) {

    }

    @Override
    public void getCorrelateGoods(CorrelateGoodsInData correlateGoodsInData, Callback<CorrelateGoodsOutData> callback) {

    }

    @Override
    public void getCorrelateSuppliers(CorrelateSupplierInData correlateSupplierInData, Callback<CorrelateSupplierOutData> callback) {

    }

    /**
     * Paged goods queries and barcode queries return no records.
     */
    @Override
    public void queryGoodsPage(QueryGoodsReq request, Callback<HttpRecords<Goods>> callback) {

    }

    @Override
    public void queryGoodsByBarcode(QueryGoodsByBarcodeReq request, Callback<HttpRecords<QueryGoodsByBarcodeRes>> callback) {

    }

    /**
     * Chain shop goods search and goods relation setting have no local behaviour.
     */
    @Override
    public void searchChainShopGoods(SearchChainShopGoodsInData searchChainShopGoodsInData, Callback<List<SearchGoodsOutData>> callback) {

    }

    @Override
    public void setRelationShopMallGoods(SetRelationShopMaillGoodsReq setRelationShopMaillGoodsReq, Callback<Object> callback) {

    }

    /**
     * Shop mall suppliers are not listed locally; the parameter goodsCategorieInData is a
     * ShopMallInData and is not read.
     */
    @Override
    public void getShopMallSuppliers(ShopMallInData goodsCategorieInData, Callback<List<QueryChainShopSupplierRes>> callback) {

    }

    /**
     * Goods dosage and procurement submissions store nothing.
     */
    @Override
    public void submitGoodsDosage(GoodsDosageInData goodsDosageInData, Callback<Object> callback) {

    }

    @Override
    public void submitProcurement(ProcurementInData inData, Callback<Object> callback) {

    }

    /**
     * chooseGoods returns no goods list.
     */
    @Override
    public void chooseGoods(ChooseGoodsInData chooseGoodsInData, Callback<List<ChooseGoodsOutData>> callback) {

    }

    /**
     * Correlation submissions for goods and suppliers do nothing.
     */
    @Override
    public void submitCorrelateGoods(CorrelateGoodsInData correlateGoodsInData, Callback<Object> callback) {

    }

    @Override
    public void submitCorrelateSuppliers(CorrelateSupplierInData correlateSupplierInData, Callback<Object> callback) {

    }

    /**
     * Suggested bill numbers by templates are not computed here.
     */
    @Override
    public void suggestBillNumsByTemplates(SuggestBillNumsByTemplatesReq suggestBillNumsByReq, Callback<List<SuggestBillNumsByTemplatesRes>> callback) {

    }

    /**
     * revertVoucher takes the same request type as the bill-to-voucher stock calls and, like them,
     * has an empty body.
     */
    @Override
    public void revertVoucher(BillToVoucherCheckStockNumForBoradReq request, Callback<Object> callback) {
    }
}
