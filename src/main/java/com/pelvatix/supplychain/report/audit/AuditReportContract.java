/*
 * Declares the contract between the audit report screen and its presenter. The view inherits its
 * loading behaviour from ILoadView and has one show method per report section, each taking that
 * section's response type. The presenter loads every section for one date range. It also hands
 * back the CRM activity list and the finance top-N result when asked.
 */
package com.pelvatix.supplychain.report.audit;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.report.model.HrResp;

import java.util.List;

public interface AuditReportContract {

    interface IAuditReportView extends ILoadView {

        /**
         * The isDay argument has the day/period form given on loadAllReports. Only the CRM,
         * finance detail, business detail, assessment and HR sections take it; the summary,
         * abnormal and cost sections do not.
         */
        void showCrmReport(CrmResp data, String isDay);

        void showCrmSummary(CrmResp data);

        void showFsAbnormal(FsAbnormalResp data);

        void showFsDetail(FsDetailResp data, String isDay);

        void showBusinessAbnormal(BusinessAbNormalResp data);

        void showBusinessDetail(BusinessDetailResp data, String isDay);

        void showCostDetail(CostDetailResp data);

        void showAssessment(AssessmentResp data, String isDay);

        void showHr(HrResp data, String isDay);
    }

    interface IAuditReportPresenter extends IPresenter<IAuditReportView> {

        /**
         * isDay "1" a day report, "0" a period; dates yyyyMMdd.
         */
        void loadAllReports(String isDay, String startDate, String endDate);

        List<CrmResp.ActivityBean> getActivityBeans();

        FsTopNResp getTopNResult();
    }
}
