/*
 * Declares payment operations as an ARouter provider. These include pay-way and rate lookups,
 * payable-amount and pre-payment calls taking a PaymentReq, bill payment and payment queries keyed
 * by supplier order and payment-info ids, and an order status query by order number. Each returns
 * an RxJava Observable.
 */
package com.pelvatix.supplychain.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.MallPayWay;
import com.pelvatix.supplychain.base.bean.pay.MultiPayReq;
import com.pelvatix.supplychain.base.bean.pay.PayAmountRes;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.http.BaseData;

import io.reactivex.Observable;

public interface IPayService extends IProvider {

    Observable<MallPayWay> getShopMallPayWays(String shopID);

    /**
     * paymentInfoIDList is a single String, not a List, so any set of ids travels as one text
     * value. queryPaymentByPaymentInfo takes the same pair of arguments.
     */
    Observable<PaymentInfoRes> payPurchaseBill(String supplierOrderID, String paymentInfoIDList);

    Observable<BaseData<BankDetail>> getPayWayAndRate();

    Observable<Object> addPayment();

    Observable<String> getMaxUsedMoney();

    Observable<PayAmountRes> addBillPayRecorderV3(MultiPayReq filter);

    Observable<PayAmountRes> getPayableAmount(PaymentReq req);

    Observable<PaymentRes> prePayment(PaymentReq req);

    Observable<PaymentRes> prePaymentV3(PaymentReq req);

    Observable<PaymentInfoRes> queryPaymentByPaymentInfo(String supplierOrderID, String paymentInfoIDList);

    Observable<PayQueryRespV2> orderQueryV2(String orderNO);
}
