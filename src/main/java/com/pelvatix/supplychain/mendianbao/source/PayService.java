/*
 * Implements the pay provider by turning each call into one request on a PayAPIService built from
 * the current host. Methods either pass a caller-built request object straight through or assemble
 * a BaseReq map of fields, some filled from UserConfig.getGroupID(). Every pipeline then applies
 * ApiScheduler's observable scheduler and maps through Precondition.checkSuccess. Most also map
 * through Precondition.getData so subscribers get the unwrapped payload. The class keeps no
 * fields, so no state carries over between calls.
 */
package com.pelvatix.supplychain.mendianbao.source;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.MallPayWay;
import com.pelvatix.supplychain.base.bean.pay.MultiPayReq;
import com.pelvatix.supplychain.base.bean.pay.PayAmountRes;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.provider.IPayService;
import com.pelvatix.supplychain.mendianbao.http.PayAPIService;

import io.reactivex.Observable;

/**
 * Registers this class with ARouter under the path /app/pay, so callers can obtain it through the
 * router by that path instead of constructing it.
 */
@Route(path = "/app/pay")
public class PayService implements IPayService {

    /**
     * Reads HttpConfig.getHost() on every call, so each request is aimed at whatever host is
     * configured when the method runs.
     */
    private PayAPIService createPayApi() {
        return RetrofitFactory
                .newInstance(HttpConfig.getHost())
                .create(PayAPIService.class);
    }

    /**
     * Sends the caller's MultiPayReq unchanged to addBillPayRecord and emits the PayAmountRes that
     * getData takes out of the response.
     */
    @Override
    public Observable<PayAmountRes> addBillPayRecorderV3(MultiPayReq multiPayReq) {
        return createPayApi()
                .addBillPayRecord(multiPayReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Sends an empty BaseReq to the queryMaxUsedMoney endpoint, the same request getMaxUsedMoney
     * makes, and emits the unwrapped data typed as Object.
     */
    @Override
    public Observable<Object> addPayment() {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .create();
        return createPayApi()
                .queryMaxUsedMoney(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Emits the data of the queryMaxUsedMoney response as a String; the request is built with no
     * fields, so no user or group identifier is sent.
     */
    @Override
    public Observable<String> getMaxUsedMoney() {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .create();
        return createPayApi()
                .queryMaxUsedMoney(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Queries queryBankList with an empty request; getData here yields a BaseData wrapper of
     * BankDetail, so callers unwrap one more level themselves.
     */
    @Override
    public Observable<BaseData<BankDetail>> getPayWayAndRate() {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .create();
        return createPayApi()
                .queryBankList(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Forwards the caller's PaymentReq to getPayableAmount and emits the resulting PayAmountRes.
     */
    @Override
    public Observable<PayAmountRes> getPayableAmount(PaymentReq paymentReq) {
        return createPayApi()
                .getPayableAmount(paymentReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<MallPayWay> getShopMallPayWays(String supplierId) {
        // groupID comes from UserConfig, shopMallSupplierID from the argument, and isFromPc is
        // sent as the string "0" rather than a number.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("groupID", UserConfig.getGroupID())
                .put("shopMallSupplierID", supplierId)
                .put("isFromPc", "0")
                .create();
        return createPayApi()
                .getShopMallPayWays(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Left empty because the class keeps no fields and every request builds its own API client
     * through createPayApi.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Queries the status of one pay order; the argument is sent under the key payOrderNo, and the
     * current group ID is added from UserConfig.
     */
    @Override
    public Observable<PayQueryRespV2> orderQueryV2(String payReqSeq) {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("groupID", UserConfig.getGroupID())
                .put("payOrderNo", payReqSeq)
                .create();
        return createPayApi()
                .queryOrderStatus(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Pays the purchase bill identified by purchseBillId, sending payRefundKey along with it and
     * no group ID.
     */
    @Override
    public Observable<PaymentInfoRes> payPurchaseBill(String payRefundKey, String purchseBillId) {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("purchaseBillID",purchseBillId)
                .put("payRefundKey",payRefundKey)
                .create();
        // There is no getData step here, so the value emitted is whatever
        // Precondition.checkSuccess returns for this response, not an unwrapped payload.
        return createPayApi()
                .payPurchaseBill(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess);
    }

    /**
     * Forwards to the endpoint method prePaymentV2, while prePaymentV3 below forwards to
     * prePayment; keep this pairing in mind when changing either.
     */
    @Override
    public Observable<PaymentRes> prePayment(PaymentReq paymentReq) {
        return createPayApi()
                .prePaymentV2(paymentReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    @Override
    public Observable<PaymentRes> prePaymentV3(PaymentReq paymentReq) {
        return createPayApi()
                .prePayment(paymentReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess)
                .map(Precondition::getData);
    }

    /**
     * Looks up a payment by paymentID and payRefundKey together with the group ID from UserConfig.
     */
    @Override
    public Observable<PaymentInfoRes> queryPaymentByPaymentInfo(String payRefundKey, String paymentID) {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("groupID",UserConfig.getGroupID())
                .put("paymentID",paymentID)
                .put("payRefundKey",payRefundKey)
                .create();
        // As in payPurchaseBill, the pipeline ends at checkSuccess with no getData mapping.
        return createPayApi()
                .queryPaymentByInfo(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .map(Precondition::checkSuccess);
    }
}
