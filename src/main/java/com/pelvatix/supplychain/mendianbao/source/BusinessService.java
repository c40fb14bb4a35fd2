/*
 * Each call creates a Retrofit API for the REPORT_BOSS host, posts a BaseReq map and returns an
 * Observable of the reply's data list. Every reply goes through Precondition.checkSuccess before
 * getData takes its data out. ARouter exposes the class on "/main/business", so presenters receive
 * it through IBusinessService.
 */
package com.pelvatix.supplychain.mendianbao.source;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.bean.CustomerData;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.mendianbao.http.BusinessAPIService;

import io.reactivex.Observable;

import java.util.List;

/**
 * Business overview and member statistics of one org, served by the boss report host. Callers
 * choose their own schedulers.
 */
@Route(path = "/main/business")
public class BusinessService implements IBusinessService {

    /**
     * Nothing to set up: the service keeps no fields, and every call builds what it needs.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * RetrofitFactory.newInstance is called on every request; no API instance is kept between
     * calls.
     */
    private BusinessAPIService createApi() {
        return RetrofitFactory.newInstance(HttpConfig.REPORT_BOSS).create(BusinessAPIService.class);
    }

    /**
     * type: "1" day, "2" week, "3" month; dates as yyyyMMdd.
     */
    @Override
    public Observable<List<BusinessSumResp>> businessTendency(Long orgID, String beginDate, String endDate, String type) {
        // This call builds its own map with orgID, both dates and type, because buildReq holds
        // only orgID and dateType.
        BaseReq<String, Object> req = BaseReq.newBuilder()
                .put("orgID", orgID)
                .put("beginDate", beginDate)
                .put("endDate", endDate)
                .put("type", type)
                .create();
        return createApi().getBusinessTendency(req)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<List<CustomerData>> getCustomerData(Long orgID, String dateType) {
        // This call, the two trend calls and the two card calls differ only in the endpoint; all
        // of them send the same two-key body.
        return createApi().getCustomerData(buildReq(orgID, dateType))
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<List<CustomerDetailData>> getConsumeTrendData(Long orgID, String dateType) {
        return createApi().getNewCrmConsumptionTendency(buildReq(orgID, dateType))
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<List<CustomerDetailData>> getCustomerTrendData(Long orgID, String dateType) {
        return createApi().getNewCrmIncreaseTendency(buildReq(orgID, dateType))
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<List<CrmResp>> getCrmCardData(Long orgID, String dateType) {
        return createApi().getCrmCardData(buildReq(orgID, dateType))
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<List<CrmResp>> getCrmCardAndPromotionData(Long orgID, String dateType) {
        return createApi().getCrmCardAndPromotionData(buildReq(orgID, dateType))
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * dateType is what the caller passes: a day as yyyyMMdd for the member summary, "1" (day) or
     * "2" (week/month) for the trends.
     */
    private BaseReq<String, Object> buildReq(Long orgID, String dateType) {
        // For example, buildReq(42L, "1") gives a body with orgID 42 and dateType "1"; no value is
        // checked or converted here.
        return BaseReq.newBuilder()
                .put("orgID", orgID)
                .put("dateType", dateType)
                .create();
    }
}
