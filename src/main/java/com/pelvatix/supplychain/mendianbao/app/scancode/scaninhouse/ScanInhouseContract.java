/*
 * Declares the view and presenter contract for the scan-inbound screen. The presenter looks up
 * goods by barcode, prices a voucher line and submits the voucher, and it reports each result back
 * through the view callbacks, which also inherit loading and toast support.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;

public class ScanInhouseContract {

    interface IScanInhouseView extends ILoadView {

        void showBarcodeGoods(QueryGoodsByBarcodeRes barcodeGoods);

        void showVoucherDetail(AddVoucherDetail result, boolean d, double qty);

        void onSubmitSuccess();

        void showGoods(Goods goods);

        @Override
        void showToast(String content);
    }

    interface IScanInhousePresenter extends IPresenter<IScanInhouseView> {

        void queryGoodsByBarcode(String barcode, Long houseID);

        /**
         * ScanInhousePresenter forwards the last argument unchanged to showVoucherDetail as its
         * qty.
         */
        void queryVoucherPrice(AddVoucherDetail addVoucherDetail, Long houseID, Long supplyID, String voucherDate, double newUnitPrice);

        void submitVoucher(AddVoucherModel model);

        double getUnitRatio(QueryGoodsByBarcodeRes goods);
    }
}
