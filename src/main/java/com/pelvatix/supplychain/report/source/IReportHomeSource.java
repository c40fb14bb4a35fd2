/*
 * Declares the callback-style report queries. Every method returns void and hands its result or
 * its error to the Callback typed for its response. The analysis queries take InventoryInData. The
 * sales, business, cost and assessment queries take an okhttp FormBody. Audit, in-stock and HR
 * each take their own request type.
 */
package com.pelvatix.supplychain.report.source;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.model.inventory.InventoryInData;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.AuditInData;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.ComprehensiveAnalysisData;
import com.pelvatix.supplychain.report.model.ConsumptionAnalysisData;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.report.model.InStockReq;
import com.pelvatix.supplychain.report.model.InStockRes;
import com.pelvatix.supplychain.report.model.MaterialsAnalysisData;
import com.pelvatix.supplychain.report.model.ReplenishAnalysisData;
import com.pelvatix.supplychain.report.model.SupplierAnalysisData;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * ReportHomeSource implements this and adds lookups, such as querySupplies, that callers can reach
 * only through the concrete class.
 */
public interface IReportHomeSource {

    // 综合分析
    void queryComprehensiveAnalysis(InventoryInData data, Callback<ComprehensiveAnalysisData> callback);

    /**
     * Answers with CrmResp, which comes from the base bean package rather than from a report
     * model.
     */
    void queryAudit(AuditInData data, Callback<CrmResp> callback);

    // 出入库明细
    void queryInStock(InStockReq data, Callback<List<InStockRes>> callback);

    // 食材销售异常
    void queryFsAbnormal(FormBody formRequestBody, Callback<FsAbnormalResp> callback);

    /**
     * Takes a general RequestBody, so unlike the form queries it accepts any body type.
     */
    void queryHr(RequestBody data, Callback<HrResp> callback);

    // 食材分析
    void queryMaterialsAnalysis(InventoryInData data, Callback<MaterialsAnalysisData> callback);

    // 食材销售明细
    void queryFsDetail(FormBody form, Callback<FsDetailResp> callback);

    // 供应商分析
    void querySupplierAnalysis(InventoryInData data, Callback<SupplierAnalysisData> callback);

    // 食材销售排行
    void queryFsTopN(FormBody form, Callback<FsTopNResp> callback);

    // 补货分析
    void queryReplenishAnalysis(InventoryInData data, Callback<List<ReplenishAnalysisData>> callback);

    // 营业异常
    void queryBusinessAbnormal(FormBody form, Callback<BusinessAbNormalResp> callback);

    // 消耗分析
    void queryConsumptionAnalysis(InventoryInData data, Callback<ConsumptionAnalysisData> callback);

    // 营业数据明细
    void queryBusinessDetail(FormBody form, Callback<BusinessDetailResp> callback);

    // 费用明细
    void queryCostDetail(FormBody form, Callback<CostDetailResp> callback);

    /**
     * Form-based like the sales queries, but ReportHomeSource sends it to a separate assessment
     * host.
     */
    void queryAssessment(FormBody form, Callback<AssessmentResp> callback);

}
