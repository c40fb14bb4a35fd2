/*
 * Lets the payer enter a card number for a payment order: the order's amount and subject are
 * shown, the number is sent to the bank lookup, and a found bank closes the screen with RESULT_OK
 * carrying the number and the lookup result. The supported-banks link opens a bottom window
 * listing banks parsed from the order's JSON list. Lookup errors show in a dialog and leave the
 * screen open for another try.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BankAccountResp;
import com.pelvatix.supplychain.mendianbao.model.pay.AddCardBankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.BankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.NewOrderResp;
import com.pelvatix.supplychain.mendianbao.util.encryption.SupportBankWindow;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.List;

/**
 * Adding a card to pay with: the card number is looked up for its bank and card type; the result
 * goes back to PayActivity as "INTENT_TRANS_CARD_NUMBER" and "INTENT_TRANS_CARD_DATA"
 * (AddCardBankInfo). Extra in: "INTENT_TRANS_RESP_DATA", the payment order (NewOrderResp).
 */
@PageName("添加银行卡")
public class AddCardActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Null when the caller passed no order; the amount line and the bank list are then skipped.
     */
    private NewOrderResp orderResp;
    private EditText cardNumberEdit;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("添加银行卡");
        toolbar.showLeft(this);
    }

    private void initViews() {
        cardNumberEdit = findView(R.id.et_card_number);
        setOnClickListener(R.id.tv_support_list, this);
        setOnClickListener(R.id.btn_next, this);
        // Without an order the amount and subject keep their layout text.
        if (orderResp != null) {
            // The amount is formatted by Utils.formatAmount and prefixed with the yuan sign.
            setText(R.id.tv_pay_num, "￥" + Utils.formatAmount(orderResp.getTxnAmt()));
            setText(R.id.tv_pay_goodsName, orderResp.getSubject());
        }
    }

    private void queryBank() {
        // Spaces are stripped first, so "1234 5678" is sent as "12345678" and a box of only spaces
        // counts as empty.
        final String cardNumber = cardNumberEdit.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入银行卡号");
            return;
        }
        BankAccountResp req = new BankAccountResp();
        req.setAccNo(cardNumber);
        // Loading stays up until one of the callbacks hides it.
        showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryBankInfo(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<AddCardBankInfo>() {
                    @Override
                    public void onSuccess(HttpResult<AddCardBankInfo> result) {
                        // The screen may have closed while the request ran; the result is then
                        // dropped.
                        if (!isActive()) return;
                        hideLoading();
                        // A successful call with no data means the bank is not supported; the
                        // screen stays open.
                        if (result.getData() == null) {
                            showToast("暂不支持该银行卡");
                            return;
                        }
                        Intent data = new Intent();
                        // The stripped number is returned, not the text as typed.
                        data.putExtra("INTENT_TRANS_CARD_NUMBER", cardNumber);
                        data.putExtra("INTENT_TRANS_CARD_DATA", result.getData());
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!isActive()) return;
                        hideLoading();
                        showDialog(e);
                    }
                });
    }

    private void showSupportBanks() {
        // Does nothing without an order or with an empty bank list.
        if (orderResp == null || TextUtils.isEmpty(orderResp.getSupportBankList())) {
            return;
        }
        List<BankInfo> banks = JsonUtils.parseList(orderResp.getSupportBankList(), BankInfo.class);
        SupportBankWindow window = new SupportBankWindow(this, banks);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.tv_support_list) {
            showSupportBanks();
        } else if (v.getId() == R.id.btn_next) {
            // Taps that Utils.isClickAllowed refuses are dropped before any lookup is sent.
            if (!Utils.isClickAllowed()) {
                return;
            }
            queryBank();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // Read before initViews, which needs it.
        orderResp = getIntent().getParcelableExtra("INTENT_TRANS_RESP_DATA");
        initToolbar();
        initViews();
    }
}
