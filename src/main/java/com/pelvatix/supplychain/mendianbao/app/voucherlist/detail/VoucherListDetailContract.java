/*
 * Pairs the voucher detail presenter with its view. The presenter loads, audits, updates and
 * deletes a voucher, and the view receives the loaded data, messages and completion notices.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.VoucherItemDetail;

import java.util.List;

interface VoucherListDetailContract {

  interface IOrderPurchaseDetailPresenter extends IPresenter<IOrderPurchaseDetailView> {

    VoucherItemDetail getVoucherItemDetail();

    void loadVoucher(String id);

    /**
     * creancerName is the voucher creator's name, used to check whether creator and auditor are
     * the same person.
     */
    void auditVoucher(String voucherId, String creancerName);

    /**
     * Sends the given detail lines in place of the current ones.
     */
    void updateVoucher(List<AddVoucherDetail> detailList);

    void deleteVoucher(String voucherId);
  }

  interface IOrderPurchaseDetailView extends ILoadView {
    void showVoucherInfo(VoucherItemDetail.RecordBean recordBean, List<AddVoucherDetail> details);

    void showVoucherDetails(VoucherItemDetail.RecordBean voucherItemDetail, List<AddVoucherDetail> voucherDetails);

    @Override
    void showToast(String text);

    /**
     * Receives the shortage list already joined into one newline-separated string.
     */
    void showStockMessage(String msg);

    /**
     * Called after a successful audit or delete.
     */
    void onVoucherOperated();
  }
}
