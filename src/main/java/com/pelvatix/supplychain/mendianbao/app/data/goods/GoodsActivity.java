/*
 * Lets the user pick goods from a category list, a goods list or a search result list, either by
 * ticking a whole level-3 category or single goods. The activity is a passive view: the presenter
 * decides what to show and calls the show methods, while all check state lives in the presenter.
 * The adapters read that state through isGoodsChecked every time they bind a row. User actions go
 * back to the presenter, and each check change ends with notifyCheckChanged. The presenter is
 * created and registered in onCreate and started again on every onResume.
 */
package com.pelvatix.supplychain.mendianbao.app.data.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.InventoryBean;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 品项
 */
@Route(path = "/main/GoodsActivity")
@PageName("选择品项")
public class GoodsActivity extends BaseLoadActivity implements View.OnClickListener, GoodsContract.IGoodsView {

    /**
     * Created and registered in onCreate; it holds the check state that every adapter here reads.
     */
    private GoodsContract.IGoodsPresenter presenter;

    /**
     * Replaced by a new instance on each showCategories call, so its listeners are set again each
     * time.
     */
    private CategoryAdapter categoryAdapter;

    private GoodsAdapter goodsAdapter;

    /**
     * Created lazily on the first search result and then reused; later searches only swap its data
     * list.
     */
    private GoodsAdapter searchAdapter;

    /**
     * Shared by the category list and the goods list: showCategories and showGoods each swap in
     * their own adapter, so only one shows at a time.
     */
    private ListView listView;

    private Toolbar toolbar;
    /**
     * Set to this in onCreate and used as the context for the adapters and the inflater.
     */
    private Context context;

