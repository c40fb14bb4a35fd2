/*
 * Binds one AddFoodResp to the dish form views of its activity and keeps it as the single copy
 * that every edit updates. The pickers, the unit rows and the photo upload write their choices
 * into that object. buildForm later checks it and turns it into string pairs. Units are edited on
 * AddStandardActivity: openUnit remembers the row, and the host passes the screen's
 * AddStandardEvent to onStandardEvent, which writes the unit back into the list and redraws the
 * rows. The host activity also has to forward its activity result to getPickedImage and pass the
 * uploaded path to onImageUploaded.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.add.AddStandardActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.update.AddStandardEvent;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;
import com.pelvatix.supplychain.mendianbao.model.AddFoodResp;
import com.pelvatix.supplychain.mendianbao.model.DepartmentQueryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.HotTagResp;
import com.pelvatix.supplychain.mendianbao.model.SubjectQueryResp;
import com.pelvatix.supplychain.mendianbao.model.TakeAwayTagResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dish form shared by the dish detail and add screens (layout activity_shop_food_detail): it
 * shows an AddFoodResp, lets the user pick its lookups and units, and turns it into the form sent
 * to the dish save endpoints.
 */
public class ShopFoodForm {

    /**
     * Request code used by openImagePicker and checked again by getPickedImage.
     */
    public static final int REQUEST_IMAGE = 301;

    private final Activity activity;
    /**
     * The same object passed in by the caller. All picks and edits change it in place, so the
     * caller sees them too.
     */
    private final AddFoodResp food;
    private final ClearEditText nameEdit;
    private final ImageView imageView;
    private final TextView categoryText;
    private final TextView subjectText;
    private final TextView departmentText;
    private final TextView takeawayText;
    private final TextView hotTagText;
    private final LinearLayout unitsLayout;
    /**
     * Row of the unit being edited in AddStandardActivity, -1 for a new one.
     */
    private int editingUnit = -1;

    /**
     * The activity must already show the form layout, because every view is looked up once here
     * and reused.
     */
    public ShopFoodForm(Activity activity, AddFoodResp food) {
        this.activity = activity;
        this.food = food;
        // A missing unit list is replaced by an empty one, so showUnits, onStandardEvent and
        // buildForm can use it without null checks.
        if (food.getUnits() == null) {
            food.setUnits(new ArrayList<AddFoodResp.UnitsBean>());
        }
        nameEdit = activity.findViewById(R.id.et_food_name);
        imageView = activity.findViewById(R.id.iv_food_img);
        categoryText = activity.findViewById(R.id.txt_food_category);
        subjectText = activity.findViewById(R.id.txt_subject);
        departmentText = activity.findViewById(R.id.txt_department);
        takeawayText = activity.findViewById(R.id.txt_takeaway);
        hotTagText = activity.findViewById(R.id.txt_hot_tag);
        unitsLayout = activity.findViewById(R.id.ll_units);
    }

    public AddFoodResp getFood() {
        return food;
    }

    /**
     * Shows every field of the dish that is known so far.
     */
    public void fill() {
        // Only the name, category, subject and department texts are set here. The takeaway and hot
        // tag texts are set only by their show and pick methods, once their lists are known.
        nameEdit.setText(food.getFoodName());
        categoryText.setText(food.getFoodCategoryName());
        subjectText.setText(food.getSubjectName());
        departmentText.setText(food.getDepartmentName());
        showImage();
        showUnits();
    }

    private void showImage() {
        // With no path the current image is left as it is; a path is loaded from
        // HttpConfig.IMAGEHOST plus the stored path.
        if (!TextUtils.isEmpty(food.getImgePath())) {
            PicassoImageManager.loadUrl(activity, HttpConfig.IMAGEHOST + food.getImgePath(), imageView, R.drawable.food_img_default);
        }
    }

