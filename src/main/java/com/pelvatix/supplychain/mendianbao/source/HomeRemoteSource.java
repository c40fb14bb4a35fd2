/*
 * Implements IHomeSource by turning each data request into one asynchronous Retrofit call through
 * APIService. Each method gets a service from RetrofitServiceFactory, on the factory's default
 * host or on a host taken from HttpConfig, and sends UserConfig.accessToken() with the request. It
 * then enqueues the call and adapts the reply to the caller's Callback. Failures go to onError as
 * the wrapper callback's UseCaseException; successes reach onLoaded as the unwrapped data, its
 * records list, the whole wrapper, a completion Object or an empty placeholder, depending on the
 * method. Several methods pick an endpoint from UserConfig flags such as gray group, chain shop,
 * only shop and brand food, and a few turn a flag in a successful reply into an error. The only
 * state shared between calls lives in CacheUtils: getShopSupplyList and queryEmpRights read and
 * write it, while queryDepartments and querySubjects only write to it.
 */
package com.pelvatix.supplychain.mendianbao.source;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.BillPay;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.TodoBean;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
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
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.BasicCallback;
import com.pelvatix.supplychain.mendianbao.http.BusinessReportCallback;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.PayOutCallback;
import com.pelvatix.supplychain.mendianbao.http.PrinterCallback;
import com.pelvatix.supplychain.mendianbao.http.ReportCallback;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.http.ScmRecordsCallback;
import com.pelvatix.supplychain.mendianbao.http.ShopCallback;
import com.pelvatix.supplychain.mendianbao.http.ShopMallCallback;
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
import com.pelvatix.supplychain.mendianbao.model.BusinessReportResult;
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
import com.pelvatix.supplychain.mendianbao.model.TaskReq;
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
import com.pelvatix.supplychain.mendianbao.model.purchase.PurchaseTypeInData;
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
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Declares no fields, so instances are interchangeable. Every call reads the user, host and token
 * state anew from UserConfig and HttpConfig when it runs, not when the object is built.
 */
public class HomeRemoteSource implements IHomeSource {

  /**
   * Returns a new instance on every call rather than a shared one. The class holds no state, so
   * this costs only an allocation.
   */
  public static HomeRemoteSource newInstance() {
    return new HomeRemoteSource();
  }

  /**
   * Posts the given UserInfo to queryShopGoodsCategoryUnit on the factory's default host. A reply
   * with no data object or no records list is reported as a new empty list, so onLoaded never
   * receives null from this method.
   */
  @Override
  public void queryCategories(UserInfo userInfo,Callback<List<GoodsCategory>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<GoodsCategory>>> call = service.queryShopGoodsCategoryUnit(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<GoodsCategory>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GoodsCategory>> t) {
        if(t.getData()==null||t.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });
  }

