/*
 * Binds each cart line (a BillDetail) into a row showing name, optional description and unit, a
 * thumbnail, and a quantity field with add, subtract and delete controls. The quantity field is
 * the centre of the row: the add and subtract buttons only rewrite its text, and each binding
 * attaches a fresh AddBillGoodsTextWatcher for that row's item. Deletion and thumbnail taps are
 * passed out through two optional callbacks that the owner sets; rows work without them, but those
 * taps then do nothing.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsTextWatcher;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template.DTemplateListAdapter;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DCartAdapter extends BaseQuickAdapter<BillDetail, BaseViewHolder> {

    /**
     * Called both when subtract takes the count below one and when the delete icon is tapped; null
     * means those actions only change the row's own views.
     */
    private DeleteInter deleteInter;
    private DTemplateListAdapter.ChildClickListener childClickListener;

    DCartAdapter(@Nullable List<BillDetail> data) {
        super(R.layout.item_standard_order_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetail item) {
        bindItem(helper, item);

    }

    protected void bindItem(BaseViewHolder viewHolder, BillDetail detail) {

        // Items that are not enabled get the error background, so every rebind must set one of the
        // two, or a recycled row would keep the previous item's look.
        viewHolder.itemView.setBackgroundResource(detail.isEnable() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);

        viewHolder.setText(R.id.txt_goodsName, detail.getGoodsName());

        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            // In this adapter library setGone(id, false) hides the view and setGone(id, true)
            // shows it, so an empty description collapses its line instead of leaving a blank gap.
            viewHolder.setGone(R.id.txt_goodsDesc, false);
        } else {
            viewHolder.setGone(R.id.txt_goodsDesc, true);
            viewHolder.setText(R.id.txt_goodsDesc, detail.getGoodsDesc());
        }

        if (TextUtils.isEmpty(detail.getOrderUnit())) {
            viewHolder.setGone(R.id.txt_orderUnit, false);
        } else {
            viewHolder.setGone(R.id.txt_orderUnit, true);
            // The unit is shown after a fixed label prefix; with no unit the whole line is hidden.
            viewHolder.setText(R.id.txt_orderUnit, String.format("单位：%s", detail.getOrderUnit()));
        }

        ImageView imgIcon = (ImageView) viewHolder.getView(R.id.item_goods_icon);

        RequestCreator requestCreator;
        if (!TextUtils.isEmpty(detail.getGoodsImgPath())) {
            // Only the first entry of a comma-separated path list is loaded, centre-cropped to an
            // 86dp square; a failed load falls back to the placeholder icon.
            requestCreator = Picasso.with(mContext).load(detail.getGoodsImgPath().split(",")[0])
                    .error(R.drawable.icon_goods_img)
                    .centerCrop()
                    .resize(AutoSizeUtils.dp2px(Utils.getContext(), 86), AutoSizeUtils.dp2px(Utils.getContext(), 86));
        } else {
            // With no path at all, the placeholder is loaded directly.
            requestCreator = Picasso.with(mContext).load(R.drawable.icon_goods_img);
        }
        requestCreator.into(imgIcon);

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not at bind time, so setting it after
                // rows exist still takes effect.
                if (childClickListener != null)
                    childClickListener.click(detail);
            }
        });

        EditText etGoodsNum = (EditText) viewHolder.getView(R.id.et_goodsNum);
        // A zero count hides the field, so an item not yet ordered shows only the add button.
        etGoodsNum.setVisibility(detail.getGoodsNum() == 0 ? View.GONE : View.VISIBLE);
        Object tag = etGoodsNum.getTag();
        // The tag holds the watcher from this view's previous binding; without removing it, the
        // setText below would fire a watcher bound to a different item, and watchers would pile up
        // on recycled views.
        if (tag != null) {
            etGoodsNum.removeTextChangedListener((TextWatcher) tag);
        }
        // The text is set before the new watcher is attached, so filling the field does not
        // trigger the new watcher.
        etGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        AddBillGoodsTextWatcher watcher = new AddBillGoodsTextWatcher(detail);
        etGoodsNum.addTextChangedListener(watcher);
        // The watcher is stored in the tag so the next binding of this recycled view can find and
        // remove it.
        etGoodsNum.setTag(watcher);
        // Puts the cursor at the end of the number so typing appends to it.
        if (!TextUtils.isEmpty(etGoodsNum.getText()))
            Selection.setSelection(etGoodsNum.getText(), etGoodsNum.getText().length());


        ImageView addButton = (ImageView) viewHolder.getView(R.id.img_add);
        ImageView subButton = (ImageView) viewHolder.getView(R.id.img_sub);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the subtract button and field when adding from zero, since both start
                // hidden for a zero count.
                if (subButton.getVisibility() == View.GONE) {
                    subButton.setVisibility(View.VISIBLE);
                }
                if (etGoodsNum.getVisibility() == View.GONE) {
                    etGoodsNum.setVisibility(View.VISIBLE);
                }

                // Only the text field is set here and the item is not touched in this handler; any
                // change to the item comes from the watcher on the field. For example, a count of
                // 2 makes the text show 3.
                etGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
            }
        });
        subButton.setVisibility(detail.getGoodsNum() == 0 ? View.GONE : View.VISIBLE);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count below 2 (for example 1) drops to zero: the field shows 0, both the field
                // and the button are hidden, and the item is reported for deletion. A count of 3
                // would instead show 2.
                if (detail.getGoodsNum() < 2) {
                    etGoodsNum.setText(String.valueOf(0));
                    etGoodsNum.setVisibility(View.GONE);
                    subButton.setVisibility(View.GONE);
                    if (deleteInter != null) {
                        deleteInter.onDelete(detail);
                    }
                } else {
                    etGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                }
            }
        });

        viewHolder.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteInter != null)
                    deleteInter.onDelete(detail);
            }
        });

    }

    void setDeleteListener(DeleteInter deleteInter) {
        this.deleteInter = deleteInter;
    }

    void setChildClickListener(DTemplateListAdapter.ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * The adapter keeps the given list itself rather than copying it, then redraws every row.
     */
    public void updateData(List<BillDetail> billDetailList) {
        this.mData = billDetailList;
        notifyDataSetChanged();
    }


    /**
     * Receives the item whose row asked to be removed; the adapter does not remove anything
     * itself.
     */
    interface DeleteInter {
        void onDelete(BillDetail detailItem);
    }
}
