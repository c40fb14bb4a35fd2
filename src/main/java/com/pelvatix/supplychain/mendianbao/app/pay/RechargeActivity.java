/*
 * Loads the pay ways through the IPayService found at "/app/pay", shows one radio button per way
 * and preselects the first. Recharging checks the amount and the chosen way, creates a payment
 * with prePayment and keeps the returned PaymentRes in paymentRes for the rest of the flow. By pay
 * way the payment continues in YuEPayActivity or a QRPayDialog; both paths end in onPaid, which
 * closes the screen and posts a PersonUpdate when the payment state says paid, and otherwise shows
 * the unpaid order number. Requests are tied to the activity lifecycle through AutoDispose.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentReq;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.provider.IPayService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.YuEPayActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.update.PersonUpdate;
import com.pelvatix.supplychain.mendianbao.dialog.QRPayDialog;
import com.pelvatix.supplychain.mendianbao.widget.PayTipsDialog;
import com.pelvatix.supplychain.util.CommonUitls;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值: tops up the shop's account with its distribution centre. The pay ways come from the
 * server; the payment is made on the server's pay page (12, 16) or by QR code (1, 2), and the
 * account counts as topped up only once the server reports the payment paid.
 */
@PageName("充值")
public class RechargeActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Request code for YuEPayActivity; onActivityResult reacts only to it.
     */
    private static final int REQUEST_PAY_PAGE = 100;

    private IPayService payService;
    private EditText amountEdit;
    private RadioGroup payWayGroup;
    /**
     * The payment last created; the pay-page return and the unpaid message read it later.
     */
    private PaymentRes paymentRes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("充值");
        toolbar.showLeft(v -> finish());
        // Resolved by ARouter path; the cast needs the route to provide an IPayService.
        payService = (IPayService) ARouter.getInstance().build("/app/pay").navigation();
        // Shows the paying org and the receiving org, e.g. "A → B".
        setText(R.id.txt_recharge_org, UserConfig.getOrgName() + " → " + UserConfig.getDemandOrgName());
        amountEdit = findView(R.id.edt_recharge_amount);
        payWayGroup = findView(R.id.rg_recharge_way);
        setOnClickListener(R.id.btn_recharge, this);
        // Pay ways are loaded once, when the screen is created.
        loadPayWays();
    }

    private void loadPayWays() {
        payService.getPayWayAndRate()
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getOwner())))
                .subscribe(new DefaultObserver<BaseData<BankDetail>>() {
                    @Override
                    protected void onSuccess(BaseData<BankDetail> data) {
                        showPayWays(data);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showDialog(e);
                    }
                });
    }

    private void showPayWays(BaseData<BankDetail> data) {
        // Cleared first, so a reload does not append duplicate buttons; with no records the group
        // stays empty.
        payWayGroup.removeAllViews();
        if (data == null || CommonUitls.isCollectionEmpty(data.getRecords())) {
            showToast("没有可用的支付方式");
            return;
        }
        for (BankDetail bankDetail : data.getRecords()) {
            RadioButton button = new RadioButton(this);
            // Generated ids let the RadioGroup check and find buttons by id.
            button.setId(View.generateViewId());
            // The BankDetail rides on the tag; recharge reads it back from the checked button.
            button.setTag(bankDetail);
            button.setText(bankDetail.getBankName());
            button.setTextSize(15);
            button.setPadding(0, 24, 0, 24);
            payWayGroup.addView(button);
            // Only the first button is checked; later ones leave the check alone.
            if (payWayGroup.getCheckedRadioButtonId() == View.NO_ID) {
                payWayGroup.check(button.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {
            recharge();
        }
    }

    private void recharge() {
        String amountText = amountEdit.getText().toString().trim();
        // An empty box counts as 0, so "" and "0" get the same toast; other text is parsed by
        // CommonUitls.parseYuanAmount.
        double amount = TextUtils.isEmpty(amountText) ? 0 : CommonUitls.parseYuanAmount(amountText);
        if (amount <= 0) {
            showToast("请输入充值金额");
            return;
        }
        // Nothing checked gives NO_ID and so a null view, e.g. when no pay ways loaded.
        View checked = payWayGroup.findViewById(payWayGroup.getCheckedRadioButtonId());
        if (checked == null) {
            showToast("请选择支付方式");
            return;
        }
        BankDetail bankDetail = (BankDetail) checked.getTag();
        PaymentReq req = new PaymentReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setShopID(UserConfig.getShopID());
        req.setDemandID(UserConfig.getOrgID());
        req.setDemandName(UserConfig.getOrgName());
        req.setDistributionID(UserConfig.getDemandOrgID());
        req.setDistributionName(UserConfig.getDemandOrgName());
        req.setPaymentAmount(amount);
        req.setPaymentWay(String.valueOf(bankDetail.getPaymentWay()));
        req.setBankID(bankDetail.getBankID());
        req.setPayCode("mendianbao://pay.success");
        payService.prePayment(req)
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getOwner())))
                .subscribe(new DefaultObserver<PaymentRes>() {
                    @Override
                    protected void onSuccess(PaymentRes res) {
                        // The response is stamped with the chosen way and amount, so the later
                        // steps need no other state.
                        res.setPayWay(bankDetail.getPaymentWay());
                        res.setPaymentAmount(amount);
                        onPaymentCreated(res);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        showDialog(e);
                    }
                });
    }

    private void onPaymentCreated(PaymentRes res) {
        // Without pre-pay info there is nothing to open, so the user is asked to pay again.
        if (TextUtils.isEmpty(res.getPrePayInfo())) {
            showToast("下单失败，请重新支付");
            return;
        }
        // Stored before branching, so the pay page's return can find it.
        paymentRes = res;
        int payWay = res.getPayWay();
        // Any other way leaves the payment created but not opened.
        if (payWay == 12 || payWay == 16) {
            Intent intent = new Intent(this, YuEPayActivity.class);
            intent.putExtra("url", res.getPrePayInfo());
            startActivityForResult(intent, REQUEST_PAY_PAGE);
        } else if (payWay == 1 || payWay == 2) {
            // The QR dialog reports to onPaid itself; no activity result is involved.
            new QRPayDialog(this).show(res, this::onPaid);
        } else {
            showToast("暂不支持该支付方式");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the pay page: the server tells whether the money arrived.
        if (requestCode == REQUEST_PAY_PAGE && data != null && paymentRes != null) {
            PayTipsDialog dialog = new PayTipsDialog(this);
            dialog.setOwnerActivity(this);
            dialog.show(paymentRes, this::onPaid);
        }
    }

    private void onPaid(PaymentInfoRes info) {
        // Only paymentState 2 counts as paid; any other state keeps the screen open and names the
        // unpaid order.
        if (info.getPaymentState() == 2) {
            showToast("充值成功");
            // Sticky, so a subscriber that registers later still gets the update.
            EventBus.getDefault().postSticky(new PersonUpdate());
            finish();
        } else {
            showDialog(UseCaseException.newBuilder()
                    .setCode("001")
                    .setMsg(String.format("充值单(%s)未支付", paymentRes.getPayOrderNo()))
                    .create());
        }
    }
}