  /**
   * Sends the caller-built form to getGrossProfitRateReport on the red-line host. The unwrapped
   * data goes to onLoaded unchanged, so a null payload reaches the caller as null. No form fields
   * are added here; their names and values are the caller's responsibility.
   */
  @Override public void getAchieveRateReport(FormBody body,
      Callback<AchieveRateReportResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopRedLineHost());
    Call<HttpResult<AchieveRateReportResp>> call = service.getGrossProfitRateReport(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<AchieveRateReportResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AchieveRateReportResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Has the same shape and result type as getAchieveRateReport, but posts to getAchieveRateReport
   * on the red-line host. The two methods differ only in the endpoint they call.
   */
  @Override public void getAchieveRateSummary(FormBody body,
      Callback<AchieveRateReportResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopRedLineHost());
    Call<HttpResult<AchieveRateReportResp>> call = service.getAchieveRateReport(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<AchieveRateReportResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AchieveRateReportResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Forwards the caller's form to getEfficiencyReport on the red-line host and passes getData() to
   * onLoaded as is, null included.
   */
  @Override public void getEfficiencyReport(FormBody body,
      Callback<EfficiencyReportResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopRedLineHost());
    Call<HttpResult<EfficiencyReportResp>> call = service.getEfficiencyReport(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<EfficiencyReportResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<EfficiencyReportResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts to getGainLossIndexReport on the red-line host and passes the data payload through
   * without a null check.
   */
  @Override public void getIndexReport(FormBody body, Callback<IndexReportResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopRedLineHost());
    Call<HttpResult<IndexReportResp>> call = service.getGainLossIndexReport(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<IndexReportResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<IndexReportResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads a records page from getShopBusiness on the shop-business host and delivers only its
   * records list, dropping any paging fields the page carries.
   */
  @Override public void getShopBusinessList(FormBody body, Callback<List<ShopBusinessResp>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopBizHost());
    Call<HttpResult<HttpRecords<ShopBusinessResp>>> call = service.getShopBusiness(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopBusinessResp>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopBusinessResp>> t) {
        // When the wrapper or its data is null, neither onLoaded nor onError runs, so the caller
        // gets no reply at all in that case.
        if(t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });
  }

  /**
   * Single-object counterpart on the same shop-business host, but it calls controlServiceFeatures.
   * Whatever getData() holds, null included, goes straight to onLoaded.
   */
  @Override public void getShopBusiness(FormBody body,
      Callback<ShopBusinessResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopBizHost());
    Call<HttpResult<ShopBusinessResp>> call = service.controlServiceFeatures(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<ShopBusinessResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<ShopBusinessResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Queries queryCrewSchedule on the HR host. A missing data object maps to a new empty list. When
   * data is present, its records list is passed on as is, so a null records field still arrives as
   * null.
   */
  @Override public void getCrewScheduleList(FormBody body,
      Callback<List<CrewSchedule>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<CrewSchedule>>> call = service.queryCrewSchedule(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<CrewSchedule>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<CrewSchedule>> t) {
        if(t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Sends the form to editHrWorkOrder on the HR host and returns the untyped data payload. The
   * result is typed Object, so callers must cast it according to what the endpoint returns.
   */
  @Override public void queryHomeDetail(FormBody body, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<Object>> call = service.editHrWorkOrder(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Loads an HrDict from queryHrDict on the HR host and passes the data object through, null
   * included.
   */
  @Override public void getHrDict(FormBody body, Callback<HrDict> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HrDict>> call = service.queryHrDict(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HrDict>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HrDict> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Calls queryEmpRole on the shop host, passing the id and employee type as direct arguments. It
   * uses ShopCallback because this endpoint replies with a ShopResult rather than an HttpResult.
   */
  @Override public void queryEmpRoles(long id,int empType,Callback<List<EmpRole>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost());
    Call<ShopResult<EmpRole>> call = service.queryEmpRole(id,empType,UserConfig.accessToken());
    call.enqueue(new ShopCallback<EmpRole>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<EmpRole> data) {
        // A role list that isCollectionEmpty reports as empty is replaced by a fresh ArrayList.
        // Otherwise the server's list object is passed through unchanged.
        if (!CommonUitls.isCollectionEmpty(data.getData().getRoleList())){
          callback.onLoaded(data.getData().getRoleList());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Fetches printer data for a shop id and printer id from queryPrinter on the shop host. The
   * whole ShopResult is handed back, not just its data, so the caller reads status fields itself.
   */
  @Override public void getShopPrinters(long shopId,long printerId,
      Callback<ShopResult<PrinterBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost());
    Call<ShopResult<PrinterBean>> call = service.queryPrinter(shopId,printerId,UserConfig.accessToken());
    call.enqueue(new ShopCallback<PrinterBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<PrinterBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Sends the shop id, printer id and printer key to the deletePrinter endpoint on the shop host.
   * The full ShopResult goes to the caller unchanged.
   */
  @Override public void getShopPrintersByKey(long shopId,long printerId,String printerKey,
      Callback<ShopResult<PrinterBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getShopHost());
    Call<ShopResult<PrinterBean>> call = service.deletePrinter(shopId,printerId,printerKey,UserConfig.accessToken());
    call.enqueue(new ShopCallback<PrinterBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<PrinterBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Queries getDict on the business shop-center host by group id and keyword. PayOutCallback
   * handles the HttpPayoutResult wrapper, and the whole wrapper is delivered.
   */
  @Override public void getPayoutDictList(long groupId,String keyWord,
      Callback<HttpPayoutResult<DictListBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.getBusinessApiShopCenterHost());
    Call<HttpPayoutResult<DictListBean>> call = service.getDict(groupId,keyWord,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<DictListBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<DictListBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Builds its own request instead of taking one: a new UserInfo that carries only the current
   * shop id from UserConfig. Every other UserInfo field stays at whatever default its constructor
   * gives.
   */
  @Override public void getSceneList(Callback<List<SceneModel>> callback) {
    UserInfo body = new UserInfo();
    body.setShopID(UserConfig.getShopID());
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<SceneModel>>> call = service.querySceneList(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<SceneModel>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<SceneModel>> data) {
        // Either a null data object or a null records list yields a new empty list, so the scene
        // list passed on is never null.
        if(data.getData()!=null&&data.getData().getRecords()!=null){
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  @Override public void saveTodo(TodoBean todoBean) {

    // The task request pairs the item id, turned into a string with String.valueOf, with the
    // bean's current task status.
    TaskReq body = new TaskReq(String.valueOf(todoBean.getItemID()),todoBean.getTaskStatus());

    Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class).updateTaskStatus(body,UserConfig.accessToken());
    // Fire and forget: the result is ignored
    HttpUtils.requestHttpResult(call, new HttpCallBack<HttpResult<Object>>() {
      @Override
      public void onSuccess(HttpResult<Object> data) {

      }

      @Override
      public void onFailed(HttpResult<Object> data) {

      }

      @Override
      public void onError(int code, String msg) {

      }
    });
  }

  /**
   * Posts the ShopSupply to updateSupplier on the default host through ShopMallCallback and
   * delivers the data payload.
   */
  @Override
  public void submitShopSupply(ShopSupply shopSupply,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.updateSupplier(shopSupply,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Sends the request to querySupplierUseData. A successful HTTP reply can still end in onError
   * when the reply says the supplier is in use.
   */
  @Override
  public void submitSupply(SupplyReq supplyReq,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.querySupplierUseData(supplyReq,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        // getBillNum() on the wrapper decides the outcome. A value of 0 passes the data on. Any
        // other value, say 3, ends in onError with code 001 and a fixed message that the supplier
        // is in use and cannot be deleted.
        if (t.getBillNum() == 0){
          callback.onLoaded(t.getData());
        }else {
          callback.onError(new UseCaseException("001","该供应商被使用，不能删除~"));
        }
      }
    });

  }

  /**
   * Returns the suppliers for the request. It serves a cached list when allowed; otherwise it
   * fetches from one of two list endpoints, chosen by the user's group flags, and refreshes the
   * cache.
   */
  @Override
  public void getShopSupplyList(SupplyReq req, boolean isRefresh, Callback<List<ShopSupply>> callback) {


    // The cache key is a fixed prefix plus req.hashCode(), so two requests share an entry exactly
    // when their hash codes match. How closely that follows the request's contents depends on
    // SupplyReq's hashCode.
    String supplyListKey = "loadSupplierList" + req.hashCode();
    List <ShopSupply> supplyList = (List<ShopSupply>) CacheUtils.get(supplyListKey);
    // The cached list is served only when it is not empty and the caller did not ask for a
    // refresh. With isRefresh true the call always goes to the network, and an empty cached list
    // is never served.
    if (!CommonUitls.isCollectionEmpty(supplyList) && !isRefresh){
      callback.onLoaded(supplyList);
      return;
    }

    // Gray-group users, and users for whom isOnlyShop is false, get querySupplierList. Only a user
    // who is not in the gray group and is only-shop gets querySuppliers. Example: isGrayGroup
    // false and isOnlyShop true selects querySuppliers.
    Call<HttpResult<HttpRecords<ShopSupply>>> call = (UserConfig.isGrayGroup() || !UserConfig.isOnlyShop()) ?
        RetrofitServiceFactory.create(APIService.class).querySupplierList(req,UserConfig.accessToken()):
        RetrofitServiceFactory.create(APIService.class).querySuppliers(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopSupply>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopSupply>> t) {
        if(t.getData()==null||t.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          // Any non-null records list is stored, even an empty one, which the check above then
          // declines to serve. A null result stores nothing and leaves any earlier entry for the
          // same key in place.
          CacheUtils.put(supplyListKey,t.getData().getRecords());
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });

  }

  /**
   * A gray-group user who is not a chain shop gets querySingleCategoryAndGoods; everyone else gets
   * queryShopCategory. For example, a gray-group chain shop uses queryShopCategory. Null data or
   * null records become an empty list.
   */
  @Override
  public void loadGoodsCategories( UserInfo userInfo,Callback<List<GoodsCategory>> callback ) {
    Call<HttpResult<HttpRecords<GoodsCategory>>> call = UserConfig.isGrayGroup() && !UserConfig.isChainShop()
        ? RetrofitServiceFactory.create(APIService.class).querySingleCategoryAndGoods(userInfo,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).queryShopCategory(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<GoodsCategory>>() {

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GoodsCategory>> t ) {
        if(t.getData()==null||t.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });
  }

  /**
   * Saves account homepage settings through setAccountHomepageInfo on the shop-center host and
   * returns the data payload.
   */
  @Override
  public void submitAccountPage(AccountPageInfoReq req,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopCenterHost());
    Call<HttpResult<Object>> call = service.setAccountHomepageInfo(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
      callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
      callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Sends the AddGoodsReq to addChainGoods on the default host through ShopMallCallback and
   * returns the data payload.
   */
  @Override
  public void addRelateGoods( AddGoodsReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.addChainGoods(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts the voucher model to updateVoucher and delivers the whole HttpResult, so the caller can
   * read wrapper fields beyond data.
   */
  @Override
  public void addVoucher( AddVoucherModel model,Callback<HttpResult<Object>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateVoucher(model,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Turns the bill request into a purchase through generateToPurchase. The trace id is read from
   * req.getBill() and sent as a separate argument beside the token, so req must carry a non-null
   * bill before this is called.
   */
  @Override
  public void submitBill( BillReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.generateToPurchase(req,UserConfig.accessToken(),req.getBill().getTraceID());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Builds a four-field form from the request and queries queryBusinessStructure on the boss
   * report host. That endpoint's replies use the BusinessReportResult wrapper, which is why
   * BusinessReportCallback is used.
   */
  @Override
  public void getBusinessStructure(BusinessStructureReq businessStructureReq,Callback<BusinessStructureResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    // OkHttp's FormBody.Builder.add does not accept a null value, so each getter must return a
    // string before the request is built. Fields are form-encoded in the order they are added.
    FormBody body = new FormBody.Builder().add("beginDate",businessStructureReq.getBeginDate())
        .add("endDate",businessStructureReq.getEndDate())
        .add("groupID",businessStructureReq.getGroupID())
        .add("shopIDs",businessStructureReq.getShopIDs())
        .build();

    Call<BusinessReportResult<BusinessStructureResp>> call = service.queryBusinessStructure(body,UserConfig.accessToken());
    call.enqueue(new BusinessReportCallback<BusinessStructureResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<BusinessStructureResp> t) {
        // A null data payload produces no callback at all, so the caller is left waiting.
        if (t.getData() != null){
          callback.onLoaded(t.getData());
        }
      }
    });

  }

  /**
   * Requests the cancel-food report from queryCancelFood on the report host. The page number and
   * page size are fixed here at 1 and 25, whatever the request holds.
   */
  @Override
  public void cancelFood( CancelFoodReq cancelFoodReq,Callback<CancelFoodResp> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",cancelFoodReq.getBeginDate())
        .add("endDate",cancelFoodReq.getEndDate())
        .add("foodCategoryNameLst",cancelFoodReq.getFoodCategoryNameLst())
        .add("foodName",cancelFoodReq.getFoodName())
        .add("groupID",cancelFoodReq.getGroupID())
        .add("pageNo","1")
        .add("pageSize","25")
        .add("reportType",cancelFoodReq.getReportType())
        .add("shopIDs",cancelFoodReq.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodResp>> call = service.queryCancelFood(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodResp> t) {
        // A null wrapper or a null payload is replaced by a new empty CancelFoodResp, so callers
        // never receive null.
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData());
        }else {
          callback.onLoaded(new CancelFoodResp());
        }
      }
    });
  }

  /**
   * Builds exactly the same form as cancelFood, fixed first page of 25 rows included, but posts it
   * to querySendFood. The result type and the empty-object fallback are the same.
   */
  @Override
  public void confirmCancelFood( CancelFoodReq cancelFoodReq,Callback<CancelFoodResp> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",cancelFoodReq.getBeginDate())
        .add("endDate",cancelFoodReq.getEndDate())
        .add("foodCategoryNameLst",cancelFoodReq.getFoodCategoryNameLst())
        .add("foodName",cancelFoodReq.getFoodName())
        .add("groupID",cancelFoodReq.getGroupID())
        .add("pageNo","1")
        .add("pageSize","25")
        .add("reportType",cancelFoodReq.getReportType())
        .add("shopIDs",cancelFoodReq.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodResp>> call = service.querySendFood(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodResp> t) {
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData());
        }else {
          callback.onLoaded(new CancelFoodResp());
        }
      }
    });
  }

  /**
   * Posts six report fields, including reportType and targetType, to queryChannelOrder on the
   * report host. Unlike the other report calls, it uses ScmCallback with a plain HttpResult around
   * a list.
   */
  @Override
  public void getChannelStructure( ChannelStructureReq channelStructureReq,Callback<List<ChannelStructureResp>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",channelStructureReq.getBeginDate())
        .add("endDate",channelStructureReq.getEndDate())
        .add("groupID",channelStructureReq.getGroupID())
        .add("shopIDs",channelStructureReq.getShopIDs())
        .add("reportType",channelStructureReq.getReportType())
        .add("targetType",channelStructureReq.getTargetType())
        .build();

    Call<HttpResult<List<ChannelStructureResp>>> call = service.queryChannelOrder(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<List<ChannelStructureResp>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<List<ChannelStructureResp>> t) {
        // Whatever isCollectionEmpty treats as empty is replaced by a new ArrayList; a non-empty
        // list from the server is passed through unchanged.
        if (!CommonUitls.isCollectionEmpty(t.getData())){
          callback.onLoaded(t.getData());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Asks checkBillStock for the stock lines of a check bill and delivers the records list. A null
   * wrapper or data object gives an empty list; a null records field inside present data is passed
   * on as null.
   */
  @Override
  public void getCheckBillStock( CheckBill bill,Callback<List<BillStockResp>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<BillStockResp>>> call = service.checkBillStock(bill,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<BillStockResp>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<BillStockResp>> t) {
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Submits the check bill to shopCounterCheckBill on the default host and returns the data
   * payload.
   */
  @Override
  public void submitCheckBill( CheckBill bill,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.shopCounterCheckBill(bill,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Sends the check-in request to checkInVoucher on the default host and returns the data payload.
   */
  @Override
  public void checkInVoucher( CheckInVoucherReq checkInVoucherReq,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.checkInVoucher(checkInVoucherReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Queries queryFoodDetail on the boss report host with date range, date type, group, shop list,
   * food name and unit. The data is delivered even when null. Every getter must return a non-null
   * string, for the same FormBody reason as in getBusinessStructure.
   */
  @Override
  public void getFoodSaleDetail( FoodSaleDetailReq foodSaleDetailReq,Callback<FoodSaleDetailResp> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    FormBody body = new FormBody.Builder().add("beginDate",foodSaleDetailReq.getBeginDate())
        .add("endDate",foodSaleDetailReq.getEndDate())
        .add("dateType",foodSaleDetailReq.getDateType())
        .add("groupID",foodSaleDetailReq.getGroupID())
        .add("shopIDs",foodSaleDetailReq.getShopIDs())
        .add("foodName",foodSaleDetailReq.getFoodName())
        .add("unit",foodSaleDetailReq.getUnit())
        .build();
    Call<BusinessReportResult<FoodSaleDetailResp>> call = service.queryFoodDetail(body,UserConfig.accessToken());

    call.enqueue(new BusinessReportCallback<FoodSaleDetailResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<FoodSaleDetailResp> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Posts date range, group, shop list, isFood flag and category names to queryFoodSummary on the
   * boss report host. The unwrapped data reaches the caller unchanged.
   */
  @Override
  public void getFoodSummary(FoodSummaryReq foodSummaryReq,Callback<FoodSummaryResp> callback ) {


    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    FormBody body = new FormBody.Builder().add("beginDate",foodSummaryReq.getBeginDate())
        .add("endDate",foodSummaryReq.getEndDate())
        .add("groupID",foodSummaryReq.getGroupID())
        .add("shopIDs",foodSummaryReq.getShopIDs())
        .add("isFood",foodSummaryReq.getIsFood())
        .add("foodCategoryNameLst",foodSummaryReq.getFoodCategoryNameLst())
        .add("shopIDs",foodSummaryReq.getShopIDs())
        .build();
    Call<BusinessReportResult<FoodSummaryResp>> call = service.queryFoodSummary(body,UserConfig.accessToken());

    call.enqueue(new BusinessReportCallback<FoodSummaryResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<FoodSummaryResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts date range, isDay flag, group and a single shop id to getGainLossAnalyze on the red-line
   * host. The start field is named startDate here, not beginDate as in the report-host calls, and
   * the shop field is the singular shopID.
   */
  @Override
  public void getGainLoss(GainLossReq gainLossReq,Callback<GainLossResp> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopRedLineHost());
    FormBody body = new FormBody.Builder().add("endDate",gainLossReq.getEndDate())
        .add("startDate",gainLossReq.getStartDate())
        .add("isDay",gainLossReq.getIsDay())
        .add("groupID",gainLossReq.getGroupID())
        .add("shopID",gainLossReq.getShopID())
        .build();
    Call<HttpResult<GainLossResp>> call = service.getGainLossAnalyze(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<GainLossResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<GainLossResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Commits an HrWorkDetail through commitHrWork on the HR host. The whole HttpResult is delivered
   * even though the callback is typed Object, so callers cast to the wrapper type.
   */
  @Override
  public void saveHrWorkDetail(HrWorkDetail hrWorkDetail,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<Object>> call = service.commitHrWork(hrWorkDetail,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Queries queryReceivedMessages and delivers the HttpRecords page itself, keeping paging fields
   * available. A missing page becomes a new empty HttpRecords.
   */
  @Override public void getNoticeMessages(NoticeMsgReq noticeMsgReq,Callback<HttpRecords<NoticeMessage>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<NoticeMessage>>> call = service.queryReceivedMessages(noticeMsgReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<NoticeMessage>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<NoticeMessage>> data) {
        if(data!=null&&data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new HttpRecords<NoticeMessage>());
        }
      }
    });
  }

  /**
   * Loads the templates valid on a date from queryTemplateListOnDate, using a PurchaseTemplate
   * object as the request body. Null data or null records give an empty list.
   */
  @Override public void getPurchaseTemplates(PurchaseTemplate templateReq,Callback<List<PurchaseTemplate>>callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = service.queryTemplateListOnDate(templateReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });
  }

  /**
   * Gets a generated supplier code. A gray-group user who is not a chain shop calls
   * getSingleSupplierCode; all other users call getInputCode.
   */
  @Override public void queryCode(QueryCodeReq req, Callback<String> callback) {

    Call<HttpResult<Object>> call = UserConfig.isGrayGroup() && !UserConfig.isChainShop()
        ? RetrofitServiceFactory.create(APIService.class).getSingleSupplierCode(req,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).getInputCode(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        // The code comes from the wrapper's resultCode field, not from data, so that string is
        // what onLoaded receives.
        callback.onLoaded(data.getResultCode());
      }
    });
  }

  /**
   * Looks goods up by barcode on HttpConfig.getHost() rather than the factory default, and hands
   * back the HttpRecords page, null included.
   */
  @Override public void queryGoodsByBarcode(QueryGoodsByBarcodeReq req, Callback<HttpRecords<QueryGoodsByBarcodeRes>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getHost());

    Call<HttpResult<HttpRecords<QueryGoodsByBarcodeRes>>> call = service.queryGoodsByBarcode(
        req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryGoodsByBarcodeRes>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryGoodsByBarcodeRes>> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Links a shop-mall supplier through setRelationShopMaillSupplier, handled by ShopMallCallback,
   * and returns the data payload.
   */
  @Override public void setRelationShopMallSupplier(SetRelationShopMaillSupplierReq req, Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.setRelationShopMaillSupplier(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });

  }

  /**
   * Saves an edited shop check-in through the saveInspection endpoint and returns the data
   * payload.
   */
  @Override public void editShopCheckIn(ShopCheckInEditReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.saveInspection(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Chooses one of three supplier-category endpoints from the user's flags and delivers the
   * HttpRecords page as received, null included.
   */
  @Override
  public void getSupplierCategories( SupplyCategoryReq req, Callback<HttpRecords<SupplierCategory>> callback ) {

    Call<HttpResult<HttpRecords<SupplierCategory>>> call;
    // The branches work out as follows. Gray and not chain uses querySingleSupplierCategories;
    // gray and chain uses querySupplierCategories; not gray and only-shop uses
    // querySupplierCategoryList; not gray and not only-shop uses querySupplierCategories. Gray
    // users never reach the isOnlyShop check.
    if (UserConfig.isGrayGroup()){
      if (!UserConfig.isChainShop()) {
        call = RetrofitServiceFactory.create(APIService.class).querySingleSupplierCategories(req,UserConfig.accessToken());
      } else {
        call = RetrofitServiceFactory.create(APIService.class).querySupplierCategories(req,UserConfig.accessToken());
      }
    }else if (UserConfig.isOnlyShop()) {
      call = RetrofitServiceFactory.create(APIService.class).querySupplierCategoryList(req,UserConfig.accessToken());
    } else {
      call = RetrofitServiceFactory.create(APIService.class).querySupplierCategories(req,UserConfig.accessToken());
    }

    call.enqueue(new ScmCallback<HttpRecords<SupplierCategory>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<SupplierCategory>> t) {
        callback.onLoaded(t.getData());

      }
    });
  }

  /**
   * Loads the goods of delivery templates for an order date from queryTemplateGoodsByOrderDate.
   * Null data or null records give an empty list.
   */
  @Override public void getDeliveryTemplateGoods(TemplateDeliveryReq req,Callback<List<Goods>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Goods>>> call = service.queryTemplateGoodsByOrderDate(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<Goods>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });
  }

  /**
   * Searches shop goods for a template request through searchShopGoods, with the same empty-list
   * fallback for null data or records.
   */
  @Override public void queryTemplateGoods(TemplateGoodsReq req,Callback<List<Goods>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Goods>>> call = service.searchShopGoods(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<Goods>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });
  }

  /**
   * Fetches estimate templates from queryEstimateTemplate, with the same empty-list fallback for
   * null data or records.
   */
  @Override public void getOrderGoodsTemplates(TemplateReq req,Callback<List<OrderGoodsTemplate>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<OrderGoodsTemplate>>> call = service.queryEstimateTemplate(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<OrderGoodsTemplate>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<OrderGoodsTemplate>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });
  }

  /**
   * Queries queryTopN on the report host. Its reply, TopNResult, is not wrapped in HttpResult, so
   * BasicCallback receives the parsed body and it is passed through whole.
   */
  @Override
  public void getTopN( TopNReq req,Callback<TopNResult> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);

    Call<TopNResult> call = service.queryTopN(req,UserConfig.accessToken()) ;
    call.enqueue(new BasicCallback<TopNResult>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(TopNResult data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Pages vouchers through queryVoucherList and delivers the HttpRecords page. A null page becomes
   * a new empty HttpRecords.
   */
  @Override
  public void getVoucherList( VoucherListReq req,Callback<HttpRecords<VoucherItem>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<VoucherItem>>> call = service.queryVoucherList(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<VoucherItem>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<VoucherItem>> data) {
        if (data.getData()!=null){
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new HttpRecords<>());
        }
      }
    });
  }

  /**
   * Fetches voucher prices from queryVoucherPrice and treats an empty payload as an error rather
   * than an empty result.
   */
  @Override
  public void getVoucherPrice( VoucherPrice req,Callback<HttpResult<VoucherPriceListBean>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<VoucherPriceListBean>> call = service.queryVoucherPrice(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<VoucherPriceListBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<VoucherPriceListBean> data) {

        // Success requires both data and its records to be non-null. Otherwise onError gets code
        // 001 with a fixed no-data message. On success the whole wrapper is delivered, not only
        // data.
        if (data.getData()!=null&&data.getData().getRecords()!=null) {
          callback.onLoaded(data);
        }else {
          UseCaseException exception = new UseCaseException("001", "没有获取到数据");
          callback.onError(exception);
        }
      }

    });


  }

  /**
   * Creates a reject bill through addRejectBill and delivers the new bill id from the wrapper's
   * billID field instead of the data payload.
   */
  @Override
  public void addDelivery( AddDeliveryModel model,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.addRejectBill(model,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getBillID());
      }
    });
  }

  /**
   * Checks stock numbers before bills become vouchers, through checkStockNumForBoard. The full
   * HttpResult is delivered so the caller can inspect it.
   */
  @Override
  public void checkBillToVoucherStock( BillToVoucherCheckStockNumForBoradReq req,Callback<HttpResult<Object>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.checkStockNumForBoard(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Converts the bills through checkBillByBillIds. On success a new plain Object is delivered as a
   * bare completion signal, and the reply's contents are dropped.
   */
  @Override
  public void submitBillToVoucherStock( BillToVoucherCheckStockNumForBoradReq req,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.checkBillByBillIds(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });
  }

  /**
   * Posts to checkBillDetail. Success reports only completion, as a new Object.
   */
  @Override
  public void submitCheckBillDetail( CheckBillDetailReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.checkBillDetail(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });
  }

  /**
   * Calls auditDistributionBill on the default host and returns the data payload.
   */
  @Override
  public void auditDistributionBill( DistributionBillAuditReq req,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.auditDistributionBill(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Uses the same auditDistributionBill endpoint and the same handling as auditDistributionBill.
   * Only the request the caller fills in tells the two apart.
   */
  @Override
  public void approveDistributionBill( DistributionBillAuditReq req,Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.auditDistributionBill(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Sends the audit request to rejectBillByDistribution and returns the data payload.
   */
  @Override
  public void rejectDistributionBill( DistributionBillAuditReq req,Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.rejectBillByDistribution(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Sends the audit request to counterCheckBill and returns the data payload.
   */
  @Override
  public void submitDistributionAudit( DistributionBillAuditReq req,Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.counterCheckBill(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Queries queryDistributionBillList and delivers data.getRecords() directly, with no fallback
   * when the page is missing.
   */
  @Override
  public void getDistributionBillList( DistributionBillListReq req,Callback<List<DistributionBillListRes>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<DistributionBillListRes>>> call = service.queryDistributionBillList(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<DistributionBillListRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<DistributionBillListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Fetches a distribution bill's detail through queryDistributionBillDetail and passes the data
   * through.
   */
  @Override
  public void getDistributionOrderBillDetail( DistributionOrderBillDetailReq req,Callback<DistributionOrderBillDetailRes> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<DistributionOrderBillDetailRes>> call = service.queryDistributionBillDetail(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DistributionOrderBillDetailRes>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<DistributionOrderBillDetailRes> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Reads bill categories from queryBillCategory and passes the records list directly to onLoaded.
   */
  @Override
  public void getDistributionBillCategories(DistrinbutionBillCategoryReq req , Callback<List<DistrinbutionBillCategoryRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<DistrinbutionBillCategoryRes>>> call = service.queryBillCategory(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<DistrinbutionBillCategoryRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<DistrinbutionBillCategoryRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });

  }

  /**
   * Posts the update to updateDistributionBill and returns the data payload.
   */
  @Override
  public void updateDistributionBill( DistrinbutionBillUpdateReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateDistributionBill(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Reads the bill board from queryBillBoard and passes the records list directly.
   */
  @Override public void queryBillBoard(QueryBillBoardReq req , Callback<List<QueryBillBoardRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryBillBoardRes>>> call = service.queryBillBoard(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryBillBoardRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryBillBoardRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Loads a bill's detail lines through queryBillDetailByBillId and delivers the HttpRecords page,
   * so paging fields stay with the result.
   */
  @Override public void queryBillDetailByBillID(QueryBillDetailByBillIDReq req , Callback<HttpRecords<QueryBillDetailByBillIDRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryBillDetailByBillIDRes>>> call = service.queryBillDetailByBillId(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryBillDetailByBillIDRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryBillDetailByBillIDRes>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Lists board bills from queryBillListForBoard. A null wrapper or data object yields an empty
   * list.
   */
  @Override public void queryBillListForBoard(QueryBillListForBoardReq req , Callback<List<QueryBillListForBoardRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryBillListForBoardRes>>> call = service.queryBillListForBoard(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryBillListForBoardRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryBillListForBoardRes>> t) {
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Calls queryLineList. A null wrapper or data object yields an empty list.
   */
  @Override public void queryLineListOrOrg(QueryLineListOrOrgReq req , Callback<List<QueryLineListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryLineListRes>>> call = service.queryLineList(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryLineListRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryLineListRes>> t) {
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else{
          callback.onLoaded(new ArrayList<>());
        }
      }
    });

  }

  /**
   * Calls queryOrgAndDelShopOrShopOrg and passes the records list directly.
   */
  @Override public void queryOrgAndShops(QueryOrgAndDelShopOrShopOrgReq req , Callback<List<QueryOrgAndDelShopOrShopOrgRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryOrgAndDelShopOrShopOrgRes>>> call = service.queryOrgAndDelShopOrShopOrg(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryOrgAndDelShopOrShopOrgRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryOrgAndDelShopOrShopOrgRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });

  }

  /**
   * Loads rejection reasons through queryRejectPurchaseBillReasons. A null wrapper or data object
   * yields an empty list.
   */
  @Override public void queryRejectPurchaseBillReason(QueryRejectPurchaseBillReasonReq req , Callback<List<QueryRejectPurchaseBillReasonRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryRejectPurchaseBillReasonRes>>> call = service.queryRejectPurchaseBillReasons(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryRejectPurchaseBillReasonRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryRejectPurchaseBillReasonRes>> t) {
        if (t!=null&&t.getData()!=null){
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });

  }

  /**
   * Rejects a purchase bill with a reason through rejectPurchaseBillByReason, using the same
   * request type as the reason query. Success delivers a new Object as a completion signal.
   */
  @Override public void rejectPurchaseBill(QueryRejectPurchaseBillReasonReq req , Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.rejectPurchaseBillByReason(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });

  }

  /**
   * Lists shop groups from queryShopGroupForCg. A null wrapper or data object yields an empty
   * list.
   */
  @Override public void queryShopGroups(QueryShopGroupReq req , Callback<List<QueryShopGroupRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<QueryShopGroupRes>>> call = service.queryShopGroupForCg(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryShopGroupRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryShopGroupRes>> t) {
        if (t!=null&&t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });

  }

  /**
   * Posts to quickHandle; success reports only completion, as a new Object.
   */
  @Override public void quickHandleBill(QuickHandleReq req , Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.quickHandle(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });

  }

  /**
   * Posts a batch of bill-detail changes to updateBillDetailBatch; success reports only
   * completion.
   */
  @Override public void updateBillDetailBatch(UpdateBillDetailBatchReq req , Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateBillDetailBatch(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });

  }

  /**
   * Posts board-side detail changes to updateBillDetailForBoard; success reports only completion.
   */
  @Override public void updateBillDetailForBoard(UpdateBillDetailForBoardReq req, Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateBillDetailForBoard(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });

  }

  /**
   * Posts the delivery cost list to updateDeliveryCostAmount; success reports only completion, as
   * a new Object.
   */
  @Override public void updateDeliveryCostAmount(UpdateDeliveryCostAmountList req,
      Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateDeliveryCostAmount(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });
  }

  /**
   * Loads purchase bills for inspection through queryPurchaseBills and passes the records list
   * directly.
   */
  @Override
  public void getInspectionBills(InspectionInData inspectionInData,Callback<List<PurchaseBill>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<PurchaseBill>>> call = service.queryPurchaseBills(inspectionInData,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<PurchaseBill>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<PurchaseBill>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Sends outbound data to shopCostCardOutbound and delivers the whole wrapper.
   */
  @Override
  public void submitOutBound( OutBoundRes outBoundRes,Callback<HttpResult<Object>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.shopCostCardOutbound(outBoundRes,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      // The parameter uses the raw HttpResult type, so the wrapper is handed to the
      // HttpResult<Object> callback without a generic type check.
      @Override public void onSuccess(HttpResult t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Lists candidate goods for intelligent purchasing from queryIntellectPurchaseGoods and passes
   * the records list directly.
   */
  @Override
  public void chooseGoods( ChooseGoodsInData data,Callback<List<ChooseGoodsOutData>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<ChooseGoodsOutData>>> call = service.queryIntellectPurchaseGoods(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ChooseGoodsOutData>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ChooseGoodsOutData>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Reads goods dosage rows from queryPurchaseThousandAmount; submitGoodsDosage writes the same
   * GoodsDosageInData shape back.
   */
  @Override
  public void getGoodsDosage( GoodsDosageInData data,Callback<List<GoodsDosageData>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<GoodsDosageData>>> call = service.queryPurchaseThousandAmount(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<GoodsDosageData>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GoodsDosageData>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Calls getShopBusinessEstimateTotalDdjustAmount. It delivers the wrapper's
   * totalTurnoverDdjustAmount field as a string and ignores data.
   */
  @Override
  public void getProcurementText( ProcurementInData data,Callback<String> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.getShopBusinessEstimateTotalDdjustAmount(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getTotalTurnoverDdjustAmount());
      }
    });
  }

  /**
   * Saves dosage changes through updateThousandAmount and returns the data payload.
   */
  @Override
  public void submitGoodsDosage( GoodsDosageInData data,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateThousandAmount(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads turnover estimate rows from getShopBusinessEstimate. This method, getProcurementText and
   * submitProcurement all take the same ProcurementInData.
   */
  @Override
  public void getProcurementTurnOver( ProcurementInData data,Callback<List<TurnOverData>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<TurnOverData>>> call = service.getShopBusinessEstimate(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<TurnOverData>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TurnOverData>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Saves turnover adjustments through updateTurnoverDdjustAmount and returns the data payload.
   */
  @Override
  public void submitProcurement( ProcurementInData data,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateTurnoverDdjustAmount(data,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Adds a dictionary entry through insertDictionary and returns the data payload.
   */
  @Override
  public void insertDictionary( InsertDictionaryReq req,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.insertDictionary(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts the scrap request to addScrap and sends the request's own trace id as an extra argument
   * beside the token.
   */
  @Override
  public void loadSaveOrAudit( LoadSaveOrAuditReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.addScrap(req,UserConfig.accessToken(),req.getTraceID());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads a dictionary from queryDictionary and passes the data through.
   */
  @Override
  public void queryDictionary( QueryDictionaryReq req,Callback<QueryDictionaryRes> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<QueryDictionaryRes>> call = service.queryDictionary(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<QueryDictionaryRes>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<QueryDictionaryRes> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Checks whether a food item has a cost card. The endpoint depends on isBrandFood, but both
   * paths use HttpConfig.getHost() rather than the default host.
   */
  @Override
  public void queryFoodHasCost( QueryFoodHasCostReq req,Callback<Object> callback ) {

    Call<HttpResult<Object>> call = UserConfig.isBrandFood()
        ? RetrofitServiceFactory.create(APIService.class,HttpConfig.getHost())
            .queryBrandFoodHasCost(req,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class,HttpConfig.getHost())
            .queryFoodHasCost(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        // A successful HTTP reply whose result flag is false becomes onError with code 000 and a
        // fixed message saying the item has no cost card. Only a true flag delivers the data.
        if (t.isResult()) {
          callback.onLoaded(t.getData());
        }else {
          UseCaseException useCaseException = new UseCaseException("000", "该品项未设置成本卡");
          callback.onError(useCaseException);
        }
      }
    });
  }

  /**
   * Lists shop foods, calling queryShopFoodByBrand for brand-food users and queryShopFoods
   * otherwise, both on the default host. The HttpRecords page is delivered as received.
   */
  @Override
  public void queryShopFoods( QueryShopFoodsReq req,Callback<HttpRecords<QueryShopFoodsRes>> callback ) {

    Call<HttpResult<HttpRecords<QueryShopFoodsRes>>> call = UserConfig.isBrandFood()
        ? RetrofitServiceFactory.create(APIService.class).queryShopFoodByBrand(req,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).queryShopFoods(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<QueryShopFoodsRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryShopFoodsRes>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Searches shop goods by keyword through searchShopGoodsByKey and delivers the page, null
   * included.
   */
  @Override
  public void queryShopGoodsBySearchKey( QueryShopGoodsBySearchKeyReq req,Callback<HttpRecords<Goods>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Goods>>> call = service.searchShopGoodsByKey(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<Goods>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Lists scrap records from queryScrapList and passes the data through.
   */
  @Override
  public void queryScrapList( ScrapQueryListReq req,Callback<ScrapQueryListRes> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<ScrapQueryListRes>> call = service.queryScrapList(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<ScrapQueryListRes>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<ScrapQueryListRes> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Adds chain-shop goods through addChainShopGoods via ShopMallCallback and returns the data
   * payload.
   */
  @Override
  public void addChainShopGoods( AddChainShopGoodsReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.addChainShopGoods(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Adds a shop-mall supplier through addShopMallSupplier and returns the data payload.
   */
  @Override
  public void addShopMallSupplier( AddShopMallSupplierReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.addShopMallSupplier(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Fetches every shop supplier matching the input through queryAllShopSupplier and returns the
   * data payload.
   */
  @Override
  public void getAllShopSuppliers( AllShopSupplierInData data,Callback<AllShopSupplierOutData> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<AllShopSupplierOutData>> call = service.queryAllShopSupplier(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<AllShopSupplierOutData>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AllShopSupplierOutData> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Fetches chain goods through queryAllChainShopGoods and returns the data payload.
   */
  @Override
  public void getChainGoods( ChainGoodsInData data,Callback<AllChainGoodsOutData> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<AllChainGoodsOutData>> call = service.queryAllChainShopGoods(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<AllChainGoodsOutData>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AllChainGoodsOutData> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads related goods through selectRelationGoods; submitCorrelateGoods sends the same input
   * type to the removal endpoint.
   */
  @Override
  public void getCorrelateGoods( CorrelateGoodsInData data,Callback<CorrelateGoodsOutData> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<CorrelateGoodsOutData>> call = service.selectRelationGoods(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<CorrelateGoodsOutData>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CorrelateGoodsOutData> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts the correlate-goods input to deleteGoodsRelation and returns the data payload.
   */
  @Override
  public void submitCorrelateGoods( CorrelateGoodsInData data,Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.deleteGoodsRelation(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads supplier relations through querySupplierRelations and returns the data payload.
   */
  @Override
  public void getCorrelateSuppliers( CorrelateSupplierInData data,Callback<CorrelateSupplierOutData> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<CorrelateSupplierOutData>> call = service.querySupplierRelations(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<CorrelateSupplierOutData>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CorrelateSupplierOutData> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts the correlate-supplier input to deleteSupplierRelation and returns the data payload.
   */
  @Override
  public void submitCorrelateSuppliers( CorrelateSupplierInData data,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.deleteSupplierRelation(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Pages shop goods through queryShopGoodsList; queryGoods takes the same request type but calls
   * a by-category endpoint.
   */
  @Override
  public void queryGoodsPage( QueryGoodsReq req,Callback<HttpRecords<Goods>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Goods>>> call = service.queryShopGoodsList(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<HttpRecords<Goods>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Queries goods by category through queryShopGoodsByCategories and delivers the page, null
   * included.
   */
  @Override
  public void queryGoods( QueryGoodsReq req,Callback<HttpRecords<Goods>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Goods>>> call = service.queryShopGoodsByCategories(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<HttpRecords<Goods>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Searches chain-shop goods. The reply's data is a plain list, not an HttpRecords page, so it is
   * passed through as is.
   */
  @Override
  public void searchChainShopGoods( SearchChainShopGoodsInData data,Callback<List<SearchGoodsOutData>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<List<SearchGoodsOutData>>> call = service.queryChainShopGoods(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<List<SearchGoodsOutData>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<List<SearchGoodsOutData>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Links shop-mall goods through setRelationShopMaillGoods and returns the data payload.
   */
  @Override
  public void setRelationShopMallGoods( SetRelationShopMaillGoodsReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.setRelationShopMaillGoods(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Lists chain-shop suppliers for the shop mall. The data is a plain list, passed through as is.
   */
  @Override
  public void getShopMallSuppliers( ShopMallInData data,Callback<List<QueryChainShopSupplierRes>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<List<QueryChainShopSupplierRes>>> call = service.queryChainShopSuppliers(data,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<List<QueryChainShopSupplierRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<List<QueryChainShopSupplierRes>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Saves a food estimate adjustment through saveFoodEstimateDdjust. Success reports only
   * completion, as a new Object.
   */
  @Override
  public void addOrUpdateFoodAdjust( AddOrUpdateFoodDdjustReq req,Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.saveFoodEstimateDdjust(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });
  }

  /**
   * Uses ScmRecordsCallback, whose onSuccess receives the HttpRecords page directly, so no
   * unwrapping happens in this method.
   */
  @Override
  public void getSmartFoodEstimate( SmartFoodEstimateReq req,Callback<HttpRecords<Object>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<Object>>> call = service.querySmartFoodEstimate(req,UserConfig.accessToken());
    call.enqueue(new ScmRecordsCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpRecords<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Also uses ScmRecordsCallback. A null page becomes an empty list, but a null records field
   * inside a page is passed on as null.
   */
  @Override
  public void suggestBillNumsByTemplates( SuggestBillNumsByTemplatesReq req,Callback<List<SuggestBillNumsByTemplatesRes>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<SuggestBillNumsByTemplatesRes>>> call = service.querySuggestBillNums(req,UserConfig.accessToken());
    call.enqueue(new ScmRecordsCallback<SuggestBillNumsByTemplatesRes>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpRecords<SuggestBillNumsByTemplatesRes> t) {
        if (t!=null) {
          callback.onLoaded(t.getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Reads thousand-amount rows from queryThousandAmount. A null wrapper or data object yields an
   * empty list.
   */
  @Override
  public void getThousandAmount( ThousandAmountReq thousandAmountReq,Callback<List<ThousandAmountRes>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<HttpRecords<ThousandAmountRes>>> call = service.queryThousandAmount(thousandAmountReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ThousandAmountRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ThousandAmountRes>> t) {
        if (t!=null&&t.getData()!=null){
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Starts the group of methods that all use HttpConfig.getTmsHost(). This one lists cars and
   * passes the records list directly.
   */
  @Override public void getCarList(CarListReq req,Callback<List<CarListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<CarListRes>>> call = service.queryCarList(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<CarListRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<CarListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Lists carrier companies from queryCarrierCompanies on the TMS host and passes the records list
   * directly.
   */
  @Override public void queryCarrierCompanies(CarrierCompanyReq req,
      Callback<List<CarrierCompanyRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<CarrierCompanyRes>>> call = service.queryCarrierCompanies(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<CarrierCompanyRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<CarrierCompanyRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Lists drivers from queryDriverList on the TMS host and passes the records list directly.
   */
  @Override public void getDriverList(DriverListReq req,Callback<List<TmsDriverListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> call = service.queryDriverList(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<TmsDriverListRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TmsDriverListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Signs every return-to-house task in one request through batchReturnHouseSign and returns the
   * data payload.
   */
  @Override public void signAllReturnHouse(ReturnHouseSignAllReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.batchReturnHouseSign(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Lists ship orders from queryShipOrderList and passes the records list directly.
   */
  @Override public void getShipOrderList(ShipOrderListReq req,Callback<List<ShipOrderListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<ShipOrderListRes>>> call = service.queryShipOrderList(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<ShipOrderListRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShipOrderListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }

    });
  }

  /**
   * Takes the same ShipOrderListReq as getShipOrderList but calls queryDeliveryList, whose data is
   * a plain list.
   */
  @Override public void getTaskForShipOrders(ShipOrderListReq req,Callback<List<TaskForShipOrderRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<List<TaskForShipOrderRes>>> call = service.queryDeliveryList(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<List<TaskForShipOrderRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<List<TaskForShipOrderRes>> t) {
        callback.onLoaded(t.getData());
      }

    });
  }

  /**
   * Loads car details through queryCarById. The rows are parsed as TmsInsertCarReq, the same type
   * insertCar and updateCar send.
   */
  @Override public void queryCarDetail(TmsCarDetailReq req,
      Callback<List<TmsInsertCarReq>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<TmsInsertCarReq>>> call = service.queryCarById(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<TmsInsertCarReq>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TmsInsertCarReq>> t) {
        callback.onLoaded(t.getData().getRecords());
      }

    });
  }

  /**
   * Lists car labels from queryCarLabels and passes the records list directly.
   */
  @Override public void queryCarLabels(TmsCarLabelReq req,Callback<List<TmsCarLabelRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<TmsCarLabelRes>>> call = service.queryCarLabels(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<TmsCarLabelRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TmsCarLabelRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }

    });
  }

  /**
   * Changes a car's status through updateCarStatus; success reports only completion, as a new
   * Object.
   */
  @Override public void updateCarStatus(TmsCarStatusReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.updateCarStatus(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });

  }

  /**
   * Filters drivers through queryDriverListByFilter and passes the records list directly.
   */
  @Override public void queryDrivers(TmsDriverListReq req,
      Callback<List<TmsDriverListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> call = service.queryDriverListByFilter(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<TmsDriverListRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TmsDriverListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }

    });
  }

  /**
   * Creates a driver through insertDriver, sending a TmsDriverListRes as the request body; success
   * reports only completion.
   */
  @Override public void addDriver(TmsDriverListRes req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.insertDriver(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Updates a driver through updateDriver with the same body type as addDriver; success reports
   * only completion.
   */
  @Override public void updateDriver(TmsDriverListRes req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.updateDriver(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Loads drivers by id through queryDriverById and passes the records list directly.
   */
  @Override public void getTmsDrivers(TmsDriverReq req,Callback<List<TmsDriverListRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> call = service.queryDriverById(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<TmsDriverListRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<TmsDriverListRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }

    });
  }

  /**
   * Changes a driver's status through updateDriverStatus; success reports only completion.
   */
  @Override public void updateDriverStatus(TmsDriverStatusReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.updateDriverStatus(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Creates a car through insertCar; success reports only completion.
   */
  @Override public void insertCar(TmsInsertCarReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.insertCar(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Updates a car through updateCar with the same body type as insertCar; success reports only
   * completion.
   */
  @Override public void updateCar(TmsInsertCarReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.updateCar(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Posts the sign request to queryBackSignList and delivers the returned list of back-sign tasks.
   */
  @Override public void signReturnHouse(TmsReturnHouseSignReq req,
      Callback<List<TaskForBackSignRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<List<TaskForBackSignRes>>> call = service.queryBackSignList(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<List<TaskForBackSignRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<List<TaskForBackSignRes>> t) {
        callback.onLoaded(t.getData());
      }

    });
  }

  /**
   * Changes a driver's password through updateDriverPassword; success reports only completion.
   */
  @Override public void updateTmsDriverPassword(TmsUpdateDriverPwdReq req,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getTmsHost());
    Call<HttpResult<Object>> call = service.updateDriverPassword(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }

    });
  }

  /**
   * Reads cost prices from queryCostPrice on the default host and passes the records list
   * directly.
   */
  @Override public void getCostPrice(GetCostPriceReq req,Callback<List<GetCostPriceRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<GetCostPriceRes>>> call = service.queryCostPrice(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<GetCostPriceRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GetCostPriceRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Lists shop stalls through queryAllShopStalls via ShopMallCallback and passes the records list
   * directly.
   */
  @Override public void queryAllShopStalls(QueryAllShopStallReq req,Callback<List<DeliverBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<DeliverBean>>> call = service.queryAllShopStalls(req,UserConfig.accessToken());

    call.enqueue(new ShopMallCallback<HttpRecords<DeliverBean>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<DeliverBean>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Reads durations from queryDuration and passes the records list directly.
   */
  @Override public void queryDuration(QueryDurationReq req, Callback<List<QueryDurationRes>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<QueryDurationRes>>> call = service.queryDuration(req,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<QueryDurationRes>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<QueryDurationRes>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Fetches current weather from a fixed external host rather than an HttpConfig host, and sends a
   * key instead of the user's access token.
   */
  @Override public void getWeather(String city, Callback<XinZhiResult.Weather> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class,"https://api.thinkpage.cn/v3/");
    // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
    // place name.
    String place = TextUtils.isEmpty(city) ? "beijing" : city;
    Call<XinZhiResult> call = service.queryWeather("YOUR_WEATHER_API_KEY",place);

    call.enqueue(new BasicCallback<XinZhiResult>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(XinZhiResult data) {
        // Only the first result is used, and only its current conditions. An empty or null results
        // list ends in onError with code 001 and a fixed no-weather-data message.
        if (data.getResults() != null && !data.getResults().isEmpty()) {
          callback.onLoaded(data.getResults().get(0).getNow());
        }else {
          callback.onError(new UseCaseException("001","没有获取到天气数据"));
        }
      }
    });
  }

  /**
   * Posts the same four fields as getBusinessStructure to queryIndexPerson on the boss report
   * host. A null payload produces no callback.
   */
  @Override public void getPersonStructure(BusinessStructureReq businessStructureReq,Callback<PersonStructureResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    FormBody body = new FormBody.Builder().add("beginDate",businessStructureReq.getBeginDate())
        .add("endDate",businessStructureReq.getEndDate())
        .add("groupID",businessStructureReq.getGroupID())
        .add("shopIDs",businessStructureReq.getShopIDs())
        .build();
    Call<BusinessReportResult<PersonStructureResp>> call = service.queryIndexPerson(body,UserConfig.accessToken());
    call.enqueue(new BusinessReportCallback<PersonStructureResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<PersonStructureResp> t) {
        if (t.getData() != null){
          callback.onLoaded(t.getData());
        }
      }
    });
  }

  /**
   * Posts the same four fields to queryBusinessPay on the boss report host. A null payload
   * produces no callback.
   */
  @Override public void getDiscountStructure(BusinessStructureReq businessStructureReq,Callback<DiscountStructureResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    FormBody body = new FormBody.Builder().add("beginDate",businessStructureReq.getBeginDate())
        .add("endDate",businessStructureReq.getEndDate())
        .add("groupID",businessStructureReq.getGroupID())
        .add("shopIDs",businessStructureReq.getShopIDs())
        .build();
    Call<BusinessReportResult<DiscountStructureResp>> call = service.queryBusinessPay(body,UserConfig.accessToken());
    call.enqueue(new BusinessReportCallback<DiscountStructureResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<DiscountStructureResp> t) {
        if (t.getData() != null){
          callback.onLoaded(t.getData());
        }
      }
    });
  }

  /**
   * Returns at once, with no request and no callback, when UserConfig.isRight() is false, so
   * callers must not rely on a reply in that case.
   */
  @Override public void getBusinessData(String begin, String end, Callback<BusinessData> callback) {
    if (!UserConfig.isRight()){
      return;
    }

    // The request combines the caller's date range with the group and shop ids read from
    // UserConfig when the method runs.
    UserOrg req = new UserOrg();
    req.setBeginDate(begin);
    req.setEndDate(end);
    req.setGroupID(UserConfig.getGroupID());
    req.setShopID(UserConfig.getShopID());
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<BusinessData>> call = service.queryCashSituation(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<BusinessData>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<BusinessData> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads a daily business estimate from the estimate host. Its replies use HttpPayoutResult, so
   * PayOutCallback is used, and a null payload produces no callback.
   */
  @Override public void getBusinessDayEstimate(FormBody body,Callback<BusinessDayEstimate> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<BusinessDayEstimate>> call = service.getBusinessEstimate(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<BusinessDayEstimate>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<BusinessDayEstimate> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData());
        }
      }

    });
  }

  /**
   * Reads the estimate analysis from queryBusinessEstimateAnalyze on the estimate host. A null
   * payload produces no callback.
   */
  @Override public void getBusinessDayEstimateAnalyze(FormBody body,Callback<BusinessDayEstimateAnalyze> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<BusinessDayEstimateAnalyze>> call = service.queryBusinessEstimateAnalyze(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<BusinessDayEstimateAnalyze>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<BusinessDayEstimateAnalyze> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData());
        }
      }

    });
  }

  /**
   * Saves an estimate adjustment through addOrUpdateEstimateDdjust. Only a non-null data payload
   * triggers onLoaded.
   */
  @Override public void submitBusinessEstimate(FormBody body,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<Object>> call = service.addOrUpdateEstimateDdjust(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<Object> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData());
        }
      }

    });
  }

  /**
   * Uses the same fixed first page of 25 rows as cancelFood, posted to queryCancelFoodDetailList.
   * A null reply or payload becomes an empty CancelFoodDetailListResp.
   */
  @Override public void getCancelFoodList(CancelFoodReq req, Callback<CancelFoodDetailListResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",req.getBeginDate())
        .add("endDate",req.getEndDate())
        .add("foodCategoryNameLst",req.getFoodCategoryNameLst())
        .add("foodName",req.getFoodName())
        .add("groupID",req.getGroupID())
        .add("pageNo","1")
        .add("pageSize","25")
        .add("reportType",req.getReportType())
        .add("shopIDs",req.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodDetailListResp>> call = service.queryCancelFoodDetailList(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodDetailListResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodDetailListResp> data) {
        if (data != null&&data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new CancelFoodDetailListResp());
        }
      }
    });

  }

  /**
   * Same form and fallback as getCancelFoodList, but posted to querySendFoodList.
   */
  @Override public void getCancelFoodDetailList(CancelFoodReq req, Callback<CancelFoodDetailListResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",req.getBeginDate())
        .add("endDate",req.getEndDate())
        .add("foodCategoryNameLst",req.getFoodCategoryNameLst())
        .add("foodName",req.getFoodName())
        .add("groupID",req.getGroupID())
        .add("pageNo","1")
        .add("pageSize","25")
        .add("reportType",req.getReportType())
        .add("shopIDs",req.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodDetailListResp>> call = service.querySendFoodList(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodDetailListResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodDetailListResp> data) {
        if (data != null&&data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new CancelFoodDetailListResp());
        }
      }
    });

  }

  /**
   * Sends a caller-built RequestBody to updateShopFood on the new-shop host and delivers the whole
   * wrapper.
   */
  @Override public void saveFood(RequestBody body,  Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.updateShopFood(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Sends the body to addShopFoodCategory on the new-shop host and delivers the whole wrapper.
   */
  @Override public void submitNewShopRequest(RequestBody body,  Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.addShopFoodCategory(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Sends the body to updateShopFoodCategory on the new-shop host and delivers the whole wrapper.
   */
  @Override public void submitShopRequest(RequestBody body,  Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.updateShopFoodCategory(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Posts the form to deleteShopFood on the new-shop host and delivers the whole wrapper.
   */
  @Override public void deleteFood(FormBody body, Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.deleteShopFood(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Posts the form to setShopFoodCategoryActive on the new-shop host and delivers the whole
   * wrapper.
   */
  @Override public void updateNewShopForm(FormBody body, Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.setShopFoodCategoryActive(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Builds the form from the current shop and group ids plus the given category id, then posts it
   * to deleteShopFoodCategory. foodCategoryID must not be null, because FormBody rejects null
   * values.
   */
  @Override public void submitByString(String foodCategoryID, Callback<HttpResult<Object>> callback) {
    FormBody body = new FormBody.Builder().add("shopID",String.valueOf(UserConfig.getShopID()))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .add("foodCategoryID",foodCategoryID)
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.deleteShopFoodCategory(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Lists food categories for the current shop and group through queryShopFoodClasses and delivers
   * the whole wrapper.
   */
  @Override public void getFoodCategories(Callback<HttpResult<HttpRecords<FoodCategoryResp>>> callback) {
    FormBody body = new FormBody.Builder().add("shopID",String.valueOf(UserConfig.getShopID()))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<HttpRecords<FoodCategoryResp>>> call = service.queryShopFoodClasses(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<FoodCategoryResp>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<FoodCategoryResp>> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Posts the UserInfo to deleteRejectBills on the default host and returns the data payload.
   */
  @Override public void updateDeliveryOrder( UserInfo userInfo, Callback<Object> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.deleteRejectBills(userInfo,UserConfig.accessToken());

    call.enqueue(new ScmCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Asks checkPrinterNameExist on the shop host about the form's printer name. PrinterCallback
   * handles the HttpPrinterResult wrapper, which is delivered whole.
   */
  @Override public void getPrinterResult(FormBody body,
      Callback<HttpPrinterResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<HttpPrinterResult<Object>> call = service.checkPrinterNameExist(body,UserConfig.accessToken());

    call.enqueue(new PrinterCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPrinterResult<Object> data) {
        callback.onLoaded(data);
      }

    });
  }

  /**
   * Creates a printer through insertPrinter. The whole HttpPrinterResult is delivered through an
   * Object-typed callback.
   */
  @Override public void submitPrinter(FormBody body, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<HttpPrinterResult<Object>> call = service.insertPrinter(body,UserConfig.accessToken());

    call.enqueue(new PrinterCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPrinterResult<Object> data) {
        callback.onLoaded(data);
      }

    });
  }

  /**
   * Updates a printer through updatePrinter, delivering the wrapper the same way as submitPrinter.
   */
  @Override public void updatePrinter(FormBody body, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<HttpPrinterResult<Object>> call = service.updatePrinter(body,UserConfig.accessToken());

    call.enqueue(new PrinterCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPrinterResult<Object> data) {
        callback.onLoaded(data);
      }

    });
  }

  /**
   * Posts the form to setKitchenPrinter on the shop host and delivers the whole ShopResult.
   */
  @Override public void submitShopForm(FormBody body, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<ShopResult<Object>> call = service.setKitchenPrinter(body,UserConfig.accessToken());

    call.enqueue(new ShopCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<Object> data) {
        callback.onLoaded(data);
      }

    });
  }

  /**
   * Reads kitchen printer settings for a shop and printer id from queryKitchenPrinter and delivers
   * the whole ShopResult.
   */
  @Override public void getFoodMenuPrinters(long shopId, long printerId,
      Callback<ShopResult<FoodMenuPrinterBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<ShopResult<FoodMenuPrinterBean>> call = service.queryKitchenPrinter(shopId,printerId,
        UserConfig.accessToken());
    call.enqueue(new ShopCallback<FoodMenuPrinterBean>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<FoodMenuPrinterBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Reads last month's business from getLastMonthBusiness on the red-line host and passes the data
   * through.
   */
  @Override
  public void getLastMonthBusiness( FormBody body, Callback<LastMonthBusinessResp> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopRedLineHost());
    Call<HttpResult<LastMonthBusinessResp>> call = service.getLastMonthBusiness(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<LastMonthBusinessResp>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<LastMonthBusinessResp> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Requests one ad slot from the monitor host, sending a JSON body instead of a form.
   */
  @Override
  public void getAd( Callback<AdResp> callback ) {

    JSONObject param = new JSONObject();
    try {
      param.put("slot","banner_mdb_index");
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
    // The JSON object is sent as UTF-8 text with an application/json media type.
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getMonitorHost());

    Call<HttpResult<AdResp>> call = service.fetchAdSlot(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<AdResp>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AdResp> t) {

        callback.onLoaded(t.getData());

      }
    });
  }

  /**
   * Lists distribution goods categories from queryGoodsCategoryList and passes the records list
   * directly.
   */
  @Override public void queryDistributionCategories(UserInfo userInfo, Callback<List<GoodsCategory>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<GoodsCategory>>> call = service.queryGoodsCategoryList(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<GoodsCategory>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GoodsCategory>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Chooses among three category endpoints. Gray and not chain uses querySingleCategory; otherwise
   * a chain shop uses queryShopCategories; anyone else uses queryAllGoodsCategory. Example: gray
   * and chain gives queryShopCategories.
   */
  @Override public void getGoodsCategoryPage(UserInfo userInfo, Callback<HttpRecords<GoodsCategory>> callback) {
    Call<HttpResult<HttpRecords<GoodsCategory>>> call = UserConfig.isGrayGroup() && !UserConfig.isChainShop()
        ? RetrofitServiceFactory.create(APIService.class).querySingleCategory(userInfo,UserConfig.accessToken())
        : UserConfig.isChainShop()
        ? RetrofitServiceFactory.create(APIService.class).queryShopCategories(userInfo,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).queryAllGoodsCategory(userInfo,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<HttpRecords<GoodsCategory>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<GoodsCategory>> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Reads general parameters from queryGeneralParameters on the new-shop host and passes the data
   * through.
   */
  @Override
  public void getGeneralParams( FormBody body, Callback<GeneralParamResp> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<GeneralParamResp>> call = service.queryGeneralParameters(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<GeneralParamResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<GeneralParamResp> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Saves general parameters through updateGeneralParameters on the new-shop host and returns the
   * data payload.
   */
  @Override
  public void updateGeneralParams( FormBody body, Callback<Object> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<Object>> call = service.updateGeneralParameters(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });

  }

  /**
   * Builds the form from the current shop and group ids plus the food id, queries
   * queryShopFoodInfoPage, and delivers the whole wrapper. foodID must not be null.
   */
  @Override
  public void queryFoodDetail( String foodID, Callback<HttpResult<HttpRecords<AddFoodResp>>> callback ) {
    FormBody body = new FormBody.Builder().add("shopID",String.valueOf(UserConfig.getShopID()))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .add("foodID",foodID)
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<HttpRecords<AddFoodResp>>> call = service.queryShopFoodInfoPage(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<AddFoodResp>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<AddFoodResp>> t) {
        callback.onLoaded(t);
      }
    });
  }

  /**
   * Reads day-level payouts from queryPayOutByDay on the business shop-center host and delivers
   * the whole HttpPayoutResult.
   */
  @Override public void getPayOutByDay(FormBody body,Callback<HttpPayoutResult<PayOutByDayBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
    Call<HttpPayoutResult<PayOutByDayBean>> call = service.queryPayOutByDay(body,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<PayOutByDayBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<PayOutByDayBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Reads month-level payouts from queryPayOutByMonth and delivers the whole HttpPayoutResult.
   */
  @Override public void getPayOutByMonth(FormBody body,Callback<HttpPayoutResult<PayOutByMonthBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
    Call<HttpPayoutResult<PayOutByMonthBean>> call = service.queryPayOutByMonth(body,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<PayOutByMonthBean>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<PayOutByMonthBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Posts the form to addDict on the business shop-center host and delivers the whole
   * HttpPayoutResult.
   */
  @Override public void getPayoutReport(FormBody body,
      Callback<HttpPayoutResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
    Call<HttpPayoutResult<Object>> call = service.addDict(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<Object> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Posts the form to addPayOut on the business shop-center host and delivers the whole
   * HttpPayoutResult.
   */
  @Override public void getPayoutSummary(FormBody body, Callback<HttpPayoutResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
    Call<HttpPayoutResult<Object>> call = service.addPayOut(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<Object> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Saves a food estimate through addOrUpdateBusinessFoodDdjust on the estimate host and delivers
   * the whole wrapper through an Object-typed callback.
   */
  @Override public void submitFoodEstimate(FormBody body, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<Object>> call = service.addOrUpdateBusinessFoodDdjust(body,UserConfig.accessToken());

    call.enqueue(new PayOutCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<Object> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Builds the department query from UserConfig's group and shop ids plus fixed isActive and
   * pagination values, and sends it to the new-shop host.
   */
  @Override public void queryDepartments(String cacheKey, Callback<HttpResult<DepartmentQueryResp>> callback) {
    FormBody body = new FormBody.Builder().add("groupID",String.valueOf(UserConfig.getGroupID()))
        .add("isActive",String.valueOf(1))
        .add("shopID",String.valueOf(UserConfig.getShopID()))
        .add("pagination",String.valueOf(0))
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<DepartmentQueryResp>> call = service.queryShopDepartments(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DepartmentQueryResp>(){

      @Override public void onSuccess(HttpResult<DepartmentQueryResp> t) {
        // The whole wrapper is cached under the caller's key before onLoaded runs, so anything the
        // callback triggers can already read it. This method never reads the cache itself.
        CacheUtils.put(cacheKey,t);
        callback.onLoaded(t);
      }

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }
    });
  }

  /**
   * Queries subjects on the shop host with fixed sellSubject and isActive values and the current
   * group id, then caches the whole ShopResult under the caller's key before delivering it.
   */
  @Override public void querySubjects(String cacheKey, Callback<ShopResult<SubjectQueryResp>> callback) {
    FormBody body = new FormBody.Builder().add("sellSubject",String.valueOf(1))
        .add("isActive",String.valueOf(1))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<ShopResult<SubjectQueryResp>> call = service.querySubjects(body,UserConfig.accessToken());
    call.enqueue(new ShopCallback<SubjectQueryResp>(){

      @Override public void onSuccess(ShopResult<SubjectQueryResp> data) {
        CacheUtils.put(cacheKey,data);
        callback.onLoaded(data);
      }

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }
    });
  }

  /**
   * Reads an HrWorkDetail from queryHrWorkDetail on the HR host and passes the data through.
   */
  @Override
  public void getHrWorkDetail( RequestBody body, Callback<HrWorkDetail> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HrWorkDetail>> call = service.queryHrWorkDetail(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HrWorkDetail>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HrWorkDetail> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Posts the body to resetHrWork on the HR host and returns the HrWorkDetail in the reply's data.
   */
  @Override
  public void getHrWorkDetailByWorkId( RequestBody body, Callback<HrWorkDetail> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HrWorkDetail>> call = service.resetHrWork(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HrWorkDetail>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HrWorkDetail> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Lists HR work orders. Missing data becomes an empty list, while a null records field inside
   * data is passed on as null.
   */
  @Override
  public void getHrWorkOrders( RequestBody body, Callback<List<HrWorkOrder>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<HrWorkOrder>>> call = service.queryHrWorkOrders(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<HrWorkOrder>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<HrWorkOrder>> t) {
        if (t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Lists HR holidays with the same fallback as getHrWorkOrders.
   */
  @Override
  public void getHrWorkHolidays( RequestBody body, Callback<List<HrWorkHoliday>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<HrWorkHoliday>>> call = service.queryHrWorkHolidays(body,UserConfig.accessToken());

    call.enqueue(new ScmCallback<HttpRecords<HrWorkHoliday>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<HrWorkHoliday>> t) {
        if (t.getData()!=null) {
          callback.onLoaded(t.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Requests settle units for the current group with a fixed pageSize value and delivers the whole
   * ShopResult.
   */
  @Override
  public void getSettleResult( Callback<ShopResult<SettleResp>> callback ) {
    FormBody body = new FormBody.Builder().add("groupID",String.valueOf(UserConfig.getGroupID()))
        .add("pageSize","-1")
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<ShopResult<SettleResp>> call = service.queryFsmSettleUnit(body,UserConfig.accessToken());
    call.enqueue(new ShopCallback<SettleResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<SettleResp> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Wraps the order id in a new BillPay and queries queryPaymentOrderV2 on the default host. The
   * data payload, null included, goes to the caller.
   */
  @Override
  public void queryPayStatus( String orderId,Callback<PayQueryRespV2> callback ) {

    BillPay payReq  =  new BillPay();
    payReq.setPayOrderNo(orderId);
    Call<HttpResult<PayQueryRespV2>> call = RetrofitServiceFactory.create(APIService.class).queryPaymentOrderV2(payReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<PayQueryRespV2>() {
      @Override
      public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override
      public void onSuccess(HttpResult<PayQueryRespV2> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Lists shops and houses from getShopAndHouse. Null data or null records give an empty list.
   */
  @Override
  public void getShopHouses( UserInfo userInfo,Callback<List<ShopHouseRes>> callback ) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<ShopHouseRes>>> call = service.getShopAndHouse(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopHouseRes>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopHouseRes>> t) {
        if(t.getData()==null||t.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });
  }

  /**
   * Calls queryHasDetailDate and delivers the wrapper's dates field as a string, not the data
   * payload.
   */
  @Override
  public void getDates( UserInfo userInfo,Callback<String> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.queryHasDetailDate(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getDates());
      }
    });
  }

  /**
   * Converts the group id to a long before any request is made.
   */
  @Override
  public void queryPurchaseCategories( String groupID,Callback<List<PurchaseCategoryType>> callback ) {
    PurchaseTypeInData inData = new PurchaseTypeInData();
    // Long.parseLong throws NumberFormatException on the calling thread for a null or non-numeric
    // groupID, so no request is made and no callback runs.
    inData.setGroupID(Long.parseLong(groupID));
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<PurchaseCategoryType>>> call = service.queryPurchaseCategoryType(inData,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<HttpRecords<PurchaseCategoryType>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<PurchaseCategoryType>> t) {
        callback.onLoaded(t.getData().getRecords());
      }
    });
  }

  /**
   * Reads a food estimate from queryFoodEstimate on the estimate host and passes the data through.
   */
  @Override
  public void getFoodEstimate( FormBody body,Callback<FoodEstimateModel> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<FoodEstimateModel>> call = service.queryFoodEstimate(body,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<FoodEstimateModel>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<FoodEstimateModel> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Chooses the goods-code endpoint the way queryCode chooses the supplier one: getSingleGoodsCode
   * for a gray-group non-chain user, getInputCode otherwise. The resultCode field is delivered.
   */
  @Override
  public void queryGoodsCode( QueryCodeReq req,Callback<String> callback ) {

    Call<HttpResult<Object>> call = UserConfig.isGrayGroup() && !UserConfig.isChainShop()
        ? RetrofitServiceFactory.create(APIService.class).getSingleGoodsCode(req,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).getInputCode(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getResultCode());
      }
    });

  }

  /**
   * Asks queryBillHasGoods about the goods in reqBody. If the reply's has flag is true the data is
   * delivered; if false, onError gets code 001 with a fixed message that the item already has
   * bills and cannot be deleted.
   */
  @Override
  public void submitUserL( UserInfo reqBody,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.queryBillHasGoods(reqBody,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        if (data.isHas()) {
          callback.onLoaded(data.getData());
        } else {
          callback.onError(new UseCaseException("001","该品项已经生成过单据，不能删除~"));
        }
      }
    });
  }

  /**
   * Loads templates with their details from queryTemplateListAndDetail. Null data or null records
   * give an empty list.
   */
  @Override
  public void queryPurchaseTemplates( PurchaseTemplate templateReq,Callback<List<PurchaseTemplate>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = service.queryTemplateListAndDetail(templateReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });

  }

  /**
   * Same flag rule as submitUserL, but calls queryVoucherHasGoods, and a false flag yields a
   * message about existing orders instead of bills.
   */
  @Override
  public void submitUserM( UserInfo body,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.queryVoucherHasGoods(body,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        if (data.isHas()) {
          callback.onLoaded(data.getData());
        } else {
          callback.onError(new UseCaseException("001","该品项已经生成过订单，不能删除~"));
        }
      }
    });
  }

  /**
   * Reads top foods from queryFoodEstimateTopN on the estimate host and delivers the whole
   * HttpPayoutResult.
   */
  @Override
  public void getFoodEstimateTopN( FormBody body,Callback<HttpPayoutResult<FoodEstimateTopNList>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<FoodEstimateTopNList>> call = service.queryFoodEstimateTopN(body,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<FoodEstimateTopNList>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<FoodEstimateTopNList> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Reads suppliers and houses together from getSupplierAndHouse and passes the data through.
   */
  @Override
  public void getSupplyRecords( UserInfo userInfo,Callback<SupplyRecords> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<SupplyRecords>> call = service.getSupplierAndHouse(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<SupplyRecords>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<SupplyRecords> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Loads templates by demand from queryTemplateByDemand. Null data or null records give an empty
   * list.
   */
  @Override
  public void getTemplatePurchases( TemplateReq req,Callback<List<PurchaseTemplate>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = service.queryTemplateByDemand(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> data) {
        if (data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });

  }

  /**
   * Reads a voucher's detail from queryVoucherDetail. A null payload becomes a new empty
   * VoucherItemDetail.
   */
  @Override
  public void getVoucherItemDetail( VoucherListReq req,Callback<VoucherItemDetail> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<VoucherItemDetail>> call = service.queryVoucherDetail(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<VoucherItemDetail>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<VoucherItemDetail> data) {
        if(data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new VoucherItemDetail());
        }
      }
    });
  }

  /**
   * Posts the voucher request to auditVoucher and delivers the whole wrapper with its stock
   * records.
   */
  @Override
  public void getVoucherBillStock( VoucherListReq req,Callback<HttpResult<HttpRecords<BillStockResp>>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<BillStockResp>>> call = service.auditVoucher(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<BillStockResp>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<BillStockResp>> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Lists stalls from getShopStalls as UserOrg rows. Null data or null records give an empty list.
   */
  @Override public void getUserOrgs(UserInfo userInfo, Callback<List<UserOrg>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<UserOrg>>> call = service.getShopStalls(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<UserOrg>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<UserOrg>> data) {
        if(data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }
      }
    });
  }

  /**
   * Calls getMnemonicCode and delivers the string data payload.
   */
  @Override
  public void getUserName( UserInfo userInfo,Callback<String> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<String>> call = service.getMnemonicCode(userInfo,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<String>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<String> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Updates a reject bill through updateRejectBill and, like addDelivery, delivers the wrapper's
   * billID instead of data.
   */
  @Override
  public void updateDelivery( AddDeliveryModel model,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = service.updateRejectBill(model,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getBillID());
      }
    });
  }

  /**
   * Reads suppliers and orgs for a shop from querySupAndOrgByShop and passes the records list
   * directly.
   */
  @Override
  public void getSupplyListByReq( SupplyReq req,Callback<List<ShopSupply>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<ShopSupply>>> call = service.querySupAndOrgByShop(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopSupply>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopSupply>> data) {
        callback.onLoaded(data.getData().getRecords());
      }
    });
  }

  /**
   * Reads suppliers and orgs by demand from querySupAndOrgDemand and passes the records list
   * directly.
   */
  @Override
  public void getSupplyShops( SupplyReq req,Callback<List<ShopSupply>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<ShopSupply>>> call = service.querySupAndOrgDemand(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopSupply>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopSupply>> data) {
        callback.onLoaded(data.getData().getRecords());
      }
    });
  }

  /**
   * Sends the SupplyReq to deleteSupplier through ShopMallCallback and returns the data payload.
   */
  @Override
  public void updateSupply( SupplyReq req,Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.deleteSupplier(req,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }

    });

  }

  /**
   * Posts the UserInfo to auditReject and returns the data payload.
   */
  @Override
  public void confirmDeliveryOrder( UserInfo userInfo,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.auditReject(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Sends the body to addShopFood on the new-shop host and delivers the whole wrapper with its
   * AddFoodResp.
   */
  @Override
  public void addFood( RequestBody body,Callback<HttpResult<AddFoodResp>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<AddFoodResp>> call = service.addShopFood(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<AddFoodResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<AddFoodResp> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Lists orgs from getOrg. A null data object gives an empty list; a null records field is passed
   * on as null.
   */
  @Override
  public void getDeliverBeans( UserInfo req,Callback<List<DeliverBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<DeliverBean>>> call = service.getOrg(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<DeliverBean>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<DeliverBean>> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Sends the voucher list request to deleteVoucher and delivers the whole wrapper.
   */
  @Override
  public void exportVoucherList( VoucherListReq voucherListReq,Callback<HttpResult<Object>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.deleteVoucher(voucherListReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Calls addSingleGoods for a gray-group user and addGoods for everyone else. The chain-shop flag
   * plays no part here.
   */
  @Override
  public void addGoods( AddGoodsReq reqBody,Callback<Object> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class);

    Call<HttpResult<Object>> call = UserConfig.isGrayGroup() ? service.addSingleGoods(reqBody,UserConfig.accessToken()) :
        service.addGoods(reqBody,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });

  }
  /**
   * Returns an employee's rights, from the cache when a non-empty list is stored and otherwise
   * from queryEmpRight on the shop host.
   */
  @Override
  public void queryEmpRights( long shopId,String empId,Callback<List<EmpRight>> callback) {
    // The key is the fixed prefix followed directly by the shop id and employee id. For example,
    // shop 12 and employee "7" give "queryRight127".
    String key = "queryRight" + shopId + empId;
    List <EmpRight> list = (List<EmpRight>) CacheUtils.get(key);
    // There is no refresh flag, so once a non-empty list is cached, this method does not hit the
    // network for that key again.
    if (!CommonUitls.isCollectionEmpty(list)){
      callback.onLoaded(list);
      return;
    }
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopHost());
    Call<ShopResult<EmpRight>> call = service.queryEmpRight(shopId,empId,UserConfig.accessToken());
    call.enqueue(new ShopCallback<EmpRight>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(ShopResult<EmpRight> data) {

        // Only a non-empty result is cached, so an employee with no rights is fetched again on
        // every call.
        if(!CommonUitls.isCollectionEmpty(data.getData().getRecords())) {
          CacheUtils.put(key,data.getData().getRecords());
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Calls addSingleSupplier for a gray-group user and addSupplier otherwise, and returns the data
   * payload.
   */
  @Override
  public void updateShopSupply( ShopSupply shopSupply,Callback<Object> callback) {

    Call<HttpResult<Object>> call = UserConfig.isGrayGroup()
        ? RetrofitServiceFactory.create(APIService.class).addSingleSupplier(shopSupply,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).addSupplier(shopSupply,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });

  }

  /**
   * Posts the supply to addShopSupplier through ShopMallCallback and returns the data payload.
   */
  @Override public void deleteShopSupply(ShopSupply supply, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.addShopSupplier(supply,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(t.getData());
      }
    });
  }

  /**
   * Always calls querySuppliers, without the flag-based choice or cache of getShopSupplyList. Null
   * data or null records give an empty list.
   */
  @Override public void querySupplies(SupplyReq req, Callback<List<ShopSupply>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<ShopSupply>>> call = service.querySuppliers(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopSupply>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopSupply>> t) {
        if(t.getData()==null||t.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(t.getData().getRecords());
        }
      }
    });
  }

  /**
   * Lists distribution goods with their categories through queryDistributionGoodsAndCategories.
   * Null data or null records give an empty list.
   */
  @Override public void queryGoodsList(UserInfo req, Callback<List<Goods>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<Goods>>> call = service.queryDistributionGoodsAndCategories(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<Goods>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Goods>> data) {

        if(data.getData()==null||data.getData().getRecords()==null){
          callback.onLoaded(new ArrayList<>());
        }else {
          callback.onLoaded(data.getData().getRecords());
        }

      }
    });
  }

  /**
   * Calls updateSingleGoods for a gray-group user and updateGoods otherwise, and returns the data
   * payload.
   */
  @Override
  public void updateGoods( AddGoodsReq matcheGood,Callback<Object> callback) {

    Call<HttpResult<Object>> call = UserConfig.isGrayGroup()
        ? RetrofitServiceFactory.create(APIService.class).updateSingleGoods(matcheGood,UserConfig.accessToken())
        : RetrofitServiceFactory.create(APIService.class).updateGoods(matcheGood,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });

  }

  /**
   * Posts the voucher model to addVoucher along with the model's trace id and delivers the whole
   * wrapper, price list included.
   */
  @Override
  public void checkVoucher( AddVoucherModel model, Callback<HttpResult<VoucherPriceListBean>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<VoucherPriceListBean>> call = service.addVoucher(model,UserConfig.accessToken(),model.getTraceID());
    call.enqueue(new ScmCallback<VoucherPriceListBean>() {
      @Override
      public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override
      public void onSuccess(HttpResult<VoucherPriceListBean> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Builds the form from UserConfig's org id rather than its shop id, plus the group id, and
   * queries queryValidWorks on the HR host. Null data or null records give an empty list.
   */
  @Override
  public void getScheduleDetails( Callback<List<ScheduleDetail>> callback) {
    FormBody body = new FormBody.Builder().add("orgID",String.valueOf(UserConfig.getOrgID()))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<ScheduleDetail>>> call = service.queryValidWorks(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ScheduleDetail>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ScheduleDetail>> data) {
        if (data.getData()!=null&&data.getData().getRecords()!=null) {
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Uses the same org and group form against queryScheduleJobs. Here only a null data object maps
   * to an empty list.
   */
  @Override
  public void getScheduleJobs( Callback<List<ScheduleJob>> callback) {
    FormBody body = new FormBody.Builder().add("orgID",String.valueOf(UserConfig.getOrgID()))
        .add("groupID",String.valueOf(UserConfig.getGroupID()))
        .build();
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<ScheduleJob>>> call = service.queryScheduleJobs(body,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ScheduleJob>>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ScheduleJob>> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Adds isChannel to the four structure fields and posts to queryBusinessChannelOrIncome on the
   * boss report host. A null payload produces no callback.
   */
  @Override public void getInComeStructure(BusinessStructureReq businessStructureReq,Callback<InComeStructureResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT_BOSS);
    FormBody body = new FormBody.Builder().add("beginDate",businessStructureReq.getBeginDate())
        .add("endDate",businessStructureReq.getEndDate())
        .add("groupID",businessStructureReq.getGroupID())
        .add("shopIDs",businessStructureReq.getShopIDs())
        .add("isChannel",businessStructureReq.getIsChannel())
        .build();

    Call<BusinessReportResult<InComeStructureResp>> call = service.queryBusinessChannelOrIncome(body,UserConfig.accessToken());
    call.enqueue(new BusinessReportCallback<InComeStructureResp>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(BusinessReportResult<InComeStructureResp> t) {
        if (t.getData() != null){
          callback.onLoaded(t.getData());
        }
      }
    });
  }

  /**
   * Unlike cancelFood, takes pageNo and pageSize from the request, so it can page through results.
   * Both must be non-null strings. A null reply becomes an empty CancelFoodDetailResp.
   */
  @Override public void getCancelFoodDetail(CancelFoodReq req,
      Callback<CancelFoodDetailResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",req.getBeginDate())
        .add("endDate",req.getEndDate())
        .add("foodCategoryNameLst",req.getFoodCategoryNameLst())
        .add("foodName",req.getFoodName())
        .add("groupID",req.getGroupID())
        .add("pageNo",req.getPageNo())
        .add("pageSize",req.getPageSize())
        .add("reportType",req.getReportType())
        .add("shopIDs",req.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodDetailResp>> call = service.queryCancelFoodDetail(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodDetailResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodDetailResp> data) {
        if (data != null&&data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new CancelFoodDetailResp());
        }
      }
    });
  }

  /**
   * Reads the food estimate analysis from queryFoodEstimateAnalyze on the estimate host and passes
   * the data through.
   */
  @Override
  public void getFoodEstimateAnalyze( FormBody body,Callback<FoodEstimateAnalyzeModel> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getEstimateHost());
    Call<HttpPayoutResult<FoodEstimateAnalyzeModel>> call = service.queryFoodEstimateAnalyze(body,UserConfig.accessToken());
    call.enqueue(new PayOutCallback<FoodEstimateAnalyzeModel>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpPayoutResult<FoodEstimateAnalyzeModel> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Posts the form to queryShopFoodInfos on the new-shop host and delivers the whole wrapper.
   */
  @Override
  public void getFoodMenus( FormBody req,Callback<HttpResult<HttpRecords<FoodMenuResp>>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getNewShopHost());
    Call<HttpResult<HttpRecords<FoodMenuResp>>> call = service.queryShopFoodInfos(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<FoodMenuResp>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<FoodMenuResp>> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Posts the body to queryHrCheckWork on the HR host and delivers the whole wrapper.
   */
  @Override
  public void getHrCheckItems( RequestBody requestBody,Callback<HttpResult<HttpRecords<HrCheckItem>>> callback ) {
    APIService service = RetrofitServiceFactory.create(APIService.class, HttpConfig.SALE_CENTER__HR_HOST);
    Call<HttpResult<HttpRecords<HrCheckItem>>> call = service.queryHrCheckWork(requestBody,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<HrCheckItem>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<HrCheckItem>> data) {
        callback.onLoaded(data);
      }
    });
  }

  /**
   * Posts the UserInfo to deleteGoods through ShopMallCallback and returns the data payload.
   */
  @Override
  public void submitUserN( UserInfo body,Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.deleteGoods(body,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<Object>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Reads a shop's monthly index from queryMonthIndexByShop on the business shop-center host;
   * updateMonthIndex writes it back.
   */
  @Override public void getMonthIndex(FormBody body, Callback<MonthIndexResp> callback) {
     APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
     Call<HttpResult<MonthIndexResp>> call = service.queryMonthIndexByShop(body,UserConfig.accessToken());
     call.enqueue(new ScmCallback<MonthIndexResp>(){
       @Override public void onError(UseCaseException e) {
         callback.onError(e);
       }

       @Override public void onSuccess(HttpResult<MonthIndexResp> t) {
         callback.onLoaded(t.getData());
       }
     });
  }

  /**
   * Saves the monthly index through saveMonthIndex and returns the data payload.
   */
  @Override public void updateMonthIndex(FormBody body, Callback<Object> callback) {
     APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getBusinessApiShopCenterHost());
     Call<HttpResult<Object>> call = service.saveMonthIndex(body,UserConfig.accessToken());
     call.enqueue(new ScmCallback<Object>(){
       @Override public void onError(UseCaseException e) {
         callback.onError(e);
       }

       @Override public void onSuccess(HttpResult<Object> t) {
         callback.onLoaded(t.getData());
       }
     });
  }

  /**
   * Reads the red-line settings from getRedLine on the red-line host and passes the data through.
   */
  @Override public void getRedLine(FormBody body, Callback<RedLineResp> callback) {
      APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopRedLineHost());
      Call<HttpResult<RedLineResp>> call = service.getRedLine(body,UserConfig.accessToken());
      call.enqueue(new ScmCallback<RedLineResp>(){
        @Override public void onError(UseCaseException e) {
          callback.onError(e);
        }

        @Override public void onSuccess(HttpResult<RedLineResp> t) {
          callback.onLoaded(t.getData());
        }
    });
  }

  /**
   * Saves the red line through addOrUpdateRedLine. Unlike getRedLine, it delivers the whole
   * wrapper.
   */
  @Override public void updateRedLine(FormBody body, Callback<Object> callback) {
      APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopRedLineHost());
      Call<HttpResult<Object>> call = service.addOrUpdateRedLine(body,UserConfig.accessToken());
      call.enqueue(new ScmCallback<Object>(){
        @Override public void onError(UseCaseException e) {
          callback.onError(e);
        }

        @Override public void onSuccess(HttpResult<Object> t) {
          callback.onLoaded(t);
        }
    });
  }

  /**
   * Same paged form as getCancelFoodDetail, but posted to querySendFoodDetail, with the same
   * empty-object fallback.
   */
  @Override
  public void getCancelFoodDetailByReq( CancelFoodReq req,Callback<CancelFoodDetailResp> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.REPORT);
    FormBody body = new FormBody.Builder().add("beginDate",req.getBeginDate())
        .add("endDate",req.getEndDate())
        .add("foodCategoryNameLst",req.getFoodCategoryNameLst())
        .add("foodName",req.getFoodName())
        .add("groupID",req.getGroupID())
        .add("pageNo",req.getPageNo())
        .add("pageSize",req.getPageSize())
        .add("reportType",req.getReportType())
        .add("shopIDs",req.getShopIDs())
        .build();
    Call<HttpResult<CancelFoodDetailResp>> call = service.querySendFoodDetail(body,UserConfig.accessToken());
    call.enqueue(new ReportCallback<CancelFoodDetailResp>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<CancelFoodDetailResp> data) {
        if (data != null&&data.getData()!=null) {
          callback.onLoaded(data.getData());
        }else {
          callback.onLoaded(new CancelFoodDetailResp());
        }
      }
    });
  }

  /**
   * Reads goods units from queryGoodsUnitList through ShopMallCallback and passes the data
   * through.
   */
  @Override
  public void queryGoodsUnitList( UserInfo userInfo,Callback<GoodsUnitList> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<GoodsUnitList>> call = service.queryGoodsUnitList(userInfo,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<GoodsUnitList>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<GoodsUnitList> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Lists shop checks from queryShopChecks. A null data object gives an empty list.
   */
  @Override
  public void getShopCheckIns( UserInfo checkInReq,Callback<List<ShopCheckIn>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<ShopCheckIn>>> call = service.queryShopChecks(checkInReq,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<ShopCheckIn>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<ShopCheckIn>> data) {
        if (data.getData()!=null) {
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });
  }

  /**
   * Reads rates from queryRateList and delivers the HttpRecords page, null included.
   */
  @Override
  public void getRates( UserInfo userInfo,Callback<HttpRecords<Rate>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<Rate>>> call = service.queryRateList(userInfo,UserConfig.accessToken());
    call.enqueue(new ShopMallCallback<HttpRecords<Rate>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<Rate>> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Reads one delivery order's detail from queryDeliveryOrderDetail and passes the data through.
   */
  @Override
  public void getDeliveryOrder( UserInfo userInfo,Callback<DeliveryOrder> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<DeliveryOrder>> call = service.queryDeliveryOrderDetail(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DeliveryOrder>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<DeliveryOrder> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Lists delivery orders from queryRejectBills as a DeliveryOrderList and passes the data
   * through.
   */
  @Override
  public void getDeliveryOrderList( UserInfo userInfo,Callback<DeliveryOrderList> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<DeliveryOrderList>> call = service.queryRejectBills(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DeliveryOrderList>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<DeliveryOrderList> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Reads delivery order goods from queryTongReverse and passes the data through.
   */
  @Override
  public void getDeliveryOrderGoods( UserInfo reqBody,Callback<DeliveryOrderGoodsList> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<DeliveryOrderGoodsList>> call = service.queryTongReverse(reqBody,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DeliveryOrderGoodsList>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<DeliveryOrderGoodsList> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Reads outbound dates from queryMonthDay and passes the data through.
   */
  @Override
  public void getOutBoundDate( UserInfo userInfo,Callback<OutBoundDate> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<OutBoundDate>> call = service.queryMonthDay(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<OutBoundDate>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<OutBoundDate> data) {
        callback.onLoaded(data.getData());
      }
    });
  }

  /**
   * Lists outbound entries from queryAutoToStoreVoucher and passes the records list directly.
   */
  @Override
  public void getOutBoundList( UserInfo userInfo,Callback<List<OutBoundList>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<OutBoundList>>> call = service.queryAutoToStoreVoucher(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<OutBoundList>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<OutBoundList>> data) {
        callback.onLoaded(data.getData().getRecords());
      }
    });
  }

  /**
   * Lists outbound logs from queryStockOutLog and passes the records list directly.
   */
  @Override
  public void getOutBoundLogs( UserInfo userInfo,Callback<List<OutBoundLog>> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<HttpRecords<OutBoundLog>>> call = service.queryStockOutLog(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<OutBoundLog>>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<OutBoundLog>> data) {
        callback.onLoaded(data.getData().getRecords());
      }
    });
  }

  /**
   * Calls queryDemandAndShopForOut. A missing payload or records list ends in onError with code
   * 001 and a fixed no-data message rather than an empty result.
   */
  @Override
  public void getDistributionVoice( UserInfo userInfo,Callback<DistributionVoice> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<DistributionVoice>> call = service.queryDemandAndShopForOut(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<DistributionVoice>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<DistributionVoice> data) {
        if (data.getData()==null||data.getData().getRecords()==null) {
          callback.onError(new UseCaseException("001","没有获取到数据"));
        }else {
          callback.onLoaded(data.getData());
        }
      }
    });
  }

  /**
   * Calls queryDistributionGoodsWithCategories with the same no-data rule as getDistributionVoice.
   */
  @Override
  public void getInventoryGoods( UserInfo userInfo,Callback<InventoryGoods> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<InventoryGoods>> call = service.queryDistributionGoodsWithCategories(userInfo,UserConfig.accessToken());
    call.enqueue(new ScmCallback<InventoryGoods>(){
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<InventoryGoods> data) {
        if (data.getData()==null||data.getData().getRecords()==null) {
          callback.onError(new UseCaseException("001","没有获取到数据"));
        }else {
          callback.onLoaded(data.getData());
        }
      }
    });
  }

  /**
   * Lists account homepage records from queryAccountHomepageInfoList on the shop-center host. A
   * null wrapper or data object gives an empty list.
   */
  @Override
  public void getAccountPageRecords( AccountPageInfoReq req,Callback<List<AccountPageInfoReq.RecordsBean>> callback) {

    APIService service = RetrofitServiceFactory.create(APIService.class,HttpConfig.getShopCenterHost());
    Call<HttpResult<HttpRecords<AccountPageInfoReq.RecordsBean>>> call = service.queryAccountHomepageInfoList(
        req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<HttpRecords<AccountPageInfoReq.RecordsBean>>(){

      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<HttpRecords<AccountPageInfoReq.RecordsBean>> data) {
        if (data!=null&&data.getData()!=null){
          callback.onLoaded(data.getData().getRecords());
        }else {
          callback.onLoaded(new ArrayList<>());
        }
      }
    });

  }

  /**
   * Posts the board request to revertVoucherForBoard. Success reports only completion, as a new
   * Object.
   */
  @Override public void revertVoucher(BillToVoucherCheckStockNumForBoradReq req, Callback<Object> callback) {
    APIService service = RetrofitServiceFactory.create(APIService.class);
    Call<HttpResult<Object>> call = service.revertVoucherForBoard(req,UserConfig.accessToken());
    call.enqueue(new ScmCallback<Object>() {
      @Override public void onError(UseCaseException e) {
        callback.onError(e);
      }

      @Override public void onSuccess(HttpResult<Object> t) {
        callback.onLoaded(new Object());
      }
    });
  }
}
