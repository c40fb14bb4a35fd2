/*
 * Lets the user pick goods items from a category list, a goods list or a search list, while the
 * presenter keeps the set of checked goods. onCreate builds the toolbar and lists, registers with
 * the presenter and hands it the intent extras, and each onResume calls presenter.start. The
 * presenter pushes data back through the view methods; showCategories and showGoods each replace
 * the main list's adapter. No adapter stores check state: every row asks presenter.isGoodsChecked
 * when bound, so notifyDataSetChanged is enough to redraw after a check changes.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.goods;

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

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HouseGoodsActivity extends BaseLoadActivity implements HouseGoodsContract.IGoodsView {

    private Toolbar toolbar;
    private ListView listView;
    private GoodsAdapter goodsAdapter;
    private CategoryAdapter categoryAdapter;
    private HouseGoodsContract.IGoodsPresenter presenter;
    private Context context;

    /**
     * Read from the "isSingleCheck" extra; passed as the second argument of every setGoodsChecked
     * call, and when true it hides the category checkboxes.
     */
    private boolean singleCheck = false;

    private void initListView() {
        listView = (ListView) findView(R.id.list_view);
        listView.setEmptyView(View.inflate(this, R.layout.base_view_empty, null));
        // The parent-category tab row is hidden when UserConfig.isThirdGroup() is true.
        setVisible(R.id.parent_group, !UserConfig.isThirdGroup());
    }

    private void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("选择品项");
        toolbar.showLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.showSearch();
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text changes made while the search bar is hidden do not reach the presenter.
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
            public void onChange(boolean b) {
                // Opening the search bar runs an empty search at once, and closing it only hides
                // the search list.
                if (b) {
                    presenter.search("");
                } else {
                    hideSearchList();
                }
            }
        });
    }

    /**
     * Both null checks are needed: the adapters exist only after the presenter first calls
     * showGoods or showCategories, and hideSearchList already runs in onCreate.
     */
    private void refreshAdapters() {
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public void hideSearchList() {
        setVisible(R.id.search_list_view, false);
        // Redraws the main list so that checks changed in the search list show there too.
        refreshAdapters();
    }

    @Override
    public void showGoodsCount(int count) {
        setText(R.id.goods_num, "共 " + count + " 种物品");
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        // A new adapter is built on every call, and the click and check listeners are attached to
        // that instance.
        categoryAdapter = new CategoryAdapter(context, R.layout.item_category, categories);
        listView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClicked(ViewHolder holder, int position) {
                // A row tap both selects the category and loads its goods, in that order.
                GoodsCategory category = (GoodsCategory) categoryAdapter.getItem(position);
                presenter.selectCategory(category);
                presenter.loadCategoryGoods(category);
            }
        });
        categoryAdapter.setOnItemCheck(new OnItemCheck() {
            @Override
            public void onItemCheck(int position, boolean checked) {
                // Checks or unchecks the whole category, then refreshCount updates the total.
                categoryAdapter.setCategoryChecked(position, checked);
                presenter.refreshCount();
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showGoods(List<Goods> goods) {
        goodsAdapter = new GoodsAdapter(context, R.layout.item_goods, goods);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The new state is the opposite of what the presenter reports for the tapped item,
                // so each tap toggles it.
                goodsAdapter.setItemChecked(i, !presenter.isGoodsChecked((Goods) adapterView.getAdapter().getItem(i)));
                presenter.refreshCount();
            }
        });
    }

    @Override
    public void showCategoryTabs(List<GoodsCategory> parentList) {
        LinearLayout tabGroup = (LinearLayout) findView(R.id.parent_group);
        // The tabs are rebuilt from scratch on each call, so repeated calls do not pile up tabs.
        tabGroup.removeAllViews();
        View allTv = View.inflate(context, R.layout.view_next_textview, null);
        ((TextView) allTv.findViewById(R.id.next_txt)).setText("全部分类");
        // A null tag marks the "all categories" tab; categoryClickListener sends it to
        // selectAllCategories.
        allTv.setTag(null);
        allTv.setOnClickListener(categoryClickListener);
        tabGroup.addView(allTv);
        for (GoodsCategory goodsCategory : parentList) {
            View v = View.inflate(context, R.layout.view_next_textview, null);
            ((TextView) v.findViewById(R.id.next_txt)).setText(goodsCategory.getCategoryName());
            // The tag carries the category that openCategory receives when this tab is clicked.
            v.setTag(goodsCategory);
            v.setOnClickListener(categoryClickListener);
            tabGroup.addView(v);
        }
    }

    @Override
    public void showSearchResult(List<Goods> goodsList) {
        ListView searchList = (ListView) findView(R.id.search_list_view);
        searchList.setVisibility(View.VISIBLE);
        // The search list gets its own adapter over the result list, and it reads check state from
        // the same presenter as the main list.
        GoodsAdapter searchAdapter = new GoodsAdapter(context, R.layout.item_goods, goodsList);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggles the item in the same way as the main goods list.
                searchAdapter.setItemChecked(i, !presenter.isGoodsChecked((Goods) adapterView.getAdapter().getItem(i)));
                presenter.refreshCount();
            }
        });
    }

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null tag comes only from the first tab built in showCategoryTabs; every other tab
            // holds its GoodsCategory.
            if (view.getTag() == null) {
                presenter.selectAllCategories();
            } else {
                presenter.openCategory((GoodsCategory) view.getTag());
            }
        }
    };

    @Override
    public String getPageID() {
        return "HouseGoodsActivity";
    }

    @Override
    public String getPageName() {
        return "入库品项选择";
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the search bar and list, and only a later press leaves the
        // screen.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
            hideSearchList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        initToolbar();
        initListView();
        // The search list starts hidden until a search result arrives.
        hideSearchList();
        setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.confirm();
            }
        });
        // The value is -1 when the extra is missing, and it is boxed for setReturnGoods.
        Integer isReturnGoods = getIntent().getIntExtra("isReturnGoods", -1);
        singleCheck = getIntent().getBooleanExtra("isSingleCheck", false);
        presenter = HouseGoodsPresenter.newInstance();
        // Registration and the setters run in onCreate, before onResume calls start, so the
        // presenter has supplier, return flag and shop custom before its first load.
        presenter.register(this);
        presenter.setSupplier(getIntent().getStringExtra("supplier"));
        presenter.setReturnGoods(isReturnGoods);
        presenter.setShopCustom(getIntent().getStringExtra("shopCustom"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    interface OnItemClick {
        void onItemClicked(ViewHolder holder, int position);
    }

    interface OnItemCheck {
        void onItemCheck(int position, boolean checked);
    }

    /**
     * Rows for categories, each with a badge that counts checked goods gathered through all
     * subcategories.
     */
    class CategoryAdapter extends CommonAdapter {

        private OnItemClick clickListener;
        private OnItemCheck checkListener;

        public CategoryAdapter(Context context, int layoutId, List<GoodsCategory> datas) {
            super(context, layoutId, datas);
        }

        public void setOnItemCheck(OnItemCheck listener) {
            this.checkListener = listener;
        }

        public void setOnItemClick(OnItemClick listener) {
            this.clickListener = listener;
        }

        @Override
        public int getCount() {
            // A null data list gives zero rows instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindCategory(viewHolder, (GoodsCategory) item, position);

        }

        /** The goods the category shows: its filterGoodsList once set, as selectCategory shows them. */
        private List<Goods> shownGoods(GoodsCategory category) {
            return category.getFilterGoodsList() != null ? category.getFilterGoodsList() : category.getGoodsList();
        }

        private boolean isAllGoodsChecked(GoodsCategory category) {
            // A null or empty goodsList gives false even if a filtered list is set. If
            // filterGoodsList is an empty list while goodsList has items, the loop checks nothing
            // and the result is true.
            if (CommonUitls.isCollectionEmpty(category.getGoodsList())) {
                return false;
            }
            boolean allOk = true;
            for (Goods goods : shownGoods(category)) {
                if (!presenter.isGoodsChecked(goods)) {
                    allOk = false;
                }
            }
            return allOk;
        }


        /**
         * Counts over the full goodsList, not the filtered list, so the count covers every checked
         * item in the category.
         */
        public int countCheckedGoods(GoodsCategory category) {
            int n = 0;
            if (CommonUitls.isCollectionEmpty(category.getGoodsList())) {
                return 0;
            }
            for (Goods category1 : category.getGoodsList()) {
                if (presenter.isGoodsChecked(category1)) {
                    n++;
                }
            }
            return n;
        }

        /**
         * Acts only when the requested state differs from the current all-checked state. Checking
         * calls setGoodsChecked on every goods item, and unchecking calls removeGoods on each.
         */
        public void setCategoryChecked(int position, boolean checked) {
            final GoodsCategory category = (GoodsCategory) mDatas.get(position);
            // Works only on a real change. Example: 3 shown goods with 2 checked and the box
            // ticked gives all-checked false against true, so setGoodsChecked runs on all 3,
            // including the 2 already checked.
            if (isAllGoodsChecked(category) != checked) {
                for (Goods goods : shownGoods(category)) {
                    if (checked) {
                        presenter.setGoodsChecked(goods, singleCheck);
                    } else {
                        presenter.removeGoods(goods);
                    }
                }
                notifyDataSetChanged();
            }
        }

        protected void bindCategory(final ViewHolder holder, final GoodsCategory category, final int position) {
            // The bracket holds the goods count for a level-3 category and the child category
            // count otherwise. A level-3 category with 5 goods shows "Name[5]".
            holder.setText(R.id.category_name, category.getCategoryName() + "[" +
                    (category.getCategoryLevel() == 3 ?
                            ((category.getGoodsList() != null ? category.getGoodsList().size() : 0)) :
                            ((category.getChilds() != null ? category.getChilds().size() : 0))) + "]");
            int count = countCheckedGoodsTotal(category);
            // The badge shows only when at least one item under the category is checked.
            holder.setVisible(R.id.category_tips, count != 0);
            holder.setText(R.id.category_tips, String.valueOf(count));
            holder.getView(R.id.cate_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClicked(holder, position);
                    }
                }
            });
            final CheckBox checkBox = holder.getView(R.id.cate_checkbox);
            // The checkbox appears only for level-3 categories and only in multi-select mode.
            if (category.getCategoryLevel() != null &&
                    3 == category.getCategoryLevel() && !singleCheck) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(isAllGoodsChecked(category));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkListener != null) {
                            // isChecked already holds the state after this click toggled it, which
                            // is the state that was asked for.
                            checkListener.onItemCheck(position, checkBox.isChecked());
                        }
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
        }

        /**
         * A running total shared by the recursive walk. countCheckedGoodsTotal resets it; a direct
         * call to accumulateCheckedCount adds onto the last total.
         */
        int checkedCount = 0;

        /**
         * Level-3 categories add their checked goods, other levels recurse into their children,
         * and a category with no children adds nothing. A level-1 category with two level-3
         * children holding 2 and 1 checked items gives 3.
         */
        public void accumulateCheckedCount(GoodsCategory category) {
            if (category.getCategoryLevel() == 3) {
                checkedCount += countCheckedGoods(category);
            } else {
                if (CommonUitls.isCollectionEmpty(category.getChilds())) {
                    return;
                }
                for (GoodsCategory child : category.getChilds()) {
                    accumulateCheckedCount(child);
                }
            }
        }

        public int countCheckedGoodsTotal(GoodsCategory category) {
            checkedCount = 0;
            accumulateCheckedCount(category);
            return checkedCount;
        }
    }

    /**
     * One checkbox row per goods item, ticked according to the presenter.
     */
    class GoodsAdapter extends CommonAdapter {

        public GoodsAdapter(Context context, int layoutId, List<Goods> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        public void setItemChecked(int position, boolean checked) {
            final Goods goods = (Goods) getItem(position);
            if (checked) {
                // singleCheck is passed as the presenter's clear argument.
                presenter.setGoodsChecked(goods, singleCheck);
            } else {
                presenter.removeGoods(goods);
            }
            // Redraws every row so each one reads the presenter's state again.
            notifyDataSetChanged();
        }

        protected void bindGoods(ViewHolder holder, Goods goods, int position) {
            // The goods_name view is a CheckBox that shows both the name and the check.
            CheckBox checkBox = holder.getView(R.id.goods_name);
            checkBox.setChecked(presenter.isGoodsChecked(goods));
            checkBox.setText(goods.getGoodsName());
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindGoods(viewHolder, (Goods) item, position);
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }
    }
}
