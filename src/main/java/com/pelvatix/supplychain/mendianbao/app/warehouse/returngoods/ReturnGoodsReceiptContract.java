/*
 * Declares the view and presenter interfaces for the return-goods voucher screen. The presenter
 * loads suppliers, orgs and voucher prices, checks lines and submits the voucher, and reports each
 * result through the matching show method on the view. validateDetails gives back a boolean to the
 * caller, and the failing line reaches the view through showDetailError.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.returngoods;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;

import java.util.List;

/**
 * View and presenter of the return-goods voucher (入库退货).
 */
public class ReturnGoodsReceiptContract {

    interface IReturnGoodsReceiptView extends ILoadView {

        void showSupplies(List<ShopSupply> supplies);

        void showDefaultSupply(ShopSupply supply);

        void showOrgs(List<UserOrg> orgs);

        /**
         * first is true for the first price load since the presenter was made or reset.
         */
        void showVoucherPrices(List<AddVoucherDetail> details, boolean first, boolean ratePriceValid);

        /**
         * The line at position fails a check; message says which.
         */
        void showDetailError(int position, String message);

        void checkVoucherSuccess();
    }

    interface IReturnGoodsReceiptPresenter extends IPresenter<IReturnGoodsReceiptView> {

        List<AddVoucherDetail> mergeGoodsNum(List<AddVoucherDetail> addDetails, List<AddVoucherDetail> oldDetails);

        void loadSupplies();

        void loadOrgs();

        void loadVoucherPrices(List<AddVoucherDetail> details, Long houseId, Long supplierId, String voucherDate, boolean ratePriceValid);

        /**
         * A false result goes with a showDetailError call naming the position of the failing line.
         */
        boolean validateDetails(List<AddVoucherDetail> details);

        void submitVoucher(AddVoucherModel voucherModel);

        /**
         * The view comment on showVoucherPrices ties its first flag to a reset, so calling this
         * makes the next price load count as first again.
         */
        void resetPriceFlag();
    }
}
