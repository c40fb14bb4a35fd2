/*
 * Shows whether a payment succeeded, its pay order number, and the bank and amount when given. The
 * status comes from the intent or, failing that, from whether a confirmation is present. Every way
 * out, toolbar, button or back key, goes through close, so the caller always gets RESULT_OK with
 * the intent it sent.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.pay.PayConfirmResp;

/**
 * Result of a payment. Extras: "payOrderNo"; "intent_pay_status" (PayStatus) from
 * AppViewUtils.showPayResult, or "intent_pay_result" (PayConfirmResp, a confirmed card payment)
 * and "intent_pay_bank_name" from PayActivity. Closing returns the intent to the caller.
 */
@PageName("支付结果")
public class PayResultActivity extends BaseLoadActivity {

    public enum PayStatus {
        SUCCESS,
        FAIL
    }

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("支付结果");
        toolbar.showLeft(v -> close());
    }

    private void showResult() {
        PayConfirmResp resp = getIntent().getParcelableExtra("intent_pay_result");
        PayStatus status = (PayStatus) getIntent().getSerializableExtra("intent_pay_status");
        // A confirmation handed over by PayActivity means the card payment went through.
        if (status == null) {
            // Example: no status with a PayConfirmResp gives SUCCESS, no status and no
            // confirmation gives FAIL; a status passed in wins even when a confirmation is
            // present.
            status = resp != null ? PayStatus.SUCCESS : PayStatus.FAIL;
        }
        setText(R.id.txt_pay_status, status == PayStatus.SUCCESS ? "支付成功" : "支付失败");
        setText(R.id.txt_pay_order_no, "支付单号：" + nullToEmpty(getIntent().getStringExtra("payOrderNo")));
        String bankName = getIntent().getStringExtra("intent_pay_bank_name");
        // Bank and amount rows are hidden when their value is empty; the amount also needs the
        // confirmation.
        setVisible(R.id.txt_pay_bank, !TextUtils.isEmpty(bankName));
        setText(R.id.txt_pay_bank, "付款银行：" + nullToEmpty(bankName));
        boolean hasAmount = resp != null && !TextUtils.isEmpty(resp.getTxnAmt());
        setVisible(R.id.txt_pay_amount, hasAmount);
        setText(R.id.txt_pay_amount, "支付金额：" + (hasAmount ? resp.getTxnAmt() : ""));
        setOnClickListener(R.id.btn_finish, v -> close());
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private void close() {
        // The caller's own extras go back unchanged, so it can read payOrderNo and the status it
        // sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back ends through close too, so the result is never skipped.
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initToolbar();
        showResult();
    }
}
