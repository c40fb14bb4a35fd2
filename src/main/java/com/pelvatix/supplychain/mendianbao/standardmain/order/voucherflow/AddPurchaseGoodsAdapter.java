/*
 * Binds each purchasable goods row in a RecyclerView to the shared PurchaseCartManager singleton,
 * and shows the cart's copy of an item whenever its goods ID is already in the cart. The plus and
 * minus buttons rewrite the quantity field. The AddPurchaseGoodsTextWatcher on that field turns
 * every text change into a cart quantity update, so the field's text is the path by which counts
 * reach the cart. The keyboard's next action walks down the list, adds the next goods with
 * quantity 1 and focuses its field. Icon taps go to an optional item-click listener, and adding
 * goods can start a flying-icon effect on an optional VOrderFragment.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.OnItemClick;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.List;

public class AddPurchaseGoodsAdapter extends BaseQuickAdapter {

    /**
     * Optional; when it is unset, icon taps do nothing.
     */
    private OnItemClick<PurchaseDetail> itemClick;
    /**
     * Optional host for the flying-icon animation; when it is unset, adding goods shows no
     * animation.
     */
    private VOrderFragment fragment;

    public AddPurchaseGoodsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * This works only if the next row is laid out: findViewHolderForAdapterPosition returns null
     * for a row that is off screen or not yet bound, and then no field gets focus.
     */
    private void focusNextGoodsNum(int position) {
        BaseViewHolder nextHolder = (BaseViewHolder) ((RecyclerView) getRecyclerView()).findViewHolderForAdapterPosition(position + 1);
        if (nextHolder != null) {
            EditText etNum = nextHolder.getView(R.id.et_goodsNum);
            ViewUtils.requestEditTextFocus(etNum);
        }
    }

    private void notifyItemClick(PurchaseDetail purchaseDetail, View view) {
        if (itemClick != null) {
            itemClick.onItemClick(purchaseDetail);
        }
    }

    /**
     * The current count is read from the cart, not from the row, so the cart entry must exist;
     * setting the text fires the field's watcher, which stores the new count in the cart.
     */
    private static void decreaseGoodsNum(PurchaseDetail purchaseDetail, EditText etNum, BaseViewHolder holder, View view) {
        PurchaseDetail detail = PurchaseCartManager.INSTANCE.getGoods(purchaseDetail.getGoodsID());
        // Any count below 2 counts as the last unit, so a count of 1.5 drops the goods entirely
        // instead of leaving 0.5.
        if (detail.getGoodsNum() < 2) {
            // the last unit is removed: hide the counter and drop the goods from the cart
            etNum.setText(String.valueOf(0));
            holder.getView(R.id.img_sub).setVisibility(View.GONE);
            etNum.setVisibility(View.GONE);
            // The watcher has already stored 0 for this goods when the entry is removed here.
            PurchaseCartManager.INSTANCE.removeGoods(detail.getGoodsID());
        } else {
            // Example: a cart count of 3 shows as 2 in the field, and the watcher writes 2 back to
            // the cart.
            etNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
        }
    }

    /**
     * purchaseDetail is the cart copy when the goods was in the cart at bind time; otherwise it is
     * the row's own item, which is added to the cart here before its count is raised through the
     * field text.
     */
    private void increaseGoodsNum(PurchaseDetail purchaseDetail, BaseViewHolder holder, EditText etNum, ImageView imgIcon, View view) {
        if (!PurchaseCartManager.INSTANCE.isInCart(purchaseDetail.getGoodsID())) {
            holder.getView(R.id.img_sub).setVisibility(View.VISIBLE);
            etNum.setVisibility(View.VISIBLE);
            PurchaseCartManager.INSTANCE.addGoods(purchaseDetail);
        }
        // A count of n shows as n + 1 in the field, and the watcher writes that value to the cart
        // by goods ID.
        etNum.setText(CommonUitls.formatNumber(purchaseDetail.getGoodsNum() + 1, 8));
        // The icon's position in the window is the start point handed to the fragment's flying
        // animation.
        int[] location = {0, 0};
        imgIcon.getLocationInWindow(location);
        if (fragment != null)
            fragment.addFlyingItem(imgIcon.getDrawable(), location);
    }

    /**
     * Only the keyboard's next action is handled, and the method returns true to consume it; any
     * other action returns false so the editor's default handling runs.
     */
    private boolean handleEditorAction(BaseViewHolder holder, EditText etNum, TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            int position = holder.getAdapterPosition();
            // The last row has no next field, so the keyboard is hidden instead.
            if (position < getItemCount() - 1) {
                getRecyclerView().smoothScrollToPosition(position + 1);
                PurchaseDetail nextDetail = (PurchaseDetail) getItem(position + 1);
                if (nextDetail == null) return true;
                // A next goods that is not yet in the cart is added with quantity 1, and its row
                // is rebound so that its counter is visible before it gets focus.
                if (!PurchaseCartManager.INSTANCE.isInCart(nextDetail.getGoodsID())) {
                    PurchaseCartManager.INSTANCE.addGoods(nextDetail);
                    PurchaseCartManager.INSTANCE.setGoodsNum(nextDetail.getGoodsID(), 1);
                    notifyItemChanged(position + 1);
                }
                // wait for the scroll and rebind before focusing the next input
                getRecyclerView().postDelayed(() -> {
                    focusNextGoodsNum(position);
                }, 200);
            } else {
                ViewUtils.hideSoftInput(etNum);
            }
            return true;
        }

        return false;
    }

    /**
     * Each row shows the cart copy when one exists, so counts survive scrolling and rebinding.
     * Note that setGone(id, true) makes a view visible and setGone(id, false) hides it.
     */
    protected void fillGoodsView(BaseViewHolder holder, PurchaseDetail purchaseDetail) {
        PurchaseDetail cartItem = PurchaseCartManager.INSTANCE.isInCart(purchaseDetail.getGoodsID())
                ? PurchaseCartManager.INSTANCE.getGoods(purchaseDetail.getGoodsID()) : purchaseDetail;
        holder.setText(R.id.txt_goodsName, cartItem.getGoodsName());

        // The price line is shown only when a standard unit exists, as the reference price per
        // standard unit.
        if (!TextUtils.isEmpty(cartItem.getStandardUnit())) {
            holder.setGone(R.id.txt_price, true);
            holder.setText(R.id.txt_price, String.format("%s/%s", UserConfig.getRefPrice(String.valueOf(cartItem.getTaxPrice())), cartItem.getStandardUnit()));
        } else {
            holder.setGone(R.id.txt_price, false);
        }

        if (TextUtils.isEmpty(cartItem.getGoodsDesc())) {
            holder.setGone(R.id.txt_goodsDesc, false);
        } else {
            holder.setGone(R.id.txt_goodsDesc, true);
            holder.setText(R.id.txt_goodsDesc, cartItem.getGoodsDesc());
        }

        // The unit label uses either the order unit or the purchase unit, depending on the user
        // setting, and is hidden when the chosen unit is empty.
        if (UserConfig.isPurchaseShowOrder()) {
            if (!TextUtils.isEmpty(cartItem.getOrderUnit())) {
                holder.setGone(R.id.txt_orderUnit, true);
                holder.setText(R.id.txt_orderUnit, String.format("单位：%s", cartItem.getOrderUnit()));
            } else {
                holder.setGone(R.id.txt_orderUnit, false);
            }
        } else {
            if (!TextUtils.isEmpty(cartItem.getPurchaseUnit())) {
                holder.setGone(R.id.txt_orderUnit, true);
                holder.setText(R.id.txt_orderUnit, String.format("单位：%s", cartItem.getPurchaseUnit()));
            } else {
                holder.setGone(R.id.txt_orderUnit, false);
            }
        }

        ImageView itemGoodsIcon = ((ImageView) holder.getView(R.id.item_goods_icon));
        // Only the first path of a comma-separated image list is loaded; the same drawable serves
        // as both placeholder and error image.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(cartItem.getGoodsImgPath()) ? "" : cartItem.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.icon_goods_img)
                .error(R.drawable.icon_goods_img)
                .into(itemGoodsIcon);
        // The click passes the row's own item, not the cart copy.
        itemGoodsIcon.setOnClickListener(v -> notifyItemClick(purchaseDetail, v));

        EditText etGoodsNum = ((EditText) holder.getView(R.id.et_goodsNum));
        // The quantity field and the minus button are shown only for goods already in the cart.
        holder.setGone(R.id.et_goodsNum, PurchaseCartManager.INSTANCE.isInCart(cartItem.getGoodsID()));
        holder.setGone(R.id.img_sub, PurchaseCartManager.INSTANCE.isInCart(cartItem.getGoodsID()));

        // the watcher of a recycled view is kept in its tag so it can be detached before rebinding
        Object watcherTag = etGoodsNum.getTag();
        // The old watcher must be detached first. Otherwise the setText below would fire the
        // watcher of the item this view showed before, and this row's count would be written into
        // that item's cart entry.
        if (watcherTag != null)
            etGoodsNum.removeTextChangedListener((TextWatcher) watcherTag);
        etGoodsNum.setText(CommonUitls.formatNumber(cartItem.getGoodsNum(), 8));
        TextWatcher textWatcher = new AddPurchaseGoodsTextWatcher(cartItem);
        // The watcher is attached after setText, so filling in the count during binding does not
        // itself write to the cart.
        etGoodsNum.addTextChangedListener(textWatcher);
        etGoodsNum.setTag(textWatcher);
        if (!TextUtils.isEmpty(etGoodsNum.getText())) {
            ViewUtils.moveCursorToEnd(etGoodsNum);
        }
        etGoodsNum.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(holder, etGoodsNum, v, actionId, event));

        PurchaseDetail finalCartItem = cartItem;
        // These listeners capture this holder and field, so each rebind replaces them with
        // listeners for the current item.
        holder.getView(R.id.img_add).setOnClickListener(v -> increaseGoodsNum(finalCartItem, holder, etGoodsNum, itemGoodsIcon, v));
        holder.getView(R.id.img_sub).setOnClickListener(v -> decreaseGoodsNum(finalCartItem, etGoodsNum, holder, v));
    }

    public void setItemClick(OnItemClick<PurchaseDetail> itemClick) {
        this.itemClick = itemClick;
    }

    public void setFragment(VOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in this adapter's data must be a PurchaseDetail, or the cast fails.
        fillGoodsView(helper, (PurchaseDetail) item);
    }

}
