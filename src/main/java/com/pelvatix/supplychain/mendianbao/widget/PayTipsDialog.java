/*
 * Shows a non-cancelable payment prompt with the amount due. It polls the pay service in the
 * background until a result reports payment state 2, then switches to the success layout and
 * notifies the caller. show(PaymentRes, listener) is the entry point: it stores the payment that
 * both the polling chain and onCreateView read. It then polls with payPurchaseBill for multi-pay
 * payments and with queryPaymentByPaymentInfo otherwise. Either button stops the polling and runs
 * one manual check, and mDisposable is the shared handle that paySuccess and the buttons use to
 * stop it.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Rx;
import com.pelvatix.supplychain.base.provider.IPayService;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PayTipsDialog extends BaseDialog {

    /**
     * Filled by ARouter.getInstance().inject in the constructor from the "/app/pay" path; every
     * query and bill call goes through it.
     */
    @Autowired(name = "/app/pay")
    IPayService            mPayService;
    @BindView(R.id.txt_money)
    TextView               mTxtMoney;
    @BindView(R.id.llayout_pay_tips)
    LinearLayout           mLLayoutPayTips;
    @BindView(R.id.llayout_pay_success)
    LinearLayout           mLLayoutPaySuccess;
    /**
     * Set by ButterKnife.bind in onCreateView and cleared in dismiss; while non-null, the bound
     * view fields are live.
     */
    private Unbinder       mUnbinder;
    private PaymentRes     mPayment;
    /**
     * Subscription of the current polling loop, captured in doOnSubscribe and replaced each time a
     * loop starts.
     */
    private Disposable     mDisposable;
    private OnPayStatusListener mOnPayStatusListener;

    public PayTipsDialog(@NonNull Activity activity) {
        super(activity);
        // Must run before show so that mPayService is set; setCancelable(false) stops the back key
        // from closing the dialog.
        ARouter.getInstance().inject(this);
        setCancelable(false);
    }

    private void cancelDispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void paySuccess(PaymentInfoRes paymentRes) {
        // Polling stops first so that a later poll result cannot reach paySuccess again and queue
        // a second dismiss and callback.
        cancelDispose();
        mLLayoutPayTips.setVisibility(View.GONE);
        mLLayoutPaySuccess.setVisibility(View.VISIBLE);
        // Dismissal and the callback wait for the 1000 delay passed to Rx.runOnUiThread, so the
        // success layout stays on screen briefly and the listener runs after the dialog is gone.
        Rx.runOnUiThread(1000, () -> {
            dismiss();
            if (mOnPayStatusListener != null) {
                mOnPayStatusListener.onSuccess(paymentRes);
            }
        });
    }

    private void startDispose() {
        // repeatWhen resubscribes 5 seconds after each completed query and retryWhen resubscribes
        // 5 seconds after each error, so the query keeps repeating until mDisposable is disposed.
        mPayService.queryPaymentByPaymentInfo(mPayment.getPayOrderNo(), mPayment.getOutTradeNo())
                .repeatWhen(objectObservable -> objectObservable.delay(5, TimeUnit.SECONDS))
                .retryWhen(throwableObservable -> throwableObservable.delay(5, TimeUnit.SECONDS))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> mDisposable = disposable)
                .subscribe(new DefaultObserver<PaymentInfoRes>() {
                    @Override
                    protected void onFailure(UseCaseException e) {

                    }

                    @Override
                    protected void onSuccess(PaymentInfoRes paymentInfoRes) {
                        // Any other state is ignored and the loop keeps polling.
                        if (paymentInfoRes.getPaymentState() == 2) {
                            paySuccess(paymentInfoRes);
                        }
                    }
                });
    }

    private void startMultiDispose() {
        // Same loop as startDispose, but it calls payPurchaseBill with the pay order number and
        // bill ID for multi-pay payments.
        mPayService.payPurchaseBill(mPayment.getPayOrderNo(), mPayment.getBillID())
                .repeatWhen(objectObservable -> objectObservable.delay(5, TimeUnit.SECONDS))
                .retryWhen(throwableObservable -> throwableObservable.delay(5, TimeUnit.SECONDS))
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> mDisposable = disposable)
                .subscribe(new DefaultObserver<PaymentInfoRes>() {
                    @Override
                    protected void onFailure(UseCaseException e) {

                    }

                    @Override
                    protected void onSuccess(PaymentInfoRes paymentInfoRes) {
                        if(paymentInfoRes.getPaymentState() == 2) {
                            paySuccess(paymentInfoRes);
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // The binding throws if it is unbound twice, so mUnbinder is nulled after use; the bound
        // view fields are null afterwards.
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View               view   = inflater.inflate(R.layout.dialog_pay_tips, null);
        mUnbinder = ButterKnife.bind(this, view);
        // Reads mPayment, which show(PaymentRes, ...) sets before show(); the amount goes through
        // CommonUitls.formatStripZeros with scale 2.
        mTxtMoney.setText("¥" + CommonUitls.formatStripZeros(mPayment.getPaymentAmount(), 2));
        return view;
    }

    @OnClick({R.id.txt_pay_question, R.id.txt_pay_done})
    public void onViewClicked(View view) {
        // Both buttons end the background loop before the one-shot check, so the loop and the
        // check cannot both reach paySuccess.
        cancelDispose();

        Observable<PaymentInfoRes> observable;
        if(mPayment.isMultiPay()) {
            observable = mPayService.payPurchaseBill(mPayment.getPayOrderNo(), mPayment.getBillID());
        } else {
            observable = mPayService.queryPaymentByPaymentInfo(mPayment.getPayOrderNo(), mPayment.getOutTradeNo());
        }

        // A single request with no repeat or retry; the Loading overlay shows on subscribe and is
        // hidden in doFinally on success, error or disposal.
        observable.compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> Loading.instance().show(getOwnerActivity()))
                .doFinally(() -> Loading.instance().dismiss())
                .subscribe(new DefaultObserver<PaymentInfoRes>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        // On error the prompt closes, and a TipsDialog shows the error code as its
                        // title and the error message as its body.
                        PayTipsDialog.this.dismiss();
                        TipsDialog.newBuilder(getOwnerActivity())
                                .setTitle(e.getCode())
                                .setMessage(e.getMessage())
                                .setButton((dialog, which) -> dialog.dismiss(), "确定")
                                .create()
                                .show();
                    }

                    @Override
                    protected void onSuccess(PaymentInfoRes paymentInfoRes) {
                        if(paymentInfoRes.getPaymentState() == 2) {
                            paySuccess(paymentInfoRes);
                        } else {
                            // For any state other than 2 the dialog closes and the listener still
                            // receives the result, so a listener must check getPaymentState
                            // itself.
                            PayTipsDialog.this.dismiss();
                            if(mOnPayStatusListener != null) {
                                mOnPayStatusListener.onSuccess(paymentInfoRes);
                            }
                        }
                    }
                });
    }

    /**
     * The payment and listener are set before polling starts and before show(), because both the
     * poll and onCreateView read mPayment.
     */
    public void show(PaymentRes payment, OnPayStatusListener onPayStatusListener) {
        mPayment = payment;
        mOnPayStatusListener = onPayStatusListener;
        if(payment.isMultiPay()) {
            startMultiDispose();
        } else {
            startDispose();
        }
        show();
    }

    /**
     * Receives the final PaymentInfoRes, either after the success delay in paySuccess or straight
     * after a manual check that did not return state 2.
     */
    public interface OnPayStatusListener {
        void onSuccess(PaymentInfoRes paymentRes);
    }
}
