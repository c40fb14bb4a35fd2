/*
 * Declares the contract between the order-list screen and its presenter. The presenter loads,
 * refreshes and pages bills and checks a single bill. The view shows the results, a pay prompt or
 * multi-party payment, and dialogs listing items that cannot be stocked or are short.
 */
package com.pelvatix.supplychain.mendianbao.app.order.myorder;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;

import java.util.List;

interface MyOrderContract {
    interface IMyOrderView extends ILoadView {

        /**
         * 停止刷新
         */
        void finishRefresh();


        void showPayDialog(Bill bill, String msg);

        /**
         * 提示订单中不可入库的品项
         *
         * @param errorBill (不可入库的品项)
         */
        void showCheckBillError(CheckBillErr errorBill);


        /**
         * 跳转多方付款
         */
        void openMultiPay(CheckBillRes bill);


        /**
         * 提示库存不足的品项
         *
         * @param errorStocks 不足的订单品项
         */
        void showStockShortage(List<BillStockResp> errorStocks);

        @Override
        void showToast(String msg);

        /**
         * isAddToTop true adds the given bills to those already shown, and false replaces them.
         */
        void showBills(List<Bill> bills, boolean isAddToTop);

        void showRefreshing(boolean show);
    }

    interface IMyOrderPresenter extends IPresenter<IMyOrderView> {


        /**
         * Total number of bills available. The view compares it with its adapter count to decide
         * whether pull-up loading stays enabled.
         */
        int getTotalCount();

        void loadByUserInfo(UserInfo userInfo);


        void checkBill(Bill bill);

        void loadByStatus(String status);

        void refresh(boolean showRefreshing);

        void loadMore(boolean showLoading);
    }
}
