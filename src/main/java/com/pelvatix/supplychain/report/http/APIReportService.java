/*
 * Declares the Retrofit endpoints the report module calls: inventory lists, monthly report
 * analyses, stock summaries, supplier and organization lookups, store audit reports, KPI data, and
 * balance and cost queries. Retrofit builds the implementation from the annotations, and each
 * method maps to one POST. The converter on the Retrofit instance serializes each body, except
 * FormBody and RequestBody parameters, which are sent unchanged. The two inventory methods return
 * an Observable and take no token. Every other method returns a Call whose HttpResult payload fits
 * ReportCallback, and a Call sends nothing until execute or enqueue is called, once.
 */
package com.pelvatix.supplychain.report.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.inventory.InventoryInData;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyAndOrg;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventAnnotation;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.AuditInData;
import com.pelvatix.supplychain.report.model.BoundReq;
import com.pelvatix.supplychain.report.model.BoundResp;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.CommonQueryReq;
import com.pelvatix.supplychain.report.model.CommonQueryResp;
import com.pelvatix.supplychain.report.model.ComprehensiveAnalysisData;
import com.pelvatix.supplychain.report.model.ConsumptionAnalysisData;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.CostDiffReq;
import com.pelvatix.supplychain.report.model.DemandAndShopReq;
import com.pelvatix.supplychain.report.model.DemandAndShopResp;
import com.pelvatix.supplychain.report.model.ExpirationDateReq;
import com.pelvatix.supplychain.report.model.ExpirationDateResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.report.model.InStockReq;
import com.pelvatix.supplychain.report.model.InStockRes;
import com.pelvatix.supplychain.report.model.InStockSumReq;
import com.pelvatix.supplychain.report.model.InStockSumResp;
import com.pelvatix.supplychain.report.model.MaterialsAnalysisData;
import com.pelvatix.supplychain.report.model.ReplenishAnalysisData;
import com.pelvatix.supplychain.report.model.ReportDate;
import com.pelvatix.supplychain.report.model.SupplierAnalysisData;
import com.pelvatix.supplychain.report.model.balance.GoodsBalanceReq;
import com.pelvatix.supplychain.report.model.balance.GoodsBalanceResp;
import com.pelvatix.supplychain.report.model.distpurchasegroup.DistPurchaseGroupReq;
import com.pelvatix.supplychain.report.model.distpurchasegroup.DistPurchaseGroupResp;
import com.pelvatix.supplychain.report.model.distpurchasegroup.OrgReq;
import com.pelvatix.supplychain.report.model.distpurchasegroup.OrgResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that base URL carries. The accessToken query parameter is passed on each
 * call rather than attached here. Retrofit leaves out a query parameter whose value is null, so a
 * null token sends the request without it. Methods annotated with Origin: * add that literal
 * header to only that request.
 */
public interface APIReportService {

    /******* 我的 ********/
    //注册用户信息
    @Headers({"Origin: *"})
    @POST("/shop/registerUserInfo.ajax")
    Call<HttpResult<Object>> registerUserInfo(@Query("accessToken") String accessToken);

    /*****库存相关****/
    @POST("/invetory/queryInventoryList")
    Observable<BaseResp<BaseData<Inventory>>> getInventoryList(@Body @NonNull BaseReq<String, Object> params);

    /**
     * This takes the same BaseReq map of string keys to arbitrary values as the list request above
     * it, but the response wraps a single Inventory instead of BaseData. Returning Observable
     * needs an RxJava call adapter factory registered on the Retrofit instance. With that adapter
     * the POST is issued only on subscribe, and each subscription sends a new request.
     */
    @POST("/invetory/queryInventoryDetail")
    Observable<BaseResp<Inventory>> getInventoryDetail(@Body @NonNull BaseReq<String, Object> params);

    /**** 月报 *****/
    @LogEventAnnotation
    @POST("/esReport/monthReport/getStock")
    Call<HttpResult<ConsumptionAnalysisData>> getConsumptionAnalysis(@Body @NonNull InventoryInData body,
                                                                     @Query("accessToken") String accessToken);

    /**
     * The four monthly report methods, from getConsumptionAnalysis through getColligateAnalysis,
     * share one request type, InventoryInData. They differ only in path and result type, so the
     * same request object can be sent to all four to fill one month's view. Each carries
     * LogEventAnnotation, which Retrofit does not act on when it builds the request.
     */
    @LogEventAnnotation
    @POST("/esReport/monthReport/getMaterial")
    Call<HttpResult<MaterialsAnalysisData>> getMaterialsAnalysis(@Body @NonNull InventoryInData body,
                                                                 @Query("accessToken") String accessToken);

