/*
 * Holds the bill set by the view and loads its payment ways once: mall sellers get them from the
 * server, others get four fixed entries. createPayOrder sends one record for the whole bill plus
 * one detail per sub-bill, then hands the server's PaymentRes, stamped with local values, to the
 * view. The payOrderNo from that response is kept for handleOrderPayInfo, which PayQueryCallback
 * calls with query results.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.MallPayWay;
import com.pelvatix.supplychain.base.bean.pay.MultiPayDetail;
import com.pelvatix.supplychain.base.bean.pay.MultiPayReq;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiPayPresenter implements MultiPayContract.IMultiPayPresenter {

  /**
   * Package-private so PayQueryCallback can reach the view directly.
   */
  MultiPayContract.IMultiPayView view;
  private IHomeSource homeSource;
  private CheckBillRes bill;
  private String payOrderNo;
  private boolean firstStart = true;

  private MultiPayPresenter() {
    homeSource = HomeRepository.getInstance();
  }

  public static MultiPayPresenter create() {
    return new MultiPayPresenter();
  }

  /**
   * The cast means registering a view that is not an IMultiPayView throws ClassCastException.
   */
  @Override public void register(IView iView) {
    attachView((MultiPayContract.IMultiPayView) iView);
  }

  @Override public void start() {
    // The view calls start on every resume; this flag makes payment ways load only once per
    // presenter.
    if (firstStart) {
      firstStart = false;
      loadPayWays();
    }
  }

  public void attachView(MultiPayContract.IMultiPayView view) {
    this.view = view;
  }

  @Override public void setBill(CheckBillRes bill) {
    this.bill = bill;
  }

  public void loadPayWays() {
    // Only an exact "mall" seller type triggers the server query; TextUtils.equals also accepts a
    // null type.
    if (TextUtils.equals("mall", bill.getBill().getSellerType())) {
      queryMallPayWays();
    } else {
      view.showBankDetails(createDefaultPayWays());
    }
  }

  void handleOrderPayInfo(PayQueryRespV2.OrderPayInfoBean payInfo) {
    // SUCCESS reports success and ING shows an in-progress dialog with payOrderNo, which is null
    // if no order has been created yet. Any other status shows the failure cause.
    if (TextUtils.equals(payInfo.getPayStatus(), "SUCCESS")) {
      // 支付成功
      view.onPaySuccess();
    } else if (TextUtils.equals(payInfo.getPayStatus(), "ING")) {
      String message = "订单未支付" + "（订单号：" + payOrderNo + "）";
      view.showDialog(new UseCaseException("支付进行中", message).setPayOrderNo(payOrderNo));
    } else {
      view.showDialog(new UseCaseException("支付失败", payInfo.getFailCause()));
    }
  }

  /**
   * The list order is the display order, and status -1 keeps every entry selectable. The first
   * entry, bank card (12), is therefore pre-checked.
   */
  private List<BankDetail> createDefaultPayWays() {
    List<BankDetail> paymentWays = new ArrayList<>();
    BankDetail bankDetail = new BankDetail();
    bankDetail.setBankName("使银行卡支付");
    bankDetail.setPaymentWay(12);
    bankDetail.setPaymentWayName("使银行卡支付");
    bankDetail.setStatus(-1);
    bankDetail.setCommissionModel(2);
    bankDetail.setCommissionRate(10d);
    bankDetail.setBankID("0");
    paymentWays.add(bankDetail);

    BankDetail yue = new BankDetail();
    yue.setBankName("使用余额支付");
    yue.setPaymentWay(16);
    yue.setPaymentWayName("使用余额支付");
    yue.setStatus(-1);
    yue.setCommissionModel(2);
    yue.setCommissionRate(10d);
    yue.setBankID("0");
    paymentWays.add(yue);

    BankDetail bankDetail2 = new BankDetail();
    bankDetail2.setBankName("支付宝支付(扫码)");
    bankDetail2.setPaymentWay(2);
    bankDetail2.setPaymentWayName("支付宝支付(扫码)");
    bankDetail2.setStatus(-1);
    bankDetail2.setBankID("0");
    paymentWays.add(bankDetail2);

    BankDetail bankDetail3 = new BankDetail();
    bankDetail3.setBankName("微信支付(扫码)");
    bankDetail3.setPaymentWay(1);
    bankDetail3.setPaymentWayName("微信支付(扫码)");
    bankDetail3.setStatus(-1);
    bankDetail3.setBankID("0");
    paymentWays.add(bankDetail3);

    return paymentWays;
  }

  private void queryMallPayWays() {
    view.showLoading();
    // The mall supplier comes from the first sub-bill, so the bill list must hold at least one
    // entry or get(0) throws.
    BaseReq params = BaseReq.newBuilder()
      .put("groupID", bill.getBill().getGroupID())
      .put("shopMallSupplierID", bill.getBillList().get(0).getMallSellerCode())
      .put("isFromPc", "0")
      .create();
    APIService service = RetrofitServiceFactory.create(APIService.class);
    service.queryShopMallPayWays(params, UserConfig.accessToken())
      .enqueue(new ScmCallback<HttpRecords<MallPayWay>>() {
        @Override public void onError(UseCaseException e) {
          view.hideLoading();
          view.showDialog(e);
        }

        @Override public void onSuccess(HttpResult<HttpRecords<MallPayWay>> httpResult) {
          view.hideLoading();
          List<BankDetail> paymentWays = new ArrayList<>();
          // Each server pay way becomes a BankDetail with the same fixed status, commission and
          // bank id as the default list. The display name is taken from payMethodName.
          for (MallPayWay mallPayWay : httpResult.getData().getRecords()) {
            BankDetail bankDetail2 = new BankDetail();
            bankDetail2.setBankName(mallPayWay.getPayMethodName());
            bankDetail2.setPaymentWay(mallPayWay.getPaymentWay());
            bankDetail2.setPaymentWayName(mallPayWay.getPaymentWayName());
            bankDetail2.setStatus(-1);
            bankDetail2.setCommissionModel(2);
            bankDetail2.setCommissionRate(10d);
            bankDetail2.setBankID("0");
            paymentWays.add(bankDetail2);
          }
          view.showBankDetails(paymentWays);
        }
      });
  }

  @Override
  public void createPayOrder(int payWay) {
    MultiPayReq multiPayReq = new MultiPayReq();
    multiPayReq.setChainBillPayRecord(GoodsUtils.toMultiPayRecord(bill.getBill()));
    // The header record is built from the whole bill; every sub-bill detail below gets the same
    // payment way.
    multiPayReq.getChainBillPayRecord().setPaymentWay(payWay);
    multiPayReq.getChainBillPayRecord().setPayCode("mendianbao://pay.success");
    List<MultiPayDetail> multiPayDetailList = new ArrayList<>();
    for (Bill infoBean : bill.getBillList()) {
      MultiPayDetail multiPayDetail = GoodsUtils.toMultiPayDetail(infoBean);
      multiPayDetail.setPaymentWay(payWay);
      multiPayDetailList.add(multiPayDetail);
    }
    multiPayReq.setChainBillPayDetailList(multiPayDetailList);
    view.showLoading();
    APIService service = RetrofitServiceFactory.create(APIService.class);
    service.addBillPayRecord(multiPayReq, UserConfig.accessToken())
      .enqueue(new ScmCallback<PaymentRes>() {
        @Override public void onError(UseCaseException e) {
          // Results that arrive after the view is gone are dropped.
          if (!view.isActive()) return;
          view.hideLoading();
          view.showDialog(e);
        }

        @Override public void onSuccess(HttpResult<PaymentRes> httpResult) {
          if (!view.isActive()) return;
          view.hideLoading();
          // Stored for the in-progress dialog in handleOrderPayInfo.
          payOrderNo = httpResult.getData().getPayOrderNo();
          PaymentRes paymentRes = httpResult.getData();
          // The server response is stamped with the chosen pay way, which the activity branches
          // on, and with the locally computed amount and bill id.
          paymentRes.setPayWay(payWay);
          paymentRes.setPayOrderNo(payOrderNo);
          paymentRes.setPaymentAmount(multiPayReq.getChainBillPayRecord().getPaymentAmount());
          paymentRes.setMultiPay(true);
          paymentRes.setBillID(String.valueOf(multiPayReq.getChainBillPayRecord().getBillID()));
          view.onPaymentCreated(paymentRes);
        }
      });
  }
}
