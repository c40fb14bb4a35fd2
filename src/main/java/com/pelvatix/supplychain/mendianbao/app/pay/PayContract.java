/*
 * Pairs the pay screen with its presenter. The presenter fetches the order, selects or binds a
 * card, applies for payment, sends the code and confirms, and it calls showExistingCard or
 * showNewCard to switch the card section.
 */
package com.pelvatix.supplychain.mendianbao.app.pay;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.mendianbao.model.pay.AddCardBankInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.CardInfo;
import com.pelvatix.supplychain.mendianbao.model.pay.NewOrderResp;
import com.pelvatix.supplychain.mendianbao.model.pay.PayApplyReq;
import com.pelvatix.supplychain.mendianbao.model.pay.TransData;

public interface PayContract {
  interface IPayView extends IView {
    void hideLoading();

    void showLoading();

    void showExistingCard();

    void showNewCard();

    void showToast(String msg);
  }

  interface IPayPresenter extends IPresenter<IPayView> {
    void requestOrder();

    NewOrderResp getOrderResp();

    void bindNewCard(AddCardBankInfo info);

    void selectCard(CardInfo cardInfo);

    void applyPay(PayApplyReq req);

    void sendAuthCode();

    void confirmPay(String authCode);

    /**
     * Returns the decoded transaction whose DcType, bank number and account number the view
     * displays.
     */
    TransData getTransData();
  }
}
