/*
 * Shows inventory count rows in a RecyclerView, each with an editable quantity field, and writes
 * typed quantities back into the row's InventoryDetail as a stock quantity and profit/loss
 * amounts. convert binds each row and swaps in a new GoodsNumTextWatcher tied to that row's item,
 * storing it as a tag on the EditText so it can be removed when the row is recycled. convert also
 * wires the keyboard's Next action to scroll to the following row and focus it. setEditable only
 * stores the flag, and rows pick it up the next time convert binds them.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.voice;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class VoiceInvAdapter extends BaseQuickAdapter<InventoryDetail, BaseViewHolder> {

    /**
     * Read in convert to enable the quantity field and make it focusable, so toggling it does
     * nothing to rows that are already bound.
     */
    private boolean editable;

    public VoiceInvAdapter(@Nullable List<InventoryDetail> data) {
        super(R.layout.item_inventory_demo, data);
    }

    /**
     * Looks up the holder at the adapter position one past the given index. If that row is not
     * currently laid out, the holder is null and no field gets focus.
     */
    private void focusEditAt(int position) {
        BaseViewHolder vh = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + 1);
        if (vh != null) {
            EditText numEdit = vh.getView(R.id.edt_edit);
            ViewUtils.requestEditTextFocus(numEdit);
        }
    }

    /**
     * Derives every amount from the counted quantity and the average price. For example,
     * inventoryNum 12, accountNum 10 and price 3.5 give winLostNum 2, winLostAmount 7.0, and 42.0
     * for both display and inventory amount.
     */
    private void recalculateAmounts(InventoryDetail d) {
        d.setWinLostNum(d.getInventoryNum() - d.getAccountNum());
        d.setWinLostAmount(d.getWinLostNum() * d.getStockAveragePrice());
        d.setDisplayAmount(d.getInventoryNum() * d.getStockAveragePrice());
        d.setInventoryAmount(d.getInventoryNum() * d.getStockAveragePrice());
    }

    /**
     * On Next it scrolls first, then waits 200 ms before focusing, so the next row has time to be
     * laid out. On the last row it hides the keyboard instead. Only Next is consumed by returning
     * true; other actions return false and keep their default handling.
     */
    private boolean onEditorAction(int position, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (position < mData.size() - 1) {
                getRecyclerView().smoothScrollToPosition(position + 1);
                getRecyclerView().postDelayed(() -> focusEditAt(position), 200);
            } else {
                ViewUtils.hideSoftInput(v);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryDetail item) {
        helper.setText(R.id.txt_goods_name, item.getGoodsName());
        helper.setText(R.id.txt_goods_unit, item.getShowInventoryUnit());
        helper.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(item.getInventoryNorm()));
        helper.setText(R.id.txt_goods_desc, String.format("（%s）", item.getInventoryNorm()));
        final EditText numEdit = helper.getView(R.id.edt_edit);
        // Recycled rows still carry the watcher of the item they showed before. It must be removed
        // before setText, or the new text would be written into that other item.
        Object watcher = numEdit.getTag(R.id.purchase_edit_watcher);
        if (watcher != null) {
            numEdit.removeTextChangedListener((TextWatcher) watcher);
        }

        numEdit.setEnabled(editable);

        // indexOf matches by equals, so if two items are equal, both rows get the first one's
        // index for Next navigation.
        int pos = mData.indexOf(item);
        numEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(pos, v, actionId, event));
        numEdit.setFocusable(editable);
        numEdit.setFocusableInTouchMode(editable);

        // The text is set before the new watcher is attached, so showing the stored value does not
        // trigger conversion or recalculation.
        numEdit.setText(CommonUitls.formatNumber(item.getShowInventoryNum(), 2));

        GoodsNumTextWatcher goodsNumTextWatcher = new GoodsNumTextWatcher(item);
        numEdit.addTextChangedListener(goodsNumTextWatcher);
        numEdit.setTag(R.id.purchase_edit_watcher, goodsNumTextWatcher);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Holds a single item, which is why convert creates a new instance every time it binds a row.
     */
    class GoodsNumTextWatcher implements TextWatcher {
        private InventoryDetail detail;

        GoodsNumTextWatcher(InventoryDetail detail) {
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
            // A non-numeric, non-empty entry loses its last character. That delete fires
            // afterTextChanged again with the shorter text, and this pass returns without touching
            // the item.
            if (!(CommonUitls.isNumeric(s.toString())) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());//删除非法字符
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                return;
            }
            // An empty field counts as 0.0 rather than failing to parse.
            Double showInventoryNum = TextUtils.isEmpty(s) ? 0.0 : Double.valueOf(s.toString());
            detail.setShowInventoryNum(showInventoryNum);
            // Convert the displayed quantity into the inventory quantity using the unit rate
            double inventoryNum;
            // If the quantity or unitper is zero, the value is kept as typed. Otherwise unit "4"
            // divides and any other unit multiplies, with the result rounded half-up to 2 places.
            // For example, 5 with unitper 12 gives 0.42 under unit "4" and 60.0 otherwise.
            if (showInventoryNum != 0 && detail.getUnitper() != 0) {
                if ("4".equals(UserConfig.getShop().getInventoryUnit())) {
                    if (detail.getUnitper() == 0) {
                        ToastUtils.showShortToast(Utils.getContext(), detail.getGoodsName() + " 成本单位转换率为0");
                        inventoryNum = showInventoryNum;
                    } else {
                        inventoryNum = showInventoryNum / detail.getUnitper();
                        BigDecimal b = BigDecimal.valueOf(inventoryNum);
                        inventoryNum = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                } else {
                    inventoryNum = showInventoryNum * detail.getUnitper();
                    BigDecimal b = BigDecimal.valueOf(inventoryNum);
                    inventoryNum = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            } else {
                inventoryNum = showInventoryNum;
            }
            // The amounts depend on inventoryNum, so they are recalculated only after it is
            // stored.
            detail.setInventoryNum(inventoryNum);
            recalculateAmounts(detail);
        }
    }
}