    /**
     * Like the other monthly analyses, the supplier result arrives as a single object inside
     * HttpResult. It is not wrapped in HttpRecords the way getCategoryGoodsPortion is.
     */
    @LogEventAnnotation
    @POST("/esReport/monthReport/getSupplier")
    Call<HttpResult<SupplierAnalysisData>> getSupplierAnalysis(@Body @NonNull InventoryInData body,
                                                               @Query("accessToken") String accessToken);

    /**
     * This is the last method that carries LogEventAnnotation. The category share query that
     * follows takes the same InventoryInData body but has no such annotation.
     */
    @LogEventAnnotation
    @POST("/esReport/monthReport/getColligate")
    Call<HttpResult<ComprehensiveAnalysisData>> getColligateAnalysis(@Body @NonNull InventoryInData body,
                                                                     @Query("accessToken") String accessToken);

    /**
     * This also posts an InventoryInData, but its result is HttpRecords of ReplenishAnalysisData,
     * one level deeper than the monthly analyses. Callers unwrap HttpResult and then HttpRecords
     * to reach the items.
     */
    @POST("/esReport/categoryGoodsPortion/getCategoryGoodsPortion")
    Call<HttpResult<HttpRecords<ReplenishAnalysisData>>> getCategoryGoodsPortion(@Body @NonNull InventoryInData body,
                                                                                 @Query("accessToken") String accessToken);

    /**
     * The in-stock summary and the in/out detail below use different request types, InStockSumReq
     * and InStockReq, so a filter built for one cannot be passed to the other without copying
     * fields. The summary comes back as one InStockSumResp, while the detail comes back as
     * HttpRecords of InStockRes rows.
     */
    @POST("/esReport/inventoryQuery/stock/getInStockSummary")
    Call<HttpResult<InStockSumResp>> getInStockSummary(@Body @NonNull InStockSumReq body,
                                                       @Query("accessToken") String accessToken);

    /**
     * Enqueued with a ReportCallback typed as HttpRecords of InStockRes, onSuccess receives the
     * typed rows directly. HTTP failures and non-success codes go to onError instead.
     */
    @POST("/esReport/stockInOutDetail/getStockInOutDetail")
    Call<HttpResult<HttpRecords<InStockRes>>> getStockInOutDetail(@Body @NonNull InStockReq body,
                                                                  @Query("accessToken") String accessToken);

    /****  单量、人均  ***/
    //    获取供应商、组织数据
    @POST("/basic/ChainSupplierAndOrgController/querySupAndOrgByShop")
    Call<HttpResult<HttpRecords<SupplyAndOrg>>> getSupplierAndOrgByShop(@Body @NonNull SupplyReq body,
                                                                        @Query("accessToken") String accessToken);

    //    获取供应商、组织数据
    @POST("/basic/ChainSupplierAndOrgController/querySupAndOrgDemand")
    Call<HttpResult<HttpRecords<ShopSupply>>> getSupplierAndOrgDemand(@Body @NonNull SupplyReq body,
                                                                      @Query("accessToken") String accessToken);

    //    获取会员卡和促销数据
    @Headers({"Origin: *"})
    @POST("/report/getCrmCardAndPromotionData")
    Call<HttpResult<CrmResp>> getCrmCardAndPromotion(@Body @NonNull AuditInData body,
                                                     @Query("accessToken") String accessToken);

    /******* 营业审核 ********/
    //审核报表：获取营业额异常
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getBusinessAbnormal.svc")
    Call<HttpResult<BusinessAbNormalResp>> getBusinessAbnormal(@Body @NonNull FormBody body,
                                                               @Query("accessToken") String accessToken);

    //审核报表：获取成本明细
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getCostDetail.svc")
    Call<HttpResult<CostDetailResp>> getCostDetail(@Body @NonNull FormBody body,
                                                   @Query("accessToken") String accessToken);

    //审核报表：营业额审核
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getBusinessDetail.svc")
    Call<HttpResult<BusinessDetailResp>> getBusinessDetail(@Body @NonNull FormBody body,
                                                           @Query("accessToken") String accessToken);

    //审核报表：获取菜品销售异常
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getFoodSaleAbnormal.svc")
    Call<HttpResult<FsAbnormalResp>> getFoodSaleAbnormal(@Body @NonNull FormBody body,
                                                         @Query("accessToken") String accessToken);

