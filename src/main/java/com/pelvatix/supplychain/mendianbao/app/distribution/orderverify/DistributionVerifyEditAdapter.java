/*
 * Binds each bill detail row of an editable goods list: name, optional description, tax price,
 * order unit and an EditText holding the quantity. Each bind attaches a fresh GoodsNumTextWatcher
 * tied to that row's item and stores it in the EditText's tag, so the next bind of the recycled
 * view can detach it. Typed quantities are written straight into the items, together with a
 * recomputed transfer number and tax amount.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionOrderBillDetailRes;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class DistributionVerifyEditAdapter extends BaseQuickAdapter<DistributionOrderBillDetailRes.BillDetail, BaseViewHolder> {
    public DistributionVerifyEditAdapter(@Nullable List<DistributionOrderBillDetailRes.BillDetail> data) {
        super(R.layout.item_goods_add, data);
    }

    protected void bindGoodsItem(BaseViewHolder helper, DistributionOrderBillDetailRes.BillDetail item) {
        helper.setText(R.id.txt_item_goods_name, item.getGoodsName());

        if (TextUtils.isEmpty(item.getGoodsDesc())) {
            // With false, setGone hides the remark view; both branches set the visibility so a
            // recycled row never keeps a previous description.
            helper.setGone(R.id.txt_item_goods_remark, false);
        } else {
            helper.setGone(R.id.txt_item_goods_remark, true);
            helper.setText(R.id.txt_item_goods_remark, item.getGoodsDesc());
        }

        helper.setText(R.id.txt_item_goods_price, "￥" + CommonUitls.formatNumber(item.getTaxPrice(), 2));
        helper.setText(R.id.txt_item_goods_unit, String.format("/%s", item.getOrderUnit()));

        EditText editText = helper.getView(R.id.txt_item_goods_number);

        // Detach the watcher of a recycled row before setting the new value
        TextWatcher oldWatcher = (TextWatcher) editText.getTag();
        editText.removeTextChangedListener(oldWatcher);

        // Set before the new watcher is added, so displaying the stored number triggers no
        // recalculation; without the removal above, the old watcher would write this number into
        // the previously bound item.
        helper.setText(R.id.txt_item_goods_number, String.valueOf(item.getGoodsNum()));

        GoodsNumTextWatcher watcher = new GoodsNumTextWatcher(item);
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionOrderBillDetailRes.BillDetail item) {
        bindGoodsItem(helper, item);
    }

    class GoodsNumTextWatcher implements TextWatcher {
        private DistributionOrderBillDetailRes.BillDetail detail;

        GoodsNumTextWatcher(DistributionOrderBillDetailRes.BillDetail detail) {
            this.detail = detail;
        }

        private double calcTransNum(DistributionOrderBillDetailRes.BillDetail detail) {
            return CommonUitls.multiplyWithScale(detail.getGoodsNum(),
                    detail.getUnitper(), 8).doubleValue();
        }

        private double calcTaxAmount(DistributionOrderBillDetailRes.BillDetail detail) {
            return CommonUitls.multiplyWithScale(detail.getGoodsNum(), detail.getTaxPrice(), 8).doubleValue();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An invalid non-empty entry loses its last character; that delete edits the Editable
            // and runs this watcher again on the shorter text, while the return keeps the rejected
            // text out of the item.
            if (!CommonUitls.isValidAmount(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                return;
            }
            // Empty text counts as 0; e.g. a quantity of 3 with unitper 2.5 and tax price 4.2
            // yields a transfer number of 7.5 and a tax amount of 12.6, each computed by
            // multiplyWithScale at scale 8.
            detail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
            detail.setTransNum(calcTransNum(detail));
            detail.setTaxAmount(calcTaxAmount(detail));
        }
    }
}
