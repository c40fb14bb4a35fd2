/*
 * Screen where the user ticks goods to add. It reads a distribution ID from its intent and hands
 * it to the presenter, which loads the goods, filters them and remembers the selections. Each
 * keystroke in the toolbar search box goes to the presenter, whose results come back through
 * showGoods. List taps toggle the selection in the presenter and then refresh the count label, and
 * confirming lets the presenter post the selection and call close(). The presenter must be
 * registered and given the ID in onCreate, because onResume's start() uses both for the first
 * load.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

@PageName("配送中心盘点选择品项")
public class InventoryGoodsListActivity extends BaseLoadActivity implements InventoryGoodsContract.IGoodsView, View.OnClickListener {

    private Context context;

    private InventoryGoodsContract.IGoodsPresenter presenter;

    private GoodsAdapter goodsAdapter;

    private Toolbar toolbar;
    private Long distributionId;

    private void initToolbar() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("选择品项");
        toolbar.showLeft(this);
        toolbar.showSearch();
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        // Searches only while the search bar is visible, so text changes made while it is hidden
        // do not start a presenter search.
        toolbar.getSearchView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                if (toolbar.isShowSearch()) {
                    presenter.searchGoods(text.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Opening the bar asks for the empty query, which the presenter answers with every loaded
        // goods item. Closing only redraws the rows, so their checkboxes reflect selections made
        // during the search.
        toolbar.setOnSearchbarChangeListener(new Toolbar.OnSearchbarChangeListener() {
            @Override
            public void onChange(boolean isShowing) {
                if (isShowing) {
                    presenter.searchGoods("");
                } else {
                    refreshGoodsList();
                }
            }
        });
    }

    private void initGoodsList() {
        ListView searchListView = (ListView) findView(R.id.search_list_view);
        searchListView.setVisibility(View.VISIBLE);
        // Starts with no data; getCount treats the null list as zero rows until showGoods supplies
        // the loaded goods.
        goodsAdapter = new GoodsAdapter(context, R.layout.item_goods, null);
        searchListView.setAdapter(goodsAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                Goods goods = (Goods) parent.getAdapter().getItem(i);
                // Inverts the tapped goods' current state, so an unticked row becomes selected and
                // a ticked one is dropped. The count label is then recomputed from the presenter's
                // selected list.
                goodsAdapter.setItemChecked(i, !presenter.isGoodsSelected(goods));
                presenter.updateGoodsCount();
            }
        });
    }

    private void refreshGoodsList() {
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGoods(List<Goods> goods) {
        goodsAdapter.setGoods(goods);
    }

    @Override
    public void showGoodsCount(int count) {
        setText(R.id.goods_num, "共 " + count + " 种物品");
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the search bar; a second one leaves the screen.
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_goods);
        context = this;

        initToolbar();
        initGoodsList();

        setOnClickListener(R.id.btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.confirmSelection();
            }
        });

        // A missing extra yields 0, which is treated as invalid: the screen shows a toast and
        // finishes before any presenter is created.
        distributionId = getIntent().getLongExtra("distributionID", 0L);

        if (distributionId == 0L) {
            showToast("distributionID为0L");
            finish();
            return;
        }

        // Both the view and the ID are set here, because the first fetch is triggered from
        // onResume through start() and reads them.
        presenter = InventoryGoodsPresenter.newInstance();
        presenter.register(this);
        presenter.setDistributionId(distributionId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the presenter only fetches when it has no goods loaded yet.
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    /**
     * 物品列表Adapter
     */
    class GoodsAdapter extends CommonAdapter {


        public GoodsAdapter(Context context, int layoutResId, List<Goods> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindItem(viewHolder, (Goods) item, position);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }

        /**
         * Writes the new state into the presenter rather than into the row, then redraws so
         * bindItem reads it back.
         */
        public void setItemChecked(int i, boolean b) {
            Goods goods = (Goods) getItem(i);
            if (b) {
                presenter.selectGoods(goods);
            } else {
                presenter.deselectGoods(goods);
            }
            notifyDataSetChanged();
        }

        /**
         * The checkbox state comes from the presenter's selected list on every bind, so a recycled
         * row shows the state of the goods it now holds.
         */
        protected void bindItem(ViewHolder holder, Goods goods, int position) {
            CheckBox goodsName = (CheckBox) holder.getView(R.id.goods_name);
            goodsName.setChecked(presenter.isGoodsSelected(goods));
            goodsName.setText(goods.getGoodsName());
        }

        /**
         * Replaces the shown list with the given one, which may be the full loaded list or a
         * search result.
         */
        public void setGoods(List<Goods> goods) {
            mDatas = goods;
            notifyDataSetChanged();
        }
    }


}
