/*
 * Adapter for the cart's list rows. When the cart contains a row's goods ID, the row is drawn from
 * the instance held by PurchaseCartManager. Each row shows the name, allot name, price per
 * standard unit, description and unit, loads the first image path, and wires an editable quantity
 * with plus, minus and delete buttons. Quantity text changes go to a GoodsNumTextWatcher built
 * with the item and the data-change listener, while removals are reported to the delete listener.
 * The adapter never removes rows from its own list.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.GoodsNumTextWatcher;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseAddDetailAdapter;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class VCartAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
    /**
     * Set through the package-private setters and may be null. The delete listener is checked
     * before use; the data-change listener is passed to each watcher as is.
     */
    private PurchaseAddDetailAdapter.OnDataChangeListener dataChangeListener;
    private DeleteInter deleteListener;

    VCartAdapter(@Nullable List<PurchaseDetail> data) {
        super(R.layout.item_standard_order_v_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseDetail item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PurchaseDetail item) {
        // Swapping in the cart's own instance makes the row show the manager's quantity, even when
        // the list holds a different object with the same ID.
        if (PurchaseCartManager.INSTANCE.containsGoods(item.getGoodsID())) {
            item = PurchaseCartManager.INSTANCE.getGoods(item.getGoodsID());
        }
        final PurchaseDetail goods = item;
        // Disabled items get the error background.
        helper.itemView.setBackgroundResource(item.isEnable() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        helper.setText(R.id.txt_goodsName, goods.getGoodsName());
        if (TextUtils.isEmpty(goods.getAllotName())) {
            helper.setGone(R.id.txt_allotName, false);
        } else {
            helper.setGone(R.id.txt_allotName, true);
            helper.setText(R.id.txt_allotName, goods.getAllotName());
        }
        if (TextUtils.isEmpty(goods.getStandardUnit())) {
            helper.setGone(R.id.txt_price, false);
        } else {
            helper.setGone(R.id.txt_price, true);
            // The price text is the tax price formatted through UserConfig.getRefPrice, followed
            // by "/" and the standard unit. It is hidden when there is no standard unit.
            helper.setText(R.id.txt_price, String.format("%s/%s", UserConfig.getRefPrice(String.valueOf(goods.getTaxPrice())), goods.getStandardUnit()));
        }
        if (TextUtils.isEmpty(goods.getGoodsDesc())) {
            helper.setGone(R.id.txt_goodsDesc, false);
        } else {
            helper.setGone(R.id.txt_goodsDesc, true);
            helper.setText(R.id.txt_goodsDesc, goods.getGoodsDesc());
        }
        // Show-order mode shows the order unit and other modes show the purchase unit. Either is
        // hidden when empty.
        if (UserConfig.isPurchaseShowOrder()) {
            if (!TextUtils.isEmpty(goods.getOrderUnit())) {
                helper.setGone(R.id.txt_orderUnit, true);
                helper.setText(R.id.txt_orderUnit, String.format("单位：%s", goods.getOrderUnit()));
            } else
                helper.setGone(R.id.txt_orderUnit, false);
        } else {
            if (!TextUtils.isEmpty(goods.getPurchaseUnit())) {
                helper.setGone(R.id.txt_orderUnit, true);
                helper.setText(R.id.txt_orderUnit, String.format("单位：%s", goods.getPurchaseUnit()));
            } else
                helper.setGone(R.id.txt_orderUnit, false);
        }

        ImageView imageView = helper.getView(R.id.item_goods_icon);

        // The image path may list several paths separated by commas, and only the first is loaded.
        // An empty path is passed to Glide as an empty string.
        GlideApp.with(mContext).load(TextUtils.isEmpty(goods.getGoodsImgPath()) ? "" : goods.getGoodsImgPath().split(",")[0]).placeholder(R.drawable.icon_goods_img).error(R.drawable.icon_goods_img).into(imageView);
        final EditText numView = helper.getView(R.id.et_goodsNum);
        final ImageView subView = helper.getView(R.id.img_sub);
        numView.setVisibility(goods.getGoodsNum() == 0 ? View.GONE : View.VISIBLE);
        // Rows are recycled, so the watcher from the previous bind is removed before setText runs.
        // Otherwise that watcher would receive this item's text. The tag always holds the current
        // watcher.
        if (numView.getTag() != null) {
            numView.removeTextChangedListener((TextWatcher) numView.getTag());
        }
        numView.setText(CommonUitls.formatNumber(goods.getGoodsNum(),8));
        GoodsNumTextWatcher goodsNumTextWatcher = new GoodsNumTextWatcher(goods, dataChangeListener);
        numView.addTextChangedListener(goodsNumTextWatcher);
        numView.setTag(goodsNumTextWatcher);
        // Places the cursor after the last character of the quantity.
        if (!TextUtils.isEmpty(numView.getText())) {
            Selection.setSelection(numView.getText(), numView.getText().length());
        }

        helper.getView(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the goods into the cart if it is not there yet and reveals the quantity
                // controls. The click itself only changes the text; any update to the item goes
                // through the watcher on numView.
                if (!PurchaseCartManager.INSTANCE.containsGoods(goods.getGoodsID())) {
                    subView.setVisibility(View.VISIBLE);
                    numView.setVisibility(View.VISIBLE);
                    PurchaseCartManager.INSTANCE.addGoods(goods);
                }
                numView.setText(CommonUitls.formatNumber(goods.getGoodsNum() + 1,8));
            }
        });
        subView.setVisibility(goods.getGoodsNum() == 0 ? View.GONE : View.VISIBLE);
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Quantities below 2 drop straight to 0, hide the controls and report the item for
                // deletion, so 1.5 becomes 0 rather than 0.5. Larger quantities lose 1; for
                // example, 3 becomes 2.
                if (goods.getGoodsNum() < 2) {
                    numView.setText(String.valueOf(0));
                    subView.setVisibility(View.GONE);
                    numView.setVisibility(View.GONE);
                    if (deleteListener != null) {
                        deleteListener.delete(goods);
                    }
                    return;
                }
                numView.setText(CommonUitls.formatNumber(goods.getGoodsNum() - 1,8));

            }
        });
        // Reports the item for deletion without changing its quantity.
        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(goods);
                }
            }
        });

    }

    void setDataChangeListener(PurchaseAddDetailAdapter.OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    void setDeleteListener(DeleteInter deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Replaces the backing list with the one given and redraws every row.
     */
    public void setData(List<PurchaseDetail> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Callback that receives an item the user removed from the cart.
     */
    interface DeleteInter {
        void delete(PurchaseDetail goods);
    }
}
