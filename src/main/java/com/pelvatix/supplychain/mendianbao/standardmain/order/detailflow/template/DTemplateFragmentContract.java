/*
 * Pairs the template view and presenter: two loaders fetch template lists and two fetch one
 * template's goods, one pair for delivery-schedule stores and one for the others, with every
 * result going back through showTemplates.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;

import java.util.List;

interface DTemplateFragmentContract {
    interface ITemplatePresenter extends IPresenter<ITemplateView> {
        void loadTemplates();

        void loadImgTemplate(PurchaseTemplate template);

        void loadDeliveryTemplates();

        void loadDeliveryGoods(PurchaseTemplate template);
    }

    interface ITemplateView extends ILoadView {
        void showTemplates(List<PurchaseTemplate> templates);
    }
}
