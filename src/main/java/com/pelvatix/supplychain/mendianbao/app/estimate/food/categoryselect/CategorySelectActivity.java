/*
 * Shows a checkable list of food categories and returns the user's choice to the previous screen
 * through a sticky EventBus event. If the caller passes a list in the "category_list" extra, that
 * list is shown directly; otherwise the presenter fetches one and delivers it through
 * showCategories. The adapter toggles the checked flag on the FoodCategoryResp objects themselves,
 * so this activity's categories field, the adapter and the posted FoodCategoryEvent all share one
 * selection state. A select-all row flips every item at once, and each single toggle recomputes
 * the select-all checkbox and its label.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.FoodCategoryEvent;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategorySelectActivity extends BaseLoadActivity implements View.OnClickListener,
    CategorySelectActivityContract.ICategorySelectView {
  /**
   * Created and registered in onCreate before initList runs, because initList may call
   * loadCategories straight away.
   */
  private CategorySelectActivityContract.ICategorySelectPresenter presenter;
  private RecyclerView recyclerView;
  private CategorySelectAdapter adapter;
  private TextView okButton;
  /**
   * Holds the same list instance that is given to the adapter, so the adapter's toggles show up
   * here. It stays null until the extra is read or showCategories runs.
   */
  private List<FoodCategoryResp> categories;

  private CheckBox checkAllBox;
  private TextView checkAllText;

  private void initList() {
    // The extra is read as a raw List and assigned unchecked, so its elements must be
    // FoodCategoryResp or the loops below fail when they cast.
    List categoryList = (List) getIntent().getSerializableExtra("category_list");

    if (categoryList == null) {
      // The fetch is asynchronous: the adapter is created later, in showCategories, and until then
      // adapter stays null.
      presenter.loadCategories();
    } else {
      categories = categoryList;
      adapter = new CategorySelectAdapter(this, categories);
      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener(new CategorySelectAdapter.OnItemClickListener() {
        @Override
        public void onSelectionChanged() {
          updateCheckAllState();
        }
      });
      // Syncs the select-all box with the flags the caller passed in. For example, if all three
      // items arrive checked, the box is checked and the label reads 全不选.
      updateCheckAllState();
    }
  }

  /**
   * Scans until the first unchecked item. An empty list never enters the loop, so it counts as all
   * checked. It needs categories to be non-null, which holds because it is only called after
   * categories is assigned.
   */
  private void updateCheckAllState() {
    boolean isAllChecked = true;
    for (FoodCategoryResp category : categories) {
      if (!category.isChecked()) {
        isAllChecked = false;
        break;
      }
    }
    checkAllBox.setChecked(isAllChecked);
    // The label names the action the next tap on the row performs: 全不选 (select none) when
    // everything is checked, 全选 (select all) otherwise.
    checkAllText.setText(isAllChecked ? "全不选" : "全选");
  }

  /**
   * Must run before initList, which uses recyclerView, checkAllBox and checkAllText.
   */
  private void initView() {
    Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
    toolbar.setTitle("菜品分类");
    toolbar.showLeft(this);
    okButton = (TextView) findView(R.id.btn_ok);
    okButton.setOnClickListener(this);

    recyclerView = (RecyclerView) findView(R.id.rList_category_select);
    recyclerView.addItemDecoration(new LineItemDecoration());
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    checkAllBox = (CheckBox)findView(R.id.cate_checkbox);
    // The listener sits on the whole row layout, not on the checkbox, so onClick sets the box
    // state by hand.
    findView(R.id.lLayout_check).setOnClickListener(this);
    checkAllText = (TextView)findView(R.id.txt_isallchecked);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category_select);

    presenter = CategorySelectPresenter.create();
    presenter.register(this);

    initView();
    initList();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_left:
        finish();
        break;
      case R.id.btn_ok:
        confirmSelection();
        break;
      case R.id.lLayout_check:
        // The box state is read before anything changes. A checked box means every item is
        // selected, so this tap clears them all.
        boolean checked = checkAllBox.isChecked();
        // Taps arriving before a list has been loaded are ignored.
        if (null == adapter){
          return;
        }else if (!checked){
          // checkAll does not fire the adapter's selection listener, so the box and label are
          // updated here directly.
          adapter.checkAll();
          checkAllBox.setChecked(!checked);
          checkAllText.setText("全不选");
        }else if (checked){
          adapter.uncheckAll();
          checkAllBox.setChecked(!checked);
          checkAllText.setText("全选");
        }else {
          return;
        }
        break;
    }
  }

  /**
   * Does nothing and stays open when the list is null or empty. If any item is checked, it posts
   * the list and closes at once. If none is checked, it first asks for confirmation and then posts
   * the same list with every flag false. The event is sticky so that FoodEstimateActivity, which
   * registers in onStart, still receives it after this screen finishes.
   */
  public void confirmSelection() {
    if (CommonUitls.isCollectionEmpty(categories)) {
      return ;
    }
    boolean isChecked = false;
    for (FoodCategoryResp category :
        categories) {
      // Once set, the flag stays true, so the loop only answers whether any item is checked.
      if (category.isChecked() && !isChecked) {
        isChecked = true;
      }
    }
    if (!isChecked) {
      DialogUtils.showCancelDialog(this, "提示", "未选中将默认全部分类", "确定",
          new TipsDialog.OnClickListener() {
            @Override
            public void onItem(TipsDialog dialog, int which) {
              dialog.dismiss();
              EventBus.getDefault().postSticky(new FoodCategoryEvent(categories));
              finish();
            }
          });
      return ;
    }
    EventBus.getDefault().postSticky(new FoodCategoryEvent(categories));
    finish();
  }

  @Override
  public void showCategories(List<FoodCategoryResp> categories) {
    // A null result is shown as an empty list.
    if (categories == null) {
      categories = new ArrayList<>();
    }
    this.categories = categories;
    // The adapter and its listener are built only on the first call; later calls reuse the
    // existing adapter.
    if (adapter == null) {
      adapter = new CategorySelectAdapter(this, categories);
      recyclerView.setAdapter(adapter);
      adapter.setOnItemClickListener(new CategorySelectAdapter.OnItemClickListener() {
        @Override
        public void onSelectionChanged() {
          updateCheckAllState();
        }
      });
    }
    recyclerView.setAdapter(adapter);
    // Resets the label to 全选 (select all) after a load.
    checkAllText.setText("全选");
  }

  /**
   * 获取页面名称
   */
  @Override
  public String getPageName() {
    return "菜品分类";
  }

  @Override
  public String getPageID() {
    return "CategorySelectActivity";
  }

  /**
   * Adds a 2 pixel gap below every row as a divider.
   */
  private class LineItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      outRect.set(0, 0, 0, 2);
    }
  }
}
