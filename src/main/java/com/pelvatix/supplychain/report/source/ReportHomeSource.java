/*
 * Runs the report queries as enqueued Retrofit calls. Each anonymous ReportCallback passes the
 * UseCaseException to callback.onError or the HttpResult data to callback.onLoaded. Every call
 * builds a fresh APIReportService and sends UserConfig.accessToken() with the body. Food-sale,
 * business and cost queries go to the shop red-line host, assessment goes to the assessment host,
 * and the rest use the default host. List responses are unwrapped from HttpRecords before
 * delivery. queryUserOrgs and queryDemandAndShop first look in CacheUtils under a prefix plus the
 * request's hashCode, answer at once on a non-empty hit, and write fetched results back.
 */
package com.pelvatix.supplychain.report.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpRecords;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.inventory.InventoryInData;
import com.pelvatix.supplychain.base.model.supply.SupplyAndOrg;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.CacheUtils;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.AuditInData;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.ComprehensiveAnalysisData;
import com.pelvatix.supplychain.report.model.ConsumptionAnalysisData;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.DemandAndShopReq;
import com.pelvatix.supplychain.report.model.DemandAndShopResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.report.model.InStockReq;
import com.pelvatix.supplychain.report.model.InStockRes;
import com.pelvatix.supplychain.report.model.MaterialsAnalysisData;
import com.pelvatix.supplychain.report.model.ReplenishAnalysisData;
import com.pelvatix.supplychain.report.model.SupplierAnalysisData;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Holds no fields. The only state shared between calls is the CacheUtils entries written by the
 * two cached lookups.
 */
public class ReportHomeSource implements IReportHomeSource {
    /**
     * Returns a new instance on each call; since nothing is stored per instance, the instances are
     * interchangeable.
     */
    public static ReportHomeSource create() {
        return new ReportHomeSource();
    }

    @Override
    public void queryComprehensiveAnalysis(InventoryInData data, Callback<ComprehensiveAnalysisData> callback) {
        RetrofitServiceFactory.create(APIReportService.class)
                .getColligateAnalysis(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<ComprehensiveAnalysisData>() {
                    @Override
                    public void onError(UseCaseException e) {
                        // Errors reach the caller unchanged, and no method here retries or falls
                        // back to the cache.
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<ComprehensiveAnalysisData> result) {
                        // getData() is forwarded as is, so a success without a data payload
                        // reaches onLoaded as null. The same holds for the other plain forwarding
                        // queries below.
                        callback.onLoaded(result.getData());
                    }
                });
    }

