/*
 * Search screen over inventory lines passed in through the intent under "goods". It lists them as
 * checkbox rows, filters them by name as the user types, and lets at most one line be ticked at a
 * time. The select flag is stored on the line objects themselves, so it survives switching between
 * the filtered and full lists. Pressing OK returns the ticked line as a parcelable "goods" extra
 * with RESULT_OK and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.widget.MainOnVoiceClickListener;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@PageName("配送中心盘点品项搜索")
public class VoiceInventorySearchActivity extends BaseLoadActivity implements View.OnClickListener {

    private Context context;
    private Toolbar toolbar;
    /**
     * The full list received from the intent; filters build new lists from it and leave its
     * contents and order as they are.
     */
    private ArrayList<InventoryDetail> details;
    private ListAdapter listAdapter;

    private void initViews() {
        toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.showLeft(this);
        toolbar.setTitle("搜索品项");
        toolbar.setOnSearchbarChangeListener(new ToolBarOnSearchChangeListener());
        toolbar.getSearchView().addTextChangedListener(new SearchTextWatcher());
        toolbar.showSearch();
        toolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this));
        setOnClickListener(R.id.btn_ok, this);

        ListView listView = (ListView) findView(R.id.search_list_view);
        listAdapter = new ListAdapter(context, R.layout.item_goods, details);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InventoryDetail detail = (InventoryDetail) adapterView.getAdapter().getItem(i);
                // Tapping a ticked row passes false and leaves nothing selected; tapping any other
                // row moves the single selection to it.
                listAdapter.setItemSelected(i, !detail.isSelect());
            }
        });
    }

    /**
     * Scans only the rows currently shown, which may be a filtered subset. It returns the first
     * ticked one, or null when none of them is ticked.
     */
    public InventoryDetail getSelectedDetail() {
        List<InventoryDetail> items = listAdapter.getDatas();
        for (InventoryDetail item : items) {
            if (item.isSelect()) {
                return item;
            }
        }
        return null;
    }


    @Override
    public String getPageID() {
        return "VoiceInvSearchActivity";
    }

    @Override
    public String getPageName() {
        return "盘点品项搜索";
    }

    @Override
    public void onBackPressed() {
        if (toolbar.isShowSearch()) {
            toolbar.hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_ok) {
            Bundle bundle = new Bundle();
            // When no line is found, null is put here, so the result intent carries a null "goods"
            // extra.
            bundle.putParcelable("goods", getSelectedDetail());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inv_search_goods);
        // An absent or empty extra shows a toast and finishes the screen.
        details = getIntent().getParcelableArrayListExtra("goods");
        if (CommonUitls.isCollectionEmpty(details)) {
            ToastUtils.showShortToast(context, "没有品项数据");
            finish();
        }
        initViews();
    }

    /**
     * Showing the search bar restores the full list; hiding it leaves whatever list is currently
     * shown.
     */
    private class ToolBarOnSearchChangeListener implements Toolbar.OnSearchbarChangeListener {
        @Override
        public void onChange(boolean isShowing) {
            if (isShowing) {
                listAdapter.setDatas(details);
            }
        }
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (toolbar.isShowSearch()) {
                List<InventoryDetail> data = new ArrayList<>();
                for (InventoryDetail item : details) {
                    // Case-sensitive substring match on the name, so "Milk" matches "Milk tea" but
                    // "milk" does not. An empty text keeps every entry.
                    if (item.getGoodsName().contains(s)) {
                        data.add(item);
                    }
                }
                listAdapter.setDatas(data);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private class ListAdapter extends CommonAdapter {

        ListAdapter(Context context, int resId, List<InventoryDetail> data) {
            super(context, resId, data);
        }

        public List<InventoryDetail> getDatas() {
            return mDatas;
        }

        /**
         * Single selection: every line in the full list is cleared before the tapped one is
         * set.
         */
        void setItemSelected(int i, boolean b) {
            for (Object item : details) {
                ((InventoryDetail) item).setSelect(false);
            }
            // i indexes the list currently shown, which after filtering differs from positions in
            // the full list.
            InventoryDetail detail = (InventoryDetail) getItem(i);
            detail.setSelect(b);
            notifyDataSetChanged();
        }

        /**
         * The checkbox state is read from the line's own flag on every bind.
         */
        protected void bindItem(ViewHolder holder, InventoryDetail detail, int position) {
            CheckBox goodsName = (CheckBox) holder.getView(R.id.goods_name);
            goodsName.setChecked(detail.isSelect());
            goodsName.setText(detail.getGoodsName());
        }

        /**
         * Swaps in either the full list or a filtered one. Both hold the same line objects, so
         * selection flags carry over between them.
         */
        public void setDatas(List<InventoryDetail> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindItem(viewHolder, (InventoryDetail) item, position);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }
    }
}