    /**
     * Wired to btn_ok in onCreate; the presenter decides what confirming does.
     */
    private void onOkClicked(View view) {
        presenter.confirmSelection();
    }

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        toolbar.setTitle("选择品项");
        toolbar.showLeft(this);
        toolbar.showSearch();
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text changes made while the search bar is closed are ignored.
                if (toolbar.isShowSearch()) {
                    presenter.search(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
            @Override
            public void onChange(boolean isOpen) {
                // Opening the bar runs a search with an empty term. Closing it hides the result
                // list and redraws the main lists, so checks made during search show up there.
                if (isOpen) {
                    presenter.search("");
                } else {
                    hideSearchResults();
                }
            }
        });
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
    }

    private void initListView() {
        listView = findView(R.id.list_view);
        listView.setEmptyView(findView(R.id.empty_tips));
        // The parent-category breadcrumb bar is hidden when UserConfig.isThirdGroup() is true.
        setVisible(R.id.parent_group, !UserConfig.isThirdGroup());
    }

    /**
     * The null checks are needed because the adapters exist only after the presenter first calls
     * showGoods or showCategories, yet onCreate already calls hideSearchResults.
     */
    private void refreshAdapters(){
        if(goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
        if(categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGoodsCount(int count) {
        // For a count of 12 this shows "共 12 种物品".
        setText(R.id.goods_num, "共 " + count + " 种物品");
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        // A fresh adapter is built for every list the presenter pushes, replacing whatever adapter
        // the shared list view held.
        categoryAdapter = new CategoryAdapter(context, R.layout.item_category, categories);
        listView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(ViewHolder viewHolder, final int position) {
                GoodsCategory category = (GoodsCategory) categoryAdapter.getItem(position);
                presenter.onCategoryClicked(category);
                // Goods are loaded for any category that is not level 3, and for a level-3
                // category that has goods. A level-3 category with an empty or null goods list
                // only gets onCategoryClicked.
                if (category.getCategoryLevel() != 3 || !CommonUitls.isEmpty(category.getGoodsList())) {
                    presenter.loadCategoryGoods(category);
                }
            }
        });
        categoryAdapter.setOnItemCheck(new OnItemCheck() {
            @Override
            public void onCheck(int position, boolean checked) {
                // The check is applied to all goods of the category before the presenter is told,
                // so notifyCheckChanged sees the new state.
                categoryAdapter.setCategoryChecked(position, checked);
                presenter.notifyCheckChanged();
            }
        });
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showGoods(List<Goods> goodsList) {
        goodsAdapter = new GoodsAdapter(context, R.layout.item_goods, goodsList);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // This toggles the row: the new state is the opposite of what the presenter
                // currently holds for this goods.
                goodsAdapter.updateCheckState(position, !presenter.isGoodsChecked((Goods) goodsAdapter.getItem(position)));
                presenter.notifyCheckChanged();
            }
        });
    }

    @Override
    public void showParentCategories(List<GoodsCategory> categories) {
        LinearLayout layout = findView(R.id.parent_group);
        layout.removeAllViews();
        // The first entry, "全部分类", has a null tag; categoryClickListener uses that null to select
        // all categories instead of one.
        View allView = View.inflate(context, R.layout.view_next_textview, null);
        TextView tv = (TextView) allView.findViewById(R.id.next_txt);
        tv.setText("全部分类");
        allView.setTag(null);
        allView.setOnClickListener(categoryClickListener);
        layout.addView(allView);
        for (GoodsCategory category : categories) {
            View textView = View.inflate(context, R.layout.view_next_textview, null);
            tv = (TextView) textView.findViewById(R.id.next_txt);
            tv.setText(category.getCategoryName());
            // The tag carries the category, so the shared click listener knows which one was
            // tapped.
            textView.setTag(category);
            textView.setOnClickListener(categoryClickListener);
            layout.addView(textView);
        }
    }

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoodsCategory category = (GoodsCategory) view.getTag();
            if (category == null) {
                presenter.selectAllCategories();
            } else {
                presenter.selectCategory(category);
            }
        }
    };

    @Override
    public void showSearchResults(List<Goods> goodsList) {
        final ListView searchListView = findView(R.id.search_list_view);
        // Uses the same empty-tips view as the main list.
        searchListView.setEmptyView(findView(R.id.empty_tips));
        searchListView.setVisibility(View.VISIBLE);
        // The adapter and its click listener are set up only once; later searches just replace the
        // data list.
        if (searchAdapter == null) {
            searchAdapter = new GoodsAdapter(context, R.layout.item_goods, null);
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Reads the item from the clicked view's adapter, then flips its check state
                    // as the main goods list does.
                    searchAdapter.updateCheckState(position, !presenter.isGoodsChecked((Goods) adapterView.getAdapter().getItem(position)));
                    presenter.notifyCheckChanged();
                }
            });
        }
        searchAdapter.setGoodsList(goodsList);
    }

    @Override
    public void onBackPressed() {
        // While searching, back closes the search bar and its results instead of leaving the page.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
            hideSearchResults();
        } else {
            super.onBackPressed();
        }
    }

    public void hideSearchResults() {
        setVisible(R.id.search_list_view, false);
        refreshAdapters();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        context = this;
        initToolbar();
        initListView();
        // Starts with the search list hidden; no adapters exist yet, so only the visibility
        // changes.
        hideSearchResults();
        setOnClickListener(R.id.btn_ok, this::onOkClicked);
        presenter = GoodsPresenter.newInstance();
        // Registers the view and hands over the intent extras before the lifecycle reaches
        // onResume, where start is called.
        presenter.register(this);
        presenter.setInventoryBean((InventoryBean) getIntent().getParcelableExtra("InventoryBean"));
        // CHECK_WAY falls back to 0 when the extra is missing.
        presenter.setCheckWay(getIntent().getLongExtra("CHECK_WAY",0));
        presenter.setShopCustom(getIntent().getStringExtra("shopCustom"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so start is called again each time the page
        // comes back to the foreground.
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(context, msg);
    }

    /**
     * Callback for a tap on a category row, given the row's holder and position.
     */
    interface OnItemClick {
        void onItemClick(ViewHolder viewHolder, int position);
    }

    /**
     * Callback for the category checkbox, given the row position and the box's new state.
     */
    interface OnItemCheck {
        void onCheck(int position, boolean checked);
    }

    /**
     * Each category row shows its name and size, plus a badge counting checked goods across all
     * level-3 descendants. Only level-3 rows get a check-all box.
     */
    class CategoryAdapter extends CommonAdapter {

        private OnItemClick clickListener;

        private OnItemCheck checkListener;

        CategoryAdapter(Context context, int layoutId, List<GoodsCategory> list) {
            super(context, layoutId, list);
        }

        /**
         * True only when the goods list is non-empty and every goods is checked. For example, 2 of
         * 3 checked gives false, and an empty or null list also gives false.
         */
        private boolean isAllChecked(GoodsCategory category) {
            boolean checked = true;
            if (CommonUitls.isEmpty(category.getGoodsList())) {
                checked = false;
            } else {
                for (Goods goods : category.getGoodsList()) {
                    if (!presenter.isGoodsChecked(goods)) {
                        checked = false;
                    }
                }
            }
            return checked;
        }

        public int countCheckedGoods(GoodsCategory category) {
            // A null or empty goods list counts as 0.
            if (CommonUitls.isEmpty(category.getGoodsList())) return 0;
            int count = 0;
            for (Goods goods : category.getGoodsList()) {
                if (presenter.isGoodsChecked(goods)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Does nothing when the category's all-checked state already matches the request.
         * Otherwise it passes every goods of the category to presenter.checkGoods and redraws.
         */
        void setCategoryChecked(int position, boolean checked) {
            GoodsCategory category = (GoodsCategory) mDatas.get(position);
            if (isAllChecked(category) == checked) return;
            if (category.getGoodsList() != null) {
                for (Goods goods : category.getGoodsList()) {
                    presenter.checkGoods(goods);
                }
            }
            notifyDataSetChanged();
        }

        public void setOnItemCheck(OnItemCheck checkListener) {
            this.checkListener = checkListener;
        }

        public void setOnItemClick(OnItemClick clickListener) {
            this.clickListener = clickListener;
        }

        protected void bindCategory(final ViewHolder holder, GoodsCategory category, final int position) {
            StringBuilder builder = new StringBuilder();
            // The label is the name plus a count in brackets: the number of goods for a level-3
            // category, or the number of child categories otherwise, e.g. "Fruit[4]".
            builder.append(category.getCategoryName()).append("[");
            int count = 0;
            if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3) {
                count = category.getGoodsList() == null ? 0 : category.getGoodsList().size();
            } else {
                count = category.getChilds() == null ? 0 : category.getChilds().size();
            }
            builder.append(count);
            builder.append("]");
            holder.setText(R.id.category_name, builder.toString());
            // The badge shows checked goods summed over the level-3 descendants and is hidden when
            // that sum is 0.
            count = countChecked(category);
            holder.setVisible(R.id.category_tips, count == 0 ? false : true);
            holder.setText(R.id.category_tips, String.valueOf(count));
            holder.getView(R.id.cate_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(holder, position);
                    }
                }
            });
            final CheckBox checkBox = holder.getView(R.id.cate_checkbox);
            // Only level-3 rows get a checkbox; other rows hide it and skip wiring it.
            if (category.getCategoryLevel() == null
                    || 3 != category.getCategoryLevel()) {
                checkBox.setVisibility(View.GONE);
                return;
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isAllChecked(category));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkListener != null) {
                        // A CheckBox toggles itself before its click listener runs, so isChecked
                        // here is the state the user just chose.
                        checkListener.onCheck(position, checkBox.isChecked());
                    }
                }
            });
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindCategory(viewHolder, (GoodsCategory) item, position);
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {

        }

        @Override
        public int getCount() {
            // Guards against a null list, so an adapter built without data shows no rows.
            return mDatas == null ? 0 : mDatas.size();
        }

        int checkedCount = 0;

        // Adds the checked goods of every level-3 descendant to checkedCount
        public void countCheckedRecursive(GoodsCategory category) {
            // For example, a level-1 category whose two level-3 children have 2 and 1 checked
            // goods adds 3. A category that is not level 3 and has no children adds nothing.
            if (category.getCategoryLevel() != null && category.getCategoryLevel() == 3) {
                checkedCount += countCheckedGoods(category);
            } else if (CommonUitls.isEmpty(category.getChilds())) {
                return;
            } else {
                for (GoodsCategory child : category.getChilds()) {
                    countCheckedRecursive(child);
                }
            }
        }

        public int countChecked(GoodsCategory category) {
            // checkedCount is shared adapter state, so it must be reset before each walk. Calling
            // countCheckedRecursive alone would add to the previous total.
            checkedCount = 0;
            countCheckedRecursive(category);
            return checkedCount;
        }
    }

    class GoodsAdapter extends CommonAdapter {
        public GoodsAdapter(Context context, int layoutId, List<Goods> list) {
            super(context, layoutId, list);
        }

        /**
         * Writes the new state into the presenter and redraws; the adapter keeps no check state of
         * its own.
         */
        public void updateCheckState(int position, boolean checked) {
            Goods goods = (Goods) getItem(position);
            if (checked) {
                presenter.checkGoods(goods);
            } else {
                presenter.uncheckGoods(goods);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindGoods(viewHolder, (Goods) item, position);
        }

        protected void bindGoods(ViewHolder holder, Goods goods, int position) {
            // The goods_name view is a CheckBox that shows both the goods name and the presenter's
            // check state.
            CheckBox checkBox = holder.getView(R.id.goods_name);
            checkBox.setChecked(presenter.isGoodsChecked(goods));
            checkBox.setText(goods.getGoodsName());
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {
            super.onViewHolderCreated(viewHolder, convertView);
        }

        @Override
        public int getCount() {
            // Returns 0 for the null list the search adapter starts with.
            return mDatas == null ? 0 : mDatas.size();
        }

        public void setGoodsList(List<Goods> goodsList) {
            // Replaces the list reference rather than copying it, then redraws.
            mDatas = goodsList;
            notifyDataSetChanged();
        }
    }
}
