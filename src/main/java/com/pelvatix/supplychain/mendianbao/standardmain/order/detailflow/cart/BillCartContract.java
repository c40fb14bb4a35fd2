/*
 * Declares two view and presenter pairs for the cart screen. The first is the host, which only
 * learns of a completed bill. The second is the detail page, whose presenter owns the Bill being
 * built, takes the org, the arrival date and the remark, and reports back through showBill,
 * showOrgs, disableDetails, showConfirmDialog and showSuccess.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.Date;
import java.util.List;

/**
 * Cart screen of the order bill flow: the host (cart, then success page) and the cart detail page
 * that builds and submits the bill.
 */
interface BillCartContract {

    interface IBillCartView extends ILoadView {
        /**
         * addType is "add_bill" (this shop) or "add_stall_bill" (a stall).
         */
        void showSuccess(Long billID, String sourceTemplate, String addType);
    }

    interface IBillCartPresenter extends IPresenter<IBillCartView> {
        void completeBill(Long billID, String sourceTemplate, String addType);
    }

    interface IBillCartDetailView extends ILoadView {

        void showBill(Bill bill);

        void showOrgs(List<UserOrg> orgs);

        /**
         * The ID arrives here as a String; the detail page converts it with Long.valueOf before
         * passing it to the host's completeBill.
         */
        void showSuccess(String billID, String sourceTemplate, String addType);

        /**
         * The server refused these lines: they are marked not enabled in the cart.
         */
        void disableDetails(List<BillDetail> details);

        void showConfirmDialog(List<BillDetail> details, String message);
    }

    interface IBillCartDetailPresenter extends IPresenter<IBillCartDetailView> {

        Bill getBill();

        void setOrg(UserOrg org);

        void commit(String remark);

        /**
         * Takes the arrival date as a Date; the detail page later reads it back from getBill() as
         * a yyyyMMdd string.
         */
        void setBillExecuteDate2(Date billExecuteDate);

        /**
         * The detail page calls this with true when the org row is tapped.
         */
        void loadOrgs(boolean showOnLoad);
    }
}
