/*
 * Declares the presenter and view pair for the add-food screen: the view interface lists the
 * callbacks the presenter uses to deliver upload results, category, department, subject and tag
 * lists, and save success.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.add;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;

import java.util.List;

public interface ShopFoodAddContract {
    interface IShopFoodAddPresenter extends IPresenter<IShopFoodAddView> {

    }

    interface IShopFoodAddView extends ILoadView {

        void showImageUploaded(ImageUploadResp imageUploadResp);

        void showCategories(List<FoodCategoryResp> categories);

        /**
         * The boolean is passed through from the presenter's loadDepartments argument unchanged.
         */
        void showDepartments(List<DepartmentQueryResp.DepartmentListBean> records, boolean trueToShow);

        void onSaveSuccess();

        /**
         * Receives the same category records as showCategories when the caller asks for the
         * second-level list.
         */
        void showSecondaryCategories(List<FoodCategoryResp> categories);

        void showSubjects(List<SubjectQueryResp> records);

        void showHotTags(List<HotTagResp> hotTags);

        void showTakeAwayTags(List<TakeAwayTagResp> takeAwayTags);

        @Override
        void showToast(String s);
    }
}
