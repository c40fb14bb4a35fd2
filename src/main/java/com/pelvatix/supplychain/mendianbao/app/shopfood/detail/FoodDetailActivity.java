/*
 * Loads one dish by id, then edits and saves it, with a set-meal mode chosen by the INTENT_TAG_SET
 * extra. Unlike the add screen, the ShopFoodForm only exists once the presenter answers queryFood
 * through showFood, so taps and activity results that arrive earlier are ignored. Presenter
 * callbacks come in pairs: showCategories, showSubjects and the like fill in names for the dish's
 * current values, while the All, Sub and Other variants open pickers. In set mode, dishes chosen
 * on ShopFoodSelectActivity come back as a sticky AddShopFood event, build up in setItems, and are
 * serialized into the save map.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.ShopFoodForm;
import com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set.ShopFoodSelectActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddShopFood;
import com.pelvatix.supplychain.mendianbao.bean.event.update.AddStandardEvent;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodListBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.ImageUploadResp;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One dish of the shop (extras "intent_tag_food_id", "intent_tag_food_category_id" and
 * "INTENT_TAG_SET" for a set meal): shown and edited, then saved.
 */
public class FoodDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodDetailContract.IFoodDetailView {

    private FoodDetailPresenter presenter;
    private ShopFoodForm form;
    /**
     * Read once from the intent. It picks the title and the visible sections, decides whether the
     * loaded dish is marked as a set, and decides whether set dishes are saved.
     */
    private boolean isSet;
    /**
     * Fallback category from the intent, used only when the loaded dish has none; it may be null.
     */
    private String categoryId;
    /**
     * Dishes of a set meal picked on the dish select screen.
     */
    private ArrayList<FoodListBean.FoodLstBean.ItemsBean> setItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food_detail);
        // A missing extra means an ordinary dish.
        isSet = getIntent().getBooleanExtra("INTENT_TAG_SET", false);
        categoryId = getIntent().getStringExtra("intent_tag_food_category_id");
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(isSet ? "套餐详情" : "菜品详情");
        toolbar.showLeft(this);
        // a set meal keeps its units; its dishes are picked instead
        setVisible(R.id.txt_add_unit, !isSet);
        setVisible(R.id.ll_set_foods, isSet);
        // Both modes' controls get listeners; the ones hidden above simply never receive taps.
        for (int id : new int[]{R.id.iv_food_img, R.id.txt_food_category, R.id.txt_subject, R.id.txt_department,
                R.id.txt_takeaway, R.id.txt_hot_tag, R.id.txt_add_unit, R.id.txt_add_set_food, R.id.txt_save}) {
            setOnClickListener(id, this);
        }
        presenter = FoodDetailPresenter.newInstance();
        presenter.register(this);
        // The form is not built here because it needs the loaded dish; it appears in showFood. A
        // missing id extra is passed on as null.
        presenter.queryFood(getIntent().getStringExtra("intent_tag_food_id"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so sticky events from the select or standard screens are
        // picked up when this screen returns to the front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(AddStandardEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A standard that arrives before the dish has loaded is dropped for good, because its
        // sticky copy was already removed.
        if (form != null) {
            form.onStandardEvent(event);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(AddShopFood event) {
        EventBus.getDefault().removeStickyEvent(event);
        // An event with no dish list leaves both setItems and the shown text untouched.
        if (event.getFoods() == null) {
            return;
        }
        // New picks are appended to earlier ones rather than replacing them, so picking a dish
        // twice lists it twice. Each copies id, item id, name, unit and price and starts with
        // quantity "1".
        for (FoodMenuResp food : event.getFoods()) {
            FoodListBean.FoodLstBean.ItemsBean item = new FoodListBean.FoodLstBean.ItemsBean();
            item.setFoodID(food.getFoodID());
            item.setItemID(food.getItemID());
            item.setFoodName(food.getFoodName());
            item.setUnit(food.getUnit());
            item.setPrice(food.getPrice());
            item.setNumber("1");
            setItems.add(item);
        }
        // The whole list is redrawn, one dish per line, with the unit in full-width brackets only
        // when present; for example, a dish A with unit bowl shows as A（bowl）.
        StringJoiner joiner = new StringJoiner("\n");
        for (FoodListBean.FoodLstBean.ItemsBean item : setItems) {
            joiner.add(item.getFoodName() + (TextUtils.isEmpty(item.getUnit()) ? "" : "（" + item.getUnit() + "）"));
        }
        setText(R.id.txt_set_foods, joiner.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
            return;
        }
        // nothing to edit before the dish has loaded
        if (form == null) {
            return;
        }
        if (id == R.id.iv_food_img) {
            form.openImagePicker();
        } else if (id == R.id.txt_food_category) {
            // The pickers here pass false where the add screen passes true.
            presenter.loadCategories(false, false);
        } else if (id == R.id.txt_subject) {
            presenter.loadSubjects(false);
        } else if (id == R.id.txt_department) {
            presenter.loadDepartments(false, false);
        } else if (id == R.id.txt_takeaway) {
            presenter.loadTakeAwayTags(false);
        } else if (id == R.id.txt_hot_tag) {
            presenter.loadHotTags(false);
        } else if (id == R.id.txt_add_unit) {
            form.addUnit();
        } else if (id == R.id.txt_add_set_food) {
            // The current set list goes along so the select screen starts from it. Because this is
            // not startActivityForResult, its answer returns only as the sticky AddShopFood event.
            Intent intent = new Intent(this, ShopFoodSelectActivity.class);
            intent.putExtra("INT_TYPE", 0);
            intent.putParcelableArrayListExtra("INTENT_DATA", setItems);
            startActivity(intent);
        } else if (id == R.id.txt_save) {
            HashMap<String, String> map = form.buildForm();
            if (map != null) {
                // Only set meals carry their dishes, as one JSON string under setFoodItems; an
                // empty list is still sent.
                if (isSet) {
                    map.put("setFoodItems", JsonUtils.toJson(setItems));
                }
                presenter.submitForm(map);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results that arrive before the dish has loaded are dropped.
        if (form == null) {
            return;
        }
        File image = form.getPickedImage(requestCode, resultCode, data);
        if (image != null) {
            presenter.uploadImage(image);
        }
    }

    @Override
    public void showFood(AddFoodResp food) {
        // A dish without a category takes the one from the intent, which can itself be null.
        if (TextUtils.isEmpty(food.getFoodCategoryID())) {
            food.setFoodCategoryID(categoryId);
        }
        // In set mode the dish and each of its units are flagged as set items before the form is
        // built from them.
        if (isSet) {
            food.setIsSetFood("1");
            for (AddFoodResp.UnitsBean unit : food.getUnits()) {
                unit.setSetFood(true);
            }
        }
        // Every showFood builds a new form over the given dish, replacing any earlier one.
        form = new ShopFoodForm(this, food);
        form.fill();
    }

    @Override
    public void showImageUploaded(ImageUploadResp upload) {
        if (form != null) {
            form.onImageUploaded(upload.getUrl());
        }
    }

    @Override
    public void showCategories(List<FoodCategoryResp> categoryList) {
        // Fills in the current category's name from the full list; the pick variants below open
        // the picker instead.
        form.showCategoryName(categoryList);
    }

    @Override
    public void showAllCategories(List<FoodCategoryResp> categoryList) {
        form.pickCategory(categoryList);
    }

    @Override
    public void showSubCategories(List<FoodCategoryResp> categoryList) {
        form.pickCategory(categoryList);
    }

    @Override
    public void showDepartmentList(List<DepartmentQueryResp.DepartmentListBean> list) {
        form.showDepartmentName(list);
    }

    /**
     * isPackage is not used; the department list always goes to the picker.
     */
    @Override
    public void showDepartments(List<DepartmentQueryResp.DepartmentListBean> list, boolean isPackage) {
        form.pickDepartment(list);
    }

    @Override
    public void showSubjects(List<SubjectQueryResp> subjects) {
        form.showSubjectName(subjects);
    }

    @Override
    public void showOtherSubjects(List<SubjectQueryResp> subjects) {
        form.pickSubject(subjects);
    }

    @Override
    public void showHotTags(List<HotTagResp> hotTags) {
        form.showHotTagName(hotTags);
    }

    @Override
    public void showOtherHotTags(List<HotTagResp> hotTags) {
        form.pickHotTag(hotTags);
    }

    @Override
    public void showTakeAwayTags(List<TakeAwayTagResp> awayTags) {
        form.showTakeawayName(awayTags);
    }

    @Override
    public void showOtherTakeAwayTags(List<TakeAwayTagResp> otherTags) {
        form.pickTakeaway(otherTags);
    }

    @Override
    public void onSaveSuccess() {
        // The screen closes only on success; failures reach the user through showToast from the
        // presenter side.
        showToast("保存成功");
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public String getPageID() {
        return "FoodDetailActivity";
    }

    @Override
    public String getPageName() {
        return "我的菜品详情";
    }
}
