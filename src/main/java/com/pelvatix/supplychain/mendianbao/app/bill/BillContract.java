/*
 * Declares the contracts between the bill presenters and their views: a base presenter with the
 * steps shared by all bill types, text and image presenters that add their own detail handling,
 * and matching view interfaces through which the presenters show the bill, organisations,
 * categories and details.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;

import java.util.Date;
import java.util.List;

public interface BillContract {

    interface IBillPresenter extends IPresenter<IBillView> {

    }

    /**
     * Extends the raw IPresenter, unlike IBillPresenter, which fixes its view type to IBillView.
     */
    interface IBaseBillPresenter extends IPresenter {

        void selectOrg(UserOrg org);

        void selectCategory(QueryDictionaryRes.Dictionary dictionary);

        void addOrgTypeIds(String orgTypeIds);

        /**
         * With show true the category list is displayed; with false the first category is selected
         * without showing the list.
         */
        void loadCategories(boolean show);

        boolean isDetailsEmpty();

        void setRemark(String s);

        Date parseBillDate();

        void setExecuteDate(String dateStr);

        String getBillDate();

        void loadTomorrowDate();

        void loadOrgs();

        void setTodayDate();

        void submitDetails();

        void saveDraft();

    }

    /**
     * Adds template and goods category loading, and exposes the detail list through getDetails so
     * callers can read the lines it holds.
     */
    interface IImgBillPresenter extends IBaseBillPresenter {

        void loadTemplates();

        void selectGoodsCategory(GoodsCategory category);

        void addDetail(BillDetail detail);

        void removeDetail(BillDetail detail);

        void clearBill();

        void loadPictureTemplates();

        void loadGoodsCategories();

        void loadPictureTemplate(PurchaseTemplate template);

        void applyTemplate(PurchaseTemplate template);

        List<BillDetail> getDetails();

    }

    interface ITxtBillPresenter extends IBaseBillPresenter {

        void addDetail(BillDetail detail);

        void addDetails(List<BillDetail> details);

        void removeDetail(BillDetail detail);

        void updateText(String name);

    }

    /**
     * showLoading, hideLoading, showDialog and isActive, which the base presenter calls on this
     * view, come from ILoadView.
     */
    interface IBillView extends ILoadView  {

        void showBill(Bill bill, String dateStr);

        void showOrgs(List<UserOrg> orgs);

        void showMessage(String title, String message);

        void showDetails(List<BillDetail> details, String supplierStr);

        void showRemark(String remark);

        void showCategories(List<QueryDictionaryRes.Dictionary> dictionaries);

        void refresh();

    }

    interface IImgBillView extends IBillView {

        void showEmpty();

        void showImgDetails(List<BillDetail> details);

        void showTemplates(List<PurchaseTemplate> templates);

        void showGoodsCategories(List<GoodsCategory> categories);

        /**
         * Redeclared with the same signature, so one implementation satisfies both this interface
         * and IBillView.
         */
        @Override
        void showMessage(String title, String message);

    }

    interface ITxtBillView extends IBillView {

        void showTxtDetails(List<BillDetail> details);

    }

}
