/*
 * Defines the two halves of the order bill detail screen: the presenter holds the bill and is
 * called for every action, and the view draws what the presenter hands back. The view is
 * registered first. It is then given the bill template, an optional known bill and a load by id.
 * Action methods such as submitBill or checkBill answer through the show and on methods, and
 * several of those make the view reload the bill.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillCategory;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.lifecycle.LifeCycleLog;

import java.util.List;

/**
 * Contract between the order bill detail screen and its presenter.
 */
public interface OrderContract {

    interface IDetailView extends ILoadView {

        void showBill(Bill bill);

        void showDetails(List<BillDetail> details);

        /**
         * Shows the name of the bill category just chosen.
         */
        void showToast3(String categoryName);

        /**
         * Called instead of a request when some line has a zero quantity; those lines are now
         * marked.
         */
        void onSaveSuccess();

        /**
         * The view confirms, posts a home refresh and reloads the bill by its id.
         */
        void onSubmitSuccess();

        /**
         * The lines the server rejected, with the message to show above them.
         */
        void showDetailsByStatus(List<BillDetail> details, String message);

        /**
         * The view confirms and closes the screen.
         */
        void onDeleteSuccess();

        /**
         * A short result message, e.g. "审核成功" or "提交成功".
         */
        void showError(String message);

        void showLifeCycle(List<LifeCycleLog> logs);

        void showBillStatus(Bill bill, String message);

        /**
         * A null error, or one without goods, leads only to a generic toast in the view.
         */
        void showCheckError(CheckBillErr err);

        /**
         * The view hands this result on to the pay screen as an order payment.
         */
        void showCheckResult(CheckBillRes res);

        void showStock(List<BillStockResp> stocks);
    }

    interface IDetailPresenter extends IPresenter<IDetailView> {

        /**
         * Null until a bill is known; the view ignores all its buttons until then.
         */
        Bill getBill();

        void loadBill(long billID);

        /**
         * A bill known by the caller; it replaces the fetched header on the next load.
         */
        void setBill(Bill bill);

        void setCategory(BillCategory category);

        void addDetail(BillDetail detail);

        void setRemark(String remark);

        void setDetails(List<BillDetail> selected);

        void saveBill();

        void removeDetail(BillDetail detail);

        /**
         * The source template names of the bill.
         */
        void setSupplier(String sourceTemplate);

        void submitBill();

        void checkBill();

        void auditBill();

        void cancelBill();

        void printBill();

        void refreshBill();

        void loadStock();

        void copyBill();

        void deleteBill();
    }
}