    /**
     * Not declared in IReportHomeSource. There is no empty-data branch, so on success getData()
     * must be non-null, because getRecords() is called on it directly.
     */
    public void querySupplies(SupplyReq reqData, Callback<List<SupplyAndOrg>> callback) {
        RetrofitServiceFactory.create(APIReportService.class)
                .getSupplierAndOrgByShop(reqData, UserConfig.accessToken())
                .enqueue(new ReportCallback<HttpRecords<SupplyAndOrg>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<SupplyAndOrg>> result) {
                        callback.onLoaded(result.getData().getRecords());
                    }
                });
    }

    /**
     * Cache-first: a non-empty cached list is delivered at once and no request is made. Otherwise
     * the stalls are fetched, cached and delivered.
     */
    public void queryUserOrgs(UserInfo data, Callback<List<UserOrg>> callback) {
        // Entries are keyed per request by hashCode, so a UserInfo with hashCode 42 reads and
        // writes loadShopStalls42. Requests with equal hashCodes share an entry.
        String key = "loadShopStalls" + data.hashCode();
        // The unchecked cast holds as long as this key is written only with the records list
        // below.
        List<UserOrg> userStalls = (List<UserOrg>) CacheUtils.get(key);
        // An empty cached list is treated as a miss, so an empty records list that was cached is
        // still refetched on every call.
        if (!CommonUitls.isCollectionEmpty(userStalls)) {
            callback.onLoaded(userStalls);
            // Returning here keeps the network path from calling onLoaded a second time.
            return;
        }


        RetrofitServiceFactory.create(APIReportService.class)
                .getShopStalls(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<HttpRecords<UserOrg>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        // A failed fetch leaves the cache untouched.
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<UserOrg>> result) {
                        // A null data object or records list is answered with a new empty list and
                        // is not cached, so the next call asks the server again.
                        if (result.getData() == null || result.getData().getRecords() == null) {
                            callback.onLoaded(new ArrayList<UserOrg>());
                        } else {
                            // Written before the callback, so a lookup started from inside
                            // onLoaded already finds the entry.
                            CacheUtils.put(key, result.getData().getRecords());
                            callback.onLoaded(result.getData().getRecords());
                        }

                    }
                });
    }

    @Override
    public void queryAudit(AuditInData data, Callback<CrmResp> callback) {
        RetrofitServiceFactory.create(APIReportService.class)
                .getCrmCardAndPromotion(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<CrmResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<CrmResp> result) {
                        // A null result or null data becomes an empty CrmResp, so onLoaded never
                        // receives null from this method.
                        if (result != null && result.getData() != null) {
                            callback.onLoaded(result.getData());
                        } else {
                            callback.onLoaded(new CrmResp());
                        }
                    }
                });

    }

    public void queryDemandAndShop(DemandAndShopReq data, Callback<DemandAndShopResp> callback) {
        // Uses the same keying scheme as queryUserOrgs with its own prefix; for example, hashCode
        // 7 gives getDemandAndShop7.
        String key = "getDemandAndShop" + data.hashCode();

        // The cast holds as long as only DemandAndShopResp values are stored under this prefix.
        DemandAndShopResp dataInfo = (DemandAndShopResp) CacheUtils.get(key);
        // A hit needs both a cached response and a non-empty records list; anything else falls
        // through to the request.
        if (dataInfo != null && !CommonUitls.isCollectionEmpty(dataInfo.getRecords())) {
            callback.onLoaded(dataInfo);
            return;
        }
        RetrofitServiceFactory.create(APIReportService.class)
                .getDemandAndShopForOut(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<DemandAndShopResp>() {
                    @Override
                    public void onSuccess(HttpResult<DemandAndShopResp> result) {
                        // Cached without checks, even when getData() is null or its records are
                        // empty. A null entry fails the hit test above, so it only causes a
                        // refetch.
                        CacheUtils.put(key, result.getData());
                        callback.onLoaded(result.getData());
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void queryInStock(InStockReq data, Callback<List<InStockRes>> callback) {
        // The request object goes to getStockInOutDetail on the default host.
        RetrofitServiceFactory.create(APIReportService.class)
                .getStockInOutDetail(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<HttpRecords<InStockRes>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<InStockRes>> result) {
                        // Records are read straight from the HttpRecords wrapper, so a success
                        // must carry non-null data.
                        callback.onLoaded(result.getData().getRecords());
                    }
                });
    }

    @Override
    public void queryFsAbnormal(FormBody formRequestBody, Callback<FsAbnormalResp> callback) {
        // The red-line host is passed to the factory here, and also in queryFsDetail, queryFsTopN,
        // queryBusinessAbnormal, queryBusinessDetail and queryCostDetail.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getFoodSaleAbnormal(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<FsAbnormalResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<FsAbnormalResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryHr(RequestBody formRequestBody, Callback<HrResp> callback) {
        // Stays on the default host, unlike the FormBody queries, and sends whatever RequestBody
        // it is given.
        RetrofitServiceFactory.create(APIReportService.class)
                .getHrAudit(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<HrResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HrResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryMaterialsAnalysis(InventoryInData data, Callback<MaterialsAnalysisData> callback) {
        // Plain forwarding: InventoryInData goes to getMaterialsAnalysis on the default host, and
        // the data payload is delivered unchanged.
        RetrofitServiceFactory.create(APIReportService.class)
                .getMaterialsAnalysis(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<MaterialsAnalysisData>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<MaterialsAnalysisData> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryFsDetail(FormBody formRequestBody, Callback<FsDetailResp> callback) {
        // Uses the red-line host like queryFsAbnormal, and the form body is sent unchanged.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getFoodSaleDetail(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<FsDetailResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<FsDetailResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void querySupplierAnalysis(InventoryInData data, Callback<SupplierAnalysisData> callback) {
        // Default host; the SupplierAnalysisData payload is delivered without null handling.
        RetrofitServiceFactory.create(APIReportService.class)
                .getSupplierAnalysis(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<SupplierAnalysisData>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<SupplierAnalysisData> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryFsTopN(FormBody formRequestBody, Callback<FsTopNResp> callback) {
        // Red-line host; the form body is sent unchanged to getFoodSaleTopN.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getFoodSaleTopN(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<FsTopNResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<FsTopNResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryReplenishAnalysis(InventoryInData data, Callback<List<ReplenishAnalysisData>> callback) {
        // The replenish analysis reads getCategoryGoodsPortion. Its records are unwrapped from
        // HttpRecords, so getData() must be non-null on success.
        RetrofitServiceFactory.create(APIReportService.class)
                .getCategoryGoodsPortion(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<HttpRecords<ReplenishAnalysisData>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<ReplenishAnalysisData>> result) {
                        callback.onLoaded(result.getData().getRecords());
                    }
                });
    }

    @Override
    public void queryBusinessAbnormal(FormBody formRequestBody, Callback<BusinessAbNormalResp> callback) {
        // Red-line host; the BusinessAbNormalResp payload is forwarded as is.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getBusinessAbnormal(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<BusinessAbNormalResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<BusinessAbNormalResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryConsumptionAnalysis(InventoryInData data, Callback<ConsumptionAnalysisData> callback) {
        // Default host, with the same InventoryInData request type as the other analysis queries.
        RetrofitServiceFactory.create(APIReportService.class)
                .getConsumptionAnalysis(data, UserConfig.accessToken())
                .enqueue(new ReportCallback<ConsumptionAnalysisData>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<ConsumptionAnalysisData> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryBusinessDetail(FormBody formRequestBody, Callback<BusinessDetailResp> callback) {
        // Red-line host, with the same form-body request shape as queryBusinessAbnormal.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getBusinessDetail(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<BusinessDetailResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<BusinessDetailResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryCostDetail(FormBody formRequestBody, Callback<CostDetailResp> callback) {
        // Red-line host; this is the last of the six queries routed there.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopRedLineHost())
                .getCostDetail(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<CostDetailResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<CostDetailResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }

    @Override
    public void queryAssessment(FormBody formRequestBody, Callback<AssessmentResp> callback) {
        // The only query sent to HttpConfig.getShopAssessmentHost(). The access token is added the
        // same way as on the other hosts.
        RetrofitServiceFactory.create(APIReportService.class, HttpConfig.getShopAssessmentHost())
                .getShopAssessmentData(formRequestBody, UserConfig.accessToken())
                .enqueue(new ReportCallback<AssessmentResp>() {
                    @Override
                    public void onError(UseCaseException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<AssessmentResp> result) {
                        callback.onLoaded(result.getData());
                    }
                });
    }
}
