/*
 * Searches goods by keyword through a goods service looked up from the router. It shows one page
 * of up to PAGE_SIZE results and lets the user toggle goods into a map keyed by goods ID. A new
 * search replaces the shown list but leaves the checked map alone, so the posted event can hold
 * goods that are no longer on screen. When a direct supplier is set and the relation setting is
 * on, the fetched page goes through a second service call before it is shown. The loading
 * indicator is tied to subscription and termination of the chain.
 */
package com.pelvatix.supplychain.mendianbao.app.data.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Searches goods by keyword and hands the checked ones over as a sticky AddGoodsEvent.
 * Extras (all optional): "add" (the caller adds the goods to a bill, so at least one must be
 * checked), "distribution" (false: only goods of "supplier" when the supplier-goods relation is
 * on) and "supplier" (the supplier ID as text). Without "add" an empty choice means all goods.
 */
@Route(path = "/main/SearchGoodsActivity")
@PageName("搜索品项")
public class SearchGoodsActivity extends BaseLoadActivity {

    /**
     * Only page 1 is ever requested, so at most this many matches can be shown per search.
     */
    private static final int PAGE_SIZE = 100;

    private IGoodsService goodsService;
    private boolean add;
    /**
     * Defaults to true, so the supplier narrowing stays off unless the caller passes false.
     */
    private boolean distribution;
    /**
     * 0 means no supplier, which also disables the narrowing.
     */
    private long supplierID;
    /**
     * The adapter reads this list directly; it is cleared and refilled rather than replaced.
     */
    private final List<Goods> found = new ArrayList<>();
    // checked goods by ID, in the order they were checked; kept across searches
    private final Map<Long, Goods> checked = new LinkedHashMap<>();
    private GoodsAdapter adapter;
    private EditText searchEdit;

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("搜索品项");
        toolbar.showLeft(v -> finish());

        searchEdit = findView(R.id.edt_search);
        // The keyboard's search action takes the same path as the search button.
        searchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        setOnClickListener(R.id.btn_search, v -> search());
        setOnClickListener(R.id.btn_ok, v -> confirm());

        RecyclerView listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsAdapter(this);
        listView.setAdapter(adapter);
        showCheckedCount();
    }

    private void search() {
        String keyword = searchEdit.getText().toString().trim();
        // Blank or spaces-only input shows a toast, sends no request and keeps the current
        // results.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(this, "请输入品项名称或编码");
            return;
        }
        ViewUtils.hideSoftInput(searchEdit);
        Observable<List<Goods>> goods = goodsService.queryShopGoodsBySearchKey(keyword, PAGE_SIZE, 1)
                .map(this::recordsOf);
        // Goods of a direct supplier are narrowed to the ones it delivers.
        if (!distribution && supplierID != 0 && UserConfig.isUseSupGoodsRelation()) {
            // The narrowing applies to the fetched page, so fewer than PAGE_SIZE goods may show
            // even when more matches exist.
            goods = goods.flatMap(list -> goodsService.queryRelationGoodsBySupplier(list, supplierID));
        }
        goods.compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(d -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(new DefaultObserver<List<Goods>>() {
                    @Override
                    protected void onSuccess(List<Goods> list) {
                        if (!isActive()) {
                            return;
                        }
                        showGoods(list);
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (!isActive()) {
                            return;
                        }
                        showDialog(e);
                    }
                });
    }

    private List<Goods> recordsOf(BaseData<Goods> data) {
        return data == null || data.getRecords() == null ? new ArrayList<>() : data.getRecords();
    }

    private void showGoods(List<Goods> list) {
        found.clear();
        found.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty text shows only when the latest search found nothing.
        setVisible(R.id.txt_empty, found.isEmpty());
    }

    private void showCheckedCount() {
        // Counts the goods checked in every search since the page opened.
        setText(R.id.txt_checked_count, "已选" + checked.size() + "种品项");
    }

    private void confirm() {
        // Without "add", an empty selection is still posted.
        if (add && checked.isEmpty()) {
            ToastUtils.showShortToast(this, "请选择品项");
            return;
        }
        AddGoodsEvent event = new AddGoodsEvent();
        // LinkedHashMap keeps the order in which goods were checked, and the values are copied
        // into a new list.
        event.setGoodsList(new ArrayList<>(checked.values()));
        EventBus.getDefault().postSticky(event);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        add = getIntent().getBooleanExtra("add", false);
        distribution = getIntent().getBooleanExtra("distribution", true);
        String supplier = getIntent().getStringExtra("supplier");
        // Non-numeric text throws NumberFormatException here; "305" becomes 305.
        supplierID = TextUtils.isEmpty(supplier) ? 0 : Long.parseLong(supplier);
        goodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
        initViews();
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {
        private final LayoutInflater inflater;

        GoodsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_search_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The goods item is captured for the click handler bound below.
            final Goods goods = found.get(position);
            holder.nameText.setText(goods.getGoodsName());
            // For example, code "A01" with description "500g" shows "A01  500g", and with no
            // description it shows "A01" alone.
            holder.descText.setText(TextUtils.isEmpty(goods.getGoodsDesc()) ? goods.getGoodsCode()
                    : goods.getGoodsCode() + "  " + goods.getGoodsDesc());
            holder.unitText.setText(goods.getStandardUnit());
            // The check box is taken from the map on every bind, so recycled rows show the right
            // state.
            holder.checkBox.setChecked(checked.containsKey(goods.getGoodsID()));
            holder.itemView.setOnClickListener(v -> {
                // A null return from remove means the goods item was not checked, so it is added;
                // otherwise the removal itself unchecks it.
                if (checked.remove(goods.getGoodsID()) == null) {
                    checked.put(goods.getGoodsID(), goods);
                }
                // getAdapterPosition is used because the bound position can be stale by the time
                // of the click.
                notifyItemChanged(holder.getAdapterPosition());
                showCheckedCount();
            });
        }

        @Override
        public int getItemCount() {
            return found.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CheckBox checkBox;
            final TextView nameText;
            final TextView descText;
            final TextView unitText;

            Holder(View view) {
                super(view);
                checkBox = view.findViewById(R.id.cb_goods);
                nameText = view.findViewById(R.id.txt_goods_name);
                descText = view.findViewById(R.id.txt_goods_desc);
                unitText = view.findViewById(R.id.txt_goods_unit);
            }
        }
    }
}
