/*
 * Declares the contract between the transfer-out screen's presenter and its view. The presenter
 * loads data, validates details, adds, updates or submits vouchers and drives loading and
 * submitting state. The view receives detail lines, out and in organisation lists, messages, coded
 * errors and the submit-success callback. Both interfaces are package-private, so only classes in
 * this package can implement them.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.recipients;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;

import java.util.List;

public class RecipientsContract {

    interface ITransferOutPresenter extends IPresenter<ITransferOutView> {

        void loadData();

        void updateVoucher(AddVoucherModel model);

        void addVoucher(AddVoucherModel model);

        boolean validateDetails(List<AddVoucherDetail> tos);

        void showLoading(boolean status);

        void refreshDetails();

        /**
         * Takes the detail lines, the ou and in Long values and a free-text remark.
         */
        void submitTransferOut(List<AddVoucherDetail> details, Long ou, Long in, String remark);

        void toggleSubmitting(boolean isStart);
    }

    interface ITransferOutView extends ILoadView {

        void showDetails(List<AddVoucherDetail> details, boolean isDispatchVoucher);

        void showOutOrgs(List<UserOrg> orgs);

        void showInOrgs(List<UserOrg> orgs);

        void showMessage(String message);

        /**
         * Redeclared from ILoadView with the same signature.
         */
        @Override
        void showToast(String msg);

        void showError(int code, String msg);

        void onSubmitSuccess();
    }
}
