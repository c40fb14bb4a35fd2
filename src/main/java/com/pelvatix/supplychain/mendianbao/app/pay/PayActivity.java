/*
 * Runs a card-payment verification screen. It takes a signed, Base64-encoded transaction payload
 * from the launching Intent and hands it to a PayPresenter. The presenter reports progress by
 * posting Messages to MsgHandler, which forwards them to dispatchMessage; that switch moves the
 * flow from order request to order display, card choice, code sending and confirmation. The user
 * either reuses a stored card (showExistingCard) or enters details for a new one (showNewCard),
 * and whether the new-card layout is visible decides which fields are checked and sent.
 * AddCardActivity (request 101) and PayResultActivity (request 100) report back through
 * onActivityResult.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.pay.AddCardBankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.BankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.CardInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.DeliveryData;
import com.pelvatix.supplychain.mendianbao.model.pay.NewOrderResp;
import com.pelvatix.supplychain.mendianbao.model.pay.PayApplyReq;
import com.pelvatix.supplychain.mendianbao.model.pay.PayConfirmResp;
import com.pelvatix.supplychain.mendianbao.model.pay.TransData;
import com.pelvatix.supplychain.mendianbao.util.AppViewUtils;
import com.pelvatix.supplychain.mendianbao.util.encryption.Base64Class;
import com.pelvatix.supplychain.mendianbao.util.encryption.SupportBankWindow;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;
import com.pelvatix.supplychain.mendianbao.widget.UserBankDialog;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PayActivity extends BaseLoadActivity implements View.OnClickListener,
    PayContract.IPayView, UserBankDialog.OnSelectListener {

  private EditText phoneEdit, certifyIdEdit, customerNameEdit, cvv2Edit, validityEdit, authCodeEdit;
  private TextView sendAuthCodeText, newCardText, cardNumberText, bankTypeText;
  private ImageView bankIconView;

  private LinearLayout newCardLayout;
  /**
   * Set by message 14; until then, tapping the send-code button submits the pay application, and
   * after it the button only asks the presenter to resend the code.
   */
  private boolean authCodeSent;

  /**
   * Parsed from the order response in showOrderInfo; a non-empty list keeps this page open when
   * AddCardActivity returns without a card.
   */
  private List<CardInfo> cardList;

  /**
   * Filled from Intent extras in initDeliveryData, which runs before the presenter is built from
   * it in onCreate.
   */
  private DeliveryData deliveryData;
  private String payOrderNo;
  private TimeCount timeCount;

  private UserBankDialog userBankDialog;

  private MsgHandler msgHandler;
  /**
   * Holds the activity only weakly, so a queued message does not keep a finished activity alive;
   * messages that arrive after it is collected are dropped.
   */
  static class MsgHandler extends Handler {
    private WeakReference<PayActivity> activityRef;

    MsgHandler(PayActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      PayActivity activity = activityRef.get();
      if (activity != null) {
        activity.dispatchMessage(msg);
      }
    }
  }

  /**
   * Looks the drawable up by name, so bank code "X" becomes "zhpay_bank_X"; getIdentifier returns
   * 0 when no such drawable exists, and the default icon is used instead.
   */
  private int getBankIconId(String bankCode) {
    String res = "zhpay_bank_" + bankCode;
    int id = getResources().getIdentifier(res, "drawable", getPackageName());
    if (id == 0) {
      id = R.drawable.zhpay_bank_default;
    }
    return id;
  }

  // Handles results posted by the presenter through MsgHandler
  private void dispatchMessage(Message msg) {
    // Code 11 starts the order request, 12 carries the NewOrderResp, 14 sets authCodeSent and
    // requests the code, 15 reports the code as sent, 16 carries the confirm response, 101 carries
    // toast text and 100 carries an order number for a failed payment.
    switch (msg.what) {
      case 11:
        presenter.requestOrder();
        break;
      case 12:
        NewOrderResp newOrderResp = (NewOrderResp) msg.obj;
        showOrderInfo(newOrderResp);
        break;
      case 14:
        authCodeSent = true;
        presenter.sendAuthCode();
        break;
      case 15:
        showToast("验证码发送成功");

        // Once a code is out, the card cannot be switched: the new-card link is hidden and the
        // card number no longer opens the picker.
        newCardText.setVisibility(View.GONE);
        cardNumberText.setOnClickListener(null);

        // 120000 ms with 1000 ms ticks gives a 120-second countdown on the send button.
        timeCount = new TimeCount(120000, 1000, sendAuthCodeText);
        timeCount.start();
        break;
      case 16:
        PayConfirmResp resp = (PayConfirmResp) msg.obj;
        Intent payResult = new Intent(PayActivity.this, PayResultActivity.class);
        payResult.putExtra("payOrderNo", payOrderNo);
        payResult.putExtra("intent_pay_bank_name", presenter.getTransData().getBankName());
        payResult.putExtra("intent_pay_result", resp);
        // Request code 100 makes onActivityResult pass the result screen's data on as this
        // activity's result.
        startActivityForResult(payResult, 100);
        break;
      case 101:
        showToast((String) msg.obj);
        break;
      case 100:
        showPayResult((String) msg.obj, false);
        closePage();
        break;
      default:
        break;
    }
  }

  /**
   * Fills the header fields. txnTime is parsed as yyyyMMddHHmmss, and the current time is shown if
   * parsing returns null. An empty card-list string, or one that parses to no cards, opens
   * AddCardActivity; otherwise the first card is preselected through the presenter.
   */
  private void showOrderInfo(NewOrderResp resp) {
    setText(R.id.tv_pay_num, "￥" + Utils.formatAmount(resp.getTxnAmt()));
    setText(R.id.tv_pay_goodsName, resp.getSubject());
    setText(R.id.tv_pay_merchant_name, resp.getMerName());
    Date time = CalendarUtils.parseDate(resp.getTxnTime(), "yyyyMMddHHmmss");
    setText(R.id.tv_pay_date_name,
        CalendarUtils.formatDate(time != null ? time : new Date(), "yyyy-MM-dd HH:mm:ss"));
    if (TextUtils.isEmpty(resp.getUserCardList())) {
      startAddCard();
    } else {
      cardList = JsonUtils.parseList(resp.getUserCardList(), CardInfo.class);
      if (!CommonUitls.isCollectionEmpty(cardList)) {
        CardInfo cardInfo = cardList.get(0);
        presenter.selectCard(cardInfo);
      } else {
        startAddCard();
      }
    }
  }

  /**
   * Returns true at once when the new-card layout is hidden, because a stored card has no fields
   * to check. Otherwise it checks, in order, the ID number and the name, then cvv2 and expiry when
   * checkCvv is set, then the phone. It toasts only the first missing field. Filled values must
   * then pass Utils.checkCertifyId and Utils.checkPhone, and this method returns false with no
   * toast of its own if either fails.
   */
  private boolean validateInput(boolean checkCvv) {
    if (newCardLayout.getVisibility() == View.GONE) {
      return true;
    }
    String prompt = "";
    boolean isSuccess = true;
    if ((TextUtils.isEmpty(certifyIdEdit.getText().toString().trim()))) {
      isSuccess = false;
      prompt = "请输入证件号码";
    } else if ((TextUtils.isEmpty(customerNameEdit.getText().toString().trim()))) {
      isSuccess = false;
      prompt = "请输入持卡人姓名";
    } else if (checkCvv) {
      if ((TextUtils.isEmpty(cvv2Edit.getText().toString().trim()))) {
        isSuccess = false;
        prompt = "请输入卡背后三位数";
      } else if ((TextUtils.isEmpty(validityEdit.getText().toString().trim()))) {
        isSuccess = false;
        prompt = "请输入信用卡有效期";
      }
    }

    // Checked only if everything before it passed, so the prompt always names the first gap.
    if (isSuccess && TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
      isSuccess = false;
      prompt = "请输入手机号码";
    }

    if (!isSuccess) {
      showToast(prompt);
      return false;
    } else if (!Utils.checkCertifyId(this, certifyIdEdit.getText().toString().trim())) {
      return false;
    } else if (!Utils.checkPhone(this, phoneEdit.getText().toString().trim())) {
      return false;
    }

    return true;
  }

  /**
   * Must run first in onCreate because it creates msgHandler, which the presenter receives. The
   * data extra is Base64-decoded, read as UTF-8 JSON and parsed into TransData. An
   * UnsupportedEncodingException is only logged, which leaves TransData unset.
   */
  private void initDeliveryData() {
    msgHandler = new MsgHandler(this);
    deliveryData = new DeliveryData();
    Intent intent = getIntent();
    if (intent != null) {
      payOrderNo = intent.getStringExtra("payOrderNo");

      deliveryData.setVersion(intent.getStringExtra("version"));
      deliveryData.setSignature(intent.getStringExtra("signature"));
      deliveryData.setSignMethod(intent.getStringExtra("signMethod"));
      deliveryData.setData(intent.getStringExtra("data"));

      // An Intent without data ends the page here, and so does a missing Intent in the else branch
      // below.
      if (TextUtils.isEmpty(deliveryData.getData())) {
        showToast("数据传递为空");
        finish();
        return;
      }

      try {
        byte[] decode = Base64Class.decode(deliveryData.getData(), 0);
        String strStr = new String(decode, "utf-8");

        LogUtil.debug("ZYS", "deliverData = " + JsonUtils.toJson(deliveryData));
        LogUtil.debug("ZYS", "decode deliverData = " + strStr);

        TransData transData = JsonUtils.fromJson(strStr, TransData.class);
        deliveryData.setTransData(transData);
      } catch (UnsupportedEncodingException e) {
        LogUtil.error("ZYS", "PayActivity_transData", e);
      }
    } else {
      showToast("数据传递为空");
      finish();
    }
  }

  private void initToolbar() {
    Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
    toolbar.setTitle("支付验证");
    toolbar.showLeft(this);
  }

  private void initViews() {
    phoneEdit = (EditText) findViewById(R.id.et_pay_phoneNum);
    certifyIdEdit = (EditText) findViewById(R.id.et_certify_id);
    customerNameEdit = (EditText) findViewById(R.id.et_customerNm);
    cvv2Edit = (EditText) findViewById(R.id.et_ccv2);
    validityEdit = (EditText) findViewById(R.id.et_card_validity);
    authCodeEdit = (EditText) findViewById(R.id.et_pay_authCode);
    sendAuthCodeText = (TextView) findViewById(R.id.tv_send_authCode);
    sendAuthCodeText.setOnClickListener(this);
    newCardLayout = (LinearLayout) findViewById(R.id.ll_new_card);
    ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(this);

    bankIconView = findView(R.id.img_bank_icon);
    bankTypeText = findView(R.id.txt_bank_type);
    cardNumberText = findView(R.id.tv_card_number);

    newCardText = findView(R.id.txt_new_card);
    newCardText.setOnClickListener(this);

    setOnClickListener(R.id.tv_support_list, this);

    setText(R.id.tv_pay_no_name, payOrderNo);
  }

  /**
   * DcType "1" is the case that is labelled a credit card elsewhere, and only then are cvv2 and
   * expiry required and sent. Card fields go into the request only while the new-card form is
   * visible; for a stored card, an empty request marked as not new is sent. Expiry is lowercased,
   * but the other fields are only trimmed.
   */
  private void submitPayApply() {
    boolean needCardDetails = TextUtils.equals("1",
        presenter.getTransData().getDcType());
    if (validateInput(needCardDetails)) {
      PayApplyReq req = new PayApplyReq();
      if (newCardLayout.getVisibility() == View.VISIBLE) {
        req.setNewCard(true);
        req.setCertify_id(certifyIdEdit.getText().toString().trim());
        req.setCustomerNm(customerNameEdit.getText().toString().trim());
        req.setPhoneNo(phoneEdit.getText().toString().trim());
        if (TextUtils.equals("1", presenter.getTransData().getDcType())) {
          req.setCvv2(cvv2Edit.getText().toString().trim());
          req.setExpired(validityEdit.getText().toString().toLowerCase());
        }
      }

      presenter.applyPay(req);
    }
  }

  public void closePage() {
    finish();
  }

  public void showPayResult(String orderNo, boolean success) {
    AppViewUtils.showPayResult(getApplicationContext(), orderNo,
        success ? PayResultActivity.PayStatus.SUCCESS : PayResultActivity.PayStatus.FAIL);
  }

  /**
   * Passes the order response to AddCardActivity under request code 101, which onActivityResult
   * handles.
   */
  private void startAddCard() {
    Intent intent = new Intent(this, AddCardActivity.class);
    intent.putExtra("INTENT_TRANS_RESP_DATA", presenter.getOrderResp());
    startActivityForResult(intent, 101);
  }

  /**
   * Hides the new-card form and lets the card number open the card picker. It shows the phone from
   * the customer info and makes that field read-only.
   */
  @Override
  public void showExistingCard() {
    setVisible(R.id.ll_new_card, false);

    cardNumberText.setOnClickListener(this);

    TransData data = presenter.getTransData();
    bankIconView.setImageResource(getBankIconId(data.getBankNo()));
    bankTypeText.setText(("0".equals(data.getDcType()) ? "借记卡" : "信用卡"));
    cardNumberText.setText(data.getAccNo());
    phoneEdit.setText(Utils.formatPhone(data.getCustomerInfo().getUserPhone()));
    phoneEdit.setFocusable(false);
    phoneEdit.setFocusableInTouchMode(false);
  }

  /**
   * Shows the form, with the credit section only when DcType is "1". Card switching is disabled,
   * and the phone field is cleared and made editable for the new card.
   */
  @Override
  public void showNewCard() {
    setVisible(R.id.ll_new_card, true);

    TransData data = presenter.getTransData();
    setVisible(R.id.ll_credit_card, TextUtils.equals(data.getDcType(), "1"));

    newCardText.setVisibility(View.GONE);
    cardNumberText.setOnClickListener(null);

    bankIconView.setImageResource(getBankIconId(data.getBankNo()));
    bankTypeText.setText(("0".equals(data.getDcType()) ? "借记卡" : "信用卡"));
    cardNumberText.setText(Utils.formatCardNumber(data.getAccNo()));

    phoneEdit.setText("");
    phoneEdit.setFocusable(true);
    phoneEdit.setFocusableInTouchMode(true);
  }

  @Override
  public String getPageID() {
    return "PayActivity";
  }

  @Override
  public String getPageName() {
    return "支付验证";
  }

  /**
   * Request 100 forwards the data via setResult(100) and then closes the page. For 101 with
   * RESULT_OK, a returned card number is attached to the AddCardBankInfo, bound through the
   * presenter, and the page stays open. Without a card number, the page stays only if cards were
   * listed: an OK result with a null cardList reaches closePage. Any other result returns without
   * closing.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100) {
      setResult(100, data);
    } else if (resultCode == RESULT_OK && requestCode == 101) {
      if (data != null && !TextUtils.isEmpty(data.getStringExtra(
          "INTENT_TRANS_CARD_NUMBER"))) {
        // The parcel is assumed present whenever a card number came back.
        AddCardBankInfo bankInfo = data.getParcelableExtra("INTENT_TRANS_CARD_DATA");
        bankInfo.setAccNo(data.getStringExtra("INTENT_TRANS_CARD_NUMBER"));
        presenter.bindNewCard(bankInfo);
        return;
      }
      if (!CommonUitls.isCollectionEmpty(cardList)) {
        return;
      }
    } else {
      return;
    }

    closePage();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_left) {
      onBackPressed();
    } else if (v.getId() == R.id.tv_send_authCode) {
      // isClickAllowed limits repeated taps on both send-code and confirm.
      if (!Utils.isClickAllowed()) {
        return;
      }

      if (!authCodeSent) {
        submitPayApply();
        return;
      }
      presenter.sendAuthCode();
    } else if (v.getId() == R.id.tv_confirm) {
      if (!Utils.isClickAllowed()) {
        return;
      }

      String authCode = authCodeEdit.getText().toString().trim();
      if (TextUtils.isEmpty(authCode)) {
        showToast("验证码不能为空");
        return;
      }
      presenter.confirmPay(authCode);
    } else if (v.getId() == R.id.txt_new_card) {
      startAddCard();
    } else if (v.getId() == R.id.tv_card_number) {
      // The dialog is built on first open with cardList as it stands then, and it is reused after
      // that.
      if (userBankDialog == null) {
        userBankDialog = new UserBankDialog(this);
        userBankDialog.setOnSelectListener(this);
        userBankDialog.setData(cardList);
      }
      userBankDialog.show();
    } else if (v.getId() == R.id.tv_support_list) {
      // Nothing is shown until an order response with a support-bank list exists; the list is
      // parsed as JSON into the bottom popup.
      if (presenter.getOrderResp() == null ||
          TextUtils.isEmpty(presenter.getOrderResp().getSupportBankList())) {
        return;
      }
      List<BankInfo> bankInfoList = JsonUtils.parseList(presenter.getOrderResp().getSupportBankList(),
          BankInfo.class);
      SupportBankWindow supportBankWindow = new SupportBankWindow(this, bankInfoList);
      supportBankWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * The order matters: initDeliveryData supplies deliveryData and msgHandler for the presenter,
   * and payOrderNo for initViews. The presenter is registered with the view before start runs.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay);

    initDeliveryData();
    initToolbar();
    initViews();

    presenter = PayPresenter.newInstance(this, deliveryData, msgHandler);
    presenter.register(this);
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    // Cancels the countdown so its ticks stop updating the button once the activity is destroyed.
    if (timeCount != null) {
      timeCount.cancel();
    }
    super.onDestroy();
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showShortToast(getApplicationContext(), msg);
  }

  /**
   * Assigned in onCreate; every network step of the flow goes through it.
   */
  private PayContract.IPayPresenter presenter;

  @Override
  public void onSelected(CardInfo cardInfo) {
    presenter.selectCard(cardInfo);
  }

  /**
   * Disables the bound TextView while counting and re-enables it with its original label when
   * done.
   */
  private class TimeCount extends CountDownTimer {
    private TextView timerView;

    TimeCount(long millisInFuture, long countDownInterval, TextView sendAuthCodeText) {
      super(millisInFuture, countDownInterval);
      this.timerView = sendAuthCodeText;
    }

    @Override
    public void onFinish() {
      timerView.setEnabled(true);
      timerView.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
      timerView.setEnabled(false);
      // Integer division truncates, so 119500 ms left shows as 119 seconds.
      timerView.setText(String.format(Locale.getDefault(), "%d秒后重发", millisUntilFinished / 1000));
    }
  }
}
