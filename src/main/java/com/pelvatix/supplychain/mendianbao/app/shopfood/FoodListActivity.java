/*
 * Shows the shop's food list page: a two-group category list on one side and the food menu on the
 * other, both filled by the presenter through the IShopFoodView callbacks. User actions such as
 * picking a category, confirming the filter window or confirming a delete all end in presenter
 * calls. Menu reloads always go through the shared queryMenu, so the chosen category and the
 * filter flags stay combined. The first load waits for onResume and a passing right check. Later
 * reloads after a delete arrive as a sticky RefreshFoodMenu event while the page is registered on
 * EventBus, between onStart and onStop.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.shopfood.detail.FoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.shopfood.search.FoodSearchActivity;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshFoodMenu;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryData;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.mendianbao.model.FoodMenuResp;
import com.pelvatix.supplychain.mendianbao.widget.ShopFoodMoreWindow;
import com.pelvatix.supplychain.mendianbao.widget.ShopFoodSelectWindow;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe：菜品
 */
public class FoodListActivity extends BaseLoadActivity implements View.OnClickListener, FoodListContract.IShopFoodView {

    private Toolbar toolbar;

    private ExpandableListView categoryListView;

    private FoodListAdapter foodAdapter;

    private CategoryAdapter categoryAdapter;

    private FoodListContract.IShopFoodPresenter presenter;

    private ShopFoodSelectWindow selectWindow;

    private ShopFoodMoreWindow moreWindow;

