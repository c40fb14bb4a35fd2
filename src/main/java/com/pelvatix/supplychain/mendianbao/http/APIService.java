/*
 * Declares, as a Retrofit service interface, the HTTP calls the client makes for bills,
 * purchasing, stock vouchers, inventory, suppliers, goods, delivery and transport tasks, staff,
 * printers, food menus and business reports. Each method only describes a request: Retrofit builds
 * the implementation, and the returned Call does nothing until it is executed or enqueued. Nearly
 * every method sends the session token as the accessToken query parameter. The payload goes as a
 * converted @Body object, as a prebuilt OkHttp FormBody or RequestBody, or as @Field form pairs.
 * Replies arrive in several envelope types (HttpResult, HttpPayoutResult, BusinessReportResult,
 * ShopResult, HttpPrinterResult, or a bare type), so each caller must unwrap the envelope its
 * method declares. Several URLs are bound by more than one method with different body or result
 * types, and the server's reply must fit the type the chosen method names.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.DistributionPricesReq;
import com.pelvatix.supplychain.base.bean.DistributionPricesRes;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.PurchasePricesRes;
import com.pelvatix.supplychain.base.bean.pay.BillPay;
import com.pelvatix.supplychain.base.bean.pay.MallPayWay;
import com.pelvatix.supplychain.base.bean.pay.MultiPayReq;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.ShopReq;
import com.pelvatix.supplychain.base.model.demand.Demand;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventAnnotation;
import com.pelvatix.supplychain.mendianbao.model.AccountPageInfoReq;
import com.pelvatix.supplychain.mendianbao.model.AchieveRateReportResp;
import com.pelvatix.supplychain.mendianbao.model.AdResp;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.AddGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.AddSevent;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.AllowOrder;
import com.pelvatix.supplychain.mendianbao.model.AreaInfoResp;
import com.pelvatix.supplychain.mendianbao.model.BalanceRecord;
import com.pelvatix.supplychain.mendianbao.model.BankAccountResp;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillAgentRes;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOut;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOutResult;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimate;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.BusinessReportResult;
import com.pelvatix.supplychain.mendianbao.model.BusinessStructureResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailListResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodResp;
import com.pelvatix.supplychain.mendianbao.model.ChannelStructureResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.CheckInVoucherReq;
import com.pelvatix.supplychain.mendianbao.model.CityInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CrewSchedule;
import com.pelvatix.supplychain.mendianbao.model.CuisineInfoResp;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.Dict;
import com.pelvatix.supplychain.mendianbao.model.DiscountRes;
import com.pelvatix.supplychain.mendianbao.model.DiscountStructureResp;
import com.pelvatix.supplychain.mendianbao.model.DurationResp;
import com.pelvatix.supplychain.mendianbao.model.EfficiencyReportResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodEstimateTopNList;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuPrinterBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;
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
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.ImgTemplateDetailRes;
import com.pelvatix.supplychain.mendianbao.model.InComeStructureResp;
import com.pelvatix.supplychain.mendianbao.model.IndexReportResp;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryReq;
import com.pelvatix.supplychain.mendianbao.model.LastMonthBusinessResp;
import com.pelvatix.supplychain.mendianbao.model.MonthIndexResp;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;
import com.pelvatix.supplychain.mendianbao.model.OdrDcReportReq;
import com.pelvatix.supplychain.mendianbao.model.OdrDcReportResp;
import com.pelvatix.supplychain.mendianbao.model.OrderGoodsTemplate;
import com.pelvatix.supplychain.mendianbao.model.OutInfo;
import com.pelvatix.supplychain.mendianbao.model.PersonStructureResp;
import com.pelvatix.supplychain.mendianbao.model.PrinterBean;
import com.pelvatix.supplychain.mendianbao.model.PurchaseAuditReq;
import com.pelvatix.supplychain.mendianbao.model.PurchaseCheckReq;
import com.pelvatix.supplychain.mendianbao.model.PurchaseCheckResp;
import com.pelvatix.supplychain.mendianbao.model.PurchasePricesReq;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplateResp;
import com.pelvatix.supplychain.mendianbao.model.QueryCodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.model.QuerySevent;
import com.pelvatix.supplychain.mendianbao.model.Rate;
import com.pelvatix.supplychain.mendianbao.model.RealTimeStockReq;
import com.pelvatix.supplychain.mendianbao.model.RealTimeStockResp;
import com.pelvatix.supplychain.mendianbao.model.RechargeItem;
import com.pelvatix.supplychain.mendianbao.model.RedLineResp;
import com.pelvatix.supplychain.mendianbao.model.RelationItem;
import com.pelvatix.supplychain.mendianbao.model.RlAddGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.RlAddGoodsResp;
import com.pelvatix.supplychain.mendianbao.model.RlInvAddBalance;
import com.pelvatix.supplychain.mendianbao.model.SalesmanReq;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.mendianbao.model.ScheduleDetail;
import com.pelvatix.supplychain.mendianbao.model.ScheduleJob;
import com.pelvatix.supplychain.mendianbao.model.SetRelationShopMaillSupplierReq;
import com.pelvatix.supplychain.mendianbao.model.SettleResp;
import com.pelvatix.supplychain.mendianbao.model.ShopBusinessDetailResp;
import com.pelvatix.supplychain.mendianbao.model.ShopBusinessResp;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckInEditReq;
import com.pelvatix.supplychain.mendianbao.model.ShopHouseRes;
import com.pelvatix.supplychain.mendianbao.model.ShopInfoResp;
import com.pelvatix.supplychain.mendianbao.model.ShopResult;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.pelvatix.supplychain.mendianbao.model.SupplyCategoryReq;
import com.pelvatix.supplychain.mendianbao.model.SupplyRecords;
import com.pelvatix.supplychain.mendianbao.model.TaskReq;
import com.pelvatix.supplychain.mendianbao.model.Template;
import com.pelvatix.supplychain.mendianbao.model.TemplateDeliveryReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateGoodsReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateReq;
import com.pelvatix.supplychain.mendianbao.model.TopNReq;
import com.pelvatix.supplychain.mendianbao.model.TopNResult;
import com.pelvatix.supplychain.mendianbao.model.TurnOverRateReq;
import com.pelvatix.supplychain.mendianbao.model.TurnOverRateResp;
import com.pelvatix.supplychain.mendianbao.model.UpdateParamsReq;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;
import com.pelvatix.supplychain.mendianbao.model.VoucherListReq;
import com.pelvatix.supplychain.mendianbao.model.VoucherPrice;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.model.WithDrawDetailResp;
import com.pelvatix.supplychain.mendianbao.model.WithDrawResp;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;
import com.pelvatix.supplychain.mendianbao.model.delivery.AddDeliveryModel;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrder;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrderGoodsList;
import com.pelvatix.supplychain.mendianbao.model.delivery.DeliveryOrderList;
import com.pelvatix.supplychain.mendianbao.model.distribution.BillToVoucherCheckStockNumForBoradReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.ChangeSupplierReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckBillDetailReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillAuditReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionGoods;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionVoice;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillCategoryRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistrinbutionBillUpdateReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.GroupSupplierRes;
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
import com.pelvatix.supplychain.mendianbao.model.emp.EmpSubject;
import com.pelvatix.supplychain.mendianbao.model.emp.EmployeeRes;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateAnalyzeModel;
import com.pelvatix.supplychain.mendianbao.model.foodestimate.FoodEstimateModel;
import com.pelvatix.supplychain.mendianbao.model.inspection.InspectionInData;
import com.pelvatix.supplychain.mendianbao.model.lifecycle.LifeCycleLog;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundDate;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundList;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundLog;
import com.pelvatix.supplychain.mendianbao.model.outBound.OutBoundRes;
import com.pelvatix.supplychain.mendianbao.model.pay.AddCardBankInfo;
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
import com.pelvatix.supplychain.mendianbao.model.smartorder.EstimateAddDepartmentBillReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SmartFoodEstimateReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SuggestBillNumsByTemplatesReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.SuggestBillNumsByTemplatesRes;
import com.pelvatix.supplychain.mendianbao.model.smartorder.ThousandAmountReq;
import com.pelvatix.supplychain.mendianbao.model.smartorder.ThousandAmountRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CarLocationReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarLocationRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyReq;
import com.pelvatix.supplychain.mendianbao.model.tms.CarrierCompanyRes;
import com.pelvatix.supplychain.mendianbao.model.tms.CommitShipOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ConfirmChangeDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeleteDeliveryOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.DeliveryOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DemandPackageNumReq;
import com.pelvatix.supplychain.mendianbao.model.tms.DemandPackageNumRes;
import com.pelvatix.supplychain.mendianbao.model.tms.DriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.HouseAndShopReq;
import com.pelvatix.supplychain.mendianbao.model.tms.RerturnHouseConfirmReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseOrderListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.ReturnHouseSignAllReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.ShopSignDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShopSignDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForBackSignRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TaskForShipOrderRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsBackSignDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsBackSignDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCar;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarDetailReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarLabelRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsCarStatusReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsConfirmBackSignReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverListRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsDriverStatusReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsHouse;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsInsertCarReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsPackageRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsReturnHouseSignReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsReturnHouseSignRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsShopSignListReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsShopSignReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsShopSignRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsUpdateDriverPwdReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TransDriverReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TransTaskDetailRes;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.GetCostPriceRes;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryAllShopStallReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationRes;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Obtain an implementation through Retrofit.create; each path is resolved against the base URL
 * given there. A path with a leading slash replaces the base URL's own path. A path without one,
 * such as those under deliveryOrder/ or chainShop/queryAllChainShopGoods, is appended to it, so
 * the two forms reach the same server path only when the base URL has no path of its own. A Call
 * can run once; clone() it to send the same request again.
 */
public interface APIService {


