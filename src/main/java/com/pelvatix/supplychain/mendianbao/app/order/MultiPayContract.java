/*
 * Sets out how the multi-payment screen and its presenter talk. The presenter takes the bill and
 * creates a pay order for a payment way, and the view shows payment ways, a created payment and
 * success.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.pay.BankDetail;
import com.pelvatix.supplychain.base.bean.pay.PaymentRes;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;

import java.util.List;

public interface MultiPayContract {
  // Presenter层接口定义
  interface IMultiPayPresenter extends IPresenter<IMultiPayView> {
    /**
     * Must be called before start or createPayOrder, since both read the bill.
     */
    void setBill(CheckBillRes bill);

    void createPayOrder(int payWay);
  }

  // View层接口定义
  interface IMultiPayView extends ILoadView {
    void showBankDetails(List<BankDetail> bankDetails);

    void onPaymentCreated(PaymentRes paymentRes);

    void onPaySuccess();
  }
}
