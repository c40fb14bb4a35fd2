package com.pelvatix.supplychain.mendianbao.app.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatix.jsbridge.BridgeWebView;
import com.pelvatix.jsbridge.BridgeWebViewClient;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.PaymentInfoRes;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.MultiPayEvent;
import com.pelvatix.supplychain.mendianbao.dialog.QRPayDialog;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.widget.PayTipsDialog;
import com.pelvatix.supplychain.mendianbao.widget.RadioButtonTarget;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

@PageName("多配送中心支付页面")
public class MultiPayActivity extends BaseLoadActivity implements View.OnClickListener, MultiPayContract.IMultiPayView {

  private MultiPayContract.IMultiPayPresenter presenter;
  private RadioGroup payWayGroup;
  private IWXAPI wxApi;
  private PaymentRes paymentRes;
  private BridgeWebView webView;
  private FrameLayout webContainer;
  private boolean wxPayLaunched = false;

  private void initToolbar() {
    Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
    toolbar.setTitle("订单支付");
    toolbar.showLeft(this::onBackClick);
  }

  private void onBackClick(View view) {
    finish();
  }

  private void addBankButton(BankDetail bankDetail) {
    // Paddings scale with screen width: on a 1080 px wide screen leftPadding is about 40 px and
    // drawablePadding about 30 px.
    float leftPadding = ViewUtils.getScreenWidth(this) * 0.037037037f;
    float drawablePadding = ViewUtils.getScreenWidth(this) * 0.027777778f;
    RadioButton radioButton = new RadioButton(this);
    radioButton.setTag(bankDetail);
    // The view id is the payment way, so getSelectedBankDetail can find the checked button by id
    // and read the BankDetail back from its tag.
    radioButton.setId(bankDetail.getPaymentWay());
    radioButton.setBackgroundColor(0xFFFFFFFF);
    radioButton.setGravity(Gravity.CENTER_VERTICAL);
    radioButton.setPadding((int) leftPadding, 0, (int) leftPadding, 0);
    radioButton.setTextColor(0xFF222831);
    radioButton.setTextSize(14.0f);
    radioButton.setText(bankDetail.getBankName());
    // A transparent button drawable hides the radio circle; the bank icon loaded below is given to
    // RadioButtonTarget together with this button.
    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    radioButton.setCompoundDrawablePadding((int) drawablePadding);
    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
      AutoSizeUtils.dp2px(Utils.getContext(), 48));
    lp.topMargin = AutoSizeUtils.dp2px(Utils.getContext(), 1);
    // Status 0 and 1 buttons get a click listener that shows a toast and clears the check, so they
    // cannot stay selected. Any other status (the presenter uses -1) is selectable, and the first
    // such button is pre-checked while nothing else is checked.
    switch (bankDetail.getStatus()) {
      default: {
        if (payWayGroup.getCheckedRadioButtonId() == View.NO_ID) {
          radioButton.setChecked(true);
        }
        break;
      }
      case 0: {
        radioButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showToast("门店未绑定结算主体");
            payWayGroup.clearCheck();
          }
        });
        break;
      }
      case 1: {
        radioButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showToast("银行卡未验证");
            payWayGroup.clearCheck();
          }
        });
      }
    }
    payWayGroup.addView(radioButton, lp);

    // The icon path is relative and is prefixed with the configured image host.
    Picasso.with(this)
      .load(HttpConfig.IMAGEHOST + bankDetail.getBankIcon())
      .into(new RadioButtonTarget(radioButton, bankDetail));
  }

  /**
   * Returns null when nothing is checked, because getCheckedRadioButtonId gives NO_ID and
   * findViewById(NO_ID) yields null.
   */
  public BankDetail getSelectedBankDetail() {
    RadioGroup radioGroup = payWayGroup;
    RadioButton selectedRadioButton =
      (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
    return selectedRadioButton == null ? null : (BankDetail) selectedRadioButton.getTag();
  }

  @Override
  public void onPaymentCreated(PaymentRes paymentRes) {
    int payWay = paymentRes.getPayWay();
    // An empty prePayInfo stops here before paymentRes is stored, so a later tips dialog still
    // uses the previous payment.
    if (TextUtils.isEmpty(paymentRes.getPrePayInfo())) {
      ToastUtils.showShortToast(this, "下单失败，请重新支付");
      return;
    }
    this.paymentRes = paymentRes;
    // 12 and 16 are the bank-card and balance entries of the presenter's default list. They open
    // YuEPayActivity with prePayInfo as its URL, and request code 100 is picked up in
    // onActivityResult.
    if (payWay == 12 || payWay == 16) {
      Intent intent = new Intent(this, YuEPayActivity.class);
      intent.putExtra("url", paymentRes.getPrePayInfo());
      startActivityForResult(intent, 100);
    } else if (payWay == 10) {
      if (!wxApi.isWXAppInstalled()) {
        showDialog(new UseCaseException("提示", "请确认手机是否安装微信"));
        return;
      }
      // An https prePayInfo is a web payment page loaded into the WebView (created on first use).
      // Anything else is treated as JSON whose signData holds the SDK request.
      if (paymentRes.getPrePayInfo().startsWith("https://")) {
        // https
        if (webView == null) initWebView();
        showLoading();
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Referer", "http://scm.vendor.example/");
        webView.loadUrl(paymentRes.getPrePayInfo(), headersMap);
      } else {
        // weixin
        Map map = JsonUtils.fromJson(paymentRes.getPrePayInfo(), Map.class);
        if (map != null && map.get("signData") != null) {
          // The signData value is turned back into a string and parsed again, so its string form
          // must be PayReq JSON.
          PayReq request = JsonUtils.fromJson(map.get("signData").toString(), PayReq.class);
          wxApi.sendReq(request);
        } else {
          showDialog(UseCaseException.newBuilder().setCode("001").setMsg("没有获取到支付信息").create());
        }
      }
    } else if (paymentRes.getPayWay() == 1 || paymentRes.getPayWay() == 2) {
      MultiPayActivity activity = this;
      QRPayDialog dialog = new QRPayDialog(this);
      dialog.show(paymentRes, payInfo -> activity.onQueryResult(payInfo));
    }
  }

  @Override
  public void showBankDetails(List<BankDetail> bankDetails) {
    if (CommonUitls.isCollectionEmpty(bankDetails)) return;
    for (BankDetail bankDetail : bankDetails) {
      // Payment ways 14 and 15 never get a button.
      if (bankDetail.getPaymentWay() == 14 || bankDetail.getPaymentWay() == 15) continue;
      addBankButton(bankDetail);
    }
  }

  @Override
  public void onPaySuccess() {
    // Posted sticky so a subscriber that registers after this screen finishes still receives the
    // refresh.
    EventBus.getDefault().postSticky(new MultiPayEvent());
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the request code and non-null data are checked; the result code is ignored.
    if (requestCode == 100 && data != null) {
      showPayTipsDialog();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_commit) {
      payWayGroup.getCheckedRadioButtonId();
      BankDetail bankDetail = getSelectedBankDetail();
      // With no selection the click does nothing, without any message.
      if (bankDetail == null) return;
      presenter.createPayOrder(bankDetail.getPaymentWay());
    }
  }

  /**
   * Order matters: payWayGroup and webContainer must be set here, before onResume calls
   * presenter.start, which may call showBankDetails. After finish() in this method the activity
   * skips onResume.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multi_order_pay);
    initToolbar();
    wxApi = WXAPIFactory.createWXAPI(this, MDBApplication.WECHAT_APP_ID);
    presenter = MultiPayPresenter.create();
    presenter.register(this);
    // The bill arrives as a Parcelable extra under "MULTI_PAY".
    CheckBillRes checkBillRes = getIntent().getParcelableExtra("MULTI_PAY");
    if (checkBillRes == null) {
      ToastUtils.showShortToast(this, "数据传递出错，请重试");
      finish();
      return;
    }
    presenter.setBill(checkBillRes);
    setText(R.id.tv_goods_total_price, "￥ " + CommonUitls.toScaledDecimal(checkBillRes.getBill().getTotalPrice()));
    payWayGroup = (RadioGroup) findView(R.id.rg_order_pay);
    webContainer = (FrameLayout) findView(R.id.flayout_multi_pay_web);
    setOnClickListener(R.id.btn_commit, this);
  }

  @Override protected void onDestroy() {
    // The container is emptied first so the WebView is detached before releaseWebView destroys it.
    if (webContainer != null) {
      webContainer.removeAllViews();
      webContainer = null;
    }
    releaseWebView();
    super.onDestroy();
  }

  /**
   * Safe to call repeatedly; it returns at once once webView is null.
   */
  void releaseWebView() {
    if (webView == null) return;
    webView.stopLoading();
    webView.removeAllViews();
    webView.destroy();
    webView = null;
  }

  @Override protected void onResume() {
    super.onResume();
    // start runs on every resume, but the presenter loads payment ways only the first time.
    presenter.start();
    // After returning from WeChat, the payment check dialog opens only if the checked way is 10.
    if (wxPayLaunched && getSelectedBankDetail().getPaymentWay()==10)
      showPayTipsDialog();
  }

  private void handlePaymentResult(PaymentInfoRes paymentInfoRes) {
    // Payment state 2 counts as paid. Any other state shows a dialog naming the payRefundKey.
    if (paymentInfoRes.getPaymentState() == 2) {
      onPaySuccess();
    } else {
      showDialog(UseCaseException.newBuilder()
        .setCode("001")
        .setMsg(String.format("订单(%s)未支付", paymentInfoRes.getPayRefundKey()))
        .create());
    }
  }

  /**
   * The query result is not read; reaching this callback is enough to finish as paid.
   */
  private void onQueryResult(PaymentInfoRes paymentRes) {
    onPaySuccess();
  }

  private void showPayTipsDialog() {
    // The flag is cleared first so later resumes do not open the dialog again.
    wxPayLaunched = false;
    PayTipsDialog dialog = new PayTipsDialog(this);
    dialog.setOwnerActivity(this);
    // The dialog queries the stored paymentRes and passes the result to handlePaymentResult.
    dialog.show(paymentRes, paymentInfoRes -> handlePaymentResult(paymentInfoRes));
  }

  private void initWebView() {
    // It uses the application context and is exposed to page scripts as "mdbApp", whose only
    // method here is onErrorPay.
    webView = new BridgeWebView(getApplicationContext());
    webView.addJavascriptInterface(this, "mdbApp");
    webView.setWebViewClient(new BridgeWebViewClient(webView) {
      @Override public void onPageFinished(WebView view, String url) {
        if (isActive()) hideLoading();
        // After each page load, the injected script checks for elements with ids errpage and 111.
        // If both exist, it sends the title text to onErrorPay.
        view.loadUrl("javascript:"
          + "var errpage = document.getElementById('errpage');"
          + "var title = document.getElementById('111');"
          + "if (errpage != undefined && title != undefined) {"
          + "console.log(title.innerHTML);"
          + "mdbApp.onErrorPay(title.innerHTML);"
          + "}");
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("WECHAT", url);
        if (url.startsWith("weixin://wap")) {
          if (wxApi.isWXAppInstalled()) {
            wxPayLaunched = true;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
          } else {
            showDialog(new UseCaseException("提示", "请确认手机是否安装微信"));
          }
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.debug("WECHAT", consoleMessage.message());
        // Error-level console messages hide the loading and show a toast. At other levels, a toast
        // appears only if the message matches ^Uncaught.*Error.*, for example "Uncaught TypeError:
        // x".
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
          if (isActive()) hideLoading();
          ToastUtils.showShortToast(MultiPayActivity.this,
            "js error : " + consoleMessage.message() + " source : " + consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + ")");
        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR
          || Pattern.compile("^Uncaught.*Error.*").matcher(consoleMessage.message()).matches()) {
          ToastUtils.showShortToast(MultiPayActivity.this,
            "js error : " + consoleMessage.message() + " source : " + consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + ")");
        }
        return super.onConsoleMessage(consoleMessage);
      }

      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Loading is hidden both here at 100 percent and in onPageFinished. The isActive guard
        // skips this once the screen is gone.
        if (newProgress == 100 && isActive()) {
          hideLoading();
        }
      }
    });
    webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Called from page script on a WebView thread, so the dialog is posted to the UI thread. The
   * flag is cleared so onResume will not open the payment check.
   */
  @JavascriptInterface public void onErrorPay(final String message) {
    wxPayLaunched = false;
    runOnUiThread(new Runnable() {
      @Override public void run() {
        showDialog(new UseCaseException("001", message));
      }
    });
  }
}
