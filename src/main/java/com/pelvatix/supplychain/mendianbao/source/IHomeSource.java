/*
 * Declares one interface of callback-style operations that the home module calls for reports,
 * goods, suppliers, vouchers, distribution bills, transport, HR, printers and payments. No method
 * returns a value: each result goes to the Callback parameter, typed by its generic argument,
 * except saveTodo, which takes no callback. Inputs come in four forms: typed request models, a
 * UserInfo, an OkHttp FormBody or RequestBody the caller has already built, or plain ids and
 * strings. Many methods share the same parameter and result types, so only the method name tells
 * them apart. The closing default methods are aliases that forward to abstract ones, so an
 * implementation only has to supply the abstract methods.
 */
package com.pelvatix.supplychain.mendianbao.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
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

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public interface IHomeSource {
    /**
     * Shares its name with the one-argument default queryCategories further down. That overload
     * delivers food categories wrapped in HttpResult and HttpRecords, while this one takes a
     * UserInfo and delivers a bare List of GoodsCategory, so the argument count decides which
     * result type a caller gets. loadGoodsCategories and queryDistributionCategories have this
     * same parameter and result shape.
     */
    void queryCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback);

    /**
     * Has the same parameter and result types as getAchieveRateSummary, and both deliver
     * AchieveRateReportResp. Nothing in the types separates the report from the summary, so a
     * caller that picks the wrong name still compiles and gets a value of the expected type.
     */
    void getAchieveRateReport(FormBody formBody, Callback<AchieveRateReportResp> callback);

    /**
     * Like most report reads here, the filters arrive as a FormBody the caller has already built.
     * The compiler cannot check the form's field names or values, so a missing or misspelled field
     * is not caught until run time.
     */
    void getEfficiencyReport(FormBody formBody, Callback<EfficiencyReportResp> callback);

    void getIndexReport(FormBody formBody, Callback<IndexReportResp> callback);

    /**
     * Returns a List of ShopBusinessResp, while getShopBusiness takes the same FormBody shape and
     * returns a single ShopBusinessResp. The element type is shared, so code that renders one
     * entry can render each entry of the list.
     */
    void getShopBusinessList(FormBody formBody, Callback<List<ShopBusinessResp>> callback);

    void getShopBusiness(FormBody formBody, Callback<ShopBusinessResp> callback);

    void getCrewScheduleList(FormBody formBody, Callback<List<CrewSchedule>> callback);

    /**
     * The result is an untyped Object, so the receiver has to cast or convert it. A wrong
     * assumption about its runtime type shows up as a ClassCastException at the cast, not as a
     * compile error.
     */
    void queryHomeDetail(FormBody formBody, Callback<Object> callback);

    void getHrDict(FormBody formBody, Callback<HrDict> callback);

    /**
     * groupId is a long here, while queryEmpRights takes its group id as a String. Callers must
     * convert between the two forms.
     */
    void queryEmpRoles(long groupId, int businessType, Callback<List<EmpRole>> callback);

    /**
     * groupID and accountID are both long, so passing them in swapped order still compiles.
     * getFoodMenuPrinters has the same two-long order and needs the same care.
     */
    void getShopPrinters(long groupID,long accountID,Callback<ShopResult<PrinterBean>> callback );

    /**
     * Same group and account arguments as getShopPrinters plus a String device key, and the same
     * ShopResult of PrinterBean result. This lets a caller narrow the printer lookup without
     * changing how it handles the result.
     */
    void getShopPrintersByKey(long groupID,long accountID,String deviceKey,Callback<ShopResult<PrinterBean>> callback );

    /**
     * The group id is a long and the language type a String, so the two cannot be swapped by
     * mistake. The result uses the HttpPayoutResult wrapper shared by the payout report methods
     * below.
     */
    void getPayoutDictList(long groupId, String langType,Callback<HttpPayoutResult<DictListBean>> callback );

    /**
     * Takes only the callback, so the caller passes nothing to scope the list; any shop or user
     * context has to come from the implementation's own state.
     */
    void getSceneList(Callback<List<SceneModel>> callback);

    /**
     * The only method with no Callback parameter, so the caller gets no completion or failure
     * signal through this interface. Any error handling has to happen inside the implementation.
     */
    void saveTodo(TodoBean todoBean);

    /**
     * submitShopSupply, updateShopSupply and deleteShopSupply all take a ShopSupply and report an
     * untyped Object, so only the name decides whether a record is created, changed or removed.
     */
    void submitShopSupply(ShopSupply supply,Callback<Object> callback);

    void submitSupply(SupplyReq supplyReq,Callback<Object> callback);

    /**
     * The boolean flag is the only thing that sets this apart from querySupplies,
     * getSupplyListByReq and getSupplyShops. Those three take the same SupplyReq and deliver the
     * same List of ShopSupply without a flag.
     */
    void getShopSupplyList(SupplyReq supplyReq,boolean type,Callback<List<ShopSupply>> callback);

    void loadGoodsCategories(UserInfo usersInfo, Callback<List<GoodsCategory>> callback);

    /**
     * AccountPageInfoReq is also the request for getAccountPageRecords, whose results are its
     * nested RecordsBean type. The same model therefore carries both the submitted page and the
     * records read back.
     */
    void submitAccountPage(AccountPageInfoReq sitEntity, Callback<Object> callback);

    /**
     * addGoods, updateGoods and addRelateGoods all take an AddGoodsReq and report an untyped
     * Object, so the same request model serves for creating, editing and relating goods.
     */
    void addGoods(AddGoodsReq addGoodsReq, Callback<Object> callback);

    /**
     * checkVoucher takes the same AddVoucherModel but delivers HttpResult of VoucherPriceListBean,
     * while this method delivers HttpResult of Object. A callback written for one cannot be passed
     * to the other. The default submitVoucher forwards here.
     */
    void addVoucher(AddVoucherModel addVoucherModel, Callback<HttpResult<Object>> callback);

    void submitBill(BillReq billReq, Callback<Object> callback);

    /**
     * BusinessStructureReq is shared by getBusinessStructure, getInComeStructure,
     * getPersonStructure and getDiscountStructure, each with its own result type. One filled
     * request can feed all four reads.
     */
    void getBusinessStructure(BusinessStructureReq businessStructureReq, Callback<BusinessStructureResp> callback);

    void cancelFood(CancelFoodReq cancelFoodReq, Callback<CancelFoodResp> callback);

    void getChannelStructure(ChannelStructureReq channelStructureReq, Callback<List<ChannelStructureResp>> callback);

    /**
     * Delivers a bare List of BillStockResp, whereas getVoucherBillStock delivers the same element
     * type wrapped in HttpResult and then HttpRecords. Code that handles both has to unwrap to
     * different depths.
     */
    void getCheckBillStock(CheckBill checkBill, Callback<List<BillStockResp>> callback);

    void checkInVoucher(CheckInVoucherReq checkInVoucherReq, Callback<Object> callback);

    void getFoodSaleDetail(FoodSaleDetailReq foodSaleDetailReq, Callback<FoodSaleDetailResp> callback);

    void getFoodSummary(FoodSummaryReq foodSummaryReq, Callback<FoodSummaryResp> callback);

    void getGainLoss(GainLossReq gainLossReq, Callback<GainLossResp> callback);

    /**
     * Sends a typed HrWorkDetail, the same type that getHrWorkDetail and getHrWorkDetailByWorkId
     * deliver, although those reads take a raw RequestBody. A detail that was read can be edited
     * and passed back here without conversion.
     */
    void saveHrWorkDetail(HrWorkDetail hrWorkDetail, Callback<Object> callback);

    /**
     * The result is HttpRecords directly, whereas getFoodCategories, getFoodMenus and
     * getHrCheckItems put HttpRecords inside an HttpResult. Receivers must unwrap each method by
     * its own declared shape.
     */
    void getNoticeMessages(NoticeMsgReq noticeMsgReq, Callback<HttpRecords<NoticeMessage>> callback);

    /**
     * Has the same parameter and result types as queryPurchaseTemplates, and the request type is
     * also the element type of the result. getTemplatePurchases delivers the same List of
     * PurchaseTemplate from a TemplateReq instead.
     */
    void getPurchaseTemplates(PurchaseTemplate purchaseTemplate, Callback<List<PurchaseTemplate>> callback);

    /**
     * Identical in shape to queryGoodsCode: a QueryCodeReq in and a plain String out. The String
     * carries no type of its own, so its format is whatever the implementation hands back.
     */
    void queryCode(QueryCodeReq queryCodeReq, Callback<String> callback);

    void queryGoodsByBarcode(QueryGoodsByBarcodeReq reqBean, Callback<HttpRecords<QueryGoodsByBarcodeRes>> callback);

    void setRelationShopMallSupplier(SetRelationShopMaillSupplierReq setRelationShopMaillSupplierReq, Callback<Object> callback);

    void editShopCheckIn(ShopCheckInEditReq shopCheckInEditReq, Callback<Object> callback);

    void getSupplierCategories(SupplyCategoryReq supplyCategoryReq, Callback<HttpRecords<SupplierCategory>> callback);

    /**
     * This method and queryTemplateGoods both deliver a List of Goods but take different request
     * models, TemplateDeliveryReq and TemplateGoodsReq, so a request built for one cannot be sent
     * to the other.
     */
    void getDeliveryTemplateGoods(TemplateDeliveryReq templateReq, Callback<List<Goods>> callback);

    void queryTemplateGoods(TemplateGoodsReq templateGoodsReq, Callback<List<Goods>> callback);

    void getOrderGoodsTemplates(TemplateReq templateReq, Callback<List<OrderGoodsTemplate>> callback);

    void getTopN(TopNReq topNReq, Callback<TopNResult> callback);

    /**
     * VoucherListReq is the request for getVoucherList, getVoucherItemDetail, getVoucherBillStock
     * and exportVoucherList, so one filled request can drive the list, a detail, a stock check and
     * an export.
     */
    void getVoucherList(VoucherListReq voucherListReq, Callback<HttpRecords<VoucherItem>> callback);

    /**
     * Delivers the same HttpResult of VoucherPriceListBean as checkVoucher, although it takes a
     * VoucherPrice instead of an AddVoucherModel, so one result handler can serve both.
     */
    void getVoucherPrice(VoucherPrice price, Callback<HttpResult<VoucherPriceListBean>> callback);

    /**
     * addDelivery and updateDelivery share AddDeliveryModel and an untyped result. Only the method
     * name decides whether a delivery is created or changed.
     */
    void addDelivery(AddDeliveryModel addDeliveryModel, Callback<Object> callback);

    /**
     * submitBillToVoucherStock and revertVoucher take the same request type, but this method
     * reports through HttpResult of Object while submitBillToVoucherStock reports a plain Object.
     * The default billToVoucherCheckStockNum forwards here.
     */
    void checkBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq request, Callback<HttpResult<Object>> callback);

    void submitCheckBillDetail(CheckBillDetailReq checkBillDetailReq, Callback<Object> callback);

    /**
     * auditDistributionBill, submitDistributionAudit, approveDistributionBill and
     * rejectDistributionBill all take a DistributionBillAuditReq and report an untyped Object.
     * Calling the wrong one compiles without complaint, so the chosen name alone sets the outcome.
     */
    void auditDistributionBill(DistributionBillAuditReq distributionBillAuditReq, Callback<Object> callback);

    void getDistributionBillList(DistributionBillListReq request, Callback<List<DistributionBillListRes>> callback);

    void getDistributionOrderBillDetail(DistributionOrderBillDetailReq distributionOrderBillDetailReq, Callback<DistributionOrderBillDetailRes> callback);

    void getDistributionBillCategories(DistrinbutionBillCategoryReq distrinbutionBillCategoryReq, Callback<List<DistrinbutionBillCategoryRes>> callback);

    void updateDistributionBill(DistrinbutionBillUpdateReq distrinbutionBillUpdateReq, Callback<Object> callback);

    void queryBillBoard(QueryBillBoardReq queryBillBoardReq, Callback<List<QueryBillBoardRes>> callback);

    /**
     * Unlike the neighbouring board queries, which deliver plain Lists, this one wraps its detail
     * rows in HttpRecords.
     */
    void queryBillDetailByBillID(QueryBillDetailByBillIDReq queryBillDetailByBillIDReq, Callback<HttpRecords<QueryBillDetailByBillIDRes>> callback);

    void queryBillListForBoard(QueryBillListForBoardReq queryBillListForBoardReq, Callback<List<QueryBillListForBoardRes>> callback);

    void queryLineListOrOrg(QueryLineListOrOrgReq queryLineListOrOrgReq, Callback<List<QueryLineListRes>> callback);

    void queryOrgAndShops(QueryOrgAndDelShopOrShopOrgReq request, Callback<List<QueryOrgAndDelShopOrShopOrgRes>> callback);

    /**
     * QueryRejectPurchaseBillReasonReq serves both this reason lookup and rejectPurchaseBill, so
     * the same request model both lists reasons and carries the rejection.
     */
    void queryRejectPurchaseBillReason(QueryRejectPurchaseBillReasonReq queryRejectPurchaseBillReasonReq, Callback<List<QueryRejectPurchaseBillReasonRes>> callback);

    void queryShopGroups(QueryShopGroupReq request, Callback<List<QueryShopGroupRes>> callback);

    /**
     * The default quickHandle forwards here with the same arguments.
     */
    void quickHandleBill(QuickHandleReq quickHandleReq, Callback<Object> callback);

    void updateBillDetailBatch(UpdateBillDetailBatchReq updateBillDetailBatchReq, Callback<Object> callback);

    void updateBillDetailForBoard(UpdateBillDetailForBoardReq updateBillDetailForBoardReq, Callback<Object> callback);

    void updateDeliveryCostAmount(UpdateDeliveryCostAmountList updateDeliveryCostAmountList, Callback<Object> callback);

    /**
     * Delivers PurchaseBill from the shared base model package rather than a type from this
     * module's model package.
     */
    void getInspectionBills(InspectionInData inspectionInData, Callback<List<PurchaseBill>> callback);

    void submitOutBound(OutBoundRes outBoundRes, Callback<HttpResult<Object>> callback);

    /**
     * chooseGoods, getGoodsDosage and getProcurementTurnOver each take their own input model.
     * GoodsDosageInData is also accepted by submitGoodsDosage, and ProcurementInData by
     * submitProcurement and getProcurementText.
     */
    void chooseGoods(ChooseGoodsInData chooseGoodsInData, Callback<List<ChooseGoodsOutData>> callback);

    void getGoodsDosage(GoodsDosageInData goodsDosageInData, Callback<List<GoodsDosageData>> callback);

    void getProcurementTurnOver(ProcurementInData procurementInData, Callback<List<TurnOverData>> callback);

    void insertDictionary(InsertDictionaryReq request, Callback<Object> callback);

    void loadSaveOrAudit(LoadSaveOrAuditReq loadSaveOrAuditReq, Callback<Object> callback);

    /**
     * Delivers a single QueryDictionaryRes, while insertDictionary takes a separate
     * InsertDictionaryReq and reports only an untyped Object.
     */
    void queryDictionary(QueryDictionaryReq queryDictionaryReq, Callback<QueryDictionaryRes> callback);

    void queryFoodHasCost(QueryFoodHasCostReq queryFoodHasCostReq, Callback<Object> callback);

    void queryShopFoods(QueryShopFoodsReq queryShopFoodsReq, Callback<HttpRecords<QueryShopFoodsRes>> callback);

    /**
     * queryShopGoodsBySearchKey, queryGoods and queryGoodsPage all deliver HttpRecords of Goods.
     * queryGoods and queryGoodsPage even share QueryGoodsReq, so nothing but the name tells those
     * two apart.
     */
    void queryShopGoodsBySearchKey(QueryShopGoodsBySearchKeyReq queryShopGoodsBySearchKeyReq, Callback<HttpRecords<Goods>> callback);

    void queryScrapList(ScrapQueryListReq request, Callback<ScrapQueryListRes> callback);

    void addChainShopGoods(AddChainShopGoodsReq addChainShopGoodsReq, Callback<Object> callback);

    void addShopMallSupplier(AddShopMallSupplierReq request, Callback<Object> callback);

    void getAllShopSuppliers(AllShopSupplierInData allShopSupplierInData, Callback<AllShopSupplierOutData> callback);

    void getChainGoods(ChainGoodsInData chainGoodsInData, Callback<AllChainGoodsOutData> callback);

    /**
     * CorrelateGoodsInData is accepted by both this read and submitCorrelateGoods, and
     * CorrelateSupplierInData by getCorrelateSuppliers and submitCorrelateSuppliers, so the
     * request built for a lookup can also be submitted.
     */
    void getCorrelateGoods(CorrelateGoodsInData correlateGoodsInData, Callback<CorrelateGoodsOutData> callback);

    void getCorrelateSuppliers(CorrelateSupplierInData correlateSupplierInData, Callback<CorrelateSupplierOutData> callback);

    void queryGoods(QueryGoodsReq queryGoodsReq, Callback<HttpRecords<Goods>> callback);

    void searchChainShopGoods(SearchChainShopGoodsInData searchChainShopGoodsInData, Callback<List<SearchGoodsOutData>> callback);

    void setRelationShopMallGoods(SetRelationShopMaillGoodsReq request, Callback<Object> callback);

    void getShopMallSuppliers(ShopMallInData request, Callback<List<QueryChainShopSupplierRes>> callback);

    void addOrUpdateFoodAdjust(AddOrUpdateFoodDdjustReq addOrUpdateFoodDdjustReq, Callback<Object> callback);

    /**
     * The records are typed as Object, so each element has to be cast or converted by the
     * receiver. The compiler gives no help with their real type.
     */
    void getSmartFoodEstimate(SmartFoodEstimateReq smartFoodEstimateReq, Callback<HttpRecords<Object>> callback);

    void suggestBillNumsByTemplates(SuggestBillNumsByTemplatesReq suggestBillNumsByTemplatesReq, Callback<List<SuggestBillNumsByTemplatesRes>> callback);

    void getThousandAmount(ThousandAmountReq thousandAmountReq, Callback<List<ThousandAmountRes>> callback);

    /**
     * getCarList and queryCarDetail take different requests and deliver different element types.
     * queryCarDetail delivers TmsInsertCarReq, the same type insertCar and updateCar accept, so a
     * loaded car can be passed back unchanged.
     */
    void getCarList(CarListReq carListReq, Callback<List<CarListRes>> callback);

    void queryCarrierCompanies(CarrierCompanyReq carrierCompanyReq, Callback<List<CarrierCompanyRes>> callback);

    /**
     * getDriverList, queryDrivers and getTmsDrivers take three different request models but all
     * deliver a List of TmsDriverListRes. The default queryDriverList forwards to getTmsDrivers.
     */
    void getDriverList(DriverListReq driverListReq, Callback<List<TmsDriverListRes>> callback);

    /**
     * Reports an untyped Object, whereas signReturnHouse takes a TmsReturnHouseSignReq and
     * delivers a List of TaskForBackSignRes.
     */
    void signAllReturnHouse(ReturnHouseSignAllReq returnHouseSignAllReq, Callback<Object> callback);

    void getShipOrderList(ShipOrderListReq shipOrderListReq, Callback<List<ShipOrderListRes>> callback);

    void queryCarDetail(TmsCarDetailReq tmsCarDetailReq, Callback<List<TmsInsertCarReq>> callback);

    void queryCarLabels(TmsCarLabelReq tmsCarLabelReq, Callback<List<TmsCarLabelRes>> callback);

    void updateCarStatus(TmsCarStatusReq tmsCarStatusReq, Callback<Object> callback);

    void queryDrivers(TmsDriverListReq tmsDriverListReq, Callback<List<TmsDriverListRes>> callback);

    /**
     * addDriver and updateDriver take a TmsDriverListRes, the element type the driver queries
     * deliver, so a fetched driver can be edited and sent back as it is.
     */
    void addDriver(TmsDriverListRes res, Callback<Object> callback);

    void getTmsDrivers(TmsDriverReq tmsDriverReq, Callback<List<TmsDriverListRes>> callback);

    void updateDriverStatus(TmsDriverStatusReq tmsDriverStatusReq, Callback<Object> callback);

    void insertCar(TmsInsertCarReq tmsInsertCarReq, Callback<Object> callback);

    void signReturnHouse(TmsReturnHouseSignReq tmsReturnHouseSignReq, Callback<List<TaskForBackSignRes>> callback);

    void updateTmsDriverPassword(TmsUpdateDriverPwdReq tmsUpdateDriverPwdReq, Callback<Object> callback);

    void getCostPrice(GetCostPriceReq getCostPriceReq, Callback<List<GetCostPriceRes>> callback);

    /**
     * Delivers the same List of DeliverBean as getDeliverBeans but takes a QueryAllShopStallReq
     * instead of a UserInfo.
     */
    void queryAllShopStalls(QueryAllShopStallReq queryAllShopStallReq, Callback<List<DeliverBean>> callback);

    void queryDuration(QueryDurationReq queryDurationReq, Callback<List<QueryDurationRes>> callback);

    /**
     * The result type is the Weather class nested in XinZhiResult, not the outer class.
     */
    void getWeather(String cityId, Callback<XinZhiResult.Weather> callback);

    /**
     * orgId and shopId are both Strings, so passing them in swapped order still compiles and goes
     * unnoticed by the compiler.
     */
    void getBusinessData(String orgId, String shopId, Callback<BusinessData> callback);

    void getBusinessDayEstimate(FormBody formBody, Callback<BusinessDayEstimate> callback);

    /**
     * In OkHttp a FormBody is a RequestBody, so a form body can be passed here, but the
     * FormBody-typed methods do not accept a general RequestBody. submitShopRequest and
     * submitNewShopRequest have this exact shape.
     */
    void saveFood(RequestBody requestBody, Callback<HttpResult<Object>> callback);

    void getFoodMenuPrinters(long groupID, long accountID, Callback<ShopResult<FoodMenuPrinterBean>> callback);

    /**
     * shopId is a long but groupId is a String, which is the opposite of queryEmpRoles. Mixing up
     * these argument types will not compile, but swapping values of the same type will.
     */
    void queryEmpRights(long shopId, String groupId, Callback<List<EmpRight>> callback);

    void updateShopSupply(ShopSupply supply,Callback<Object> callback);

    void updateSupply(SupplyReq supplyReq,Callback<Object> callback);

    /**
     * UserInfo is the only input, so any filter for the goods list has to travel inside it. Many
     * methods below rely on that same single-argument shape.
     */
    void queryGoodsList(UserInfo userInfo, Callback<List<Goods>> callback);

    void getAccountPageRecords(AccountPageInfoReq req, Callback<List<AccountPageInfoReq.RecordsBean>> callback);

    void updateGoods(AddGoodsReq addGoodsReq, Callback<Object> callback);

    void checkVoucher(AddVoucherModel model, Callback<HttpResult<VoucherPriceListBean>> callback);

    void getInComeStructure(BusinessStructureReq businessStructureReq, Callback<InComeStructureResp> callback);

    /**
     * getCancelFoodDetailList and getCancelFoodList share CancelFoodReq and
     * CancelFoodDetailListResp. getCancelFoodDetail and getCancelFoodDetailByReq likewise share
     * CancelFoodDetailResp.
     */
    void getCancelFoodDetailList(CancelFoodReq cancelFoodReq, Callback<CancelFoodDetailListResp> callback);

    void submitCheckBill(CheckBill checkBill, Callback<Object> callback);

    void queryPurchaseTemplates(PurchaseTemplate purchaseTemplate, Callback<List<PurchaseTemplate>> callback);

    void queryGoodsCode(QueryCodeReq queryCodeReq, Callback<String> callback);

    void queryGoodsPage(QueryGoodsReq req, Callback<HttpRecords<Goods>> callback);

    void rejectPurchaseBill(QueryRejectPurchaseBillReasonReq req, Callback<Object> callback);

    void submitShopRequest(RequestBody requestBody, Callback<HttpResult<Object>> callback);

    void getTaskForShipOrders(ShipOrderListReq req, Callback<List<TaskForShipOrderRes>> callback);

    /**
     * Takes the request body as an already serialized String, so the compiler checks nothing about
     * its content.
     */
    void submitByString(String requestBodyStr, Callback<HttpResult<Object>> callback);

    void getTemplatePurchases(TemplateReq templateReq, Callback<List<PurchaseTemplate>> callback);

    void getVoucherItemDetail(VoucherListReq voucherReq, Callback<VoucherItemDetail> callback);

    void updateDelivery(AddDeliveryModel addDeliveryModel, Callback<Object> callback);

    void submitDistributionAudit(DistributionBillAuditReq auditReq, Callback<Object> callback);

    void submitBillToVoucherStock(BillToVoucherCheckStockNumForBoradReq request, Callback<Object> callback);

    void submitGoodsDosage(GoodsDosageInData goodsDosageInData, Callback<Object> callback);

    void submitProcurement(ProcurementInData inData, Callback<Object> callback);

    void submitCorrelateGoods(CorrelateGoodsInData inData, Callback<Object> callback);

    void submitCorrelateSuppliers(CorrelateSupplierInData inData, Callback<Object> callback);

    /**
     * Reads the analysis counterpart of getBusinessDayEstimate. It takes the same FormBody input
     * but delivers BusinessDayEstimateAnalyze instead.
     */
    void getBusinessDayEstimateAnalyze(FormBody formBody, Callback<BusinessDayEstimateAnalyze> callback);

    void updateDriver(TmsDriverListRes info, Callback<Object> callback);

    void updateCar(TmsInsertCarReq reqBean, Callback<Object> callback);

    void addRelateGoods(AddGoodsReq req,Callback<Object> callback );

    void getPersonStructure(BusinessStructureReq request,Callback<PersonStructureResp> callback );

    /**
     * Reached through three names, because the defaults queryCategories and queryFoodCategory with
     * a single callback argument both forward here. Changing this method changes all three.
     */
    void getFoodCategories(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback);

    void getCancelFoodDetail(CancelFoodReq req,Callback<CancelFoodDetailResp> callback);

    void rejectDistributionBill(DistributionBillAuditReq request,Callback<Object> callback);

    /**
     * FormBody in, untyped Object out. Many methods below share this exact shape (updateRedLine,
     * submitPrinter, updateGeneralParams, submitFoodEstimate, updateMonthIndex, submitShopForm,
     * updatePrinter), so only the method name selects the operation.
     */
    void submitBusinessEstimate(FormBody formBody,Callback<Object> callback);

    /**
     * Takes the same ProcurementInData as submitProcurement and getProcurementTurnOver but
     * delivers a plain String.
     */
    void getProcurementText(ProcurementInData model,Callback<String> callback);

    /**
     * The result element AddFoodResp is also what queryFoodDetail delivers, inside HttpResult and
     * HttpRecords, so one handler type fits both.
     */
    void addFood(RequestBody body,Callback<HttpResult<AddFoodResp>> callback);

    void deleteShopSupply(ShopSupply supply,Callback<Object> callback);

    /**
     * The default queryDepartment forwards here.
     */
    void queryDepartments(String searchKey,Callback<HttpResult<DepartmentQueryResp>> callback);

    void querySupplies(SupplyReq supplyReq,Callback<List<ShopSupply>> callback);

    /**
     * The default queryOrgList forwards here.
     */
    void getUserOrgs(UserInfo userInfo,Callback<List<UserOrg>> callback);

    void exportVoucherList(VoucherListReq req,Callback<HttpResult<Object>> callback);

    void getDiscountStructure(BusinessStructureReq businessStructureReq,Callback<DiscountStructureResp> callback);

    /**
     * Takes only a callback, so nothing supplied by the caller scopes the result.
     */
    void getSettleResult(Callback<ShopResult<SettleResp>> callback);

    void getSupplyListByReq(SupplyReq supplyReq,Callback<List<ShopSupply>> callback);

    void getShopHouses(UserInfo userInfo,Callback<List<ShopHouseRes>> callback);

    /**
     * Has the same shape as cancelFood: CancelFoodReq in, CancelFoodResp out.
     */
    void confirmCancelFood(CancelFoodReq req,Callback<CancelFoodResp> callback);

    void getVoucherBillStock(VoucherListReq req, Callback<HttpResult<HttpRecords<BillStockResp>>> callback);

    void approveDistributionBill(DistributionBillAuditReq auditReq,Callback<Object> callback);

    /**
     * shopId is a String here, whereas queryEmpRights takes a long shop id.
     */
    void querySubjects(String shopId, Callback<ShopResult<SubjectQueryResp>> callback);

    /**
     * This has the same signature as deleteFood, so only the name distinguishes the two.
     */
    void updateNewShopForm(FormBody formBody,Callback<HttpResult<Object>> callback);

    /**
     * Has the same shape as saveFood and submitShopRequest.
     */
    void submitNewShopRequest(RequestBody body,Callback<HttpResult<Object>> callback);

    /**
     * Takes no input. getScheduleJobs is the same, so any scope for either list has to come from
     * the implementation.
     */
    void getScheduleDetails(Callback<List<ScheduleDetail>> callback);

    void getCancelFoodList(CancelFoodReq req,Callback<CancelFoodDetailListResp> callback);

    /**
     * The result has two wrapper layers, HttpResult and then HttpRecords, before the FoodMenuResp
     * elements are reached.
     */
    void getFoodMenus(FormBody formBody, Callback<HttpResult<HttpRecords<FoodMenuResp>>> callback);

    /**
     * getHrCheckItems, getHrWorkOrders, getHrWorkHolidays and both HR detail reads take a raw
     * RequestBody, whose contents the compiler cannot check.
     */
    void getHrCheckItems(RequestBody body,Callback<HttpResult<HttpRecords<HrCheckItem>>> callback);

    void queryFoodDetail(String searchKey,Callback<HttpResult<HttpRecords<AddFoodResp>>> callback);

    void getSupplyShops(SupplyReq param,Callback<List<ShopSupply>> callback);

    /**
     * Delivers a plain String, like getUserName. Any structure in it is left to the receiver.
     */
    void getDates(UserInfo userInfo,Callback<String> callback);

    void getScheduleJobs(Callback<List<ScheduleJob>> callback);

    void getCancelFoodDetailByReq(CancelFoodReq req,Callback<CancelFoodDetailResp> callback);

    void deleteFood(FormBody formBody,Callback<HttpResult<Object>> callback);

    /**
     * This has the same signature as getHrWorkDetailByWorkId, so only the name distinguishes the
     * two.
     */
    void getHrWorkDetail(RequestBody body,Callback<HrWorkDetail> callback);

    /**
     * The order id is the only input, and the result type is the V2 response from the base payment
     * package.
     */
    void queryPayStatus(String orderId,Callback<PayQueryRespV2> callback);

    void getSupplyRecords(UserInfo userInfo,Callback<SupplyRecords> callback);

    void getAd(Callback<AdResp> callback);

    /**
     * Pairs with submitFoodEstimate. Both take a FormBody, but this read delivers a
     * FoodEstimateModel while the submit reports an untyped Object.
     */
    void getFoodEstimate(FormBody formBody,Callback<FoodEstimateModel> callback);

    void getHrWorkOrders(RequestBody body,Callback<List<HrWorkOrder>> callback);

    void queryPurchaseCategories(String purchaserType,Callback<List<PurchaseCategoryType>> callback);

    /**
     * The default getDeliverList forwards here.
     */
    void getDeliverBeans(UserInfo userInfo,Callback<List<DeliverBean>> callback);

    void submitFoodEstimate(FormBody formBody,Callback<Object> callback);

    void getHrWorkDetailByWorkId(RequestBody body,Callback<HrWorkDetail> callback);

    void getShopCheckIns(UserInfo userInfo,Callback<List<ShopCheckIn>> callback);

    /**
     * Uses the same HttpPayoutResult wrapper as the payout methods, although its element type is a
     * food estimate list.
     */
    void getFoodEstimateTopN(FormBody formBody,Callback<HttpPayoutResult<FoodEstimateTopNList>> callback);

    void getHrWorkHolidays(RequestBody body,Callback<List<HrWorkHoliday>> callback);

    void getUserName(UserInfo userInfo,Callback<String> callback);

    /**
     * The only method whose result is wrapped in HttpPrinterResult, and the wrapped value is
     * untyped.
     */
    void getPrinterResult(FormBody formBody,Callback<HttpPrinterResult<Object>> callback);

    void getRates(UserInfo userInfo,Callback<HttpRecords<Rate>> callback);

    void submitPrinter(FormBody formBody,Callback<Object> callback);

    /**
     * Delivers GoodsCategory inside HttpRecords, unlike queryCategories and loadGoodsCategories,
     * which deliver a plain List.
     */
    void getGoodsCategoryPage(UserInfo userInfo,Callback<HttpRecords<GoodsCategory>> callback);

    void updateGeneralParams(FormBody formBody,Callback<Object> callback);

    /**
     * UserInfo in, untyped Object out. submitUserL, submitUserM, submitUserN, confirmDeliveryOrder
     * and updateDeliveryOrder all share this shape, so only the name selects the operation.
     */
    void submitUserM(UserInfo userInfo,Callback<Object> callback);

    void updateRedLine(FormBody formBody,Callback<Object> callback);

    void confirmDeliveryOrder(UserInfo userInfo,Callback<Object> callback);

    /**
     * getPayOutByMonth and getPayOutByDay deliver typed beans, while getPayoutReport and
     * getPayoutSummary share one shape with an untyped payload.
     */
    void getPayOutByMonth(FormBody formBody,Callback<HttpPayoutResult<PayOutByMonthBean>> callback);

    void submitUserN(UserInfo userInfo,Callback<Object> callback);

    void getPayoutReport(FormBody formBody,Callback<HttpPayoutResult<Object>> callback);

    void queryGoodsUnitList(UserInfo userInfo,Callback<GoodsUnitList> callback);

    void getPayoutSummary(FormBody formBody,Callback<HttpPayoutResult<Object>> callback);

    /**
     * getDeliveryOrderList, getDeliveryOrder and getDeliveryOrderGoods all take only a UserInfo,
     * so the order being read has to be identified through it.
     */
    void getDeliveryOrderList(UserInfo userInfo,Callback<DeliveryOrderList> callback);

    void getPayOutByDay(FormBody formBody,Callback<HttpPayoutResult<PayOutByDayBean>> callback);

    void getDeliveryOrder(UserInfo userInfo,Callback<DeliveryOrder> callback);

    void getFoodEstimateAnalyze(FormBody formBody,Callback<FoodEstimateAnalyzeModel> callback);

    void submitUserL(UserInfo userInfo,Callback<Object> callback);

    /**
     * Pairs with updateRedLine. The read delivers RedLineResp, while the update takes only a
     * FormBody and reports an untyped Object.
     */
    void getRedLine(FormBody formBody,Callback<RedLineResp> callback);

    void updateDeliveryOrder(UserInfo userInfo,Callback<Object> callback);

    void updateMonthIndex(FormBody formBody,Callback<Object> callback);

    void getDeliveryOrderGoods(UserInfo userInfo,Callback<DeliveryOrderGoodsList> callback);

    /**
     * Read half of the general parameter pair. updateGeneralParams sends changes back as a
     * FormBody.
     */
    void getGeneralParams(FormBody formBody,Callback<GeneralParamResp> callback);

    /**
     * getOutBoundDate, getOutBoundList and getOutBoundLogs take only a UserInfo, while
     * submitOutBound takes a typed OutBoundRes.
     */
    void getOutBoundDate(UserInfo userInfo,Callback<OutBoundDate> callback);

    void submitShopForm(FormBody formBody,Callback<Object> callback);

    void getOutBoundList(UserInfo userInfo,Callback<List<OutBoundList>> callback);

    /**
     * Pairs with updateMonthIndex in the same read and update pattern as the red line and general
     * parameter methods.
     */
    void getMonthIndex(FormBody formBody,Callback<MonthIndexResp> callback);

    void getOutBoundLogs(UserInfo userInfo,Callback<List<OutBoundLog>> callback);

    void updatePrinter(FormBody formBody,Callback<Object> callback);

    /**
     * getDistributionVoice and getInventoryGoods take only a UserInfo, like the other
     * single-argument reads.
     */
    void getDistributionVoice(UserInfo userInfo,Callback<DistributionVoice> callback);

    void getLastMonthBusiness(FormBody formBody,Callback<LastMonthBusinessResp> callback);

    void getInventoryGoods(UserInfo userInfo,Callback<InventoryGoods> callback);

    /**
     * Identical in types to getAchieveRateReport.
     */
    void getAchieveRateSummary(FormBody formBody,Callback<AchieveRateReportResp> callback);

    void queryDistributionCategories(UserInfo userInfo,Callback<List<GoodsCategory>> callback);

    /**
     * Takes back the stock vouchers made from the given board bills.
     */
    void revertVoucher(BillToVoucherCheckStockNumForBoradReq request, Callback<Object> callback);

    /**
     * Same as checkBillToVoucherStock.
     */
    default void billToVoucherCheckStockNum(BillToVoucherCheckStockNumForBoradReq request, Callback<HttpResult<Object>> callback) {
        // Both arguments are passed through unchanged, so the callback receives whatever
        // checkBillToVoucherStock delivers. An implementation that overrides only
        // checkBillToVoucherStock changes this alias too, but one that also overrides this default
        // can make them differ.
        checkBillToVoucherStock(request, callback);
    }

    /**
     * Same as getDeliverBeans.
     */
    default void getDeliverList(UserInfo userInfo, Callback<List<DeliverBean>> callback) {
        // Passes the UserInfo through unchanged, so both names deliver the same List of
        // DeliverBean.
        getDeliverBeans(userInfo, callback);
    }

    /**
     * Same as getTmsDrivers.
     */
    default void queryDriverList(TmsDriverReq req, Callback<List<TmsDriverListRes>> callback) {
        // Forwards to getTmsDrivers, not to queryDrivers or getDriverList, even though all three
        // deliver the same List of TmsDriverListRes.
        getTmsDrivers(req, callback);
    }

    /**
     * Same as getFoodCategories.
     */
    default void queryCategories(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback) {
        // Overloads the abstract queryCategories that takes a UserInfo. With only a callback this
        // version is chosen and delivers food categories, so dropping the UserInfo argument
        // silently switches the result type.
        getFoodCategories(callback);
    }

    /**
     * Same as getFoodCategories.
     */
    default void queryFoodCategory(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback) {
        // A second alias for getFoodCategories with the same single callback argument as the
        // queryCategories default above.
        getFoodCategories(callback);
    }

    /**
     * Same as queryDepartments.
     */
    default void queryDepartment(String searchKey, Callback<HttpResult<DepartmentQueryResp>> callback) {
        // Passes the search key through unchanged.
        queryDepartments(searchKey, callback);
    }

    /**
     * Same as querySubjects.
     */
    default void querySubject(String shopId, Callback<ShopResult<SubjectQueryResp>> callback) {
        // Passes the String shop id through unchanged.
        querySubjects(shopId, callback);
    }

    /**
     * Same as getFoodEstimateAnalyze.
     */
    default void queryFoodEstimateAnalyze(FormBody formBody, Callback<FoodEstimateAnalyzeModel> callback) {
        // Forwards the FormBody unchanged, so both names deliver the same
        // FoodEstimateAnalyzeModel.
        getFoodEstimateAnalyze(formBody, callback);
    }

    /**
     * Same as getUserOrgs.
     */
    default void queryOrgList(UserInfo userInfo, Callback<List<UserOrg>> callback) {
        // Passes the UserInfo through unchanged.
        getUserOrgs(userInfo, callback);
    }

    /**
     * Same as quickHandleBill.
     */
    default void quickHandle(QuickHandleReq req, Callback<Object> callback) {
        // Forwards with the same request and callback types as quickHandleBill.
        quickHandleBill(req, callback);
    }

    /**
     * Same as addVoucher.
     */
    default void submitVoucher(AddVoucherModel model, Callback<HttpResult<Object>> callback) {
        // Forwards to addVoucher, so the result is HttpResult of Object, not the typed price bean
        // that checkVoucher delivers for the same model.
        addVoucher(model, callback);
    }

}
