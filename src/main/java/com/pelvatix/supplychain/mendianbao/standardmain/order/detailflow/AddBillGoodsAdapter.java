/*
 * Binds each goods row to the shared cart singleton BillCartManager: a row shows the cart's copy
 * of the goods when it is in the cart, and otherwise shows the list item. Quantity changes go
 * through the row's EditText, whose AddBillGoodsTextWatcher writes the typed number back to the
 * cart, so the plus and minus buttons only change the text. The editor action on a quantity field
 * moves focus to the next row, first adding that goods to the cart with quantity 1 if it is
 * absent. A DOrderFragment, when set, animates the goods image toward the cart on each add.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.OnItemClick;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.List;

/**
 * 商品列表adapter
 */
public class AddBillGoodsAdapter extends BaseQuickAdapter {

    /**
     * Receives the row's list item when the goods image is tapped; it may stay null, and then taps
     * do nothing.
     */
    private OnItemClick<BillDetail> itemClickListener;
    /**
     * Optional; when null, adding goods skips the fly-to-cart animation.
     */
    private DOrderFragment orderFragment;

    public AddBillGoodsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillGoodsItem(helper, (BillDetail) item);
    }

    /**
     * Looks up the holder one position below; it is null when that row is not bound, and then
     * focus stays where it is.
     */
    private void focusNextGoodsNum(int position) {
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + 1);
        if (holder != null) {
            EditText editText = holder.getView(R.id.et_goodsNum);
            ViewUtils.requestEditTextFocus(editText);
        }
    }

    protected void fillGoodsItem(BaseViewHolder holder, BillDetail item) {
        // The cart entry is used before the list item so that quantities entered earlier reappear
        // when a recycled row is bound again.
        BillDetail goodsDetail = BillCartManager.INSTANCE.isExist(item.getGoodsID()) ? BillCartManager.INSTANCE.getGoods(item.getGoodsID()) : item;
        holder.setText(R.id.txt_goodsName, goodsDetail.getGoodsName())
                .setText(R.id.txt_goodsDesc, goodsDetail.getGoodsDesc())
                .setGone(R.id.txt_goodsDesc, (!TextUtils.isEmpty(goodsDetail.getGoodsDesc())))
                .setText(R.id.txt_orderUnit, String.format("单位：%s", goodsDetail.getOrderUnit()))
                .setGone(R.id.txt_orderUnit, (!TextUtils.isEmpty(goodsDetail.getOrderUnit())));
        ImageView image = holder.getView(R.id.item_goods_icon);
        // The image path may hold several comma-separated paths, and only the first is loaded,
        // e.g. "a.jpg,b.jpg" loads "a.jpg"; an empty path shows the placeholder or error drawable.
        GlideApp.with(mContext).load(TextUtils.isEmpty(goodsDetail.getGoodsImgPath()) ? "" : goodsDetail.getGoodsImgPath().split(",")[0]).placeholder(R.drawable.icon_goods_img).error(R.drawable.icon_goods_img).into(image);
        // Passes the original list item, not the cart copy.
        image.setOnClickListener(v -> notifyItemClick(item, v));

        EditText etGoodsNum = holder.getView(R.id.et_goodsNum);
        // The quantity field and the minus button are shown only for goods that are in the cart.
        etGoodsNum.setVisibility(BillCartManager.INSTANCE.isExist(goodsDetail.getGoodsID()) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.img_sub).setVisibility(BillCartManager.INSTANCE.isExist(goodsDetail.getGoodsID()) ? View.VISIBLE : View.GONE);
        // A recycled view keeps the watcher of its previous goods in its tag; it must be removed
        // before setText, or the new text would overwrite that earlier goods' cart quantity.
        Object tag = etGoodsNum.getTag();
        if (tag != null) {
            etGoodsNum.removeTextChangedListener((TextWatcher) tag);
        }
        // The text is set before the new watcher is attached, so showing the stored quantity does
        // not write it back to the cart.
        etGoodsNum.setText(CommonUitls.formatNumber(goodsDetail.getGoodsNum(), 8));
        AddBillGoodsTextWatcher watcher = new AddBillGoodsTextWatcher(goodsDetail);
        etGoodsNum.addTextChangedListener(watcher);
        etGoodsNum.setTag(watcher);
        ViewUtils.moveCursorToEnd(etGoodsNum);
        etGoodsNum.setOnEditorActionListener((v, actionId, event) -> {
            // Only editor action id 5 is handled and consumed; any other action returns false and
            // keeps its default handling.
            if (5 == actionId) {
                int position = holder.getAdapterPosition();
                // The last row has no next field, so the keyboard is hidden instead.
                if ((position < getItemCount() - 1)) {
                    getRecyclerView().smoothScrollToPosition(position + 1);
                    BillDetail nextData = (BillDetail) getItem(position + 1);
                    // 下一个商品不在购物车中时先加入购物车，再移动焦点
                    if (nextData != null && !BillCartManager.INSTANCE.isExist(nextData.getGoodsID())) {
                        BillCartManager.INSTANCE.addGoods(nextData);
                        BillCartManager.INSTANCE.updateGoodsNum(nextData.getGoodsID(), 1);
                        // Rebinding the next row makes its quantity field visible so it can take
                        // focus.
                        notifyItemChanged(position + 1);
                    }
                    // The 200 ms delay gives the scrolled or rebound next row time to show its
                    // quantity field. If that row's holder is still missing, no focus is requested.
                    getRecyclerView().postDelayed(() -> {
                        focusNextGoodsNum(position);
                    }, 200);
                } else {
                    ViewUtils.hideSoftInput(etGoodsNum);
                }
                return true;
            }
            return false;
        });
        holder.getView(R.id.img_add).setOnClickListener(v -> {
            // The first add puts the goods in the cart and reveals the minus button and field; the
            // text is then set to the quantity plus one, and the watcher stores that number in the
            // cart.
            if (!BillCartManager.INSTANCE.isExist(goodsDetail.getGoodsID())) {
                holder.getView(R.id.img_sub).setVisibility(View.VISIBLE);
                etGoodsNum.setVisibility(View.VISIBLE);
                BillCartManager.INSTANCE.addGoods(goodsDetail);
            }
            etGoodsNum.setText(CommonUitls.formatNumber(goodsDetail.getGoodsNum() + 1, 8));
            int[] start_location = new int[2];
            // The image's window coordinates give the animation its starting point.
            image.getLocationInWindow(start_location);
            if(orderFragment!=null)
                orderFragment.flyToCart(image.getDrawable(), start_location);
        });
        holder.getView(R.id.img_sub).setOnClickListener(v -> {
            BillDetail billDetail = BillCartManager.INSTANCE.getGoods(goodsDetail.getGoodsID()  );
            // Below 2, e.g. 1 or 0.5, one subtraction would reach zero or less, so the goods leave
            // the cart and the controls hide; otherwise 3 becomes "2". Setting "0" first lets the
            // watcher store 0 before the delete.
            if (billDetail.getGoodsNum() < 2) {
                etGoodsNum.setText(String.valueOf(0));
                holder.getView(R.id.img_sub).setVisibility(View.GONE);
                etGoodsNum.setVisibility(View.GONE);
                BillCartManager.INSTANCE.deleteGoods(billDetail.getGoodsID());
            } else {
                etGoodsNum.setText(CommonUitls.formatNumber((billDetail.getGoodsNum() - 1), 8));
            }
        });

    }

    /**
     * The view argument is not used.
     */
    private void notifyItemClick(BillDetail item, View v) {
        if(itemClickListener!=null) {
            itemClickListener.onItemClick(item);
        }
    }

    public void setOnItemClickListener(OnItemClick<BillDetail> listener) {
        this.itemClickListener = listener;
    }

    public void setOrderFragment(DOrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }
}
