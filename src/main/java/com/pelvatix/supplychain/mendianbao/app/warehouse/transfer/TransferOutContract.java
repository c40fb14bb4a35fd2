/*
 * Declares the presenter and view interfaces for the transfer-out screen. The presenter loads the
 * warehouse choices and prices new lines, then saves or submits the voucher; each result comes
 * back through a view callback. addGoods needs the out-warehouse orgID, so loadInitialData and a
 * choice of out-warehouse come before it. A new voucher goes through saveVoucher and an edited one
 * through submitVoucher, and each answers through a different callback.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.transfer;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;

import java.util.List;

/**
 * Presenter and view of the transfer-out (调拨出库) / direct-use (领用直耗) voucher screen.
 */
public class TransferOutContract {

    interface ITransferOutPresenter extends IPresenter<ITransferOutView> {

        /**
         * Loads the open accounting period.
         */
        void loadOrgs();

        /**
         * Loads the out-warehouse choices (current shop first, then its houses).
         */
        void loadInitialData();

        /**
         * Loads the use-warehouse choices; with load true the shop's houses are added too.
         */
        void setLoading(boolean load);

        /**
         * Sets the flag passed as init to showGoodsList with the next priced goods.
         */
        void setSubmitEnabled(boolean enabled);

        /**
         * Checks the lines in order; the first invalid one is reported through showErrorCode.
         */
        boolean checkGoodsValid(List<AddVoucherDetail> details);

        /**
         * Fetches cost prices for the new lines, from the out-warehouse orgID to houseId on date
         * (yyyyMMdd).
         */
        void addGoods(List<AddVoucherDetail> goodsList, Long orgID, Long houseId, String date);

        /**
         * Saves a new voucher; the new voucher ID comes back through showMessage.
         */
        void saveVoucher(AddVoucherModel model);

        /**
         * Saves an edited voucher; refreshPage follows.
         */
        void submitVoucher(AddVoucherModel model);
    }

    interface ITransferOutView extends ILoadView {

        /**
         * Redeclared from ILoadView so that presenter code typed on this view can call it
         * directly.
         */
        @Override
        void showToast(String info);

        /**
         * errorCode is the position of the invalid line.
         */
        void showErrorCode(int errorCode, String errorMsg);

        void showInOrgs(List<UserOrg> orgs);

        /**
         * Receives the choices loaded by loadInitialData; showInOrgs receives the use-warehouse
         * choices loaded by setLoading.
         */
        void showOutOrgs(List<UserOrg> orgs);

        /**
         * With init true the list replaces the shown lines, otherwise it is appended.
         */
        void showGoodsList(List<AddVoucherDetail> list, boolean init);

        void showMessage(String voucherId);

        void refreshPage();
    }
}
