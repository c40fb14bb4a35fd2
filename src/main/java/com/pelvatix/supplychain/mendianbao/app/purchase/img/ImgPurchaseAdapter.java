/*
 * Binds each PurchaseDetail into a list row that shows its image, name, stall, price, remark and
 * spec, plus a quantity editor. Each detail's edit flag decides whether the number box and minus
 * button are visible. The add and minus buttons open the editor, step the number or close it.
 * Enter in a number box moves editing to the next row through the RecyclerView given by
 * setRecyclerView. The optional listener hears each time editing starts or stops on a detail.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.GoodsNumTextWatcher;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Edit state lives on the PurchaseDetail objects, not in the views, so a recycled row rebuilds its
 * editor from isEdit() on every bind.
 */
public class ImgPurchaseAdapter extends CommonAdapter<PurchaseDetail> {

    private RecyclerView recyclerView;
    private OnActionListener listener;

    public ImgPurchaseAdapter(Context context, int layoutId, List<PurchaseDetail> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Returns null for any out-of-range index, for example -1 or mDatas.size(), instead of
     * throwing.
     */
    public PurchaseDetail getDetail(int position) {
        return (position < 0 || position > mDatas.size() - 1) ? null : mDatas.get(position);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every listener here captures this bind's holder, detail and position, so each rebind
     * replaces them all.
     */
    protected void bindItem(final ViewHolder holder, final PurchaseDetail detail, final int position) {
        holder.itemView.setBackgroundResource(detail.isEnable() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        final EditText editText = holder.getView(R.id.edt_goods_number);

        // drop the watcher a recycled row still carries before setting the new text
        Object object = editText.getTag(R.id.purchase_edit_watcher);
        if (object != null) {
            editText.removeTextChangedListener((TextWatcher) object);
        }
        editText.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // The watcher is bound to this detail and kept in the view tag, so the next bind of the
        // same view can find and remove it.
        GoodsNumTextWatcher watcher = new GoodsNumTextWatcher(detail);
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.purchase_edit_watcher, watcher);
        // Enter moves the editing to the next row, or closes the keyboard on the last one
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Without a RecyclerView, Enter is not consumed and falls through to default
                    // handling.
                    if (recyclerView == null) return false;
                    if (position < getItemCount() - 1) {
                        // The next row may be off screen, so it is scrolled in first and then
                        // looked up after a 100 ms delay to give the layout time to place it.
                        recyclerView.smoothScrollToPosition(position + 1);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
                                // If the row is still not laid out after the delay, nothing gets
                                // focus.
                                if (viewHolder == null) return;
                                PurchaseDetail next = getDetail(position + 1);
                                if (next.isEdit()) {
                                    EditText nextEdit = viewHolder.getView(R.id.edt_goods_number);
                                    ViewUtils.requestEditTextFocus(nextEdit);
                                    return;
                                }
                                // A row that is not yet being edited is switched into edit mode
                                // and focused, as if its add button were pressed.
                                showNumberEditor(viewHolder, next, position + 1);
                            }
                        }, 100);
                    } else {
                        ViewUtils.hideSoftInput(v);
                    }
                    // Consuming the key keeps Enter from reaching the single-line box's default
                    // action.
                    return true;
                }
                return false;
            }
        });

        holder.setText(R.id.txt_goods_name, detail.getGoodsName());
        holder.setText(R.id.txt_allot_name, "档口：" + detail.getAllotName());
        holder.setText(R.id.txt_goods_unit, String.format("/%s", detail.getPurchaseUnit()));
        // When prices are hidden, a single asterisk replaces the amount; otherwise it shows two
        // decimals.
        holder.setText(R.id.txt_goods_price, UserConfig.isShowPrice() ? "￥" + CommonUitls.formatNumber(detail.getTaxPrice(), 2) : "*");
        holder.setText(R.id.txt_goods_price_unit, "/" + detail.getStandardUnit());
        ImageView iconImageView = holder.getView(R.id.item_goods_icon);
        RequestCreator requestCreator;
        if (!TextUtils.isEmpty(detail.getGoodsImgPath())) {
            // Only the first comma-separated path is loaded, and a failed load falls back to the
            // placeholder icon.
            requestCreator = Picasso.with(mContext).load(detail.getGoodsImgPath().split(",")[0]).error(R.drawable.icon_goods_img);
        } else {
            requestCreator = Picasso.with(mContext).load(R.drawable.icon_goods_img);
        }
        requestCreator.into(iconImageView);
        TextView remarkText = holder.getView(R.id.txt_goods_remark);
        if (TextUtils.isEmpty(detail.getDetailRemark())) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText("备注：" + detail.getDetailRemark());
        }
        TextView descText = holder.getView(R.id.txt_goods_desc);
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText("规格：" + detail.getGoodsDesc());
        }

        ImageView addView = holder.getView(R.id.img_add);
        ImageView subView = holder.getView(R.id.img_sub);
        if (detail.isEdit()) {
            holder.setVisible(R.id.goods_number_parent, true);
            holder.setVisible(R.id.img_sub, true);
        } else {
            holder.setVisible(R.id.goods_number_parent, false);
            holder.setVisible(R.id.img_sub, false);
        }
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on add only opens the editor at quantity 1; later taps raise the
                // shown number by one, and the number box's watcher picks up the change.
                if (!detail.isEdit()) {
                    showNumberEditor(holder, detail, position);
                } else {
                    editText.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
                }
            }
        });
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When editing, a quantity of 2 or more drops by one (3 becomes 2), while a
                // quantity of 1 closes the editor and applies 0 instead of showing 0.
                if (!detail.isEdit() || detail.getGoodsNum() >= 2) {
                    editText.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                } else {
                    hideNumberEditor(holder, detail, position);
                }
            }
        });
    }

    /**
     * Marks the detail as editing, applies quantity 1 through GoodsUtils, shows the number
     * controls with the new value, focuses the box and notifies the listener.
     */
    private void showNumberEditor(ViewHolder viewHolder, PurchaseDetail detail, int position) {
        detail.setEdit(true);
        GoodsUtils.applyPurchaseGoodsNum(detail, 1);
        viewHolder.setVisible(R.id.goods_number_parent, true);
        viewHolder.setVisible(R.id.img_sub, true);
        EditText editText = viewHolder.getView(R.id.edt_goods_number);
        editText.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        ViewUtils.requestEditTextFocus(editText);
        if (listener != null) {
            listener.onEditStarted(detail);
        }
    }

    /**
     * Reverse of showNumberEditor: clears the edit flag, applies 0, hides the controls and
     * keyboard, then notifies the listener.
     */
    private void hideNumberEditor(ViewHolder viewHolder, PurchaseDetail detail, int position) {
        detail.setEdit(false);
        GoodsUtils.applyPurchaseGoodsNum(detail, 0);
        viewHolder.setVisible(R.id.goods_number_parent, false);
        viewHolder.setVisible(R.id.img_sub, false);
        EditText editText = viewHolder.getView(R.id.edt_goods_number);
        ViewUtils.hideSoftInput(editText);
        if (listener != null) {
            listener.onEditStopped(detail);
        }
    }

    /**
     * A null or empty list leaves the adapter empty; the whole list is redrawn.
     */
    public void setData(List<PurchaseDetail> list) {
        mDatas.clear();
        if (!CommonUitls.isCollectionEmpty(list)) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, PurchaseDetail item, int position) {
        bindItem(holder, item, position);
    }

    public interface OnActionListener {
        void onEditStarted(PurchaseDetail detail);

        void onEditStopped(PurchaseDetail detail);
    }


}
