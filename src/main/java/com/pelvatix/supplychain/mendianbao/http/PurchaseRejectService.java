/*
 * Declares two POST endpoints for purchase-return bills. Both take a BaseReq map body and return
 * an Observable of a BaseResp-wrapped result. The list endpoint yields bill headers in BaseData;
 * the detail endpoint yields one bill's header and items. getInstance builds the service through
 * RetrofitFactory against HttpConfig.HOST.
 */
package com.pelvatix.supplychain.mendianbao.http;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectBean;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectDetail;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for purchase returns (采购退货), on the supply-chain host.
 */
public interface PurchaseRejectService {

    /**
     * 采购退货单列表（表头）
     */
    @POST("/purchaseRejectBill/queryRejectBillList")
    Observable<BaseResp<BaseData<PurchaseRejectBean>>> getRejectList(@Body BaseReq<String, Object> req);

    /**
     * 采购退货单详情（表头和品项）
     */
    @POST("/purchaseRejectBill/queryRejectBillDetail")
    Observable<BaseResp<PurchaseRejectDetail>> getRejectDetail(@Body BaseReq<String, Object> req);

    /**
     * Built on each call, as UserService does, so that a change of HttpConfig.HOST at login holds.
     */
    static PurchaseRejectService getInstance() {
        // Builds a new Retrofit instance on every call. A caller that holds on to the returned
        // service keeps the host that was current when it was built.
        return RetrofitFactory.newInstance(HttpConfig.HOST).create(PurchaseRejectService.class);
    }
}
