/*
 * Runs the new-dish screen. Every tappable field is wired to this activity, which hands each tap
 * either to the shared ShopFoodForm (image, units, building the save map) or to
 * ShopFoodAddPresenter. The presenter's list results come back through the show callbacks and go
 * to the form's pick methods. The form is built once in onCreate over presenter.getFood(), so the
 * presenter must exist and be registered first, and start runs only after the form has filled the
 * views. Standard events from another screen arrive sticky while the activity is started, and a
 * successful save closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.ShopFoodForm;
import com.pelvatix.supplychain.mendianbao.bean.event.update.AddStandardEvent;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增菜品: the dish form for a new dish, opened from the dish list's "more" menu.
 */
public class ShopFoodAddActivity extends BaseLoadActivity implements View.OnClickListener,
        ShopFoodAddContract.IShopFoodAddView {

    /**
     * Supplies the dish object the form edits and receives every load, upload and submit request
     * from this screen.
     */
    private ShopFoodAddPresenter presenter;
    /**
     * Set in onCreate before any tap can arrive, so the callbacks below use it without null
     * checks.
     */
    private ShopFoodForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food_detail);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("新增菜品");
        toolbar.showLeft(this);
        // The layout is shared with the detail screen, but only these controls get listeners here,
        // so the set-meal button stays inert on this screen.
        for (int id : new int[]{R.id.iv_food_img, R.id.txt_food_category, R.id.txt_subject, R.id.txt_department,
                R.id.txt_takeaway, R.id.txt_hot_tag, R.id.txt_add_unit, R.id.txt_save}) {
            setOnClickListener(id, this);
        }
        presenter = ShopFoodAddPresenter.newInstance();
        // Registering before form and start means any result that start produces already has a
        // view to reach, and it lands on views the form has filled.
        presenter.register(this);
        form = new ShopFoodForm(this, presenter.getFood());
        form.fill();
        presenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Deliveries are limited to while the screen is started; a sticky event posted while
        // another screen was on top is delivered on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(AddStandardEvent event) {
        // Removing the sticky copy stops the same standard from being applied again after the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(event);
        form.onStandardEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.iv_food_img) {
            form.openImagePicker();
        } else if (id == R.id.txt_food_category) {
            // Each picker list is requested here and opened later through the matching show
            // callback; this screen passes true where the detail screen passes false.
            presenter.loadCategories(true, false);
        } else if (id == R.id.txt_subject) {
            presenter.loadSubjects(true);
        } else if (id == R.id.txt_department) {
            presenter.loadDepartments(true, false);
        } else if (id == R.id.txt_takeaway) {
            presenter.loadTakeAwayTags(true);
        } else if (id == R.id.txt_hot_tag) {
            presenter.loadHotTags(true);
        } else if (id == R.id.txt_add_unit) {
            form.addUnit();
        } else if (id == R.id.txt_save) {
            // A null map stops the save, and nothing is submitted.
            HashMap<String, String> map = form.buildForm();
            if (map != null) {
                presenter.submitFood(map);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null file from the form starts an upload; every other activity result falls
        // through unchanged.
        File image = form.getPickedImage(requestCode, resultCode, data);
        if (image != null) {
            presenter.uploadImage(image);
        }
    }

    @Override
    public void showImageUploaded(ImageUploadResp imageUploadResp) {
        // Only the URL of the upload result is passed on to the form.
        form.onImageUploaded(imageUploadResp.getUrl());
    }

    @Override
    public void showCategories(List<FoodCategoryResp> categories) {
        form.pickCategory(categories);
    }

    @Override
    public void showSecondaryCategories(List<FoodCategoryResp> categories) {
        // Second-level categories go to the same picker as the first level.
        form.pickCategory(categories);
    }

    @Override
    public void showDepartments(List<DepartmentQueryResp.DepartmentListBean> records, boolean trueToShow) {
        // The flag is ignored; the department list is always handed to the picker.
        form.pickDepartment(records);
    }

    @Override
    public void showSubjects(List<SubjectQueryResp> records) {
        form.pickSubject(records);
    }

    @Override
    public void showHotTags(List<HotTagResp> hotTags) {
        form.pickHotTag(hotTags);
    }

    @Override
    public void showTakeAwayTags(List<TakeAwayTagResp> takeAwayTags) {
        form.pickTakeaway(takeAwayTags);
    }

    @Override
    public void onSaveSuccess() {
        // The toast is raised before finish, and the screen closes only on success.
        showToast("添加成功");
        finish();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShortToast(this, s);
    }

    @Override
    public String getPageID() {
        return "ShopFoodAddActivity";
    }

    @Override
    public String getPageName() {
        return "我的菜品新增";
    }
}