    public void showUnits() {
        // Rows are rebuilt from scratch each time, so after any change to the list the row
        // positions match list indexes again.
        unitsLayout.removeAllViews();
        List<AddFoodResp.UnitsBean> units = food.getUnits();
        for (int i = 0; i < units.size(); i++) {
            final AddFoodResp.UnitsBean unit = units.get(i);
            // The row's index is captured so a click can tell the unit screen which entry to
            // replace when the edit comes back.
            final int index = i;
            View row = View.inflate(activity, R.layout.item_food_unit, null);
            ((TextView) row.findViewById(R.id.tv_unit_name)).setText(unit.getUnit());
            String price = CommonUitls.displayPrice(unit.getPrePrice(), unit.getPrice());
            ((TextView) row.findViewById(R.id.tv_unit_price)).setText(TextUtils.isEmpty(price) ? "" : "￥" + price);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUnit(unit, index);
                }
            });
            unitsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Opens the unit screen; index -1 adds a new unit.
     */
    public void openUnit(AddFoodResp.UnitsBean unit, int index) {
        // Remembered here, and read only when the unit screen answers through onStandardEvent.
        editingUnit = index;
        Intent intent = new Intent(activity, AddStandardActivity.class);
        intent.putExtra("intent_food_unit", unit);
        activity.startActivity(intent);
    }

    public void addUnit() {
        AddFoodResp.UnitsBean unit = new AddFoodResp.UnitsBean();
        // A new unit copies the dish's set-food flag before it is edited.
        unit.setSetFood(AddFoodResp.isSetFood(food.getIsSetFood()));
        openUnit(unit, -1);
    }

    /**
     * A unit back from the unit screen: 1 a new one, 2 the edited one, -1 "save and add another".
     */
    public void onStandardEvent(AddStandardEvent event) {
        // Worked through with two units: type 1 appends, giving three. Type 2 after editing row 1
        // replaces row 1. Type -1 after addUnit finds editingUnit -1, appends, and then opens
        // another blank unit.
        List<AddFoodResp.UnitsBean> units = food.getUnits();
        if (event.getType() == 1) {
            units.add(event.getUnitBean());
        } else if (event.getType() == 2 || event.getType() == -1) {
            // An index out of range, such as -1 for a new unit, appends instead of replacing.
            if (editingUnit >= 0 && editingUnit < units.size()) {
                units.set(editingUnit, event.getUnitBean());
            } else {
                units.add(event.getUnitBean());
            }
        }
        if (event.getType() == -1) {
            // Opening the next blank unit sets editingUnit back to -1, so the next answer is
            // appended.
            addUnit();
        }
        showUnits();
    }

    // ---- text of the current picks, once the lists are known ----

    public void showCategoryName(List<FoodCategoryResp> categories) {
        // The whole list is scanned with no break, so with repeated IDs the last match wins. The
        // name is also written into the dish, so buildForm sends it.
        for (FoodCategoryResp category : categories) {
            if (TextUtils.equals(category.getFoodCategoryID(), food.getFoodCategoryID())) {
                categoryText.setText(category.getFoodCategoryName());
                food.setFoodCategoryName(category.getFoodCategoryName());
            }
        }
    }

    public void showSubjectName(List<SubjectQueryResp> subjects) {
        for (SubjectQueryResp subject : subjects) {
            if (TextUtils.equals(subject.getSubjectKey(), food.getSubjectKey())) {
                subjectText.setText(subject.getSubjectName());
                food.setSubjectName(subject.getSubjectName());
            }
        }
    }

    public void showDepartmentName(List<DepartmentQueryResp.DepartmentListBean> departments) {
        // Only the department list is checked for null here; the category, subject, takeaway and
        // hot tag lists are iterated directly and must not be null.
        if (departments == null) {
            return;
        }
        for (DepartmentQueryResp.DepartmentListBean department : departments) {
            if (TextUtils.equals(department.getDepartmentKey(), food.getDepartmentKey())) {
                departmentText.setText(department.getDepartmentName());
                food.setDepartmentName(department.getDepartmentName());
            }
        }
    }

    public void showTakeawayName(List<TakeAwayTagResp> tags) {
        for (TakeAwayTagResp tag : tags) {
            // Only the text changes: the dish keeps just the tag code, which is what buildForm
            // sends.
            if (TextUtils.equals(tag.getTakeawayTag(), food.getTakeawayTag())) {
                takeawayText.setText(tag.getTakeawayTagName());
            }
        }
    }

    public void showHotTagName(List<HotTagResp> tags) {
        for (HotTagResp tag : tags) {
            if (TextUtils.equals(tag.getHotTag(), food.getHotTag())) {
                hotTagText.setText(tag.getHotTagName());
            }
        }
    }

    // ---- pickers ----

    private <T> void pick(TextView anchor, List<T> items, SingleSelectWindow.ContentWarpper<T> names,
                          SingleSelectWindow.OnSingleSelectListener<T> listener) {
        // A null or empty list shows a toast and opens no window. Otherwise a new window is built
        // on each call.
        if (CommonUitls.isCollectionEmpty(items)) {
            ToastUtils.showShortToast(activity, "暂无可选项");
            return;
        }
        SingleSelectWindow<T> window = new SingleSelectWindow<>(activity, items, names);
        window.setOnSingleSelectListener(listener);
        window.showAsDropDownFix(anchor, Gravity.END);
    }

    public void pickCategory(List<FoodCategoryResp> categories) {
        // The ID and name are stored together, so the text, the dish and the form stay in step.
        pick(categoryText, categories, FoodCategoryResp::getFoodCategoryName, category -> {
            food.setFoodCategoryID(category.getFoodCategoryID());
            food.setFoodCategoryName(category.getFoodCategoryName());
            categoryText.setText(category.getFoodCategoryName());
        });
    }

    public void pickSubject(List<SubjectQueryResp> subjects) {
        pick(subjectText, subjects, SubjectQueryResp::getSubjectName, subject -> {
            food.setSubjectKey(subject.getSubjectKey());
            food.setSubjectName(subject.getSubjectName());
            subjectText.setText(subject.getSubjectName());
        });
    }

    public void pickDepartment(List<DepartmentQueryResp.DepartmentListBean> departments) {
        pick(departmentText, departments, DepartmentQueryResp.DepartmentListBean::getDepartmentName, department -> {
            food.setDepartmentKey(department.getDepartmentKey());
            food.setDepartmentName(department.getDepartmentName());
            departmentText.setText(department.getDepartmentName());
        });
    }

    public void pickTakeaway(List<TakeAwayTagResp> tags) {
        pick(takeawayText, tags, TakeAwayTagResp::getTakeawayTagName, tag -> {
            food.setTakeawayTag(tag.getTakeawayTag());
            takeawayText.setText(tag.getTakeawayTagName());
        });
    }

    public void pickHotTag(List<HotTagResp> tags) {
        pick(hotTagText, tags, HotTagResp::getHotTagName, tag -> {
            food.setHotTag(tag.getHotTag());
            hotTagText.setText(tag.getHotTagName());
        });
    }

    // ---- photo ----

    public void openImagePicker() {
        // Settings are applied on the instance from getInstance each time, before the grid
        // activity opens for a result under REQUEST_IMAGE.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageManager());
        imagePicker.b(false);
        imagePicker.a(false);
        imagePicker.c(true);
        imagePicker.a(1);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * The picked photo of an image picker result, or null.
     */
    @SuppressWarnings("unchecked")
    public File getPickedImage(int requestCode, int resultCode, Intent data) {
        // Only a result with this request code, result code 1004 and non-null data is read;
        // anything else gives null.
        if (requestCode != REQUEST_IMAGE || resultCode != 1004 || data == null) {
            return null;
        }
        ArrayList<ImageItem> picked = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // Only the first picked item is used, and an item without a path gives null.
        if (CommonUitls.isCollectionEmpty(picked) || TextUtils.isEmpty(picked.get(0).path)) {
            return null;
        }
        return new File(picked.get(0).path);
    }

    public void onImageUploaded(String url) {
        // The returned path is stored in the dish and then shown through showImage.
        food.setImgePath(url);
        showImage();
    }

    // ---- save ----

    /**
     * The form of the dish for the save endpoints, or null (with a toast) when a required field is
     * missing.
     */
    public HashMap<String, String> buildForm() {
        // Checks run in order: name, category, then at least one unit. The first failure shows a
        // toast and returns null.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(activity, "请输入菜品名称");
            return null;
        }
        if (TextUtils.isEmpty(food.getFoodCategoryID())) {
            ToastUtils.showShortToast(activity, "请选择菜品分类");
            return null;
        }
        if (CommonUitls.isCollectionEmpty(food.getUnits())) {
            ToastUtils.showShortToast(activity, "请添加菜品规格");
            return null;
        }
        // The trimmed name is written back into the dish before the form is built.
        food.setFoodName(name);
        HashMap<String, String> form = new HashMap<>();
        form.put("groupID", String.valueOf(UserConfig.getGroupID()));
        form.put("shopID", String.valueOf(UserConfig.getShopID()));
        // The foodID key is omitted when the dish's foodID is 0.
        if (food.getFoodID() != 0) {
            form.put("foodID", String.valueOf(food.getFoodID()));
        }
        form.put("foodName", name);
        form.put("foodCategoryID", food.getFoodCategoryID());
        // Optional text fields go through valueOf, so a null becomes "" instead of the string
        // "null".
        form.put("foodCategoryName", valueOf(food.getFoodCategoryName()));
        form.put("subjectKey", valueOf(food.getSubjectKey()));
        form.put("subjectName", valueOf(food.getSubjectName()));
        form.put("departmentKey", valueOf(food.getDepartmentKey()));
        form.put("departmentName", valueOf(food.getDepartmentName()));
        form.put("takeawayTag", valueOf(food.getTakeawayTag()));
        form.put("hotTag", valueOf(food.getHotTag()));
        form.put("imgePath", valueOf(food.getImgePath()));
        // The set-food flag is sent as "1" or "0", as decided by AddFoodResp.isSetFood.
        form.put("isSetFood", AddFoodResp.isSetFood(food.getIsSetFood()) ? "1" : "0");
        // All units are sent as a single JSON string under one key.
        form.put("units", JsonUtils.toJson(food.getUnits()));
        return form;
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }
}