    //审核报表：获取菜品出品明细
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getFoodSaleDetail.svc")
    Call<HttpResult<FsDetailResp>> getFoodSaleDetail(@Body @NonNull FormBody body,
                                                     @Query("accessToken") String accessToken);

    //审核报表：获取菜品出品TopN
    @Headers({"Origin: *"})
    @POST("/audit/shopAuditReport/getFoodSaleTopN.svc")
    Call<HttpResult<FsTopNResp>> getFoodSaleTopN(@Body @NonNull FormBody body,
                                                 @Query("accessToken") String accessToken);

    /* ****KPI**** */
    //kpi接口
    @Headers({"Origin: *"})
    @POST("/assessmentapi/queryShopAssessmentData.svc")
    Call<HttpResult<AssessmentResp>> getShopAssessmentData(@Body @NonNull FormBody body,
                                                           @Query("accessToken") String accessToken);


    //获取门店档口
    @POST("/basic/organization/getShopStalls")
    Call<HttpResult<HttpRecords<UserOrg>>> getShopStalls(@Body @NonNull UserInfo userInfo,
                                                         @Query("accessToken") String accessToken);


    //人事审核
    @Headers({"Origin: *"})
    @POST("/report/hrAudit")
    Call<HttpResult<HrResp>> getHrAudit(@Body @NonNull RequestBody body,
                                        @Query("accessToken") String accessToken);

    /**
     * 分店分进货组报表<br>
     * /esReport/goodsBillSum/getGoodsBillSum
     */
    @POST("/esReport/goodsBillSum/getGoodsBillSum")
    Call<HttpResult<DistPurchaseGroupResp>> getGoodsBillSum(
            @Body @NonNull DistPurchaseGroupReq body, @Query("accessToken") String accessToken);


    /**
     * 临期商品统计
     * esReport/inventoryQuery/other/getExpirationDate
     */
    @POST("/esReport/inventoryQuery/other/getExpirationDate")
    Call<HttpResult<ExpirationDateResp>> getExpirationDate(
            @Body @NonNull ExpirationDateReq body, @Query("accessToken") String accessToken);

    /**
     * 获取库存余额查询
     * esReport/inventoryQuery/stock/getGoodsBalance
     */
    @POST("/esReport/inventoryQuery/stock/getGoodsBalance")
    Call<HttpResult<GoodsBalanceResp>> getGoodsBalance
    (@Body @NonNull GoodsBalanceReq body, @Query("accessToken") String accessToken);

    /**
     * 门店余额分析
     * esReport/storeBalanceAnalyze/getStoreBalanceAnalyze
     */
    @POST("/esReport/storeBalanceAnalyze/getStoreBalanceAnalyze")
    Call<HttpResult<CommonQueryResp>> getStoreBalanceAnalyze
    (@Body @NonNull CommonQueryReq body, @Query("accessToken") String accessToken);


    /**
     * 产品余额分析
     * esReport/goodsBalance2/getGoodsBalance
     */
    @POST("/esReport/goodsBalance2/getGoodsBalance")
    Call<HttpResult<BoundResp>> getBoundGoodsBalance
    (@Body @NonNull BoundReq body, @Query("accessToken") String accessToken);


    /**
     * 门店通用查询
     * esReport/storeCommonQuery/getStoreCommonQuery
     */
    @POST("/esReport/storeCommonQuery/getStoreCommonQuery")
    Call<HttpResult<CommonQueryResp>> getStoreCommonQuery
    (@Body @NonNull CommonQueryReq body, @Query("accessToken") String accessToken);

    /**
     * 库存物料成本差额查询
     * esReport/inventoryQuery/cost/getGoodsCostDiff
     */
    @POST("/esReport/inventoryQuery/cost/getGoodsCostDiff")
    Call<HttpResult<ReportDate<Map<String, String>>>> getGoodsCostDiff
    (@Body @NonNull CostDiffReq body, @Query("accessToken") String accessToken);

    /**
     * 查询需求方和门店
     * /basic/organization/queryDemandAndShopForOut
     */
    @POST("/basic/organization/queryDemandAndShopForOut")
    Call<HttpResult<DemandAndShopResp>> getDemandAndShopForOut(
            @Body @NonNull DemandAndShopReq body, @Query("accessToken") String accessToken);


    /**
     * 查询物流组织<br>
     * /basic/organization/queryOrgMessageOrg
     */
    @POST("/basic/organization/queryOrgMessageOrg")
    Call<HttpResult<HttpRecords<OrgResp>>> getOrgMessage(
            @Body @NonNull OrgReq body, @Query("accessToken") String accessToken);

}
