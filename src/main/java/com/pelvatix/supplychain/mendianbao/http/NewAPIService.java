/*
 * Retrofit service interface for assorted store-side endpoints: update checks, inventory counts,
 * WeChat login binding, dictionary inserts, order-time checks, purchase-bill reversal and allotted
 * balances. Each method declares a POST with a request body and returns an RxJava Observable, so
 * the request is sent only when the Observable is subscribed. createService builds an instance
 * against the host from HttpConfig. The inventory add and delete calls are the methods marked with
 * LogEventAnnotation.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.mendianbao.logevent.LogEventAnnotation;
import com.pelvatix.supplychain.mendianbao.model.AccountBalance;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryResp;
import com.pelvatix.supplychain.mendianbao.model.UpdateInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewAPIService {

    /**
     * Reads HttpConfig.getHost each time it is called, so a service created after the host changes
     * points at the new host.
     */
    static NewAPIService createService() {
        return RetrofitFactory
                .newInstance(HttpConfig.getHost())
                .create(NewAPIService.class);
    }

    /**
     * Sends a BaseReq of string keys to values and gets UpdateInfo wrapped in BaseResp.
     */
    @POST("/file/app/checkUpdate")
    Observable<BaseResp<UpdateInfo>> checkUpdate(@Body @NonNull BaseReq<String, Object> req);

    /**
     * Unlike most methods here, the body is a typed InventoryBill and the reply is wrapped in
     * InventoryResp rather than BaseResp, so callers read a different result wrapper.
     */
    @LogEventAnnotation
    @POST("/invetory/addInvetory")
    Observable<InventoryResp<Object>> addInventory(@Body @NonNull InventoryBill inventoryBill);


    /**
     * 获取微信登录二维码
     */
    @POST("/wx/hll/qrcodeTicket")
    Observable<BaseResp<String>> getQrCodeTicket(@Body BaseReq<String, Object> req);


    /**
     * 获取微信登录状态
     */
    @POST("/wx/hll/bindingStatus")
    Observable<BaseResp<String>> getBindingStatus(@Body BaseReq<String, Object> req);

    /**
     * Reply carries a Boolean flag inside BaseResp.
     */
    @POST("/wx/hll/noticeUser")
    Observable<BaseResp<Boolean>> noticeUser(@Body BaseReq<String, Object> req);

    /**
     * Returns a String payload inside BaseResp for the dictionary insert.
     */
    @POST("/basic/dictionary/insertDic")
    Observable<BaseResp<String>> insertDictionary(@Body BaseReq<String, Object> req);

    /**
     * 通过原材料ID列表返回其中在该组织盘点范围内的商品
     * 商品信息列表
     */
    @POST("/invetory/queryDetailByGoodsIDs")
    Observable<BaseResp<BaseData<InventoryGoods>>> queryGoodsDetail(@Body @NonNull BaseReq<String, Object> inventoryGoods);

    /**
     * 获取盘点商品信息
     */
    @POST("/invetory/queryInvetoryGoods")
    Observable<InventoryResp<BaseData<InventoryGoods>>> queryInventoryGoods(@Body @NonNull BaseReq<String, Object> inventoryReq);

    /**
     * 删除盘点
     */
    @LogEventAnnotation
    @POST("/invetory/deleteInvetory")
    Observable<BaseResp<Object>> deleteInventory(@Body @NonNull BaseReq<String, Object> inventoryData);

    /**
     * 创建订货单判断是否超时间段
     */
    @POST("/basic/template/timeIsAllowOrder")
    Observable<BaseResp<Object>> isTimeAllowOrder(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 审核回退采购订单
     */
    @POST("/purchaseBill/updateReversePurchase")
    Observable<BaseResp<Object>> updateReversePurchase(@Body @NonNull BaseReq<String, Object> req);

    /**
     * 查询分配额度
     */
    @POST("/stocks/payment/queryEachAllotMoney")
    Observable<BaseResp<BaseData<AccountBalance>>> queryEachAllotMoney(@Body @NonNull BaseReq<String, Object> req);
}
