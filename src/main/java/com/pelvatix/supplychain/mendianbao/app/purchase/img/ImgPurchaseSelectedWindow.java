/*
 * A full-screen popup that lists the purchase details already picked and lets the user change each
 * quantity in its row. The constructor inflates the layout, makes it the content, and then builds
 * the RecyclerView with an ImgBillAdapter over the caller's list. Quantity text goes into each
 * detail through a GoodsNumTextWatcher that is swapped per bind. The minus button on a row below 2
 * removes that row and reports it through the action listener. The clean button hands control to
 * the OnCleanListener and then closes the window.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.GoodsNumTextWatcher;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImgPurchaseSelectedWindow extends PopupWindow {

    private Activity activity;
    private View contentView;
    /**
     * Handed to the adapter as is, with no copy made here; the minus path removes rows from the
     * adapter's mDatas.
     */
    private List<PurchaseDetail> details;
    private ImgBillAdapter adapter;
    private OnCleanListener cleanListener;

    public ImgPurchaseSelectedWindow(final Activity activity, List<PurchaseDetail> details) {
        super();
        this.details = details;
        this.activity = activity;
        this.contentView = View.inflate(activity, R.layout.window_img_bill_selected, null);
        // The inflated root fills the window (MATCH_PARENT below), so a tap on it outside
        // clickable children closes the popup.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgPurchaseSelectedWindow.this.dismiss();
            }
        });
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BasePopupAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background is set so the window has one; PopupWindow needs it for
        // outside touches and the back key to dismiss.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initViews();
    }

    private void initViews() {
        // The listener, if set, decides what clearing means, because the window does not empty the
        // list itself; the window is dismissed even with no listener.
        contentView.findViewById(R.id.btn_selected_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanListener != null)
                    cleanListener.onClean();
                dismiss();
            }
        });
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.list_view);
        LinearLayoutManager managerLinear = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(managerLinear);
        // Created here during construction, so setActionListener is usable on any constructed
        // window.
        adapter = new ImgBillAdapter(activity, R.layout.item_img_selected, details);
        listView.setAdapter(adapter);
    }

    /**
     * Rows read the listener when minus is tapped, not when bound, so setting it after the list is
     * shown still reaches every row.
     */
    public void setActionListener(ImgPurchaseAdapter.OnActionListener actionListener) {
        adapter.setActionListener(actionListener);
    }

    public void setOnCleanListener(OnCleanListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    interface OnCleanListener {
        void onClean();
    }

    /**
     * A raw CommonAdapter whose items are cast to PurchaseDetail in convert; any other element
     * type fails at that cast.
     */
    static class ImgBillAdapter extends CommonAdapter {

        private ImgPurchaseAdapter.OnActionListener actionListener;

        public ImgBillAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        public void setActionListener(ImgPurchaseAdapter.OnActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            bindView(holder, (PurchaseDetail) o, position);
        }

        protected void bindView(ViewHolder holder, final PurchaseDetail detail, int pos) {
            holder.setText(R.id.txt_goods_name, detail.getGoodsName());
            TextView descView = (TextView) holder.getView(R.id.txt_goods_desc);
            if (TextUtils.isEmpty(detail.getGoodsDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText("规格：" + detail.getGoodsDesc());
            }
            ((TextView) holder.getView(R.id.txt_goods_unit)).setText(String.format("/%s", detail.getPurchaseUnit()));
            final EditText numberEdit = (EditText) holder.getView(R.id.edt_goods_number);
            // Recycled rows still carry the watcher of the detail they showed before; removing it
            // first stops the setText below from being written into that earlier detail.
            Object editTag = numberEdit.getTag(R.id.purchase_edit_watcher);
            if (null != editTag) {
                numberEdit.removeTextChangedListener((TextWatcher) editTag);
            }
            // The quantity is shown with two decimals, and the new watcher is attached only after
            // this, so filling the field does not count as an edit.
            numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 2));
            TextWatcher watcher = new GoodsNumTextWatcher(detail);
            numberEdit.addTextChangedListener(watcher);
            numberEdit.setTag(R.id.purchase_edit_watcher, watcher);
            holder.setOnClickListener(R.id.img_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the field's text changes here, with up to eight decimals; detail is not
                    // set directly, so any update to it comes from the watcher attached above.
                    numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
                }
            });
            holder.setOnClickListener(R.id.img_sub, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Below 2 the row is removed instead of going to 0 or lower: for 1 or 0.5 the
                    // detail is marked not edited, its quantity is applied as 0, it is taken out
                    // of the list and reported, and the list is redrawn. For 2.5 the field becomes
                    // 1.5.
                    if (detail.getGoodsNum() < 2) {
                        detail.setEdit(false);
                        GoodsUtils.applyPurchaseGoodsNum(detail, 0);
                        mDatas.remove(detail);
                        actionListener.onEditStopped(detail);
                        notifyDataSetChanged();
                    } else {
                        numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                    }
                }
            });
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {

        }
    }
}
