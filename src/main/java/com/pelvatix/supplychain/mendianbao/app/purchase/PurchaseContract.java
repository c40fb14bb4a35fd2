/*
 * Declares the view and presenter contracts for the purchase screens. A shared base pair handles
 * the bill header and detail list and is extended by a text-mode pair and an image-mode pair. A
 * separate pair serves the detail screen, and the row callbacks are used by
 * PurchaseAddDetailAdapter. Presenters bind to their views through IPresenter, and every view
 * extends ILoadView.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.view.View;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.purchase.PurchaseCategoryType;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface PurchaseContract {
    /**
     * The text-mode view adds only access to the last detail on top of the base view.
     */
    interface ITxtPurView extends IBasePurView {
        /**
         * 获取最后一个采购品项
         *
         * @return 品项，没有品项时为null
         */
        PurchaseDetail getLastDetail();
    }

    /**
     * The image-mode view also lists goods categories and purchase templates to pick from.
     */
    interface IImgPurView extends IBasePurView {
        void showCategories(List<GoodsCategory> categories);

        void showTemplates(List<PurchaseTemplate> templates);
    }

    /**
     * The text-mode presenter edits the detail list directly: it can replace the list, append
     * details, build details from selected Goods, and update or remove a single detail.
     */
    interface ITxtPurPresenter extends IBasePurPresenter {
        void resetDetails(List<PurchaseDetail> details);

        void addDetails(List<PurchaseDetail> details);

        void addGoods(Collection<Goods> selectedGoods);

        void updateDetail(PurchaseDetail detail);

        void removeDetail(PurchaseDetail detail);
    }

    /**
     * Image mode picks goods by category or template; checkGoodsNums and loadTemplateResponses
     * are the template flow under a delivery schedule.
     */
    interface IImgPurPresenter extends IBasePurPresenter {
        void createBill();

        void loadGoodsByTemplate(PurchaseTemplate template);

        void loadCategories();

        void loadGoodsByCategory(GoodsCategory category);

        void addDetail(PurchaseDetail purchaseDetail);

        void removeDetail(PurchaseDetail detail);

        void checkGoodsNums();

        void loadTemplateResponses(PurchaseTemplate template);

        List<PurchaseDetail> getPurchaseDetails();
    }

    /**
     * Callbacks shared by both modes: supplier, org and category pickers, showing and refreshing
     * details, and the submit outcome, including invalid lines with a message.
     */
    interface IBasePurView extends ILoadView {
        void showDetails(List<PurchaseDetail> details);

        void refreshDetails();

        void showSupplierList(List<ShopSupply> supplies);

        void showOrgs(List<UserOrg> orgs);

        void showCategoryPicker(List<PurchaseCategoryType> categories);

        void setSupplier(ShopSupply supply);

        void setCategory(PurchaseCategoryType category);

        void showUnsavedGoodsTips();

        void reloadGoods();

        void showBill(PurchaseBill bill);

        void showAddSuccess(String info);

        void showInvalidDetails(List<PurchaseDetail> errorGoods, String msg);
    }

    /**
     * Keeps the bill header, with setters and getters for dates, remark, supplier type, supplier
     * and category, plus submit; both mode presenters inherit it through their interfaces.
     */
    interface IBasePurPresenter extends IPresenter<IBasePurView> {
        void loadSupplies(boolean showPicker);

        void loadOrgs();

        void loadCategories(boolean showPicker);

        void selectSupplierById(long supplierId);

        void selectSupplier(ShopSupply selectedSupply);

        void applyOrgToDetails(UserOrg orgBean);

        void selectCategory(PurchaseCategoryType category);

        void selectCategoryByCode(String code);

        void setPurchaseSupplierType(String type);

        void setExecuteDate(Date date);

        boolean isDetailsEmpty();

        void clearDetails();

        /**
         * Drops the details without a quantity.
         */
        void removeEmptyDetails();

        void setBillRemark(String billRemark);

        void setBillDate(Date billDate);

        PurchaseBill getBill();

        void submit();

        Date getBillDate();

        Date getExecuteDate();
    }

    /**
     * Detail screen pair; its view only needs the org list.
     */
    interface IPurDetailView extends ILoadView {
        void showOrgs(List<UserOrg> orgs);
    }

    interface IPurDetailPresenter extends IPresenter<IPurDetailView> {
        void loadDetails();
    }

    interface OnItemClickListener {
        /**
         * PurchaseAddDetailAdapter calls this, when a listener is set, with the clicked row view
         * and that row's detail.
         */
        void onItemClick(View view, PurchaseDetail detail);
    }

    interface OnItemLongClickListener {
        /**
         * position is the adapter position at which the row was bound.
         */
        void onItemLongClick(View view, PurchaseDetail detail, int position);
    }

    interface AddGoodsListener {

    }

    interface OnCategoryItemClickListener {

    }
}
