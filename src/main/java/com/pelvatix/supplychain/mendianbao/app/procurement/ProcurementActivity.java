/*
 * Shows suggested goods with editable purchase quantities and passes the goods with a usable
 * quantity to ProcurementPurchaseActivity. The presenter fills the screen through showGoods. Each
 * row's EditText writes the typed quantity straight into its ChooseGoodsOutData, so the goods list
 * itself holds the quantities that next reads. Rows keep their edits when scrolled away, because
 * onBindViewHolder restores the text from the item.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.procurement.bill.ProcurementPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart procurement (module "zhinengCaiGou"): the goods suggested for purchase with their
 * quantities; the goods with a quantity go on to the purchase information screen.
 */
@PageName("智能采购")
public class ProcurementActivity extends BaseLoadActivity implements ProcurementContract.IProcurementView {

    private ProcurementContract.IProcurementPresenter presenter;
    /**
     * Shared with GoodsAdapter, which reads it directly; showGoods refills it in place.
     */
    private final List<ChooseGoodsOutData> goods = new ArrayList<>();
    private GoodsAdapter adapter;

    private void initViews() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("智能采购");
        toolbar.showLeft(v -> finish());

        RecyclerView listView = findView(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GoodsAdapter(this);
        listView.setAdapter(adapter);
        setOnClickListener(R.id.btn_next, v -> next());
    }

    private static boolean hasQuantity(ChooseGoodsOutData item) {
        // The checks short-circuit, so parseDouble runs only on non-empty text that isValidNumber
        // accepts. For example, "" and "0" give false, and "2.5" gives true.
        return !TextUtils.isEmpty(item.getGoodsNum()) && CommonUitls.isValidNumber(item.getGoodsNum())
                && !CommonUitls.isNearZero(Double.parseDouble(item.getGoodsNum()));
    }

    private void next() {
        ArrayList<ChooseGoodsOutData> chosen = new ArrayList<>();
        for (ChooseGoodsOutData item : goods) {
            if (hasQuantity(item)) {
                chosen.add(item);
            }
        }
        // If no goods have a quantity, nothing is opened and a toast is shown.
        if (chosen.isEmpty()) {
            ToastUtils.showShortToast(this, "请填写采购数量");
            return;
        }
        Intent intent = new Intent(this, ProcurementPurchaseActivity.class);
        // An ArrayList goes through the Serializable overload of putExtra, so ChooseGoodsOutData
        // has to stay serializable.
        intent.putExtra("goods", chosen);
        startActivity(intent);
        // The summary window's "继续" opens a fresh procurement screen.
        finish();
    }

    @Override
    public void showGoods(List<ChooseGoodsOutData> list) {
        goods.clear();
        goods.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty view follows the list after every refill.
        setVisible(R.id.txt_empty, goods.isEmpty());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement);
        // The views, and with them adapter, exist before the presenter is registered and started,
        // because showGoods uses adapter.
        initViews();
        presenter = ProcurementPresenter.create();
        presenter.register(this);
        presenter.start();
    }

    private class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {
        private final LayoutInflater inflater;

        GoodsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_procurement_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChooseGoodsOutData item = goods.get(position);
            // bound is set before the text, because setText fires the row's watcher. The watcher
            // must write into this item, not into the one the recycled row showed before.
            holder.bound = item;
            holder.nameText.setText(item.getGoodsName());
            holder.descText.setText(item.getGoodsDesc());
            holder.priceText.setText(UserConfig.getRefPrice(String.valueOf(item.getPrice())));
            holder.unitText.setText(item.getPurchaseUnit());
            // The watcher stores the value back into the same item. A null quantity comes back as
            // an empty string, which hasQuantity treats the same way.
            holder.numEdit.setText(item.getGoodsNum());
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final TextView descText;
            final TextView priceText;
            final TextView unitText;
            final EditText numEdit;
            // the goods this row shows; the watcher writes into it
            ChooseGoodsOutData bound;

            /**
             * The watcher is added once per holder, not on every bind, so a recycled row never
             * carries more than one.
             */
            Holder(View view) {
                super(view);
                nameText = view.findViewById(R.id.goods_name);
                descText = view.findViewById(R.id.goods_desc);
                priceText = view.findViewById(R.id.goods_price);
                unitText = view.findViewById(R.id.goods_unit);
                numEdit = view.findViewById(R.id.goods_num);
                numEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Before the first bind there is no item to write into.
                        if (bound == null) {
                            return;
                        }
                        // A typed character that makes the text no number is taken back.
                        if (s.length() > 0 && !CommonUitls.isValidNumber(s.toString())) {
                            // Only the last character is removed. Changing s here calls
                            // afterTextChanged again, and that nested call checks and stores the
                            // shortened text. The item therefore receives only empty text or text
                            // that isValidNumber accepts.
                            s.delete(s.length() - 1, s.length());
                            ToastUtils.showShortToast(ProcurementActivity.this, "请输入正确的数值");
                            return;
                        }
                        bound.setGoodsNum(s.toString());
                    }
                });
            }
        }
    }
}
