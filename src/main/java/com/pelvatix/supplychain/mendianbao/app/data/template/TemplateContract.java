/*
 * The view and presenter roles for picking templates. The view shows templates, messages, toasts
 * and loading, and closes. The presenter turns chosen details, or chosen delivery templates, into
 * goods for an order.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateDetail;

import java.util.List;

public interface TemplateContract {
  interface ITemplatePresenter extends IPresenter<ITemplateView> {
    void addDetailsToOrder(List<TemplateDetail> details, String temps);

    void submitDeliveryTemplates(List<PurchaseTemplate> templates,String names);
  }

  interface ITemplateView extends IView {
    void close();

    void showMessage(String message);

    void showTemplates(List<PurchaseTemplate> templates);

    void showToast(String message);

    void showLoading();
  }
}
