/*
 * Defines the contract between the template screen and its presenter: the presenter receives
 * supplier parameters and the user's selection, and the view can show templates and close itself.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;

import java.util.List;

public interface PurTemplateContract {
    interface IPurchaseTemplatePresenter extends IPresenter<IPurchaseTemplateView> {
        void onTemplatesSelected(List<PurchaseTemplate> templates);

        void setParams(Long supplierId, String supplierName, String supplierType);
    }

    interface IPurchaseTemplateView extends ILoadView {
        void close();

        void showTemplates(List<PurchaseTemplate> templates);
    }
}
