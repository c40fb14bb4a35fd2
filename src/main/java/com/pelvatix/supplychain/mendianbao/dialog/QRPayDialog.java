/*
 * Shows a scan-to-pay dialog for one PaymentRes. show(payment, listener) stores the payment, shows
 * the dialog (whose view onCreateView builds from that payment), then starts a server query that
 * repeats forever. A second, on-demand query runs when the done button is tapped. Both queries
 * feed onPaid, which closes the dialog at most once and then calls the listener. dismiss disposes
 * both subscriptions, so closing the dialog by cancel or by payment stops all querying. The QR
 * image is drawn locally with ZXing from the pre-pay text.
 */
package com.pelvatix.supplychain.mendianbao.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.provider.IPayService;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Scan-to-pay (pay ways 1 WeChat, 2 Alipay): shows the pre-pay code as a QR code and waits for the
 * server to report the payment paid (state 2), polling every 5 seconds; "已完成支付" checks at once.
 * The listener is called only for a paid payment.
 */
public class QRPayDialog extends BaseDialog {

    /**
     * Side in pixels of one QR module. For example, a matrix 33 modules wide becomes a bitmap of
     * 264 by 264 pixels.
     */
    private static final int QR_MODULE_PX = 8;

    /**
     * Looked up once in the constructor from the "/app/pay" route, then used by every query.
     */
    private final IPayService payService;
    private PaymentRes payment;
    private OnPaidListener onPaidListener;
    /**
     * Handle of the repeating poll. dismiss disposes it.
     */
    private Disposable pollDisposable;
    /**
     * Handle of the latest manual check. Each new check disposes the previous one before replacing
     * it.
     */
    private Disposable checkDisposable;

    public QRPayDialog(@NonNull Activity activity) {
        super(activity);
        payService = (IPayService) ARouter.getInstance().build("/app/pay").navigation();
        // checkOnce passes the owner activity to Loading for its progress indicator.
        setOwnerActivity(activity);
    }

