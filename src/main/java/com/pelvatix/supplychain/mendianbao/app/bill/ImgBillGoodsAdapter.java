/*
 * Adapter for the image order cards bound to BillDetail rows. Each card shows image, name, unit,
 * remark and spec, plus a quantity editor that stays collapsed until + is tapped. expandEditor
 * sets the quantity to 1 and reports onAdd; collapseEditor sets it to 0 and reports onRemove.
 * Typing goes through a GoodsTextWatcher attached on each bind. The Enter key moves to the next
 * row using the RecyclerView given through setRecyclerView. The edit flag and quantity are kept on
 * each BillDetail, so a recycled holder is rebuilt from the detail on every bind.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ImgBillGoodsAdapter extends CommonAdapter<BillDetail> {
    /**
     * Needed only for Enter navigation. If it is null, Enter is not consumed.
     */
    private RecyclerView recyclerView;
    private OnActionListener actionListener;

    public ImgBillGoodsAdapter(Context context, int layoutId, List<BillDetail> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Order matters: the flag and the zero quantity are set before the listener hears onRemove, so
     * the listener sees the final state. The keyboard is hidden as the field disappears.
     */
    private void collapseEditor(ViewHolder holder, BillDetail detail, int position) {
        detail.setEdit(false);
        GoodsTextWatcher.setGoodsNum(detail, 0D);
        holder.setVisible(R.id.goods_number_parent, false);
        holder.setVisible(R.id.img_sub, false);
        EditText editText = holder.getView(R.id.edt_goods_number);
        ViewUtils.hideSoftInput(editText);
        if (actionListener != null) {
            actionListener.onRemove(detail);
        }
    }

    /**
     * The quantity is set to 1 before the field is filled, so the field shows 1 and focus lands on
     * it. The listener then hears onAdd.
     */
    private void expandEditor(ViewHolder holder, BillDetail detail, int position) {
        detail.setEdit(true);
        GoodsTextWatcher.setGoodsNum(detail, 1D);
        holder.setVisible(R.id.goods_number_parent, true);
        holder.setVisible(R.id.img_sub, true);
        EditText editText = holder.getView(R.id.edt_goods_number);
        editText.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        ViewUtils.requestEditTextFocus(editText);
        if (actionListener != null) {
            actionListener.onAdd(detail);
        }
    }

    public BillDetail getItem(int position) {
        // Returns null outside 0 to size−1 instead of throwing.
        return (position < 0 || position > mDatas.size() - 1)
                ? null : mDatas.get(position);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    protected void bindItem(final ViewHolder holder, final BillDetail detail, final int position) {
        // The error background marks details that are not enabled.
        holder.itemView.setBackgroundResource(detail.isEnable()
                ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        final EditText goodsNumberEdit = holder.getView(R.id.edt_goods_number);
        // A recycled holder still carries the previous row's watcher in this tag. Removing it
        // before setText stops the new text from being written into the old detail. The new
        // watcher is added after the fill, so the fill itself does not trigger it.
        Object tag = goodsNumberEdit.getTag(R.id.purchase_edit_watcher);
        if(tag != null) {
            goodsNumberEdit.removeTextChangedListener((TextWatcher) tag);
        }
        goodsNumberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 2));
        GoodsTextWatcher afterTextWatcher = new GoodsTextWatcher(detail);
        goodsNumberEdit.addTextChangedListener(afterTextWatcher);
        goodsNumberEdit.setTag(R.id.purchase_edit_watcher, afterTextWatcher);
        // A zero quantity shows an empty field while focused, so typing needs no deleting, and "0"
        // once focus leaves. Other values show with 2 decimals, and the cursor moves to the end.
        goodsNumberEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String txt = CommonUitls.isZero(detail.getGoodsNum())
                        ? (hasFocus ? "" : "0")
                        : CommonUitls.formatNumber(detail.getGoodsNum(), 2);
                editText.setText(txt);
                editText.setSelection(editText.getText().toString().length());
                LogUtil.debug("ImgBillGoodsAdapter", "onFocusChange : " + detail.getGoodsName() + " -- " + detail.getGoodsNum());
            }
        });
        goodsNumberEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Enter, so one press is handled once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (recyclerView == null) {
                        return false;
                    }
                    // Enter moves to the next row: scroll there, then after 100 ms open its editor
                    // (or focus it if already open) if the holder is laid out; a holder still off
                    // screen is skipped. On the last
                    // row it hides the keyboard.
                    if (position < getItemCount() - 1) {
                        recyclerView.smoothScrollToPosition(position + 1);
                        recyclerView.postDelayed(new Runnable() {
                            public void run() {
                                ViewHolder holder2
                                        = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
                                if (holder2 == null) {
                                    return;
                                }
                                BillDetail next = getItem(position + 1);
                                if (next.isEdit()) {
                                    EditText nextEdit = holder2.getView(R.id.edt_goods_number);
                                    ViewUtils.requestEditTextFocus(nextEdit);
                                    return;
                                }
                                expandEditor(holder2, next, position + 1);
                            }
                        }, 100);
                    } else {
                        ViewUtils.hideSoftInput(v);
                    }
                    return true;
                }
                return false;
            }
        });
        holder.setText(R.id.txt_goods_name, detail.getGoodsName());
        holder.setVisible(R.id.txt_allot_name, false);
        holder.setText(R.id.txt_goods_unit, String.format("/%s", detail.getOrderUnit()));
        holder.setVisible(R.id.price_layout, false);
        ImageView goodsImg = holder.getView(R.id.item_goods_icon);
        RequestCreator rc;
        // Only the first of the comma-separated image paths is loaded, center-cropped to an 86 dp
        // square. The default icon is used when there is no path or the load fails.
        if (TextUtils.isEmpty(detail.getGoodsImgPath())) {
            rc = Picasso.with(mContext).load(R.drawable.icon_goods_img);
        } else {
            rc = Picasso.with(mContext).load(detail.getGoodsImgPath().split(",")[0])
                    .error(R.drawable.icon_goods_img).centerCrop()
                    .resize(AutoSizeUtils.dp2px(Utils.getContext(), 86), AutoSizeUtils.dp2px(Utils.getContext(), 86));
        }
        rc.into(goodsImg);
        TextView tvRemark = holder.getView(R.id.txt_goods_remark);
        if (TextUtils.isEmpty(detail.getDetailRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("备注：" + detail.getDetailRemark());
        }
        TextView txt_goods_desc = holder.getView(R.id.txt_goods_desc);
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            txt_goods_desc.setVisibility(View.GONE);
        } else {
            txt_goods_desc.setVisibility(View.VISIBLE);
            txt_goods_desc.setText("规格：" + detail.getGoodsDesc());
        }
        ImageView img_add = holder.getView(R.id.img_add);
        ImageView img_sub = holder.getView(R.id.img_sub);
        // Visibility is reset from isEdit on every bind because holders are recycled between rows.
        if (detail.isEdit()) {
            holder.setVisible(R.id.goods_number_parent, true);
            holder.setVisible(R.id.img_sub, true);
        } else {
            holder.setVisible(R.id.goods_number_parent, false);
            holder.setVisible(R.id.img_sub, false);
        }

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!detail.isEdit()) {
                    expandEditor(holder, detail, position);
                } else {
                    // When already editing, + writes the quantity plus 1 into the field. The
                    // change reaches the detail through the attached watcher, not through a direct
                    // setGoodsNum call.
                    goodsNumberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
                }
            }
        });
        img_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 2 the editor collapses and the quantity drops to 0; for example 1.5
                // collapses and 3 becomes 2.
                if (detail.isEdit() && detail.getGoodsNum() < 2) {
                    collapseEditor(holder, detail, position);
                } else {
                    goodsNumberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                }
            }
        });
    }

    /**
     * A null or empty list leaves the adapter empty. Either way every row is redrawn.
     */
    public void replaceData(List<BillDetail> newDatas) {
        mDatas.clear();
        if (!CommonUitls.isEmpty(newDatas)) {
            mDatas.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, BillDetail category, int position) {
        bindItem(holder, category, position);
    }

    /**
     * Left empty on purpose: all per-row setup happens in bindItem.
     */
    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    /**
     * onAdd fires when a row's editor opens and onRemove when it closes. Quantity edits in between
     * do not call either one.
     */
    public interface OnActionListener {
        void onAdd(BillDetail goods);

        void onRemove(BillDetail goods);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
