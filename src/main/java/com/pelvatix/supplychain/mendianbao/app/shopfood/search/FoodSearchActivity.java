/*
 * Hosts a food search screen made of a toolbar, a food list and a search box. On create it lays
 * out the views, then creates a presenter, registers itself as the view and starts it, which loads
 * the foods. Every edit of the search box passes the whole text to the presenter, which pushes the
 * matching list back through showFoods into the adapter. Tapping a list item opens the detail
 * screen for that food.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.FoodListAdapter;
import com.pelvatix.supplychain.mendianbao.app.shopfood.detail.FoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class FoodSearchActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodSearchContract.IShopFoodSearchView {

    private FoodSearchContract.IShopFoodSearchPresenter presenter;
    private FoodListAdapter foodAdapter;

    /**
     * Builds the adapter with no data, so rows appear only once the presenter calls showFoods.
     */
    private void initViews() {
        initToolbar();
        ListView listView = (ListView) findView(R.id.lv_food_menu);
        foodAdapter = new FoodListAdapter(this, R.layout.item_shop_food_list, null);
        foodAdapter.setOnItemClickListener(new ListViewItemClickListener());
        listView.setAdapter(foodAdapter);

        ClearEditText editText = (ClearEditText) findView(R.id.et_search);
        // The watcher calls presenter.search, so the presenter field must be set before the user
        // can type; onCreate assigns it right after this method returns.
        editText.addTextChangedListener(new SearchTextWatcher());
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("菜品搜索");
        // The activity passes itself as the left button's listener, and onClick reacts only to the
        // btn_left id.
        toolbar.showLeft(this);
    }

    @Override
    public void showFoods(List<FoodMenuResp> foods) {
        foodAdapter.setData(foods);
    }

    @Override
    public String getPageID() {
        return "FoodSearchActivity";
    }

    @Override
    public String getPageName() {
        return "我的菜品搜索";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food_search);
        initViews();

        presenter = FoodSearchPresenter.create();
        // Registration must come before start, because start loads the foods and calls showLoading
        // on the registered view.
        presenter.register(this);
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    private class ListViewItemClickListener implements FoodListAdapter.OnItemClickListener {

        @Override
        public void onItemClick(FoodMenuResp food, int pos) {
            Intent intent = new Intent(FoodSearchActivity.this, FoodDetailActivity.class);
            intent.putExtra("intent_tag_food_category_id", food.getFoodCategoryID());
            intent.putExtra("intent_tag_food_id", food.getFoodID());
            // The set flag is true only when isSetFood is exactly "1"; a null or any other value
            // gives false.
            intent.putExtra("INTENT_TAG_SET", TextUtils.equals("1", food.getIsSetFood()));
            startActivity(intent);
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            presenter.search(s.toString());
        }
    }
}
