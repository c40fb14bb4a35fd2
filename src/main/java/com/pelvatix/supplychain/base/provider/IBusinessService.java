/*
 * Declares the calls that fetch dashboard and trend figures for one organisation. Each is keyed by
 * orgID plus either a begin/end date pair or a dateType string, and each returns an RxJava
 * Observable of a result list that subscribers receive. Extending ARouter's IProvider lets an
 * implementation be looked up as a routed service.
 */
package com.pelvatix.supplychain.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.bean.CustomerData;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;

import io.reactivex.Observable;

import java.util.List;

public interface IBusinessService extends IProvider {
    /*
     获取经营走势数据
     */
    Observable<List<BusinessSumResp>> businessTendency(Long orgID, String beginDate, String endDate, String type);
    /*
     获取仪表盘消费数据
     */
    Observable<List<CustomerData>> getCustomerData(Long orgID, String dateType);

    /*
    获取消费趋势数据
    */
    Observable<List<CustomerDetailData>> getConsumeTrendData(Long orgID, String dateType);

    /*
    获取客户趋势数据
    */
    Observable<List<CustomerDetailData>> getCustomerTrendData(Long orgID, String dateType);

    /*
    获取crm卡数据
     */
    Observable<List<CrmResp>> getCrmCardData(Long orgID, String dateType);

    /*
      获取crm卡和积分数据
    */
    Observable<List<CrmResp>> getCrmCardAndPromotionData(Long orgID, String dateType);
}