    /**
     * Current menu query: the category id comes from the category list and every other field from
     * the filter window, and each menu reload sends this object.
     */
    private FoodMenuResp queryMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_food);
        // initView runs before the presenter and queryMenu exist; its listeners only fire on user
        // input, which comes after onCreate has created both.
        initView();
        queryMenu = new FoodMenuResp();
        presenter = FoodListPresenter.newInstance();
        // Must run before any presenter call, since every presenter method reports to the bound
        // view.
        presenter.register(this);
    }

    /**
     * Posted sticky by the presenter after a delete; because registration happens in onStart, a
     * refresh posted while another page is on top is delivered as soon as this page starts again.
     */
    @Subscribe(sticky = true)
    public void onEvent(RefreshFoodMenu refresh) {
        // Removing the sticky copy stops the same refresh from being delivered again on the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(refresh);
        // Reloads with the current query, so the selected category and filter survive the delete.
        presenter.loadFoodMenu(queryMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on every resume, but start only triggers the initial load once per
        // presenter.
        if (RightUtils.checkRight("mendianbao.caipu.query,mendianbao.dandiancaipu.query")) {
            presenter.start();
        } else {
            // Without the query right the page cannot be used: the dialog's button closes it.
            DialogUtils.showDialog(this, "无权限", "您没有查看菜品的权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int listItem) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so registration never happens twice in a row, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        initToolbar();

        categoryListView = (ExpandableListView) findView(R.id.lv_classify);
        ListView menuList = (ListView) findView(R.id.lv_food_menu);
        foodAdapter = new FoodListAdapter(this, R.layout.item_shop_food_list, null);
        foodAdapter.setOnItemClickListener(new FoodListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FoodMenuResp foodMenuResp, int position) {
                // Rows lacking a category id or a food id open nothing.
                if (foodMenuResp != null
                        && !TextUtils.isEmpty(foodMenuResp.getFoodCategoryID())
                        && !TextUtils.isEmpty(foodMenuResp.getFoodID())) {
                    Intent intent = new Intent(FoodListActivity.this, FoodDetailActivity.class);
                    intent.putExtra("intent_tag_food_category_id", foodMenuResp.getFoodCategoryID());
                    intent.putExtra("intent_tag_food_id", foodMenuResp.getFoodID());
                    // Passed as a boolean that is true only when isSetFood is exactly "1".
                    intent.putExtra("INTENT_TAG_SET", TextUtils.equals("1", foodMenuResp.getIsSetFood()));
                    startActivity(intent);
                }
            }
        });
        foodAdapter.setOnItemLongClickListener(new FoodListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(FoodMenuResp data, int position) {
                confirmDelete(data);
            }
        });

        categoryAdapter = new CategoryAdapter(this, null);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only one category is marked at a time: every flag in the flat list is cleared
                // before the tapped child is marked. showCategories hands the same item objects to
                // both setCategories and the groups, so clearing the flat list also clears the
                // children's flags.
                if (!CommonUitls.isCollectionEmpty(categoryAdapter.getCategories())) {
                    for (FoodCategoryResp item : categoryAdapter.getCategories()) {
                        if (item.isClick()) {
                            item.setClick(false);
                        }
                    }
                    FoodCategoryResp group = (FoodCategoryResp) categoryAdapter.getChild(groupPosition, childPosition);
                    group.setClick(true);
                    categoryAdapter.notifyDataSetChanged();
                    // Only the category changes; the filter fields already in queryMenu are kept.
                    queryMenu.setFoodCategoryID(group.getFoodCategoryID());
                    presenter.loadFoodMenu(queryMenu);
                }
                // Returning true marks the child click as handled, even when the category list is
                // empty and nothing was reloaded.
                return true;
            }
        });
        categoryListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ImageView arrow = (ImageView) v.findViewById(R.id.img_arrow);
                // Rotates by 180 degrees relative to the current angle, so the arrow flips back
                // and forth with every group tap.
                arrow.animate().rotationBy(180);
                // Returning false leaves expand and collapse to ExpandableListView's default
                // handling.
                return false;
            }
        });
        menuList.setAdapter(foodAdapter);

        setOnClickListener(R.id.iv_filter, this);
        setOnClickListener(R.id.ll_search, this);
    }

    /**
     * 初始化toolBar
     */
    private void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("我的菜品");
        toolbar.showLeft(this);
        toolbar.showRight(R.drawable.ic_title_more, this);
    }

    @Override
    public String getPageID() {
        return FoodListActivity.class.getSimpleName();
    }

    @Override
    public String getPageName() {
        return "我的菜品";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_right) {
            showMoreWindow();
        } else if (v.getId() == R.id.iv_filter) {
            showFilterWindow();
        } else if (v.getId() == R.id.ll_search) {
            startActivity(new Intent(this, FoodSearchActivity.class));
        }
    }

    /**
     * 设置菜品过滤条件
     */
    public void showFilterWindow() {
        // Created on first use and reused on later openings.
        if (selectWindow == null) {
            selectWindow = new ShopFoodSelectWindow(this);
        }

        selectWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        // On confirm the filter result replaces queryMenu, but the old query's category id is
        // copied over first. For example, with category "12" selected and a filter returning
        // takeawayTag "2", the reload sends both.
        selectWindow.setListener(new ShopFoodSelectWindow.OnConfirmListener() {
            @Override
            public void onSelected(FoodMenuResp updateMenu) {
                String cateID = queryMenu.getFoodCategoryID();
                queryMenu = updateMenu;
                queryMenu.setFoodCategoryID(cateID);
                presenter.loadFoodMenu(queryMenu);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * 确认是否删除菜品
     */
    public void confirmDelete(final FoodMenuResp resp) {
        // Long-pressing a row lands here; without the delete right only an information dialog
        // appears.
        if (RightUtils.checkRight("mendianbao.caipu.delete,mendianbao.dandiancaipu.delete")) {
            TipsDialog.newBuilder(this)
                    .setMessage("您确定要删除" + resp.getFoodName() + "吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int listItem) {
                            dialog.dismiss();
                            // Buttons are given as cancel then confirm; only listItem 1 triggers
                            // the delete, and any other choice just closes the dialog.
                            if (listItem == 1) {
                                presenter.deleteFood(resp);
                            }
                        }
                    }, "取消", "确定")
                    .create()
                    .show();
        } else {
            DialogUtils.showDialog(this, "无权限", "您没有删除菜品的权限", "确定", new TipsDialog.OnClickListener() {
                @Override
                public void onItem(TipsDialog dialog, int listItem) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showCategories(List<FoodCategoryResp> foodCategories) {
        // An empty or null list returns early and leaves the categories already shown in place.
        if (CommonUitls.isCollectionEmpty(foodCategories)) {
            return;
        }

        List<FoodCategoryData> groups = new ArrayList<>();
        List<FoodCategoryResp> childOnlines = new ArrayList<>();
        List<FoodCategoryResp> childRegulars = new ArrayList<>();
        // Type "1" goes to the online group and "0" to the regular one. Any other type is left out
        // of both groups but stays in the flat list passed to setCategories.
        for (FoodCategoryResp item : foodCategories) {
            if (TextUtils.equals("1", item.getType())) {
                childOnlines.add(item);
            } else if (TextUtils.equals("0", item.getType())) {
                childRegulars.add(item);
            }
        }

        // Both groups are always added, regular first, even when one of them has no children.
        groups.add(new FoodCategoryData("常规分类", childRegulars));
        groups.add(new FoodCategoryData("线上分类", childOnlines));

        if (categoryAdapter != null) {
            categoryAdapter.setCategories(foodCategories);
            categoryAdapter.setGroups(groups);
            // Every group is expanded after each refresh, so all categories are visible at once.
            for (int i = 0; i < categoryAdapter.getGroupCount(); i++) {
                categoryListView.expandGroup(i);
            }
        }
    }


    /**
     * 设置更多选项
     */
    public void showMoreWindow() {
        if (moreWindow == null) {
            moreWindow = new ShopFoodMoreWindow(this);
        }

        moreWindow.showAsDropDownFix(toolbar.getRightView(), Gravity.END);
    }

    @Override
    public void showFoodMenu(List<FoodMenuResp> foodMenus) {
        // A null list is accepted, because the adapter's getCount reports zero for it.
        if (foodAdapter != null) {
            foodAdapter.setData(foodMenus);
        }
    }

}
