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

/**
 * Contracts between the purchase screens and their presenters for text-mode and image-mode bill
 * entry and for bill detail.
 */
public interface PurchaseContract {
    interface ITxtPurView extends IBasePurView {
        /**
         * 获取采购品项
         *
         * @return 品项
         */
        PurchaseDetail getDetail();
    }

    interface IImgPurView extends IBasePurView {
        void showCategories(List<GoodsCategory> categories);

        void showTemplates(List<PurchaseTemplate> templates);
    }

    /**
     * Text mode keeps a flat list of details that can be replaced, added to one by one or filled
     * from selected goods.
     */
    interface ITxtPurPresenter extends IBasePurPresenter {
        void setDetails(List<PurchaseDetail> details);

        void updateDetails(List<PurchaseDetail> details);

        void addDetail(PurchaseDetail detail);

        void addGoods(Collection<Goods> selectedGoods);

        void removeDetail(PurchaseDetail detail);
    }

    /**
     * Image mode picks goods by category or template; applyTemplate and selectTemplate are
     * separate steps of the template flow.
     */
    interface IImgPurPresenter extends IBasePurPresenter {
        void loadTemplates();

        void selectTemplate(PurchaseTemplate template);

        void loadGoods();

        void refreshGoods();

        void selectCategory(GoodsCategory category);

        void addDetail(PurchaseDetail purchaseDetail);

        void removeDetail(PurchaseDetail detail);

        void applyTemplate(PurchaseTemplate template);

        List<PurchaseDetail> getDetails();
    }

    interface IBasePurView extends ILoadView {
        void showGoods(List<PurchaseDetail> details);

        void showSupplierList(List<ShopSupply> supplies);

        void showOrgList(List<UserOrg> orgs);

        void showCategoryList(List<PurchaseCategoryType> categories);

        void setSupplier(ShopSupply supply);

        void setCategory(PurchaseCategoryType category);

        /**
         * Used when there are goods not yet saved to the bill.
         */
        void showUnsavedGoodsTips();

        void reloadGoods();

        void fillBill(PurchaseBill bill);

        void showAddSuccess(String info);

        /**
         * Shows the goods that failed a check together with the message explaining why.
         */
        void showDetailTips(List<PurchaseDetail> errorGoods, String msg);
    }

    interface IBasePurPresenter extends IPresenter<IBasePurView> {
        void loadSuppliers();

        void loadOrgs();

        void loadCategories();

        void setSupplierId(long supplier);

        void setSupplier(ShopSupply selectedSupply);

        void setOrg(UserOrg orgBean);

        void setCategory(PurchaseCategoryType category);

        void setRemark(String remark);

        void setExecuteDate(Date date);

        void setEditable(boolean editable);

        /**
         * Lets the activity decide whether leaving needs confirmation and which menu to show.
         */
        boolean isEditable();

        void setBillRemark(String billRemark);

        void setBillDate(Date billDate);

        /**
         * Limits entry to the delivery schedule when set.
         */
        void setDeliveryScheduleLimited(boolean limited);

        PurchaseBill getBill();

        void setBillCategory(String billCategory);

        void save();

        Date getBillDate();

        Date getExecuteDate();
    }

    interface IPurDetailView extends ILoadView {
        void showOrgs(List<UserOrg> orgs);
    }

    interface IPurDetailPresenter extends IPresenter<IPurDetailView> {
        void loadDetails();
    }

    interface OnItemClickListener {
        void onItemClick(View view, PurchaseDetail detail);
    }

    interface OnItemLongClickListener {
        void onItemLongClick(View view, PurchaseDetail detail, int position);
    }

    interface AddGoodsListener {

    }

    interface OnCategoryItemClickListener {

    }
}
