/*
 * Lets the user pick dishes for a set meal. The activity builds a category column and a checkable
 * food list, while ShopFoodSelectPresenter loads categories and foods and hands them back through
 * the contract's view methods. Tapping a category re-filters the list through the presenter. The
 * toolbar's right button opens a ShopFoodSelectWindow whose chosen criteria are applied on top of
 * the current category, and tapping a row or its checkbox flips that food's checked flag. Save
 * posts the checked foods and the entry type as a sticky AddShopFood event and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.add.AddShopFood;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodListBean;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.widget.ShopFoodSelectWindow;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class ShopFoodSelectActivity extends BaseLoadActivity implements View.OnClickListener, ShopFoodSelectContract.IShopFoodView {

    /**
     * 对象
     */
    private ShopFoodSelectMenuAdapter menuAdapter;
    /**
     * Created on the first filter tap and reused afterwards, so its confirm listener is registered
     * only once.
     */
    private ShopFoodSelectWindow selectWindow;
    private ShopFoodSelectContract.IShopFoodPresenter presenter;

    /**
     * 控件
     */
    private RadioGroup classifyGroup;
    private TextView saveButton;

    /**
     * 数据
     */
    private ArrayList<FoodListBean.FoodLstBean.ItemsBean> preselectedItems; // 已存在套餐明细
    /**
     * Read from the "INT_TYPE" extra; it stays -1 when the extra is absent and is forwarded
     * unchanged in the AddShopFood event.
     */
    private int entryType = -1;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            super.onBackPressed();
        } else if (view.getId() == R.id.btn_right) {
            showSelectWindow();
        } else if (view == saveButton) {
            // Save does nothing until the adapter exists. An empty selection only shows a toast
            // and keeps the screen open.
            if (menuAdapter != null) {
                if (CommonUitls.isCollectionEmpty(menuAdapter.getCheckedFoods())) {
                    showToast("您还没选中任何一个菜品");
                    return;
                }
                AddShopFood event = new AddShopFood(entryType, menuAdapter.getCheckedFoods());
                // Posted sticky so EventBus keeps the event for a subscriber that registers after
                // this activity has finished.
                EventBus.getDefault().postSticky(event);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food_set_select);
        initViews();
        entryType = getIntent().getIntExtra("INT_TYPE", -1);
        // Both extras are read before presenter.start(), so they are set by the time the presenter
        // filters the loaded foods against the preselected items.
        preselectedItems = getIntent().getParcelableArrayListExtra("INTENT_DATA");
        presenter = ShopFoodSelectPresenter.newInstance();
        // register must come before start, because start's request callbacks call straight back
        // into this view.
        presenter.register(this);
        presenter.start();
    }

    /**
     * Adds a synthetic "全部" category first, whose name the presenter treats as "no category
     * filter". Because addCategoryButton checks the first button added, "全部" starts selected. The
     * change listener is attached only after all buttons exist, so that initial check does not
     * trigger a refresh.
     */
    @Override
    public void showCategories(List<FoodCategoryResp> categoryList) {
        // 填充分类
        FoodCategoryResp all = new FoodCategoryResp();
        all.setFoodCategoryName("全部");
        addCategoryButton(all);
        for (FoodCategoryResp categoryResp : categoryList) {
            addCategoryButton(categoryResp);
        }
        classifyGroup.setOnCheckedChangeListener(new LeftCheckedChangeListener());
    }

    @Override
    public List<FoodListBean.FoodLstBean.ItemsBean> getPreselectedItems() {
        return preselectedItems;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(ShopFoodSelectActivity.this, message);
    }

    @Override
    public String getPageID() {
        return "ShopFoodSelectActivity";
    }

    @Override
    public String getPageName() {
        return "我的菜品套餐选择";
    }

    @Override
    public void showFoods(List<FoodMenuResp> foodList) {
        menuAdapter.setFoods(foodList);
    }

    @Override
    public void refreshFoodList() {
        // Looks up the checked button and filters by the category name in its FoodCategoryResp
        // tag. If no button is found, for example when foods arrive before categories, every
        // loaded food is shown. When the categories arrive later, "全部" is checked silently and the
        // list stays the same.
        RadioButton radioButton = findViewById(classifyGroup.getCheckedRadioButtonId());
        if (radioButton != null && radioButton.getTag() != null) {
            FoodCategoryResp categoryResp = (FoodCategoryResp) radioButton.getTag();
            // For the "全部" tag this shows the presenter's whole list. Any other name shows only
            // the foods whose category name matches exactly.
            presenter.filterByCategory(categoryResp.getFoodCategoryName());
        } else {
            showFoods(presenter.getFoods());
        }
    }

    private class LeftCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
            refreshFoodList();
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 初始化头部
        initToolbar();
        classifyGroup = findView(R.id.rg_classify_group);

        // 设置保存
        saveButton = findView(R.id.txt_save);
        saveButton.setOnClickListener(this);


        // 初始化菜单列表
        ListView listView = findView(R.id.lv_food_menu);
        // The adapter starts with a null list, which its getCount treats as empty until showFoods
        // supplies foods.
        menuAdapter = new ShopFoodSelectMenuAdapter(this, R.layout.item_shop_food_list_set_select, null);
        menuAdapter.setOnItemClickListener(new ListViewOnItemClickListener());
        menuAdapter.setOnItemCheck(new ListViewOnItemCheck());
        listView.setAdapter(menuAdapter);
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("选择菜品");
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_order_filter, this);
    }

    /**
     * 自定义分类按钮
     */
    private void addCategoryButton(FoodCategoryResp categoryResp) {
        RadioButton radioButton = new RadioButton(ShopFoodSelectActivity.this);
        radioButton.setTag(categoryResp);
        // Each button needs its own generated id, because the RadioGroup tracks the selection by
        // id and refreshFoodList and filterFoods look the button up by it.
        radioButton.setId(ViewUtils.generateViewId());
        radioButton.setBackgroundResource(R.drawable.bg_shop_food_button);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextColor(0xff757575);
        radioButton.setTextSize(13);
        radioButton.setText(categoryResp.getFoodCategoryName());
        radioButton.setPadding(0, 0, 0, 0);
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each button spans the full width and is 48dp tall. The 0.5dp bottom margin leaves a thin
        // gap between buttons.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(Utils.getContext(), 48));
        params.bottomMargin = ViewUtils.dpToPx(ShopFoodSelectActivity.this, 0.5F);
        classifyGroup.addView(radioButton, params);
        // 找到默认选中的 默认选择第一个
        if (classifyGroup.getCheckedRadioButtonId() == -1) radioButton.setChecked(true);

    }

    public void showSelectWindow() {
        if (selectWindow == null) {
            selectWindow = new ShopFoodSelectWindow(this);
            selectWindow.setListener(new ShopFoodSelectWindow.OnConfirmListener() {
                @Override
                public void onSelected(FoodMenuResp data) {
                    filterFoods(data);
                }
            });
        }
        // The window is shown over the whole screen, anchored to the decor view at the end edge.
        selectWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
    }

    /**
     * 筛选更多
     */
    private void filterFoods(FoodMenuResp data) {
        // Starts from the presenter's full food list, not from what is displayed. Foods outside
        // the checked category are skipped; there is no category restriction for "全部" or when no
        // button is checked. collectMatchingFood then adds the foods that meet the window's
        // criteria. For example, with category "A" checked, a food in "B" is skipped before any
        // criteria are tested.
        List<FoodMenuResp> result = new ArrayList<>();
        RadioButton radioButton = findViewById(classifyGroup.getCheckedRadioButtonId());
        String category = null;
        if (radioButton != null && radioButton.getTag() != null) {
            FoodCategoryResp categoryResp = (FoodCategoryResp) radioButton.getTag();
            category = categoryResp.getFoodCategoryName();
        }
        for (FoodMenuResp foodMenuResp : presenter.getFoods()) {
            // 分类
            if (category != null && !TextUtils.equals("全部", category) && !TextUtils.equals(foodMenuResp.getFoodCategoryName(), category)) {
                continue;
            }
            presenter.collectMatchingFood(data, foodMenuResp, result);
        }
        menuAdapter.setFoods(result);
    }

    private class ListViewOnItemCheck implements ShopFoodSelectMenuAdapter.OnItemCheck {
        @Override
        public void onItemCheck(FoodMenuResp data, boolean isChecked) {
            // The checkbox's new state is ignored. The model flag is flipped and the list is
            // rebound, so the checkbox ends up showing the model's value.
            toggleFoodChecked(data);
        }
    }

    private class ListViewOnItemClickListener implements ShopFoodSelectMenuAdapter.OnItemClickListener {
        @Override
        public void onItemClick(FoodMenuResp foodMenuResp, int position) {
            toggleFoodChecked(foodMenuResp);
        }
    }

    private void toggleFoodChecked(FoodMenuResp data) {
        // Foods without a category ID or a food ID are left unchanged and cannot be selected.
        if (data == null
                || TextUtils.isEmpty(data.getFoodCategoryID())
                || TextUtils.isEmpty(data.getFoodID())) {
            return;
        }
        // 切换选中状态
        data.setChecked(!data.isChecked());
        // 更新 列表
        menuAdapter.notifyDataSetChanged();
    }
}