    /**
     * The UserInfo is converted into the request body, and the data comes back as untyped Object,
     * so the caller has to inspect or convert whatever structure the server returns.
     */
    @POST("/shop/check/getHasDetailDateV2")
    Call<HttpResult<Object>> queryHasDetailDate(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    @Headers({"Origin: *"})
    @POST("/business/getBusinessEstimateAnalyze.svc")
    Call<HttpPayoutResult<BusinessDayEstimateAnalyze>> queryBusinessEstimateAnalyze(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Returns a single OutBoundDate in HttpResult rather than a record list, so there is no
     * HttpRecords layer to unwrap.
     */
    @POST("/basic/accounts/queryMonthDay")
    Call<HttpResult<OutBoundDate>> queryMonthDay(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * A single endpoint serves both add and update, so only the FormBody contents decide which one
     * happens; the reply carries no typed data. LogEventAnnotation is a marker whose use here does
     * not follow the HTTP verb or whether a call writes: it appears on many writes and also on
     * reads such as queryRealTimeStock and queryLifeCycleLog.
     */
    @Headers({"Origin: *"})
    @POST("/business/estimateDdjust/addOrUpdate.svc")
    @LogEventAnnotation
    Call<HttpPayoutResult<Object>> addOrUpdateEstimateDdjust(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The OutBoundList entries come wrapped twice, in HttpRecords inside HttpResult, so callers
     * unwrap both layers to reach the list.
     */
    @POST("/stocks/voucher/queryAutoToStore")
    Call<HttpResult<HttpRecords<OutBoundList>>> queryAutoToStoreVoucher(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Posts a caller-built FormBody and reads one FoodEstimateModel from the HttpPayoutResult
     * envelope.
     */
    @POST("/business/getFoodEstimate.svc")
    Call<HttpPayoutResult<FoodEstimateModel>> queryFoodEstimate(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Reads the stock-out log as HttpRecords of OutBoundLog, with the filter carried in the
     * UserInfo body.
     */
    @POST("/stockoutLog/queryList")
    Call<HttpResult<HttpRecords<OutBoundLog>>> queryStockOutLog(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Same body and envelope as addOrUpdateEstimateDdjust, but without the Origin header; as
     * there, the FormBody alone decides between adding and updating.
     */
    @POST("/business/foodDdjust/addOrUpdate.svc")
    @LogEventAnnotation
    Call<HttpPayoutResult<Object>> addOrUpdateBusinessFoodDdjust(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The reply is one DistributionVoice object, not a list, even though the path speaks of
     * demands and shops together.
     */
    @POST("/basic/organization/queryDemandAndShopForOut")
    Call<HttpResult<DistributionVoice>> queryDemandAndShopForOut(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Reads FoodEstimateTopNList through HttpPayoutResult; any limit or period must already be
     * inside the FormBody, because the method has no other parameters.
     */
    @POST("/business/getFoodEstimateTopN.svc")
    Call<HttpPayoutResult<FoodEstimateTopNList>> queryFoodEstimateTopN(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Shares its URL with queryDistributionGoodsAndCategories, which reads the reply as
     * HttpRecords<Goods>; here it becomes the distribution InventoryGoods type. Any change to that
     * response must stay readable as both types.
     */
    @POST("/basic/distributionGoods/queryDistributionGoodsAndCategoryList")
    Call<HttpResult<InventoryGoods>> queryDistributionGoodsWithCategories(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * The FormBody is built by the caller and sent as given; the HttpPayoutResult carries a
     * FoodEstimateAnalyzeModel.
     */
    @POST("/business/getFoodEstimateAnalyze.svc")
    Call<HttpPayoutResult<FoodEstimateAnalyzeModel>> queryFoodEstimateAnalyze(@NonNull @Body FormBody foodEstimateReq, @Query("accessToken") String token);

    /**
     * Same URL, body type and result type as queryGoodsCategoryList, so the two are
     * interchangeable, and a change to the endpoint has to be made in both declarations.
     */
    @POST("/basic/goodsCategory/queryAll")
    Call<HttpResult<HttpRecords<GoodsCategory>>> queryAllGoodsCategory(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Report calls under /boss/ read a BusinessReportResult envelope, not HttpResult, so the
     * success and data handling written for HttpResult does not apply to them.
     */
    @Headers({"Origin: *"})
    @POST("/boss/businessStructure")
    Call<BusinessReportResult<BusinessStructureResp>> queryBusinessStructure(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Uses the UserInfo body to pick the shop and returns categories as HttpRecords of
     * GoodsCategory.
     */
    @POST("/basic/distributionGoods/shopGoodsCategoryUnit")
    Call<HttpResult<HttpRecords<GoodsCategory>>> queryShopGoodsCategoryUnit(@NonNull @Body UserInfo userInfo, @Query("accessToken") String token);

    /**
     * Like the other /boss/ calls it needs the Origin header and a prebuilt FormBody; the data is
     * a PersonStructureResp.
     */
    @Headers({"Origin: *"})
    @POST("/boss/indexPerson")
    Call<BusinessReportResult<PersonStructureResp>> queryIndexPerson(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The data is one plain String, so the envelope holds no object to map further.
     */
    @POST("/shopcenter/getUrl")
    Call<HttpResult<String>> queryUrl(@NonNull @Body UserInfo param,
                                      @Query("accessToken") String accessToken);

    /**
     * One URL covers both channel and income figures; nothing in the signature tells them apart,
     * so the FormBody must carry the selector the server expects.
     */
    @Headers({"Origin: *"})
    @POST("/boss/businessChannelOrIncome")
    Call<BusinessReportResult<InComeStructureResp>> queryBusinessChannelOrIncome(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Returns one DistributionGoods object for the supplier named in the UserInfo body.
     */
    @POST("/basic/supGoods/queryRelationBySupplier")
    Call<HttpResult<DistributionGoods>> queryRelationBySupplier(@NonNull @Body UserInfo userInfo, @Query("accessToken") String token);

    /**
     * Reads the BusinessReportResult envelope, with the data typed as DiscountStructureResp.
     */
    @Headers({"Origin: *"})
    @POST("/boss/businessPay")
    Call<BusinessReportResult<DiscountStructureResp>> queryBusinessPay(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Unlike the /boss/ report calls, the data is a bare List in HttpResult, with no HttpRecords
     * wrapper and no Origin header.
     */
    @POST("/business/json/mendianbao/channelOrder")
    Call<HttpResult<List<ChannelStructureResp>>> queryChannelOrder(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * A FormBody report call; the summary comes back in BusinessReportResult, while
     * queryFoodDetail on the next endpoint returns per-item detail.
     */
    @Headers({"Origin: *"})
    @POST("/boss/foodSummary")
    Call<BusinessReportResult<FoodSummaryResp>> queryFoodSummary(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Same body and envelope as queryFoodSummary, with the data typed as FoodSaleDetailResp.
     */
    @Headers({"Origin: *"})
    @POST("/boss/foodDetail")
    Call<BusinessReportResult<FoodSaleDetailResp>> queryFoodDetail(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The three cancelFood methods post to one URL and differ only in result type: summary, detail
     * list and single detail. The FormBody must carry whatever selects the view, and the caller
     * must pick the method whose type matches that view, or the reply will not map.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/cancelFood")
    Call<HttpResult<CancelFoodResp>> queryCancelFood(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Second reader of the cancelFood URL; the data is mapped as a CancelFoodDetailListResp.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/cancelFood")
    Call<HttpResult<CancelFoodDetailListResp>> queryCancelFoodDetailList(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Third reader of the cancelFood URL, mapping the data as one CancelFoodDetailResp.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/cancelFood")
    Call<HttpResult<CancelFoodDetailResp>> queryCancelFoodDetail(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The sendFood URL is read through the same three result types as cancelFood, and the same
     * rule holds: the FormBody picks the view, and the method's type must match it.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/sendFood")
    Call<HttpResult<CancelFoodResp>> querySendFood(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * List view of the sendFood URL, typed as CancelFoodDetailListResp.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/sendFood")
    Call<HttpResult<CancelFoodDetailListResp>> querySendFoodList(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Single-detail view of the sendFood URL.
     */
    @Headers({"Origin: *"})
    @POST("/food/json/sendFood")
    Call<HttpResult<CancelFoodDetailResp>> querySendFoodDetail(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Reads one GainLossResp from the audit service; the filters live in the FormBody.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/get.svc")
    Call<HttpResult<GainLossResp>> getGainLossAnalyze(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Reads the current RedLineResp, whose values addOrUpdateRedLine writes back through the same
     * audit path family.
     */
    @Headers({"Origin: *"})
    @POST("/audit/redLine/get.svc")
    Call<HttpResult<RedLineResp>> getRedLine(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Add and update share this endpoint, so the FormBody decides which one happens; the reply
     * carries no typed data.
     */
    @Headers({"Origin: *"})
    @POST("/audit/redLine/addOrUpdate.svc")
    @LogEventAnnotation
    Call<HttpResult<Object>> addOrUpdateRedLine(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * The parameters come back as a single GeneralParamResp and are written back through
     * updateGeneralParameters.
     */
    @Headers({"Origin: *"})
    @POST("/shopapi/queryGeneralParameters.svc")
    Call<HttpResult<GeneralParamResp>> queryGeneralParameters(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Write counterpart of queryGeneralParameters; the reply data is untyped Object.
     */
    @Headers({"Origin: *"})
    @POST("/shopapi/updateGeneralParameters.svc")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateGeneralParameters(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Reads the shop's month indexes as one MonthIndexResp; saveMonthIndex writes them.
     */
    @Headers({"Origin: *"})
    @POST("/business/monthIndex/getByShop.svc")
    Call<HttpResult<MonthIndexResp>> queryMonthIndexByShop(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Saves month indexes from a caller-built FormBody.
     */
    @Headers({"Origin: *"})
    @POST("/business/monthIndex/save.svc")
    @LogEventAnnotation
    Call<HttpResult<Object>> saveMonthIndex(@NonNull @Body FormBody param, @Query("accessToken") String token);

    @Headers({"Origin: *"})
    @POST("/empapi/queryRole.svc")
    @FormUrlEncoded
    Call<ShopResult<EmpRole>> queryEmpRole(@Field("groupID") @NonNull long groupID, @Field("isActive") @NonNull int isActive, @Query("accessToken") String token);

    /**
     * Form fields groupID and shopID are written in parameter order; the reply uses the ShopResult
     * envelope.
     */
    @Headers({"Origin: *"})
    @POST("/saas/base/discountRoleQuery.ajax")
    @FormUrlEncoded
    Call<ShopResult<DiscountRes>> queryDiscountRole(@Field("groupID") @NonNull long groupID, @Field("shopID") @NonNull long shopID, @Query("accessToken") String token);


    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @FormUrlEncoded
    @LogEventAnnotation
    @POST("/saas/base/printerDelete.ajax")
    Call<ShopResult<PrinterBean>> deletePrinter(@Field("shopID") @NonNull long shopID, @Field("groupID") @NonNull long groupID, @Field("itemID") @NonNull String itemID, @Query("accessToken") String accessToken);

    /**
     * The new password travels as the empPWD form field in the request body, not in the URL; only
     * the token is in the query.
     */
    @FormUrlEncoded
    @LogEventAnnotation
    @POST("/saas/base/empResetPWD.ajax")
    @Headers({"Origin: *"})
    Call<ShopResult<Object>> resetEmpPassword(@Field("groupID") long groupID, @Field("empKey") String empKey, @Field("shopID") long shopID, @Field("empPWD") String empPwd, @Query("accessToken") String accessToken);

    /**
     * roleID is a String field, unlike the long groupID, so it is sent exactly as given.
     */
    @FormUrlEncoded
    @POST("/saas/base/rightQuery.ajax")
    @Headers({"Origin: *"})
    Call<ShopResult<EmpRight>> queryEmpRight(@Field("groupID") @NonNull long groupID, @Field("roleID") @NonNull String roleID, @Query("accessToken") String accessToken);

    /**
     * Here shopID is a String field, while resetEmpPassword and the other form calls take a long,
     * so callers pass it already as text.
     */
    @POST("/saas/base/empDelete.ajax")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    @FormUrlEncoded
    Call<ShopResult<Object>> deleteEmp(@Field("groupID") long groupID, @Field("empKey") String empKey, @Field("shopID") String shopID, @Query("accessToken") String accessToken);

    /**
     * Each role or right list travels as one String field, so any joining of several IDs into that
     * string happens before the call; the fields are written in the order declared.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded;charset=utf-8"})
    @POST("/saas/base/empSetRight.ajax")
    @FormUrlEncoded
    Call<ShopResult<Object>> setEmpRight(@Field("groupID") @NonNull long groupID,
                                         @Field("empKey") @NonNull String empKey,
                                         @Field("roleIDLst") @NonNull String roleIDLst,
                                         @Field("roleNameLst") @NonNull String roleNameLst,
                                         @Field("rightIDLst") @NonNull String rightIDLst,
                                         @Field("notRightLst") @NonNull String notRightLst, @Query("accessToken") String accessToken);


    /**
     * The DistributionPricesReq body goes through the converter; prices come back as HttpRecords
     * of DistributionPricesRes.
     */
    @POST("/basic/goodPrice/getMulityGoodsPriceByRouter")
    Call<HttpResult<HttpRecords<DistributionPricesRes>>> queryMultiGoodsPriceByRouter(@NonNull @Body DistributionPricesReq param,@Query("accessToken") String token);

    /**
     * Queries a payment order from a BillPay body and reads a PayQueryRespV2; the Origin header is
     * fixed.
     */
    @Headers({"Origin: *"})
    @POST("/stocks/payment/v2/orderQuery")
    Call<HttpResult<PayQueryRespV2>> queryPaymentOrderV2(@NonNull @Body BillPay param, @Query("accessToken") String token);

    /**
     * Sends a MultiPayReq and gets back a PaymentRes; LogEventAnnotation marks this call.
     */
    @POST("/bill/billPay/v3/addBillPayRecorder")
    @LogEventAnnotation
    Call<HttpResult<PaymentRes>> addBillPayRecord(@NonNull @Body MultiPayReq param, @Query("accessToken") String token);


    /**
     * PaymentReq is also the body of queryPaymentRecords, queryPaymentRelations, queryOutInfo and
     * addPayment, so a change to that class affects all five calls.
     */
    @POST("/stocks/payment/queryTransactionRecord")
    Call<HttpResult<HttpRecords<BalanceRecord>>> queryTransactionRecord(@NonNull @Body PaymentReq param, @Query("accessToken") String token);

    /**
     * The body is the generic BaseReq<String, Object>, so its keys and values are whatever the
     * caller puts in; the pay ways come back as HttpRecords of MallPayWay.
     */
    @POST("/purchaseBill/getShopMallPayWays")
    Call<HttpResult<HttpRecords<MallPayWay>>> queryShopMallPayWays(@NonNull @Body BaseReq<String, Object> param, @Query("accessToken") String token);

    /**
     * This path has no leading slash, so it is resolved under the base URL's own path rather than
     * at its root; queryPurchaseBillCheckIns uses the same form.
     */
    @POST("purchaseBillCheckIn/queryPurchaseBillDetailCheckIn")
    Call<HttpResult<PurchaseCheckResp>> queryPurchaseBillDetailCheckIn(@NonNull @Body PurchaseBill param , @Query("accessToken") String token);

    /**
     * Shares its URL with getShopAndHouse, which sends a UserInfo body instead of this ShopReq;
     * both read HttpRecords of ShopHouseRes.
     */
    @POST("/basic/organization/getShopAndHouse")
    Call<HttpResult<HttpRecords<ShopHouseRes>>> queryShopAndHouse(@NonNull @Body ShopReq param , @Query("accessToken") String token);

    /**
     * Sends a whole ShopSupply object; addSupplier, addSingleSupplier and addShopSupplier send the
     * same type to other paths.
     */
    @POST("/basic/supplier/updateSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateSupplier(@NonNull @Body ShopSupply shopSupply, @Query("accessToken") String token);

    /**
     * Same body and result types as querySuppliers, but on the distributionSupplier path rather
     * than the supplier path.
     */
    @POST("/basic/distributionSupplier/querySupplierList")
    Call<HttpResult<HttpRecords<ShopSupply>>> querySupplierList(@NonNull @Body SupplyReq supplyReq, @Query("accessToken") String token);

    /**
     * Identical in URL, body type and result type to queryShopCategories; changes to one belong in
     * the other.
     */
    @POST("/basic/distributionGoods/queryShopCategory")
    Call<HttpResult<HttpRecords<GoodsCategory>>> queryShopCategory(@NonNull @Body UserInfo userInfo, @Query("accessToken") String token);

    @POST("/report/v2/cashSituation")
    Call<HttpResult<BusinessData>> queryCashSituation(@Body UserOrg demand, @Query("accessToken") String accessToken);

    /**
     * Writes with the same AccountPageInfoReq class that queryAccountHomepageInfoList sends, and
     * whose nested RecordsBean that query returns.
     */
    @POST("/auth/setAccountHomepageInfo.svc")
    @LogEventAnnotation
    Call<HttpResult<Object>> setAccountHomepageInfo(@NonNull @Body AccountPageInfoReq req, @Query("accessToken") String accessToken);

    /**
     * AddGoodsReq is shared with addGoods, updateSingleGoods, addSingleGoods and addChainGoods,
     * which post it to different paths.
     */
    @POST("/basic/goods/updateGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateGoods(@NonNull @Body AddGoodsReq param , @Query("accessToken") String token);

    /**
     * The same AddSevent type is sent by queryShopEvent, which reads back a QuerySevent.
     */
    @POST("/shopinfo/addSevent")
    @LogEventAnnotation
    Call<HttpResult<Object>> addShopEvent(@NonNull @Body AddSevent req, @Query("accessToken") String accessToken);

    /**
     * Sends the whole AddVoucherModel, the type addVoucher also sends; the reply data is untyped.
     */
    @POST("/stocks/voucher/updateVoucher")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateVoucher(@NonNull @Body AddVoucherModel param, @Query("accessToken") String token);

    /**
     * Besides the body and token, this call sends a traceID request header. Its reply is the
     * VoucherPriceListBean that queryVoucherPrice also returns.
     */
    @POST("/stocks/voucher/addVoucher")
    @LogEventAnnotation
    Call<HttpResult<VoucherPriceListBean>> addVoucher(@NonNull @Body AddVoucherModel voucherModel, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * The records are untyped Object; the envelope's status, not a typed field, is what the caller
     * can rely on.
     */
    @POST("/basic/template/timeIsAllowOrder")
    Call<HttpResult<HttpRecords<Object>>> checkTimeAllowOrder(@NonNull @Body AllowOrder allowOrder, @Query("accessToken") String token);

    /**
     * The body type is named BankAccountResp and the data AddCardBankInfo; the names stand as
     * declared.
     */
    @POST("/shopsettle/queryBankInfo")
    Call<HttpResult<AddCardBankInfo>> queryBankInfo(@NonNull @Body BankAccountResp req, @Query("accessToken") String accessToken);

    /**
     * The URL is shared with queryDistributionBillDetail and queryDeliveryOrderDetail, each
     * reading the data into a different type: Bill here, DistributionOrderBillDetailRes and
     * DeliveryOrder there.
     */
    @POST("/bill/queryBillDetail")
    Call<HttpResult<Bill>> queryBillDetail(@NonNull @Body Bill req, @Query("accessToken") String accessToken);

    /**
     * Sends a BillCheckOut and reads HttpRecords of BillCheckOutResult.
     */
    @POST("/bill/queryGoodsStockInUsed")
    Call<HttpResult<HttpRecords<BillCheckOutResult>>> queryGoodsStockInUsed(@NonNull @Body BillCheckOut billCheckOut, @Query("accessToken") String token);

    /**
     * Shares its URL with updateDistributionBill, which sends DistrinbutionBillUpdateReq and
     * ignores the reply data; this version reads the BillDetail records back.
     */
    @POST("/bill/updateBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> updateBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token);

    /**
     * Shares /bill/addBill with addBillFromEstimate; both take a traceID header, but this one
     * sends BillReq and reads BillDetail records.
     */
    @POST("/bill/addBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> addBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Shares its URL with auditDistributionBill, which sends a DistributionBillAuditReq and
     * expects no typed data; here the reply maps to CheckBillRes.
     */
    @POST("/bill/checkBill")
    @LogEventAnnotation
    Call<HttpResult<CheckBillRes>> checkBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * A shop check-in write; the CheckInVoucherReq is converted as the body.
     */
    @POST("/shop/check/checkInVoucher")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkInVoucher(@NonNull @Body CheckInVoucherReq checkInVoucherReq, @Query("accessToken") String token);

    /**
     * HrWorkDetail is the body here and also the result of queryHrWorkDetail and resetHrWork.
     */
    @POST("/hr/check/work/commit")
    @LogEventAnnotation
    Call<HttpResult<Object>> commitHrWork(@NonNull @Body HrWorkDetail hrWorkDetail, @Query("accessToken") String token);

    /**
     * The records in the reply are untyped Object.
     */
    @POST("/invetory/addInvetory")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<Object>>> addInventory(@Body @NonNull InventoryBill param, @Query("accessToken") String token);

    /**
     * InventoryReq is also the body of requestInventoryDraft, so the same object shape selects the
     * draft to delete or to reopen.
     */
    @POST("/invetory/deleteInvetory")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteInventory(@Body @NonNull InventoryReq param, @Query("accessToken") String token);

    /**
     * Reopens a saved inventory draft so that counting can go on.
     */
    @POST("/invetory/continueInvetory")
    @LogEventAnnotation
    Call<HttpResult<Object>> requestInventoryDraft(@Body @NonNull InventoryReq param, @Query("accessToken") String token);

    /**
     * NoticeMsgReq is also sent by queryMessageById, which returns a single NoticeMessage instead
     * of records.
     */
    @POST("/shop/msg/v2/queryMyReceivedMsg")
    Call<HttpResult<HttpRecords<NoticeMessage>>> queryReceivedMessages(
            @Body @NonNull NoticeMsgReq param, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of OdrDcReportResp from an OdrDcReportReq body.
     */
    @POST("/bill/queryBillCommitInfo")
    Call<HttpResult<HttpRecords<OdrDcReportResp>>> queryBillCommitInfo(@Body @NonNull OdrDcReportReq param, @Query("accessToken") String token);

    /**
     * Overloaded with the CheckBill version below on the same URL; Java picks one by the
     * argument's static type, so passing a bare null literal does not compile.
     */
    @POST("/purchaseBill/checkPurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkPurchaseBill(@NonNull @Body PurchaseAuditReq req, @Query("accessToken") String token);

    /**
     * Same URL, with only the bill IDs in the body (OrderPurchaseDetailPresenter.checkBill).
     */
    @POST("/purchaseBill/checkPurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkPurchaseBill(@NonNull @Body CheckBill req, @Query("accessToken") String token);

    /**
     * Same body type as checkInVoucherNew, which posts to the checkInVoucherNew path instead.
     */
    @POST("/purchaseBillCheckIn/checkInVoucher")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkInPurchaseVoucher(@NonNull @Body PurchaseCheckReq purchaseCheckReq, @Query("accessToken") String token);

    /**
     * Reads agreed prices as HttpRecords of PurchasePricesRes.
     */
    @POST("/purchaseBill/queryPurchaseAgreePrices")
    Call<HttpResult<HttpRecords<PurchasePricesRes>>> queryPurchaseAgreePrices(@NonNull @Body PurchasePricesReq req, @Query("accessToken") String token);

    /**
     * PurchaseTemplate is both the body and the record type, so a fetched template has the same
     * shape as the query object.
     */
    @POST("/basic/template/qureyTemlplateListAndDetail")
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> queryTemplateListAndDetail(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * The code comes back as untyped Object; getSingleSupplierCode and getSingleGoodsCode send the
     * same QueryCodeReq to other paths.
     */
    @POST("/rule/getInputCode")
    Call<HttpResult<Object>> getInputCode(@NonNull @Body QueryCodeReq queryCodeReq, @Query("accessToken") String token);

    /**
     * Barcode lookup whose matches come back as HttpRecords of QueryGoodsByBarcodeRes.
     */
    @POST("/basic/distributionGoods/queryDistributionGoodsByBarcode")
    Call<HttpResult<HttpRecords<QueryGoodsByBarcodeRes>>> queryGoodsByBarcode(@NonNull @Body QueryGoodsByBarcodeReq queryGoodsByBarcodeReq, @Query("accessToken") String token);

    /**
     * A read that still carries LogEventAnnotation; the reply is one RealTimeStockResp.
     */
    @POST("/esReport/stock/realTimeStock")
    @LogEventAnnotation
    Call<HttpResult<RealTimeStockResp>> queryRealTimeStock(@NonNull @Body RealTimeStockReq param, @Query("accessToken") String token);

    /**
     * Sends RlAddGoodsReq and reads a single RlAddGoodsResp.
     */
    @POST("/basic/goodsExtend/addFoodToGoodsForApp")
    @LogEventAnnotation
    Call<HttpResult<RlAddGoodsResp>> addFoodToGoods(@NonNull @Body RlAddGoodsReq rlAddGoodsReq, @Query("accessToken") String token);

    /**
     * Sends an RlInvAddBalance; the reply data is untyped.
     */
    @POST("/stocks/balance/addBalance")
    @LogEventAnnotation
    Call<HttpResult<Object>> addBalance(@NonNull @Body RlInvAddBalance rlInvAddBalance, @Query("accessToken") String token);

    /**
     * The data is one SalesmanRes object, not a record list.
     */
    @POST("/basic/salesMan/querySalesManList")
    Call<HttpResult<SalesmanRes>> querySalesmen(@NonNull @Body SalesmanReq salesmanReq, @Query("accessToken") String token);

    /**
     * Type and path names keep the spelling "Maill"; the reply data is untyped.
     */
    @POST("/shopSupplier/setRelationShopMaillSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> setRelationShopMaillSupplier(@Body @NonNull SetRelationShopMaillSupplierReq setRelationShopMaillSupplierReq, @Query("accessToken") String token);

    /**
     * Saves from a ShopCheckInEditReq body; the reply data is untyped.
     */
    @POST("/shop/check/saveInspection")
    @LogEventAnnotation
    Call<HttpResult<Object>> saveInspection(@Body @NonNull ShopCheckInEditReq param , @Query("accessToken") String token);

    /**
     * SupplyCategoryReq also drives querySupplierCategories and querySupplierCategoryList, each on
     * its own path but reading the same SupplierCategory records.
     */
    @POST("/basic/single/category/querySingleSupplierCategorys")
    Call<HttpResult<HttpRecords<SupplierCategory>>> querySingleSupplierCategories(@NonNull @Body SupplyCategoryReq queryStr, @Query("accessToken") String token);

    /**
     * Sends a TaskReq; the reply data is untyped.
     */
    @POST("/shopinfo/updateTaskStatus")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateTaskStatus(@NonNull @Body TaskReq taskReq, @Query("accessToken") String token);

    /**
     * Sends the Template object; the reply data is untyped.
     */
    @POST("/basic/template/saveTemplate")
    @LogEventAnnotation
    Call<HttpResult<Object>> saveTemplate(@NonNull @Body Template param, @Query("accessToken") String token);

    /**
     * Reads the template's goods for an order date as HttpRecords of Goods.
     */
    @POST("/basic/template/queryTemplateByTemplateIDAndOrderDate")
    Call<HttpResult<HttpRecords<Goods>>> queryTemplateGoodsByOrderDate(@NonNull @Body TemplateDeliveryReq param, @Query("accessToken") String token);

    /**
     * Shares its URL with searchShopGoodsByKey, which sends QueryShopGoodsBySearchKeyReq; both map
     * the reply to Goods records.
     */
    @POST("/basic/distributionGoods/queryShopGoodsBySearchKey")
    Call<HttpResult<HttpRecords<Goods>>> searchShopGoods(@NonNull @Body TemplateGoodsReq templateGoodsReq, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of OrderGoodsTemplate.
     */
    @POST("/basic/template/queryEstimateTemplateAndDetail")
    Call<HttpResult<HttpRecords<OrderGoodsTemplate>>> queryEstimateTemplate(@NonNull @Body TemplateReq param, @Query("accessToken") String token);

    /**
     * The reply is a bare TopNResult with no HttpResult envelope around it, so envelope-based
     * status checks do not apply.
     */
    @POST("/inventory/topN/json")
    Call<TopNResult> queryTopN(@NonNull @Body TopNReq param, @Query("accessToken") String token);

    /**
     * TurnOverRateReq and TurnOverRateResp are reused by the other homePageData calls, including
     * the in-amount, consume, unchecked, profit, stock up-down and expiration queries.
     * TurnOverRateResp must therefore hold whatever fields any of those replies return.
     */
    @POST("/esReport/homePageData/getZztio")
    Call<HttpResult<TurnOverRateResp>> queryTurnOverRate(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                         @Query("accessToken") String accessToken);

    /**
     * Sends UpdateParamsReq; the reply data is untyped.
     */
    @POST("/orgapi/batchUpdateOrgParams")
    @LogEventAnnotation
    Call<HttpResult<Object>> batchUpdateOrgParams(@NonNull @Body UpdateParamsReq param, @Query("accessToken") String token);

    /**
     * VoucherListReq is also the body of queryVoucherDetail, deleteVoucher and auditVoucher.
     */
    @POST("/stocks/voucher/queryList")
    Call<HttpResult<HttpRecords<VoucherItem>>> queryVoucherList(@NonNull @Body VoucherListReq param, @Query("accessToken") String token);

    /**
     * Returns the same VoucherPriceListBean that addVoucher returns.
     */
    @POST("/basic/goodPrice/queryVoucherPrice")
    Call<HttpResult<VoucherPriceListBean>> queryVoucherPrice(@NonNull @Body VoucherPrice voucher, @Query("accessToken") String token);

    @POST("/rejectbill/addBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> addRejectBill(@Body AddDeliveryModel param, @Query("accessToken") String accessToken);

    /**
     * BillToVoucherCheckStockNumForBoradReq is shared with revertVoucherForBoard and
     * checkBillByBillIds, so one bill-ID payload drives the check, the revert and the audit.
     */
    @POST("/bill/billToVoucherCheckStockNumForBorad")
    Call<HttpResult<Object>> checkStockNumForBoard(@NonNull @Body BillToVoucherCheckStockNumForBoradReq param , @Query("accessToken") String token);

    /**
     * Takes back the stock vouchers made from the given board bills.
     */
    @POST("/bill/revertVoucherForBorad")
    @LogEventAnnotation
    Call<HttpResult<Object>> revertVoucherForBoard(@NonNull @Body BillToVoucherCheckStockNumForBoradReq param , @Query("accessToken") String token);

    /**
     * Returns the goods under the new supplier as HttpRecords of Goods.
     */
    @POST("/bill/changeSupplier")
    Call<HttpResult<HttpRecords<Goods>>> changeSupplier(@NonNull @Body ChangeSupplierReq param , @Query("accessToken") String token);

    /**
     * Sends CheckBillDetailReq; the reply data is untyped.
     */
    @POST("/bill/checkBillDetail")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkBillDetail(@NonNull @Body CheckBillDetailReq param, @Query("accessToken") String token);

    /**
     * Shares /bill/checkBill with checkBill. DistributionBillAuditReq is also the body of
     * counterCheckBill, rejectBillByDistribution and deleteDistributionBills.
     */
    @POST("/bill/checkBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> auditDistributionBill(@NonNull @Body DistributionBillAuditReq param, @Query("accessToken") String token);

    /**
     * Shares /bill/queryBillList with queryBills, which sends UserInfo and reads Bill records
     * instead of DistributionBillListRes.
     */
    @POST("/bill/queryBillList")
    Call<HttpResult<HttpRecords<DistributionBillListRes>>> queryDistributionBillList(@NonNull @Body DistributionBillListReq param, @Query("accessToken") String token);

    /**
     * Third reader of /bill/queryBillDetail, mapping the data as DistributionOrderBillDetailRes.
     */
    @POST("/bill/queryBillDetail")
    Call<HttpResult<DistributionOrderBillDetailRes>> queryDistributionBillDetail(@NonNull @Body DistributionOrderBillDetailReq param, @Query("accessToken") String token);

    /**
     * /basic/dictionary/queryDictionary is also read by queryDictionary and queryGoodsUnitList,
     * each with its own request and result types.
     */
    @POST("/basic/dictionary/queryDictionary")
    Call<HttpResult<HttpRecords<DistrinbutionBillCategoryRes>>> queryBillCategory(@NonNull @Body DistrinbutionBillCategoryReq param, @Query("accessToken") String token);

    /**
     * Writes through /bill/updateBill with the distribution update request and ignores typed data.
     */
    @POST("/bill/updateBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateDistributionBill(@NonNull @Body DistrinbutionBillUpdateReq param, @Query("accessToken") String token);

    /**
     * Reads board entries as HttpRecords of QueryBillBoardRes.
     */
    @POST("/bill/queryBillBoard")
    Call<HttpResult<HttpRecords<QueryBillBoardRes>>> queryBillBoard(@NonNull @Body QueryBillBoardReq param, @Query("accessToken") String token);

    /**
     * Reads the details of a bill ID as HttpRecords of QueryBillDetailByBillIDRes.
     */
    @POST("/bill/queryBillDetailByBillID")
    Call<HttpResult<HttpRecords<QueryBillDetailByBillIDRes>>> queryBillDetailByBillId(@NonNull @Body QueryBillDetailByBillIDReq param, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of QueryBillListForBoardRes.
     */
    @POST("/bill/queryBillListForBoard")
    Call<HttpResult<HttpRecords<QueryBillListForBoardRes>>> queryBillListForBoard(@NonNull @Body QueryBillListForBoardReq param, @Query("accessToken") String token);

    /**
     * QueryLineListOrOrgReq is also the body of queryDemandAndSubDemands, which reads Demand
     * records.
     */
    @POST("/basic/line/queryList")
    Call<HttpResult<HttpRecords<QueryLineListRes>>> queryLineList(@NonNull @Body QueryLineListOrOrgReq param, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of QueryOrgAndDelShopOrShopOrgRes.
     */
    @POST("/basic/organization/queryOrgAndDelShopOrShopOrg")
    Call<HttpResult<HttpRecords<QueryOrgAndDelShopOrShopOrgRes>>> queryOrgAndDelShopOrShopOrg(@NonNull @Body QueryOrgAndDelShopOrShopOrgReq param, @Query("accessToken") String token);

    /**
     * Shares its URL with queryPurchaseRejectBills, which sends PurchaseAuditReq and reads Bill
     * records.
     */
    @POST("/purchaseBill/queryRejectPurchaseBillReason")
    Call<HttpResult<HttpRecords<QueryRejectPurchaseBillReasonRes>>> queryRejectPurchaseBillReasons(@NonNull @Body QueryRejectPurchaseBillReasonReq param, @Query("accessToken") String token);

    /**
     * Reads shop groups as HttpRecords of QueryShopGroupRes.
     */
    @POST("/basic/organization/getShopGroupForCG")
    Call<HttpResult<HttpRecords<QueryShopGroupRes>>> queryShopGroupForCg(@NonNull @Body QueryShopGroupReq param, @Query("accessToken") String token);

    /**
     * Sends QuickHandleReq; the reply data is untyped.
     */
    @POST("/bill/quickHandle")
    @LogEventAnnotation
    Call<HttpResult<Object>> quickHandle(@NonNull @Body QuickHandleReq param, @Query("accessToken") String token);

    /**
     * Sends an UpdateDeliveryCostAmountList as the body.
     */
    @POST("/purchaseBill/updateDeliveryCostAmountValue")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateDeliveryCostAmount(@NonNull @Body UpdateDeliveryCostAmountList param, @Query("accessToken") String token);

    /**
     * Batch detail update; the reply data is untyped.
     */
    @POST("/bill/updateBillDetailBatch")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateBillDetailBatch(@NonNull @Body UpdateBillDetailBatchReq updateBillDetailBatchReq, @Query("accessToken") String token);

    /**
     * Board-side detail update with its own request type; the reply data is untyped.
     */
    @POST("/bill/updateBillDetailForBoard")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateBillDetailForBoard(@NonNull @Body UpdateBillDetailForBoardReq updateBillDetailForBoardReq, @Query("accessToken") String token);

    /**
     * Reads PurchaseBill records from an InspectionInData body.
     */
    @POST("/purchaseBill/queryPurchaseBills")
    Call<HttpResult<HttpRecords<PurchaseBill>>> queryPurchaseBills(@NonNull @Body InspectionInData inspectionInData,
                                                                   @Query("accessToken") String accessToken);

    /**
     * LifeCycleLog is both the body and the record type, and this read carries LogEventAnnotation.
     */
    @POST("/common/lifeCycle")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<LifeCycleLog>>> queryLifeCycleLog(
            @NonNull @Body LifeCycleLog lifeCycleLog, @Query("accessToken") String accessToken);

    /**
     * Sends an OutBoundRes body; the reply data is untyped.
     */
    @POST("/shopcenter/shopCostCardOutbound")
    @LogEventAnnotation
    Call<HttpResult<Object>> shopCostCardOutbound(@NonNull @Body OutBoundRes outBoundRes, @Query("accessToken") String accessToken); //出库成品

    /**
     * Reads HttpRecords of ChooseGoodsOutData.
     */
    @POST("/basic/distributionGoods/queryIntellectPurchaseGoods")
    Call<HttpResult<HttpRecords<ChooseGoodsOutData>>> queryIntellectPurchaseGoods(@NonNull @Body ChooseGoodsInData inData, @Query("accessToken") String accessToken);

    /**
     * Uses the intellectPurchase path, unlike queryThousandAmount on /estimate/; GoodsDosageInData
     * is also the body of updateThousandAmount.
     */
    @POST("/intellectPurchase/queryPurchaseThousandAmount")
    Call<HttpResult<HttpRecords<GoodsDosageData>>> queryPurchaseThousandAmount(@NonNull @Body GoodsDosageInData inData,
                                                                               @Query("accessToken") String accessToken);

    /**
     * ProcurementInData is also sent by updateTurnoverDdjustAmount and
     * getShopBusinessEstimateTotalDdjustAmount.
     */
    @POST("/intellectPurchase/getShopBusinessEstimate")
    Call<HttpResult<HttpRecords<TurnOverData>>> getShopBusinessEstimate(@NonNull @Body ProcurementInData inData,
                                                                        @Query("accessToken") String accessToken);

    /**
     * Reads HttpRecords of PurchaseCategoryType.
     */
    @POST("/purchaseBill/queryPurchaseCategoryType")
    Call<HttpResult<HttpRecords<PurchaseCategoryType>>> queryPurchaseCategoryType
            (@NonNull @Body PurchaseTypeInData inData, @Query("accessToken") String accessToken);

    /**
     * Sends an InsertDictionaryReq; the reply data is untyped.
     */
    @POST("/basic/dictionary/insertDictionary")
    @LogEventAnnotation
    Call<HttpResult<Object>> insertDictionary(@NonNull @Body InsertDictionaryReq insertDictionaryReq, @Query("accessToken") String token);

    /**
     * Besides the body and token, it sends a traceID request header.
     */
    @POST("/stocks/scrap/addScrap")
    Call<HttpResult<Object>> addScrap(@NonNull @Body LoadSaveOrAuditReq param, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Reads one QueryDictionaryRes object, not a record list, unlike queryBillCategory on the same
     * URL.
     */
    @POST("/basic/dictionary/queryDictionary")
    Call<HttpResult<QueryDictionaryRes>> queryDictionary(@NonNull @Body QueryDictionaryReq param, @Query("accessToken") String token);

    /**
     * The answer is untyped Object; queryBrandFoodHasCost sends the same request type to the brand
     * path.
     */
    @POST("/basic/costcard/queryFoodHasCost")
    Call<HttpResult<Object>> queryFoodHasCost(@NonNull @Body QueryFoodHasCostReq queryFoodHasCostReq, @Query("accessToken") String token);

    /**
     * Same request and result types as queryShopFoodByBrand, which uses the brandCostcard path.
     */
    @POST("/basic/costcard/queryShopFoods")
    Call<HttpResult<HttpRecords<QueryShopFoodsRes>>> queryShopFoods(@NonNull @Body QueryShopFoodsReq queryShopFoodsReq, @Query("accessToken") String token);

    /**
     * Second reader of queryShopGoodsBySearchKey, sending QueryShopGoodsBySearchKeyReq.
     */
    @POST("/basic/distributionGoods/queryShopGoodsBySearchKey")
    Call<HttpResult<HttpRecords<Goods>>> searchShopGoodsByKey(@NonNull @Body QueryShopGoodsBySearchKeyReq queryShopGoodsBySearchKeyReq, @Query("accessToken") String token);

    /**
     * The data is one ScrapQueryListRes, not HttpRecords.
     */
    @POST("/stocks/scrap/queryList")
    Call<HttpResult<ScrapQueryListRes>> queryScrapList(@NonNull @Body ScrapQueryListReq param, @Query("accessToken") String token);

    /**
     * Sends AddChainShopGoodsReq; the reply data is untyped.
     */
    @POST("/chainShop/addChainShopGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> addChainShopGoods(@NonNull @Body AddChainShopGoodsReq inData, @Query("accessToken") String accessToken); //连锁商品关联

    /**
     * Sends AddShopMallSupplierReq; the reply data is untyped.
     */
    @POST("/shopSupplier/addShopMallSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> addShopMallSupplier(@NonNull @Body AddShopMallSupplierReq inData, @Query("accessToken") String accessToken);

    /**
     * Relative path with no leading slash, resolved under the base URL's own path.
     */
    @POST("shopSupplier/queryAllshopSupplier")
    Call<HttpResult<AllShopSupplierOutData>> queryAllShopSupplier(@NonNull @Body AllShopSupplierInData inData, @Query("accessToken") String accessToken);

    /**
     * Relative path, like queryAllShopSupplier; the data is one AllChainGoodsOutData object.
     */
    @POST("chainShop/queryAllChainShopGoods")
    Call<HttpResult<AllChainGoodsOutData>> queryAllChainShopGoods(@NonNull @Body ChainGoodsInData inData, @Query("accessToken") String accessToken);

    /**
     * CorrelateGoodsInData is also sent by deleteGoodsRelation.
     */
    @POST("/chainShop/selectRelationGoodsList")
    Call<HttpResult<CorrelateGoodsOutData>> selectRelationGoods(@NonNull @Body CorrelateGoodsInData inData, @Query("accessToken") String accessToken);

    /**
     * CorrelateSupplierInData is also sent by deleteSupplierRelation.
     */
    @POST("/shopSupplier/querySupplierRelationList")
    Call<HttpResult<CorrelateSupplierOutData>> querySupplierRelations(@NonNull @Body CorrelateSupplierInData inData,
                                                                      @Query("accessToken") String accessToken);

    /**
     * QueryGoodsReq also drives queryLatelyStoreOrderGoods and queryShopGoodsList, all reading
     * Goods records.
     */
    @POST("/basic/distributionGoods/queryShopGoodsListByCategorys")
    Call<HttpResult<HttpRecords<Goods>>> queryShopGoodsByCategories(@NonNull @Body QueryGoodsReq queryGoodsReq, @Query("accessToken") String accessToken);

    /**
     * The data is a bare List, not HttpRecords, and the path is relative.
     */
    @POST("chainShop/queryChainShopGoods")
    Call<HttpResult<List<SearchGoodsOutData>>> queryChainShopGoods(@NonNull @Body SearchChainShopGoodsInData inData,
                                                                   @Query("accessToken") String accessToken);

    /**
     * Sends SetRelationShopMaillGoodsReq; the reply data is untyped.
     */
    @POST("/chainShop/setRelationShopMaillGoods")
    Call<HttpResult<Object>> setRelationShopMaillGoods(@NonNull @Body SetRelationShopMaillGoodsReq setRelationShopMaillGoodsReq, @Query("accessToken") String token);

    /**
     * Relative path; the data is a bare List of QueryChainShopSupplierRes.
     */
    @POST("shopSupplier/queryChainShopSupplier")
    Call<HttpResult<List<QueryChainShopSupplierRes>>> queryChainShopSuppliers(@NonNull @Body ShopMallInData inData,
                                                                              @Query("accessToken") String accessToken);

    /**
     * Sends AddOrUpdateFoodDdjustReq to the /estimate/ path; the reply data is untyped.
     */
    @POST("/estimate/addOrUpdateFoodDdjust")
    @LogEventAnnotation
    Call<HttpResult<Object>> saveFoodEstimateDdjust(@NonNull @Body AddOrUpdateFoodDdjustReq addOrUpdateFoodDdjustReq, @Query("accessToken") String token);

    /**
     * EstimateAddDepartmentBillReq is also sent by addBillFromEstimate to /bill/addBill; both take
     * a traceID header.
     */
    @POST("/bill/estimateAddDepartmentBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<Goods>>> addDepartmentEstimateBill(@NonNull @Body EstimateAddDepartmentBillReq estimateAddDepartmentBillReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * The records are untyped Object. Callers must convert the entries themselves.
     */
    @POST("/estimate/getFoodEstimate")
    Call<HttpResult<HttpRecords<Object>>> querySmartFoodEstimate(@NonNull @Body SmartFoodEstimateReq smartFoodEstimateReq, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of SuggestBillNumsByTemplatesRes.
     */
    @POST("/bill/querySuggestBillNumsByTemplates")
    Call<HttpResult<HttpRecords<SuggestBillNumsByTemplatesRes>>> querySuggestBillNums(@NonNull @Body SuggestBillNumsByTemplatesReq suggestBillNumsByTemplatesReq, @Query("accessToken") String token);

    /**
     * Separate from queryPurchaseThousandAmount: different path, request type and result type.
     */
    @POST("/estimate/queryPurchaseThousandAmount")
    Call<HttpResult<HttpRecords<ThousandAmountRes>>> queryThousandAmount(@NonNull @Body ThousandAmountReq thousandAmountReq, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of CarListRes.
     */
    @POST("/car/listData")
    Call<HttpResult<HttpRecords<CarListRes>>> queryCarList(@NonNull @Body CarListReq carListReq, @Query("accessToken") String token);

    /**
     * Reads one CarLocationRes.
     */
    @POST("/locus/mendianbao/carLocation")
    Call<HttpResult<CarLocationRes>> queryCarLocation(@NonNull  @Body CarLocationReq carLocationReq, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of CarrierCompanyRes.
     */
    @POST("/carrierCompany/listData")
    Call<HttpResult<HttpRecords<CarrierCompanyRes>>> queryCarrierCompanies(@NonNull @Body CarrierCompanyReq carrierCompanyReq, @Query("accessToken") String token);

    /**
     * CommitShipOrderReq is also sent by updateShipPackage to /package/update.
     */
    @POST("/package/insert")
    @LogEventAnnotation
    Call<HttpResult<Object>> insertShipPackage(@NonNull @Body CommitShipOrderReq shipOrderReq, @Query("accessToken") String token);

    /**
     * Relative path; the reply data is untyped.
     */
    @POST("deliveryOrder/confirmChangeDriver")
    Call<HttpResult<Object>> confirmChangeDriver(@NonNull @Body ConfirmChangeDriverReq req, @Query("accessToken") String token);

    /**
     * Relative path under deliveryOrder/tms.
     */
    @POST("deliveryOrder/tms/delTask")
    Call<HttpResult<Object>> deleteDeliveryTask(@NonNull @Body DeleteDeliveryOrderReq req, @Query("accessToken") String token);

    /**
     * Relative path; reads HttpRecords of DeliveryOrderListRes.
     */
    @POST("deliveryOrder/appListData")
    Call<HttpResult<HttpRecords<DeliveryOrderListRes>>> queryDeliveryOrderList(@NonNull @Body DeliveryOrderListReq req, @Query("accessToken") String token);

    /**
     * DeliveryOrderReq is also sent by cancelDeliverySend, completeDeliveryOrder and
     * queryPackageList.
     */
    @POST("deliveryOrder/send")
    Call<HttpResult<Object>> sendDeliveryOrder(@NonNull @Body DeliveryOrderReq req, @Query("accessToken") String token);

    /**
     * The data is a bare List of DemandPackageNumRes.
     */
    @POST("/package/tms/selectDemandPackageNum")
    Call<HttpResult<List<DemandPackageNumRes>>> queryDemandPackageNum(@NonNull @Body DemandPackageNumReq req, @Query("accessToken") String token);

    /**
     * Reads TmsDriverListRes records, the same type queryDriverListByFilter reads from
     * /driver/queryList.
     */
    @POST("/driver/listData")
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> queryDriverList(@NonNull @Body DriverListReq driverListReq, @Query("accessToken") String token);

    /**
     * HouseAndShopReq and TmsHouse are shared with queryDemands, which uses /getDemand.
     */
    @POST("/orgnazation/tms/getHouse")
    Call<HttpResult<HttpRecords<TmsHouse>>> queryHouses(@NonNull @Body HouseAndShopReq req, @Query("accessToken") String token);

    /**
     * Sends RerturnHouseConfirmReq, spelled as declared; the reply data is untyped.
     */
    @POST("/taskPackage/tms/confirmBackSendByDemand")
    @LogEventAnnotation
    Call<HttpResult<Object>> confirmReturnHouseSend(@NonNull  @Body RerturnHouseConfirmReq req, @Query("accessToken") String token);

    /**
     * Same request and record types as queryAlreadyConfirmedRejections on the /package/tms path.
     */
    @POST("/taskPackage/tms/waitToConfirmRejection")
    Call<HttpResult<HttpRecords<ReturnHouseOrderListRes>>> queryWaitToConfirmRejections(@NonNull  @Body ReturnHouseOrderListReq req, @Query("accessToken") String token);

    /**
     * Sends ReturnHouseSignAllReq; the reply data is untyped.
     */
    @POST("/package/mendianbao/batchBackSign")
    @LogEventAnnotation
    Call<HttpResult<Object>> batchReturnHouseSign(@NonNull @Body ReturnHouseSignAllReq req, @Query("accessToken") String token);

    /**
     * ShipOrderDetailReq is also the body of queryReturnHouseDetail, which reads
     * ReturnHouseDetailRes.
     */
    @POST(" /taskPackage/tms/selectDetailById")
    Call<HttpResult<ShipOrderDetailRes>> queryShipOrderDetail(@NonNull @Body ShipOrderDetailReq req, @Query("accessToken") String token);

    /**
     * /package/listData is shared with queryReturnHouseSignList and queryShipOrderList;
     * queryShipOrderList has this exact signature.
     */
    @POST("/package/listData")
    Call<HttpResult<HttpRecords<ShipOrderListRes>>> queryShipOrderRecords(@NonNull @Body ShipOrderListReq param, @Query("accessToken") String token);

    /**
     * The data is a bare List of ShopSignDetailRes.
     */
    @POST("/taskPackage/tms/signPackageDetail")
    Call<HttpResult<List<ShopSignDetailRes>>> queryShopSignDetail(@NonNull @Body ShopSignDetailReq req, @Query("accessToken") String token);

    /**
     * Reads one TmsBackSignDetailRes.
     */
    @POST("/package/tms/selectDetailByIdForBackSign")
    Call<HttpResult<TmsBackSignDetailRes>> queryBackSignDetail(@NonNull @Body TmsBackSignDetailReq req, @Query("accessToken") String token);

    /**
     * Records are TmsInsertCarReq, the same type insertCar and updateCar send.
     */
    @POST("/car/selectById")
    Call<HttpResult<HttpRecords<TmsInsertCarReq>>> queryCarById(@NonNull @Body TmsCarDetailReq req, @Query("accessToken") String token);

    /**
     * Reads car labels as HttpRecords of TmsCarLabelRes.
     */
    @POST("/dictionary/listData")
    Call<HttpResult<HttpRecords<TmsCarLabelRes>>> queryCarLabels(@NonNull @Body TmsCarLabelReq req, @Query("accessToken") String token);

    /**
     * Relative path; reads HttpRecords of TmsCar.
     */
    @POST("car/selectCarList")
    Call<HttpResult<HttpRecords<TmsCar>>> queryCarListByFilter(@NonNull @Body TmsCarListReq req, @Query("accessToken") String token);

    /**
     * Sends TmsCarStatusReq; the reply data is untyped.
     */
    @POST("/car/updateStatus")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateCarStatus(@NonNull @Body TmsCarStatusReq req, @Query("accessToken") String token);

    /**
     * Sends TmsConfirmBackSignReq; the reply data is untyped.
     */
    @POST("/taskPackage/tms/confirmBackSignByDistribution")
    @LogEventAnnotation
    Call<HttpResult<Object>> confirmBackSignByDistribution(@NonNull @Body TmsConfirmBackSignReq req, @Query("accessToken") String token);

    /**
     * Same record type as queryDriverList, from /driver/queryList with a TmsDriverListReq body.
     */
    @POST("/driver/queryList")
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> queryDriverListByFilter(@NonNull @Body TmsDriverListReq req, @Query("accessToken") String token);

    /**
     * Records are TmsDriverListRes, the same type insertDriver and updateDriver send.
     */
    @POST("/driver/selectById")
    Call<HttpResult<HttpRecords<TmsDriverListRes>>> queryDriverById(@NonNull @Body TmsDriverReq req, @Query("accessToken") String token);

    /**
     * The body type is TmsDriverListRes, shared with updateDriver.
     */
    @POST("/driver/insert")
    @LogEventAnnotation
    Call<HttpResult<Object>> insertDriver(@NonNull @Body TmsDriverListRes req, @Query("accessToken") String token);

    /**
     * Sends TmsDriverStatusReq; the reply data is untyped.
     */
    @POST("/driver/updateStatus")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateDriverStatus(@NonNull @Body TmsDriverStatusReq req, @Query("accessToken") String token);

    /**
     * Sends TmsInsertCarReq, shared with updateCar.
     */
    @POST("/car/insert")
    @LogEventAnnotation
    Call<HttpResult<Object>> insertCar(@NonNull @Body TmsInsertCarReq req, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of TmsLineRes.
     */
    @POST("/line/selectLineByDockTypeAndDemandId")
    Call<HttpResult<HttpRecords<TmsLineRes>>> queryLineByDockAndDemand(@NonNull @Body TmsLineReq req, @Query("accessToken") String token);

    /**
     * Reads /package/listData as TmsReturnHouseSignRes records; the other readers of this URL use
     * ShipOrderListRes.
     */
    @POST("/package/listData")
    Call<HttpResult<HttpRecords<TmsReturnHouseSignRes>>> queryReturnHouseSignList(@NonNull @Body TmsReturnHouseSignReq req, @Query("accessToken") String token);

    /**
     * Same request and record types as queryAlreadySignList.
     */
    @POST("/taskPackage/tms/waitToSignList")
    Call<HttpResult<HttpRecords<TmsShopSignRes>>> queryWaitToSignList(@NonNull @Body TmsShopSignListReq req, @Query("accessToken") String token);

    /**
     * Sends TmsShopSignReq; the reply data is untyped.
     */
    @POST("/taskPackage/tms/confirmSignByDemand")
    @LogEventAnnotation
    Call<HttpResult<Object>> confirmShopSign(@NonNull @Body TmsShopSignReq req, @Query("accessToken") String token);

    /**
     * The password change travels in the TmsUpdateDriverPwdReq body, not in the URL.
     */
    @POST("/driverUser/updatePassword")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateDriverPassword (@NonNull @Body TmsUpdateDriverPwdReq req, @Query("accessToken") String token);

    /**
     * Relative path; reads HttpRecords of TmsDriverRes.
     */
    @POST("driver/selectDriverList")
    Call<HttpResult<HttpRecords<TmsDriverRes>>> queryTransDrivers(@NonNull @Body TransDriverReq req, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of GetCostPriceRes.
     */
    @POST("/stocks/voucher/getCostPrice")
    Call<HttpResult<HttpRecords<GetCostPriceRes>>> queryCostPrice(@NonNull @Body GetCostPriceReq req, @Query("accessToken") String token);

    /**
     * Records are DeliverBean, the same type getOrg reads.
     */
    @POST("/basic/organizationStall/queryAllShopStall")
    Call<HttpResult<HttpRecords<DeliverBean>>> queryAllShopStalls(@NonNull @Body QueryAllShopStallReq shopStallData, @Query("accessToken") String accessToken);

    /**
     * Relative path; reads HttpRecords of QueryDurationRes.
     */
    @POST("basic/accounts/queryDuration")
    Call<HttpResult<HttpRecords<QueryDurationRes>>> queryDuration(@NonNull @Body QueryDurationReq req, @Query("accessToken") String accessToken);

    /**
     * Unlike the other calls, the token is a form field in the body here, not a URL query
     * parameter; the data is one String.
     */
    @FormUrlEncoded
    @POST("/common/getIP")
    Call<HttpResult<String>> queryIp(
            @Field("accessToken") @NonNull String accessToken
    );

    /**
     * The fixed language and unit query pairs in the path are kept, and Retrofit appends key and
     * location after them. There is no accessToken, and the reply is a bare XinZhiResult.
     */
    @GET("weather/now.json?language=zh-Hans&unit=c")
    Call<XinZhiResult> queryWeather(@Query("key") String key, @Query("location") String location);

    /**
     * Posts a caller-built FormBody and reads CrewSchedule records.
     */
    @POST("/hr/work/order/query.htm")
    Call<HttpResult<HttpRecords<CrewSchedule>>> queryCrewSchedule(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * A MultipartBody.Part brings its own name and headers, so the caller sets the form field name
     * and file name when building it; the reply is a bare ImageUploadResp.
     */
    @POST("/imageUpload.action")
    @LogEventAnnotation
    @Headers({"Origin: */*"})
    @Multipart
    Call<ImageUploadResp> uploadImage(@Part MultipartBody.Part image, @Query("accessToken") String accessToken);

    @POST("/file/goodsUpload")
    Call<HttpResult<Object>> uploadGoodsFile(@Body MultipartBody body, @Query("accessToken") String token);

    /**
     * A raw RequestBody carries whatever media type the caller gave it; queryHrWorkOrders and
     * queryHrWorkHolidays take the same kind of body.
     */
    @POST("/hr/check/work/query")
    Call<HttpResult<HttpRecords<HrCheckItem>>> queryHrCheckWork(@NonNull @Body RequestBody param, @Query("accessToken") String accessToken);

    /**
     * A read that carries LogEventAnnotation; the data is one LastMonthBusinessResp.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/getLastMonthBusiness.svc")
    @LogEventAnnotation
    Call<HttpResult<LastMonthBusinessResp>> getLastMonthBusiness(@NonNull @Body FormBody formBody,
                                                                 @Query("accessToken") String accessToken);

    /**
     * Shares AchieveRateReportResp with getGrossProfitRateReport, so that class must cover both
     * replies.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/getAchieveRateReport.svc")
    Call<HttpResult<AchieveRateReportResp>> getAchieveRateReport(@NonNull @Body FormBody formBody,
                                                                 @Query("accessToken") String accessToken);

    /**
     * Reads the same AchieveRateReportResp type as getAchieveRateReport.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/getGrossProfitRateReport.svc")
    Call<HttpResult<AchieveRateReportResp>> getGrossProfitRateReport(@NonNull @Body FormBody formBody,
                                                                     @Query("accessToken") String accessToken);

    /**
     * Reads one EfficiencyReportResp.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/getEfficiencyReport.svc")
    Call<HttpResult<EfficiencyReportResp>> getEfficiencyReport(@NonNull @Body FormBody formBody,
                                                               @Query("accessToken") String accessToken);

    /**
     * Reads one IndexReportResp.
     */
    @Headers({"Origin: *"})
    @POST("/audit/gainLossAnalyze/getIndexReport.svc")
    Call<HttpResult<IndexReportResp>> getGainLossIndexReport(@NonNull @Body FormBody formBody,
                                                             @Query("accessToken") String accessToken);

    /**
     * Records are ShopBusinessResp, the type controlServiceFeatures returns as a single object.
     */
    @Headers({"Origin: *"})
    @POST("/bizapi/getShopBussiness.svc")
    Call<HttpResult<HttpRecords<ShopBusinessResp>>> getShopBusiness(@NonNull @Body FormBody formBody,
                                                                    @Query("accessToken") String accessToken);

    /**
     * Reads one ShopBusinessDetailResp.
     */
    @Headers({"Origin: *"})
    @POST("/bizapi/getShopBussinessDetail.svc")
    Call<HttpResult<ShopBusinessDetailResp>> getShopBusinessDetail(@NonNull @Body FormBody formBody,
                                                                   @Query("accessToken") String accessToken);

    /**
     * A write whose reply data is a single ShopBusinessResp.
     */
    @Headers({"Origin: *"})
    @POST("/bizapi/controlServiceFeatures.svc")
    @LogEventAnnotation
    Call<HttpResult<ShopBusinessResp>> controlServiceFeatures(@NonNull @Body FormBody formBody,
                                                              @Query("accessToken") String accessToken);

    /**
     * Shares this URL with queryFsmWithdraw, which sends a raw RequestBody and reads WithDrawResp
     * instead of SettleResp.
     */
    @Headers({"Origin: *"})
    @POST("/fsm/queryFsmSettleUnit.ajax")
    Call<ShopResult<SettleResp>> queryFsmSettleUnit(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * groupID and shopID are written as decimal form fields.
     */
    @Headers({"Origin: *"})
    @POST("/saas/base/getShopPaySubjectLst.ajax")
    @FormUrlEncoded
    Call<ShopResult<EmpSubject>> queryShopPaySubjects(@Field("groupID") @NonNull long groupID,
                                                      @Field("shopID") @NonNull long shopID,
                                                      @Query("accessToken") String accessToken);

    /**
     * The form fields groupID and dictType are written in that order, and the reply uses
     * HttpPayoutResult.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @FormUrlEncoded
    @POST(" /business/dict/getDict.svc")
    Call<HttpPayoutResult<DictListBean>> getDict(@Field("groupID") @NonNull long groupID,
                                                 @Field("dictType") @NonNull String dictType, @Query("accessToken") String accessToken);

    /**
     * Reads HttpRecords of RechargeItem from a PaymentReq body.
     */
    @POST("/stocks/payment/queryPaymentRecord")
    Call<HttpResult<HttpRecords<RechargeItem>>> queryPaymentRecords(@NonNull @Body PaymentReq paymentReq, @Query("accessToken") String accessToken);

    /**
     * Relative path; the data is one PurchaseCheckResp, the same type
     * queryPurchaseBillDetailCheckIn reads.
     */
    @POST("purchaseBillCheckIn/queryPurchaseBillCheckInList")
    Call<HttpResult<PurchaseCheckResp>> queryPurchaseBillCheckIns(@NonNull @Body PurchaseBill purchaseBill , @Query("accessToken") String token);

    /**
     * Reads Demand records from a ShopReq body.
     */
    @POST("/basic/organization/queryMultipeAllShopAndDemand")
    Call<HttpResult<HttpRecords<Demand>>> queryMultiShopAndDemand(@NonNull @Body ShopReq param , @Query("accessToken") String token);

    /**
     * Sends ShopSupply to the supplier add path.
     */
    @POST("/basic/supplier/addSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> addSupplier(@NonNull @Body ShopSupply shopSupply, @Query("accessToken") String token);

    /**
     * Same types as querySupplierList, but on the supplier path rather than distributionSupplier.
     */
    @POST("/basic/supplier/querySupplierList")
    Call<HttpResult<HttpRecords<ShopSupply>>> querySuppliers(@NonNull @Body SupplyReq param, @Query("accessToken") String token);

    /**
     * Reads GoodsCategory records from the single path.
     */
    @POST("/basic/single/querySingleCatANDGoods")
    Call<HttpResult<HttpRecords<GoodsCategory>>> querySingleCategoryAndGoods(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * The amount arrives as a String, so any numeric parsing is up to the caller.
     */
    @POST("/stocks/payment/queryMaxUsedMoney")
    Call<HttpResult<String>> queryMaxUsedMoney(@NonNull  @Body UserOrg userOrg, @Query("accessToken") String accessToken);

    /**
     * The record type is the RecordsBean nested in the request class AccountPageInfoReq.
     */
    @POST("/auth/queryAccountHomepageInfoList.svc")
    Call<HttpResult<HttpRecords<AccountPageInfoReq.RecordsBean>>> queryAccountHomepageInfoList(
            @NonNull @Body AccountPageInfoReq req, @Query("accessToken") String accessToken);

    /**
     * Sends AddGoodsReq to the single goods update path.
     */
    @POST("/basic/single/updateSingleGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateSingleGoods(@NonNull @Body AddGoodsReq param , @Query("accessToken") String token);

    /**
     * Sends AddSevent and reads one QuerySevent.
     */
    @POST("/shopinfo/querySevent")
    Call<HttpResult<QuerySevent>> queryShopEvent(@NonNull @Body AddSevent req, @Query("accessToken") String accessToken);

    /**
     * Shares its URL with rejectPurchaseBillByReason, which sends QueryRejectPurchaseBillReasonReq
     * instead of Bill.
     */
    @POST("/purchaseBill/rejectPurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> rejectPurchaseBill(@NonNull @Body Bill param , @Query("accessToken") String token);

    /**
     * Sends BillReq; the reply data is untyped.
     */
    @POST("/bill/updateOneShopBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateOneShopBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token);

    /**
     * Besides the BillReq body, it sends a traceID header and reads BillDetail records.
     */
    @POST("/bill/mulityDepartAddBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> addMultiDepartBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Shares /bill/deleteBills with deleteDistributionBills, which sends DistributionBillAuditReq.
     */
    @POST("/bill/deleteBills")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteBills(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Reads a single NoticeMessage.
     */
    @POST("/shop/msg/queryMessageByID")
    Call<HttpResult<NoticeMessage>> queryMessageById(
            @Body @NonNull NoticeMsgReq param, @Query("accessToken") String token);

    /**
     * Reads the shared reject-reason URL as Bill records from a PurchaseAuditReq body.
     */
    @POST("/purchaseBill/queryRejectPurchaseBillReason")
    Call<HttpResult<HttpRecords<Bill>>> queryPurchaseRejectBills(@NonNull @Body PurchaseAuditReq req, @Query("accessToken") String token);

    /**
     * Same body type as checkInPurchaseVoucher on the checkInVoucher path.
     */
    @POST("/purchaseBillCheckIn/checkInVoucherNew")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkInVoucherNew(@NonNull @Body PurchaseCheckReq purchaseCheckReq, @Query("accessToken") String token);

    /**
     * PurchaseTemplate is both the body and the record type.
     */
    @POST("/basic/template/queryTemplateListOnDate")
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> queryTemplateListOnDate(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * The code comes back as untyped Object.
     */
    @POST("/basic/single/supplier/getSingleSupplierCode")
    Call<HttpResult<Object>> getSingleSupplierCode(@NonNull @Body QueryCodeReq queryCodeReq, @Query("accessToken") String token);

    /**
     * Reads SupplierCategory records from the distributionSupplier path.
     */
    @POST("/basic/distributionSupplier/querySupplierCategory")
    Call<HttpResult<HttpRecords<SupplierCategory>>> querySupplierCategories(@NonNull @Body SupplyCategoryReq queryStr, @Query("accessToken") String token);

    /**
     * Reads Goods records from a TemplateGoodsReq body.
     */
    @POST("/basic/goods/queryGoodsList")
    Call<HttpResult<HttpRecords<Goods>>> queryGoodsList(@NonNull @Body TemplateGoodsReq param, @Query("accessToken") String token);

    /**
     * Reads PurchaseTemplate records from a TemplateReq body.
     */
    @POST("/basic/template/queryTemplateByDemandID")
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> queryTemplateByDemand(@NonNull @Body TemplateReq templateReq, @Query("accessToken") String token);

    /**
     * Uses TurnOverRateReq but reads a DurationResp, unlike the homePageData calls that read
     * TurnOverRateResp.
     */
    @POST("/esReport/homePageData/getDurationByDemandID")
    Call<HttpResult<DurationResp>> queryDurationByDemand(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                         @Query("accessToken") String accessToken);

    /**
     * Reads one VoucherItemDetail from a VoucherListReq body.
     */
    @POST("/stocks/voucher/queryVoucherDetail")
    Call<HttpResult<VoucherItemDetail>> queryVoucherDetail(@NonNull @Body VoucherListReq voucherListReq, @Query("accessToken") String accessToken);

    /**
     * Sends AddDeliveryModel, the type addRejectBill also sends.
     */
    @POST("/rejectbill/updateBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateRejectBill(@Body AddDeliveryModel param, @Query("accessToken") String accessToken);

    /**
     * Sends the board bill-ID request; the reply data is untyped.
     */
    @POST("/bill/checkBillByBillIDs")
    @LogEventAnnotation
    Call<HttpResult<Object>> checkBillByBillIds(@NonNull @Body BillToVoucherCheckStockNumForBoradReq param , @Query("accessToken") String token);

    /**
     * Sends DistributionBillAuditReq; the reply data is untyped.
     */
    @POST("/bill/counterCheckBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> counterCheckBill(@NonNull @Body DistributionBillAuditReq param, @Query("accessToken") String token);

    /**
     * Reads Demand records from QueryLineListOrOrgReq.
     */
    @POST("/basic/organization/queryDemandAndSubDem")
    Call<HttpResult<HttpRecords<Demand>>> queryDemandAndSubDemands(@NonNull @Body QueryLineListOrOrgReq param, @Query("accessToken") String token);

    /**
     * Second sender to /purchaseBill/rejectPurchaseBill, with the reason request type.
     */
    @POST("/purchaseBill/rejectPurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> rejectPurchaseBillByReason(@NonNull @Body QueryRejectPurchaseBillReasonReq param , @Query("accessToken") String token);

    /**
     * Sends GoodsDosageInData, the type queryPurchaseThousandAmount also sends.
     */
    @POST("/basic/thousandAmout/updateThousandAmount")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateThousandAmount(@NonNull @Body GoodsDosageInData param, @Query("accessToken") String token);

    /**
     * Sends ProcurementInData; the reply data is untyped.
     */
    @POST("/intellectPurchase/updateTurnoverDdjustAmount")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateTurnoverDdjustAmount(@NonNull @Body ProcurementInData inData, @Query("accessToken") String accessToken);

    /**
     * The answer is untyped Object.
     */
    @POST("/basic/costcard/queryBrandFoodHasCost")
    Call<HttpResult<Object>> queryBrandFoodHasCost(@NonNull @Body QueryFoodHasCostReq queryFoodHasCostReq, @Query("accessToken") String token);

    /**
     * Same types as queryShopFoods, on the brandCostcard path.
     */
    @POST("/basic/brandCostcard/queryShopFoodByBrand")
    Call<HttpResult<HttpRecords<QueryShopFoodsRes>>> queryShopFoodByBrand(@NonNull @Body QueryShopFoodsReq queryShopFoodsReq, @Query("accessToken") String token);

    /**
     * Sends CorrelateGoodsInData; the reply data is untyped.
     */
    @POST("/chainShop/deleteGoodsRelation")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteGoodsRelation(@NonNull @Body CorrelateGoodsInData inData, @Query("accessToken") String accessToken);

    /**
     * Sends CorrelateSupplierInData; the reply data is untyped.
     */
    @POST("/shopSupplier/deleteSupplierRelation")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteSupplierRelation(@NonNull @Body CorrelateSupplierInData inData,
                                                    @Query("accessToken") String accessToken);

    /**
     * Relative path; reads Goods records.
     */
    @POST("bill/queryLatelyStoreOrderGoods")
    Call<HttpResult<HttpRecords<Goods>>> queryLatelyStoreOrderGoods(@Body @NonNull QueryGoodsReq queryGoodsReq, @Query("accessToken") String token);

    /**
     * Second sender to /bill/addBill; it sends EstimateAddDepartmentBillReq and ignores typed
     * data, while addBill reads BillDetail records.
     */
    @POST("/bill/addBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> addBillFromEstimate(@NonNull @Body EstimateAddDepartmentBillReq estimateAddDepartmentBillReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Sends CommitShipOrderReq, the type insertShipPackage also sends.
     */
    @POST("/package/update")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateShipPackage(@NonNull @Body CommitShipOrderReq shipOrderReq, @Query("accessToken") String token);

    /**
     * Relative path; sends DeliveryOrderReq.
     */
    @POST("deliveryOrder/tms/cancelSend")
    Call<HttpResult<Object>> cancelDeliverySend(@NonNull @Body DeliveryOrderReq req, @Query("accessToken") String token);

    /**
     * Same request and record types as queryHouses.
     */
    @POST("/orgnazation/tms/getDemand")
    Call<HttpResult<HttpRecords<TmsHouse>>> queryDemands(@NonNull @Body HouseAndShopReq req, @Query("accessToken") String token);

    /**
     * Same types as queryWaitToConfirmRejections, on the /package/tms path.
     */
    @POST("/package/tms/alreadyConfirmRejection")
    Call<HttpResult<HttpRecords<ReturnHouseOrderListRes>>> queryAlreadyConfirmedRejections(@NonNull  @Body ReturnHouseOrderListReq req, @Query("accessToken") String token);

    /**
     * Reads one ReturnHouseDetailRes from a ShipOrderDetailReq.
     */
    @POST("/taskPackage/tms/selectDetailById")
    Call<HttpResult<ReturnHouseDetailRes>> queryReturnHouseDetail(@NonNull @Body ShipOrderDetailReq req, @Query("accessToken") String token);

    /**
     * Identical in URL, body type and result type to queryShipOrderRecords.
     */
    @POST("/package/listData")
    Call<HttpResult<HttpRecords<ShipOrderListRes>>> queryShipOrderList(@NonNull @Body ShipOrderListReq param, @Query("accessToken") String token);

    /**
     * Sends TmsDriverListRes, shared with insertDriver.
     */
    @POST("/driver/update")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateDriver(@NonNull @Body TmsDriverListRes req, @Query("accessToken") String token);

    /**
     * Sends TmsInsertCarReq, shared with insertCar.
     */
    @POST("/car/update")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateCar(@NonNull @Body TmsInsertCarReq req, @Query("accessToken") String token);

    /**
     * The data is a bare List of TaskForBackSignRes.
     */
    @POST("/package/mendianbao/selectListForBackSign")
    Call<HttpResult<List<TaskForBackSignRes>>> queryBackSignList(@NonNull @Body TmsReturnHouseSignReq req, @Query("accessToken") String token);

    /**
     * Same types as queryWaitToSignList.
     */
    @POST("/package/tms/alreadySignList")
    Call<HttpResult<HttpRecords<TmsShopSignRes>>> queryAlreadySignList(@NonNull @Body TmsShopSignListReq req, @Query("accessToken") String token);

    /**
     * Has no body parameter: only the token goes out.
     */
    @POST("/shopinfo/querySeventDict")
    Call<HttpResult<HttpRecords<Dict>>> queryShopEventDict(@Query("accessToken") String accessToken);

    /**
     * Posts a caller-built FormBody and reads ScheduleDetail records.
     */
    @POST("/hr/valid/works.htm")
    Call<HttpResult<HttpRecords<ScheduleDetail>>> queryValidWorks(@NonNull @Body FormBody param, @Query("accessToken") String accessToken);

    /**
     * Takes a raw RequestBody, whose media type the caller sets.
     */
    @POST("/hr/check/work/order")
    Call<HttpResult<HttpRecords<HrWorkOrder>>> queryHrWorkOrders(@NonNull @Body RequestBody param, @Query("accessToken") String accessToken);

    /**
     * groupID and shopID are written as decimal form fields.
     */
    @FormUrlEncoded
    @POST("/saas/base/empQuery.ajax")
    @Headers({"Origin: *"})
    Call<ShopResult<EmployeeRes>> queryEmployees(@Field("groupID") @NonNull long groupID,
                                                 @Field("shopID") @NonNull long shopID,
                                                 @Query("accessToken") String accessToken);

    /**
     * Reads RelationItem records from a PaymentReq body.
     */
    @POST("/stocks/payment/queryPaymentRelation")
    Call<HttpResult<HttpRecords<RelationItem>>> queryPaymentRelations(@NonNull @Body PaymentReq paymentReq, @Query("accessToken") String accessToken);

    /**
     * PurchaseDetail records; updatePurchaseBill and insertPurchaseBill return the same type.
     */
    @POST("/purchaseBill/queryPurchaseBillDetail")
    Call<HttpResult<HttpRecords<PurchaseDetail>>> queryPurchaseBillDetail(@NonNull @Body PurchaseBill purchaseBill , @Query("accessToken") String token);

    /**
     * Reads Demand records from a ShopReq body.
     */
    @POST("/basic/organization/queryAndOtherDemandOrg")
    Call<HttpResult<HttpRecords<Demand>>> queryAndOtherDemandOrgs(@NonNull @Body ShopReq param , @Query("accessToken") String token);

    /**
     * Sends ShopSupply to the single supplier path.
     */
    @POST("/basic/single/supplier/addSingleSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> addSingleSupplier(@NonNull @Body ShopSupply shopSupply, @Query("accessToken") String token);

    /**
     * The reply data is untyped Object.
     */
    @POST("/bill/querySupplierUseData")
    Call<HttpResult<Object>> querySupplierUseData(@NonNull @Body SupplyReq param, @Query("accessToken") String token);

    /**
     * Reads the shared URL as Goods records, unlike queryDistributionGoodsWithCategories.
     */
    @POST("/basic/distributionGoods/queryDistributionGoodsAndCategoryList")
    Call<HttpResult<HttpRecords<Goods>>> queryDistributionGoodsAndCategories(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Sends AddGoodsReq to the goods add path.
     */
    @POST("/basic/goods/addGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> addGoods(@NonNull @Body AddGoodsReq param , @Query("accessToken") String token);

    /**
     * Sends BillReq; the reply data is untyped.
     */
    @POST("/bill/mulityDepartUpdateBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> updateMultiDepartBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token);

    /**
     * Besides the BillReq body, it sends a traceID header and reads BillDetail records.
     */
    @POST("/bill/addOneShopBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> addOneShopBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Reads BillDetail records from a CheckBill body.
     */
    @POST("/bill/queryShopGroupBill")
    Call<HttpResult<HttpRecords<BillDetail>>> queryShopGroupBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Sends PurchaseAuditReq; the reply data is untyped.
     */
    @POST("/purchaseBill/purchaseGetPriceAgain")
    Call<HttpResult<Object>> purchaseGetPriceAgain(@NonNull @Body PurchaseAuditReq req, @Query("accessToken") String token);


    /**
     * Reads PurchaseTemplate records from the APP variant of the demand-template path.
     */
    @POST("/basic/template/queryTemplateByDemandIDForAPP")
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> queryTemplateByDemandForApp(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * The code comes back as untyped Object.
     */
    @POST("/basic/single/getSingleGoodsCode")
    Call<HttpResult<Object>> getSingleGoodsCode(@NonNull @Body QueryCodeReq queryCodeReq, @Query("accessToken") String token);

    /**
     * Reads SupplierCategory records from the supplierCategory path.
     */
    @POST("/basic/supplierCategory/querySupplierCategory")
    Call<HttpResult<HttpRecords<SupplierCategory>>> querySupplierCategoryList(@NonNull @Body SupplyCategoryReq queryStr, @Query("accessToken") String token);

    /**
     * Reads Goods records from the esdistributionGoods path.
     */
    @POST("/basic/esdistributionGoods/queryGoodsSearchList")
    Call<HttpResult<HttpRecords<Goods>>> queryGoodsSearchList(@NonNull @Body TemplateGoodsReq param, @Query("accessToken") String token);

    /**
     * Reads a TurnOverRateResp; see queryTurnOverRate for the shared type.
     */
    @POST("/esReport/homePageData/getInAmountAndCompare")
    Call<HttpResult<TurnOverRateResp>> queryInAmountAndCompare(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                         @Query("accessToken") String accessToken);

    /**
     * Sends VoucherListReq; the reply data is untyped.
     */
    @POST("/stocks/voucher/deleteVoucher")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteVoucher(@Body @NonNull VoucherListReq param, @Query("accessToken") String token);

    /**
     * Sends DistributionBillAuditReq; the reply data is untyped.
     */
    @POST("/bill/rejectBillByDistribution")
    @LogEventAnnotation
    Call<HttpResult<Object>> rejectBillByDistribution(@NonNull @Body DistributionBillAuditReq param, @Query("accessToken") String token);

    /**
     * The total comes back as untyped Object.
     */
    @POST("/intellectPurchase/getShopBusinessEstimateTotalDdjustAmount")
    Call<HttpResult<Object>> getShopBusinessEstimateTotalDdjustAmount(@NonNull @Body ProcurementInData inData, @Query("accessToken") String accessToken);

    /**
     * Relative path; reads Goods records.
     */
    @POST("basic/distributionGoods/queryShopGoodsList")
    Call<HttpResult<HttpRecords<Goods>>> queryShopGoodsList(@NonNull @Body QueryGoodsReq queryGoodsReq, @Query("accessToken") String token);

    /**
     * Relative path; sends DeliveryOrderReq.
     */
    @POST("taskDeliveryOrder/tms/completeDeliveryOrder")
    Call<HttpResult<Object>> completeDeliveryOrder(@NonNull @Body DeliveryOrderReq req, @Query("accessToken") String token);

    /**
     * The data is a bare List of TmsPackageRes.
     */
    @POST("/package/tms/selectPackageType")
    Call<HttpResult<List<TmsPackageRes>>> queryPackageTypes(@NonNull @Body HouseAndShopReq req, @Query("accessToken") String token);

    /**
     * The data is a bare List of TaskForShipOrderRes.
     */
    @POST("/package/mendianbao/selectDeliveryList")
    Call<HttpResult<List<TaskForShipOrderRes>>> queryDeliveryList(@NonNull @Body ShipOrderListReq req, @Query("accessToken") String token);

    /**
     * No body parameter; only the token and the Origin header go out.
     */
    @Headers({"Origin: *"})
    @POST("/shop/registerUserInfo.ajax")
    Call<ShopResult<Object>> registerUserInfo(@Query("accessToken") String accessToken);

    /**
     * Posts a caller-built FormBody and reads ScheduleJob records.
     */
    @POST("/hr/job/query.htm")
    Call<HttpResult<HttpRecords<ScheduleJob>>> queryScheduleJobs(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Reads one HrWorkDetail from a raw RequestBody.
     */
    @POST("/hr/check/work/detail")
    Call<HttpResult<HrWorkDetail>> queryHrWorkDetail(@NonNull @Body RequestBody formBody, @Query("accessToken") String accessToken);

    /**
     * shopID and groupID are written as decimal form fields in parameter order.
     */
    @POST("/saas/base/printerQuery.ajax")
    @FormUrlEncoded
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    Call<ShopResult<PrinterBean>> queryPrinter(@Field("shopID") @NonNull long shopID,
                                               @Field("groupID") @NonNull long groupID,
                                               @Query("accessToken") String accessToken);

    /**
     * Reads one OutInfo from a PaymentReq body.
     */
    @POST("/stocks/voucher/queryOutInfo")
    Call<HttpResult<OutInfo>> queryOutInfo(@NonNull @Body PaymentReq paymentReq, @Query("accessToken") String accessToken);

    /**
     * Sends ShopSupply to the shopSupplier path.
     */
    @POST("/shopSupplier/addShopSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> addShopSupplier(@NonNull @Body ShopSupply shopSupply, @Query("accessToken") String token);

    /**
     * Sends SupplyReq, the type used by the supplier queries.
     */
    @POST("/basic/supplier/deleteSupplier")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteSupplier(@NonNull @Body SupplyReq supplyReq, @Query("accessToken") String token);

    /**
     * Fully qualified because the imported InventoryGoods is the distribution type used by
     * queryDistributionGoodsWithCategories.
     */
    @POST("/invetory/queryInvetoryGoods")
    Call<HttpResult<HttpRecords<com.pelvatix.supplychain.base.bean.inventory.InventoryGoods>>> queryInventoryGoods(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    @POST("/basic/single/addSingleGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> addSingleGoods(@NonNull @Body AddGoodsReq param , @Query("accessToken") String token);

    /**
     * Reads PurchaseDetail records back after the update.
     */
    @POST("/purchaseBill/updatePurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<PurchaseDetail>>> updatePurchaseBill(@NonNull @Body BillReq billReq, @Query("accessToken") String token);

    /**
     * Besides the BillReq body, it sends a traceID header and reads PurchaseDetail records.
     */
    @POST("/purchaseBill/insertPurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<PurchaseDetail>>> insertPurchaseBill(@NonNull @Body BillReq billReq,@Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Sends CheckBill and reads BillDetail records.
     */
    @POST("/bill/addShopGroupBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> addShopGroupBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Reads HttpRecords of ImgTemplateDetailRes.
     */
    @POST("/basic/template/templateDetailAndImg")
    Call<HttpResult<HttpRecords<ImgTemplateDetailRes>>> queryTemplateDetailAndImages(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * Reads a TurnOverRateResp, the type shared with queryTurnOverRate.
     */
    @POST("/esReport/homePageData/getConsumeAmountAndCompare")
    Call<HttpResult<TurnOverRateResp>> queryConsumeAmountAndCompare(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                               @Query("accessToken") String accessToken);

    /**
     * Returns BillStockResp records, the same type checkBillStock reads.
     */
    @POST("/stocks/voucher/auditVoucher")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillStockResp>>> auditVoucher(@NonNull @Body VoucherListReq voucherListReq, @Query("accessToken") String accessToken);

    /**
     * Second sender to /bill/deleteBills, with a DistributionBillAuditReq.
     */
    @POST("/bill/deleteBills")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteDistributionBills(@NonNull @Body DistributionBillAuditReq param, @Query("accessToken") String token);

    /**
     * Relative path; the data is a bare List of TransTaskDetailRes.
     */
    @POST("package/mendianbao/selectPackageList")
    Call<HttpResult<List<TransTaskDetailRes>>> queryPackageList(@NonNull @Body DeliveryOrderReq req, @Query("accessToken") String token);

    /**
     * Posts a caller-built FormBody; the reply data is untyped.
     */
    @POST("/hr/work/order/edit.htm")
    @LogEventAnnotation
    Call<HttpResult<Object>> editHrWorkOrder(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Returns the HrWorkDetail after the reset.
     */
    @POST("/hr/check/work/reset")
    @LogEventAnnotation
    Call<HttpResult<HrWorkDetail>> resetHrWork(@NonNull @Body RequestBody formBody, @Query("accessToken") String accessToken);

    /**
     * shopID and groupID are form fields; the data is a FoodMenuPrinterBean.
     */
    @POST("/saas/base/kitchenPrinterQuery.ajax")
    @FormUrlEncoded
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    Call<ShopResult<FoodMenuPrinterBean>> queryKitchenPrinter(@Field("shopID") @NonNull long shopID,
                                                              @Field("groupID") @NonNull long groupID,
                                                              @Query("accessToken") String accessToken);

    /**
     * Sends PaymentReq; the reply data is untyped.
     */
    @POST("/stocks/payment/addPayment")
    @LogEventAnnotation
    Call<HttpResult<Object>> addPayment(@NonNull @Body PaymentReq paymentReq, @Query("accessToken") String accessToken);

    /**
     * Same types as querySupAndOrgDemand, on the querySupAndOrgByShop path.
     */
    @POST("/basic/ChainSupplierAndOrgController/querySupAndOrgByShop")
    Call<HttpResult<HttpRecords<ShopSupply>>> querySupAndOrgByShop(@NonNull @Body SupplyReq param, @Query("accessToken") String token);

    /**
     * Second reader of /bill/queryBillList, mapping Bill records from a UserInfo body.
     */
    @POST("/bill/queryBillList")
    Call<HttpResult<HttpRecords<Bill>>> queryBills(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Sends AddGoodsReq to the chainShop path.
     */
    @POST("/chainShop/addChainGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> addChainGoods(@NonNull @Body AddGoodsReq param , @Query("accessToken") String token);

    /**
     * Besides the BillReq body, it sends a traceID header; no LogEventAnnotation is attached.
     */
    @POST("/intellectPurchase/generateToPurchase")
    Call<HttpResult<Object>> generateToPurchase(@NonNull @Body BillReq billReq, @Query("accessToken") String token, @Header("traceID") String traceID);

    /**
     * Sends CheckBill and reads BillDetail records.
     */
    @POST("/bill/addOneShopGroupBill")
    @LogEventAnnotation
    Call<HttpResult<HttpRecords<BillDetail>>> addOneShopGroupBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Reads PurchaseTemplate records from the purchaseTemplate path.
     */
    @POST("/basic/purchaseTemplate/queryTemplateByDemandID")
    Call<HttpResult<HttpRecords<PurchaseTemplate>>> queryPurchaseTemplateByDemand(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * Reads a TurnOverRateResp, the type shared with queryTurnOverRate.
     */
    @POST("/esReport/homePageData/getUnCheckNum")
    Call<HttpResult<TurnOverRateResp>> queryUncheckedNum(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                     @Query("accessToken") String accessToken);

    /**
     * Reads one HrDict from a FormBody.
     */
    @POST("/hr/dicdata.htm")
    Call<HttpResult<HrDict>> queryHrDict(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Reads HrWorkHoliday records from a raw RequestBody.
     */
    @POST("/hr/check/work/holiday")
    Call<HttpResult<HttpRecords<HrWorkHoliday>>> queryHrWorkHolidays(@NonNull @Body RequestBody param, @Query("accessToken") String accessToken);

    /**
     * Same types as querySupAndOrgByShop.
     */
    @POST("/basic/ChainSupplierAndOrgController/querySupAndOrgDemand")
    Call<HttpResult<HttpRecords<ShopSupply>>> querySupAndOrgDemand(@NonNull @Body SupplyReq param, @Query("accessToken") String token);

    /**
     * Reads ShopCheckIn records from a UserInfo body.
     */
    @POST("/shop/check/queryList")
    Call<HttpResult<HttpRecords<ShopCheckIn>>> queryShopChecks(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Sends CheckBill; the reply data is untyped.
     */
    @POST("/purchaseBill/deletePurchaseBill")
    @LogEventAnnotation
    Call<HttpResult<Object>> deletePurchaseBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * The data is a bare List of PurchaseTemplateResp.
     */
    @POST("/purchaseBill/queryPurchaseTemplateDetail")
    Call<HttpResult<List<PurchaseTemplateResp>>> queryPurchaseTemplateDetails(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * Reads a TurnOverRateResp, the type shared with queryTurnOverRate.
     */
    @POST("/esReport/homePageData/getProfitAmountAndCompare")
    Call<HttpResult<TurnOverRateResp>> queryProfitAmountAndCompare(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                              @Query("accessToken") String accessToken);

    /**
     * Reads FoodCategoryResp records from a FormBody.
     */
    @Headers({"Origin: *"})
    @POST("/shopapi/queryShopFoodClass.svc")
    Call<HttpResult<HttpRecords<FoodCategoryResp>>> queryShopFoodClasses(@NonNull @Body FormBody param, @Query("accessToken") String token);

    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded;charset=utf-8"})
    @LogEventAnnotation
    @POST("/saas/base/empInsert.ajax")
    Call<ShopResult<Object>> insertEmployee(@Body @NonNull RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Reads GroupSupplierRes records.
     */
    @POST("/basic/supplierCategory/queryGroupSupplierList")
    Call<HttpResult<HttpRecords<GroupSupplierRes>>> queryGroupSuppliers(@NonNull @Body SupplyReq supplyReq, @Query("accessToken") String token);

    /**
     * Reads one SupplyRecords object.
     */
    @POST("/shop/check/getSupplierAndHouse")
    Call<HttpResult<SupplyRecords>> getSupplierAndHouse(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Reads BillStockResp records from a CheckBill body.
     */
    @POST("/bill/checkBillStock")
    Call<HttpResult<HttpRecords<BillStockResp>>> checkBillStock(@NonNull @Body CheckBill checkBill, @Query("accessToken") String accessToken);

    /**
     * Reads Goods records from a PurchaseTemplate body.
     */
    @POST("/basic/template/queryPurchaseTemplateByTemplateIDs")
    Call<HttpResult<HttpRecords<Goods>>> queryPurchaseTemplatesByIds(@NonNull @Body PurchaseTemplate template , @Query("accessToken") String token);

    /**
     * Reads a TurnOverRateResp, the type shared with queryTurnOverRate.
     */
    @POST("/esReport/homePageData/getStockUpDownNum")
    Call<HttpResult<TurnOverRateResp>> queryStockUpDownNum(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                      @Query("accessToken") String accessToken);

    /**
     * Reads a TurnOverRateResp, the type shared with queryTurnOverRate.
     */
    @POST("/esReport/homePageData/getExpirationCount")
    Call<HttpResult<TurnOverRateResp>> queryExpirationCount(@NonNull @Body TurnOverRateReq turnOverRateReq,
                                                       @Query("accessToken") String accessToken);

    /**
     * Posts a caller-built FormBody; the reply data is untyped.
     */
    @LogEventAnnotation
    @Headers({"Origin: *"})
    @POST("/shopapi/delShopFoodCategory.svc")
    Call<HttpResult<Object>> deleteShopFoodCategory(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Same form of body and headers as insertEmployee.
     */
    @LogEventAnnotation
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded;charset=utf-8"})
    @POST("/saas/base/empUpdate.ajax")
    Call<ShopResult<Object>> updateEmployee(@Body @NonNull RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Second reader of getShopAndHouse, sending UserInfo.
     */
    @POST("/basic/organization/getShopAndHouse")
    Call<HttpResult<HttpRecords<ShopHouseRes>>> getShopAndHouse(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads BillAgentRes records from a CheckBill body.
     */
    @POST("/bill/queryAgentRulesByBillIDs")
    Call<HttpResult<HttpRecords<BillAgentRes>>> queryAgentRulesByBillIds(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Posts a FormBody; the reply data is untyped.
     */
    @POST("/shopapi/isActiveShopFoodCategory.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<Object>> setShopFoodCategoryActive(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Takes a raw RequestBody, not a FormBody, so the caller sets the media type.
     */
    @POST("/shopapi/updateShopFoodCategory.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<Object>> updateShopFoodCategory(@NonNull @Body RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Reads SceneModel records from a UserInfo body.
     */
    @POST("/shopinfo/querySceneList")
    Call<HttpResult<HttpRecords<SceneModel>>> querySceneList(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Sends CheckBill; the reply data is untyped.
     */
    @POST("/bill/shopCounterCheckBill")
    Call<HttpResult<Object>> shopCounterCheckBill(@NonNull @Body CheckBill checkBill, @Query("accessToken") String token);

    /**
     * Reads FoodMenuResp records; queryShopFoodInfoPage reads the same path as AddFoodResp
     * records.
     */
    @POST(" /shopapi/queryShopFoodInfoList.svc")
    @Headers({"Origin: *"})
    Call<HttpResult<HttpRecords<FoodMenuResp>>> queryShopFoodInfos(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Takes a raw RequestBody; the reply data is untyped.
     */
    @POST("/shopapi/addShopFoodCategory.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<Object>> addShopFoodCategory(@NonNull @Body RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Reads UserOrg records from a UserInfo body.
     */
    @POST("/basic/organization/getShopStalls")
    Call<HttpResult<HttpRecords<UserOrg>>> getShopStalls(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Reads AddFoodResp records, the type addShopFood returns.
     */
    @Headers({"Origin: *"})
    @POST(" /shopapi/queryShopFoodInfoList.svc")
    Call<HttpResult<HttpRecords<AddFoodResp>>> queryShopFoodInfoPage(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Takes a raw RequestBody; the reply data is untyped.
     */
    @POST("/shopapi/updateShopFood.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<Object>> updateShopFood(@NonNull @Body RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Reads PurchaseBill records from a UserInfo body.
     */
    @POST("/purchaseBill/queryPurchaseBillList")
    Call<HttpResult<HttpRecords<PurchaseBill>>> queryPurchaseBillList(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads one DepartmentQueryResp.
     */
    @POST("/shopapi/queryShopDepartment.svc")
    @Headers({"Origin: *"})
    Call<HttpResult<DepartmentQueryResp>> queryShopDepartments(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Returns one AddFoodResp.
     */
    @POST("/shopapi/addShopFood.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<AddFoodResp>> addShopFood(@NonNull @Body RequestBody requestBody, @Query("accessToken") String token);

    /**
     * Reads DeliverBean records from a UserInfo body.
     */
    @POST("/basic/organization/getOrg")
    Call<HttpResult<HttpRecords<DeliverBean>>> getOrg(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Posts a FormBody and reads a ShopResult.
     */
    @POST("/saas/base/subjectQuery.ajax")
    @Headers({"Origin: *"})
    Call<ShopResult<SubjectQueryResp>> querySubjects(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Takes a raw RequestBody; the reply is a ShopResult.
     */
    @LogEventAnnotation
    @Headers({"Origin: *"})
    @POST("/shop/updateShopBaseInfo.ajax")
    Call<ShopResult<Object>> updateShopBaseInfo(@NonNull @Body RequestBody requestBody, @Query("accessToken") String accessToken);

    /**
     * Registers the current shop with the shop host; the account comes from the token.
     */
    @LogEventAnnotation
    @Headers({"Origin: *"})
    @POST("/shop/registerShop.ajax")
    Call<ShopResult<Object>> registerShop(@Query("accessToken") String accessToken);

    /**
     * The code comes back as a plain String.
     */
    @POST("/mnemonic/getMnemonicCode")
    Call<HttpResult<String>> getMnemonicCode(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Posts a FormBody; the reply data is untyped.
     */
    @POST("/shopapi/delShopFood.svc")
    @LogEventAnnotation
    @Headers({"Origin: *"})
    Call<HttpResult<Object>> deleteShopFood(@NonNull @Body FormBody param, @Query("accessToken") String token);

    /**
     * Second reader of queryFsmSettleUnit.ajax, mapping the data as WithDrawResp.
     */
    @Headers({"Origin: *"})
    @POST("/fsm/queryFsmSettleUnit.ajax")
    Call<ShopResult<WithDrawResp>> queryFsmWithdraw(@NonNull @Body RequestBody requestBody, @Query("accessToken") String accessToken);

    /**
     * Reads Rate records from a UserInfo body.
     */
    @POST("/basic/rate/getRateList")
    Call<HttpResult<HttpRecords<Rate>>> queryRateList(@NonNull @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Posts a caller-built FormBody with a fixed Content-Type header.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @LogEventAnnotation
    @POST("/saas/base/kitchenPrinterSet.ajax")
    Call<ShopResult<Object>> setKitchenPrinter(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Takes a raw RequestBody; the reply is a ShopResult.
     */
    @Headers({"Origin: *"})
    @LogEventAnnotation
    @POST("/fsm/Withdraw.ajax")
    Call<ShopResult<Object>> withdraw(@NonNull @Body RequestBody requestBody, @Query("accessToken") String accessToken);

    /**
     * Identical in URL, body type and result type to queryAllGoodsCategory.
     */
    @POST("/basic/goodsCategory/queryAll")
    Call<HttpResult<HttpRecords<GoodsCategory>>> queryGoodsCategoryList(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * The reply uses the HttpPrinterResult envelope, as do checkPrinterNameExist and
     * insertPrinter.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @LogEventAnnotation
    @POST("/saas/base/printerUpdate.ajax")
    Call<HttpPrinterResult<Object>> updatePrinter(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);


    /**
     * Reads one WithDrawDetailResp.
     */
    @Headers({"Origin: *"})
    @POST("/fsm/queryFsmAccountTransDetail.ajax")
    Call<ShopResult<WithDrawDetailResp>> queryFsmAccountTransDetails(@NonNull @Body RequestBody requestBody, @Query("accessToken") String accessToken);

    /**
     * Reads GoodsCategory records from the single path.
     */
    @POST("/basic/single/querySingleCategory")
    Call<HttpResult<HttpRecords<GoodsCategory>>> querySingleCategory(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads the HttpPrinterResult envelope from a FormBody.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @POST("/saas/base/printerNameExist.ajax")
    Call<HttpPrinterResult<Object>> checkPrinterNameExist(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Reads one AdResp.
     */
    @POST("/ad/fetchAdSlot.svc")
    Call<HttpResult<AdResp>> fetchAdSlot(@NonNull @Body RequestBody requestBody, @Query("accessToken") String accessToken);

    /**
     * Identical in URL, body type and result type to queryShopCategory.
     */
    @POST("/basic/distributionGoods/queryShopCategory")
    Call<HttpResult<HttpRecords<GoodsCategory>>> queryShopCategories(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads the HttpPrinterResult envelope.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @LogEventAnnotation
    @POST("/saas/base/printerInsert.ajax")
    Call<HttpPrinterResult<Object>> insertPrinter(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * The answer is untyped Object.
     */
    @POST("/stocks/voucherDetail/queryVoucherIsHasGoods")
    Call<HttpResult<Object>> queryVoucherHasGoods(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads one ShopInfoResp.
     */
    @Headers({"Origin: *"})
    @POST("/shop/queryShopInfo.ajax")
    Call<ShopResult<ShopInfoResp>> queryShopInfo(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * The answer is untyped Object.
     */
    @POST("/bill/queryBillIsHasGoods")
    Call<HttpResult<Object>> queryBillHasGoods(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads one CityInfoResp.
     */
    @Headers({"Origin: *"})
    @POST("/shop/queryCity.ajax")
    Call<ShopResult<CityInfoResp>> queryCity(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Sends UserInfo; the reply data is untyped.
     */
    @POST("/basic/goods/deleteGoods")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteGoods(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads one AreaInfoResp.
     */
    @Headers({"Origin: *"})
    @POST("/shop/queryArea.ajax")
    Call<ShopResult<AreaInfoResp>> queryArea(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Third reader of the dictionary URL, mapping the data as GoodsUnitList.
     */
    @POST("/basic/dictionary/queryDictionary")
    Call<HttpResult<GoodsUnitList>> queryGoodsUnitList(@NonNull @Body UserInfo param , @Query("accessToken") String token);

    /**
     * Reads one CuisineInfoResp.
     */
    @Headers({"Origin: *"})
    @POST("/shop/queryCuisine.ajax")
    Call<ShopResult<CuisineInfoResp>> queryCuisine(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Reads one DeliveryOrderList.
     */
    @POST("/rejectbill/queryRejectBillList")
    Call<HttpResult<DeliveryOrderList>> queryRejectBills(
            @Body UserInfo param, @Query("accessToken") String token);

    /**
     * Reads a PayOutByMonthBean through HttpPayoutResult.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @POST(" /business/payOut/getPayOutByMonth.svc")
    Call<HttpPayoutResult<PayOutByMonthBean>> queryPayOutByMonth(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Third reader of /bill/queryBillDetail, mapping the data as DeliveryOrder.
     */
    @POST("/bill/queryBillDetail")
    Call<HttpResult<DeliveryOrder>> queryDeliveryOrderDetail(@Body UserInfo inData, @Query("accessToken") String accessToken);

    /**
     * Posts a FormBody; the reply is HttpPayoutResult<Object>.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @POST("/business/payOut/addPayOut.svc")
    @LogEventAnnotation
    Call<HttpPayoutResult<Object>> addPayOut(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Sends UserInfo; the reply data is untyped.
     */
    @POST("/rejectbill/deleteRejectBills")
    @LogEventAnnotation
    Call<HttpResult<Object>> deleteRejectBills(@Body UserInfo inData, @Query("accessToken") String token);

    /**
     * Posts a FormBody; the reply is HttpPayoutResult<Object>.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @POST("/business/dict/addDict.svc")
    @LogEventAnnotation
    Call<HttpPayoutResult<Object>> addDict(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Sends UserInfo; the reply data is untyped.
     */
    @POST("/rejectbill/auditReject")
    @LogEventAnnotation
    Call<HttpResult<Object>> auditReject(@Body UserInfo inData, @Query("accessToken") String token);

    /**
     * Reads a PayOutByDayBean through HttpPayoutResult.
     */
    @Headers({"Origin: *", "Content-Type:application/x-www-form-urlencoded; charset=UTF-8"})
    @POST(" /business/payOut/getPayOutByDay.svc")
    Call<HttpPayoutResult<PayOutByDayBean>> queryPayOutByDay(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);

    /**
     * Relative path; reads one DeliveryOrderGoodsList.
     */
    @POST("stocks/voucherDetail/selectTongReverse")
    Call<HttpResult<DeliveryOrderGoodsList>> queryTongReverse(@Body UserInfo inData, @Query("accessToken") String accessToken);

    /**
     * Reads a BusinessDayEstimate through HttpPayoutResult.
     */
    @Headers({"Origin: *"})
    @POST("/business/getBusinessEstimate.svc")
    Call<HttpPayoutResult<BusinessDayEstimate>> getBusinessEstimate(@NonNull @Body FormBody formBody, @Query("accessToken") String accessToken);
}
