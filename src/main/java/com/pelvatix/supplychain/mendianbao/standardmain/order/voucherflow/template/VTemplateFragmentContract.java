/*
 * Pairs the template screen with its presenter: the view receives template lists, and the
 * presenter loads or selects templates in a plain and a delivery-schedule form, the view picking
 * which.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.template;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;

import java.util.List;

interface VTemplateFragmentContract {

    interface ITemplateView extends ILoadView {
        void showTemplates(List<PurchaseTemplate> templates);
    }

    interface ITemplatePresenter extends IPresenter<ITemplateView> {
        void loadTemplates();
        void selectTemplate(PurchaseTemplate template);
        void loadDeliveryTemplates();
        void selectDeliveryTemplate(PurchaseTemplate template);
    }
}