    /**
     * Sets the payment before showing, because the view and the polling read it.
     */
    public void show(PaymentRes payment, OnPaidListener onPaidListener) {
        this.payment = payment;
        this.onPaidListener = onPaidListener;
        show();
        // Polling begins only once the dialog has been shown. Even so, onPaid ignores replies that
        // arrive while the dialog is not showing.
        startPolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_qr_pay, null);
        // Any pay way other than 2 gets the WeChat texts, so way 1 and any unknown way look the
        // same.
        boolean alipay = payment.getPayWay() == 2;
        ((TextView) view.findViewById(R.id.txt_qr_pay_title)).setText(alipay ? "支付宝扫码支付" : "微信扫码支付");
        ((TextView) view.findViewById(R.id.txt_qr_pay_money)).setText(
                "¥" + CommonUitls.formatStripZeros(payment.getPaymentAmount(), 2));
        ((TextView) view.findViewById(R.id.txt_qr_pay_hint)).setText(
                alipay ? "请使用支付宝扫描二维码完成支付" : "请使用微信扫描二维码完成支付");
        ImageView qrImage = view.findViewById(R.id.img_qr_pay);
        try {
            // Width and height of 0 make ZXing return the matrix at its natural size, one cell per
            // module plus its default quiet zone. toBitmap then scales it up. The UTF-8 hint lets
            // non-ASCII pre-pay text be encoded.
            qrImage.setImageBitmap(toBitmap(new QRCodeWriter().encode(payment.getPrePayInfo(), BarcodeFormat.QR_CODE,
                    0, 0, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"))));
        } catch (WriterException | IllegalArgumentException e) {
            ToastUtils.showShortToast(getContext(), e.getMessage());
        }
        view.findViewById(R.id.txt_qr_pay_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.txt_qr_pay_done).setOnClickListener(v -> checkOnce());
        return view;
    }

    @Override
    public void dismiss() {
        // Both subscriptions are disposed before the window closes, so neither can deliver a later
        // reply to onPaid or show a toast.
        dispose(pollDisposable);
        dispose(checkDisposable);
        super.dismiss();
    }

    private static void dispose(Disposable disposable) {
        // Tolerates null and repeated calls, because a manual check may never have run and dismiss
        // can be reached from cancel, from onPaid, or more than once.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The payment's state: by bill for a multi-bill payment, by trade number otherwise.
     */
    private Observable<PaymentInfoRes> queryPayment() {
        if (payment.isMultiPay()) {
            return payService.payPurchaseBill(payment.getPayOrderNo(), payment.getBillID());
        }
        return payService.queryPaymentByPaymentInfo(payment.getPayOrderNo(), payment.getOutTradeNo());
    }

    private void startPolling() {
        // repeatWhen subscribes again 5 seconds after each completed query, and retryWhen 5
        // seconds after each error, so the chain never ends on its own. For example: unpaid at 0
        // s, next query at about 5 s, a network error, then a retry at about 10 s. Only dispose
        // stops it.
        pollDisposable = queryPayment()
                .repeatWhen(completed -> completed.delay(5, TimeUnit.SECONDS))
                .retryWhen(errors -> errors.delay(5, TimeUnit.SECONDS))
                .compose(ApiScheduler.getObservableScheduler())
                .subscribeWith(new DefaultObserver<PaymentInfoRes>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        // retryWhen polls again after an error.
                    }

                    @Override
                    protected void onSuccess(PaymentInfoRes paymentInfoRes) {
                        // Any other state is ignored, so polling simply continues.
                        if (paymentInfoRes.getPaymentState() == 2) {
                            onPaid(paymentInfoRes);
                        }
                    }
                });
    }

    private void checkOnce() {
        // Repeated taps cancel the earlier check, so only the newest reply is acted on and the
        // loading indicator follows one request at a time.
        dispose(checkDisposable);
        checkDisposable = queryPayment()
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(disposable -> Loading.instance().show(getOwnerActivity()))
                .doFinally(() -> Loading.instance().dismiss())
                .subscribeWith(new DefaultObserver<PaymentInfoRes>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        ToastUtils.showShortToast(getContext(), e.getMessage());
                    }

                    @Override
                    protected void onSuccess(PaymentInfoRes paymentInfoRes) {
                        if (paymentInfoRes.getPaymentState() == 2) {
                            onPaid(paymentInfoRes);
                        } else {
                            ToastUtils.showShortToast(getContext(), "订单未支付，请扫码完成支付");
                        }
                    }
                });
    }

    private void onPaid(PaymentInfoRes paymentInfoRes) {
        // The poll and the manual check can both see state 2. The first to arrive closes the
        // dialog; the second then returns here, so the listener fires only once.
        if (!isShowing()) return;
        // Closing first disposes both subscriptions, so no further query is running when the
        // caller reacts.
        dismiss();
        if (onPaidListener != null) {
            onPaidListener.onPaid(paymentInfoRes);
        }
    }

    /** The code's modules (quiet zone included) drawn QR_MODULE_PX pixels each. */
    private static Bitmap toBitmap(BitMatrix modules) {
        // QR matrices are square, so the width alone gives the side length. Pixel (x, y) takes
        // module (x/8, y/8). For example, with 33 modules the side is 264, and pixel (17, 9) reads
        // module (2, 1).
        int side = modules.getWidth() * QR_MODULE_PX;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                pixels[y * side + x] = modules.get(x / QR_MODULE_PX, y / QR_MODULE_PX) ? Color.BLACK : Color.WHITE;
            }
        }
        // The pixel array and the bitmap each need side squared times 4 bytes, about 279 kB each
        // for a side of 264.
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }

    /**
     * Called once the server reports the payment paid.
     */
    public interface OnPaidListener {
        void onPaid(PaymentInfoRes payInfo);
    }
}
