/*
 * Retrofit declarations for the payment endpoints: pre-payment, payable amount, bank lists, mall
 * pay ways, order status, payment lookups, purchase-bill payment and multi-payment records. Each
 * method is a POST whose body is either a typed request (PaymentReq or MultiPayReq) or a BaseReq
 * map. Each returns an RxJava Observable that sends the request once it is subscribed.
 */
package com.pelvatix.supplychain.mendianbao.http;

import android.support.annotation.NonNull;

import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.MallPayWay;
import com.pelvatix.supplychain.base.bean.pay.MultiPayReq;
import com.pelvatix.supplychain.base.bean.pay.PayAmountRes;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayAPIService {

    /**
     * 网上商城 付款单据
     */
    @POST("/stocks/payment/prePayment-V2")
    Observable<BaseResp<PaymentRes>> prePaymentV2(@Body @NonNull PaymentReq record);

    @POST("/shopinfo/v2/queryBankList")
    Observable<BaseResp<BaseData<BankDetail>>> queryBankList(@Body @NonNull BaseReq<String, Object> record);

    /**
     * Uses the same PaymentReq and PaymentRes types as prePaymentV2, but calls the v3 path.
     */
    @POST("/stocks/payment/v3/prePayment")
    Observable<BaseResp<PaymentRes>> prePayment(@Body @NonNull PaymentReq record);

    /**
     * The amount arrives as a String inside BaseResp, not as a numeric type.
     */
    @POST("/stocks/payment/queryMaxUsedMoney")
    Observable<BaseResp<String>> queryMaxUsedMoney(@Body @NonNull BaseReq<String, Object> record);

    /**
     * 非网上商城 付款单据
     */
    @POST("/shopsettle/v2/getPayableAmount")
    Observable<BaseResp<PayAmountRes>> getPayableAmount(@Body @NonNull PaymentReq record);

    /**
     * Returns a single MallPayWay object in BaseResp, not a list.
     */
    @POST("/purchaseBill/getShopMallPayWays")
    Observable<BaseResp<MallPayWay>> getShopMallPayWays(@Body @NonNull BaseReq<String, Object> record);

    @POST("/stocks/payment/v2/orderQuery")
    Observable<BaseResp<PayQueryRespV2>> queryOrderStatus(@Body @NonNull BaseReq<String, Object> record);

    /**
     * This method and payPurchaseBill return PaymentInfoRes directly, without the BaseResp wrapper
     * that the other methods use.
     */
    @POST("/stocks/payment/queryPaymentByPaymentInfo")
    Observable<PaymentInfoRes> queryPaymentByInfo(@Body @NonNull BaseReq<String, Object> record);

    @POST("/purchaseBill/payPurchaseBill")
    Observable<PaymentInfoRes> payPurchaseBill(@Body @NonNull BaseReq<String, Object> record);

    /**
     * 新生成支付单
     */
    @POST("/bill/billPay/v3/addBillPayRecorder")
    Observable<BaseResp<PayAmountRes>> addBillPayRecord(@Body @NonNull MultiPayReq record);
}
