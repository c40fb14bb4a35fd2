package com.pelvatix.supplychain.mendianbao.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.bean.CustomerData;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 提供生意总览相关
 */
public interface BusinessAPIService {
    /**
     * 生意流水
     */
    @POST("/boss/businessTendency")
    Observable<BaseResp<List<BusinessSumResp>>> getBusinessTendency(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 客流量
     */
    @POST("/boss/getCustomerData")
    Observable<BaseResp<List<CustomerData>>> getCustomerData(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 新增会员
     */
    @POST("/boss/getNewCrmIncreaseTendency")
    Observable<BaseResp<List<CustomerDetailData>>> getNewCrmIncreaseTendency(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 会员消费分析
     */
    @POST("/boss/getNewCrmConsumptionTendency")
    Observable<BaseResp<List<CustomerDetailData>>> getNewCrmConsumptionTendency(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 会员透视
     */
    @POST("/boss/getCrmCardData")
    Observable<BaseResp<List<CrmResp>>> getCrmCardData(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 权益分析
     */
    @POST("/boss/getCrmCardAndPromotionData")
    Observable<BaseResp<List<CrmResp>>> getCrmCardAndPromotionData(@Body @NonNull BaseReq<String, Object> req);

}
