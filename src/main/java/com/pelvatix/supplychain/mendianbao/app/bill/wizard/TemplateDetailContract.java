/*
 * Defines the pair of interfaces the template-detail screen and its presenter talk through. The
 * view shows results and dialogs; the presenter loads a template, owns the goods adapter and
 * submits the bill.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import android.content.Context;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;

import java.util.List;

public interface TemplateDetailContract {
    interface ITemplateDetailView extends ILoadView {
        Context getContext();
        void showTemplateName(String templateName);
        void showOrderSuccess(String billId, String templateName);
        void showUnqualifiedDialog(List<BillDetail> records, String prefix);

        @Override
        void showToast(String message);
    }

    interface ITemplateDetailPresenter extends IPresenter<ITemplateDetailView> {
        TemplateGoodsAdapter getAdapter();
        /**
         * Builds the bill from the quantities currently held in the adapter's list and posts it.
         */
        void submitBill(String orderDate, String templateName);
        void loadTemplate(String orderDate, String nextDate, String templateId);

    }
}
