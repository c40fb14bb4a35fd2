/*
 * Declares the pairing between the food detail screen and its presenter. The view interface lists
 * every callback the presenter pushes data through: loaded food, uploaded image, categories,
 * departments, subjects, tags and save success. The presenter interface only fixes the view type
 * for IPresenter. Several results come in main/other pairs, so one screen can fill two separate
 * pickers from the same kind of data.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;

import java.util.List;

interface FoodDetailContract {

    interface IFoodDetailView extends ILoadView {

        void showImageUploaded(ImageUploadResp upload);

        void showFood(AddFoodResp food);

        void showCategories(List<FoodCategoryResp> categoryList);

        /**
         * The boolean is the flag argument given to the department load, passed through unchanged
         * so the view can tell which request the list answers.
         */
        void showDepartments(List<DepartmentQueryResp.DepartmentListBean> list, boolean isPackage);

        void onSaveSuccess();

        void showAllCategories(List<FoodCategoryResp> categoryList);

        void showSubCategories(List<FoodCategoryResp> categoryList);

        void showDepartmentList(List<DepartmentQueryResp.DepartmentListBean> list);

        void showSubjects(List<SubjectQueryResp> subjects);

        /**
         * Redeclared from ILoadView; the presenter uses it to show the message of a failed image
         * upload.
         */
        @Override
        void showToast(String msg);

        void showOtherSubjects(List<SubjectQueryResp> subjects);

        void showHotTags(List<HotTagResp> hotTags);

        void showOtherHotTags(List<HotTagResp> subjects);

        void showTakeAwayTags(List<TakeAwayTagResp> awayTags);

        void showOtherTakeAwayTags(List<TakeAwayTagResp> otherTags);
    }

    interface IFoodDetailPresenter extends IPresenter<IFoodDetailView> {

    }
}
