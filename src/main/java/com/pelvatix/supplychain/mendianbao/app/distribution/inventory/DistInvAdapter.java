/*
 * Binds each InventoryDetail to a row showing its name, unit, norm and an editable count box, and
 * writes what the user types back into that same item. convert detaches the watcher left on a
 * recycled EditText, fills the box, then attaches a new GoodsNumWatcher tied to the row's item, so
 * the text set while binding never reaches a model. The watcher saves the typed figure as the
 * shown count and derives the stored count from it using the item's unitper and the shop's
 * inventory unit.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.inventory;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DistInvAdapter extends BaseQuickAdapter<InventoryDetail, BaseViewHolder> {

    /**
     * Read only in convert, so a change reaches rows only when they are bound again.
     */
    private boolean editable;

    public DistInvAdapter(@Nullable List<InventoryDetail> data) {
        super(R.layout.item_inventory_demo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryDetail data) {
        helper.setText(R.id.txt_goods_name, data.getGoodsName());
        helper.setText(R.id.txt_goods_unit, data.getShowInventoryUnit());
        helper.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(data.getInventoryNorm()));
        helper.setText(R.id.txt_goods_desc, String.format("（%s）", data.getInventoryNorm()));
        EditText editText = helper.getView(R.id.edt_edit);
        // The previous watcher is kept in a view tag. Removing it before setText stops a recycled
        // box from writing this row's number into the item it showed before.
        TextWatcher old = (TextWatcher) editText.getTag(R.id.purchase_edit_watcher);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        editText.setEnabled(isEditable());
        editText.setFocusable(isEditable());
        editText.setFocusableInTouchMode(isEditable());
        // The text is set before the new watcher is added, so filling the box is not handled as
        // user input.
        editText.setText(CommonUitls.formatNumber(data.getShowInventoryNum(), 2));
        GoodsNumWatcher watcher = new GoodsNumWatcher(data);
        editText.setTag(R.id.purchase_edit_watcher, watcher);
        editText.addTextChangedListener(watcher);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    static class GoodsNumWatcher implements TextWatcher {
        private InventoryDetail detail;

        public GoodsNumWatcher(InventoryDetail detail) {
            this.detail = detail;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-numeric entry loses its last character. Changing the Editable here calls this
            // method again with the shorter text, so the check repeats until the text is numeric
            // or empty. Empty text skips the deletion and is stored as 0.
            if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                return;
            }
            double value = TextUtils.isEmpty(s) ? 0d : Double.valueOf(s.toString());
            detail.setShowInventoryNum(value);
            // A zero unitper would break the division, so in that case the typed value is stored
            // unchanged.
            if (value == 0 || detail.getUnitper() == 0) {
                detail.setInventoryNum(value);
            } else {
                // Example: typing 3 with unitper 12 gives 0.25 when the shop's inventory unit is
                // "4", and 36 otherwise.
                double count = "4".equals(UserConfig.getShop().getInventoryUnit())
                        ? value / detail.getUnitper()
                        : value * detail.getUnitper();
                // Rounded half up to 8 decimals, so typing 1 with unitper 3 under unit "4" stores
                // 0.33333333.
                detail.setInventoryNum(BigDecimal.valueOf(count).setScale(8, RoundingMode.HALF_UP).doubleValue());
            }
        }
    }
}
