/*
 * Inflates a form of extra goods settings: upper and lower stock limits, shelf-life days, warning
 * days, a remark, batch and shelf-life switches and a three-way check option. It fills the form
 * from an AddGoods object and writes the edited values back into that same object. The constructor
 * fills the fields before attaching listeners, so the initial data does not mark the form changed.
 * After that, any text edit, switch toggle or radio change sets the changed flag, which nothing
 * here clears. The four numeric fields share one watcher that trims invalid input, and
 * getShopGoods maps the radio buttons back to check-way codes in reverse order.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.AddGoods;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

public class AddGoodsMoreView extends LinearLayout {

    private ClearEditText maxStockEdit;
    private ClearEditText minStockEdit;
    private ClearEditText expirationEdit;
    private ClearEditText remindEdit;
    private ClearEditText remarkEdit;

    private SwitchCompat expirationSwitch;
    private SwitchCompat batchSwitch;

    private RadioGroup checkWayGroup;
    private RadioButton way1Radio;
    private RadioButton way2Radio;
    private RadioButton way3Radio;

    /**
     * Set by any edit, toggle or radio change once listeners are bound; nothing in this class
     * resets it.
     */
    private boolean changed = false;

    private AddGoods goods;

    /**
     * Shared by both switches; toggling either one marks the form changed.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            changed = true;
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changed = true;
        }

        // Shared by the four numeric fields, it acts on whichever field's Editable changed. When
        // the text fails isValidAmount, its last character is removed wherever the edit was made,
        // and a toast is shown. The delete re-enters this method, so trimming repeats until the
        // text passes or is empty.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (!CommonUitls.isValidAmount(str)) {
                if (s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showShortToast(App.application, "请输入正确的数值");
                }
            }
        }
    };

    /**
     * Views are filled before listeners are attached, so loading the initial goods does not set
     * changed. The goods object is kept and later written by getShopGoods.
     */
    public AddGoodsMoreView(Context context, AddGoods goods) {
        super(context);
        this.goods = goods;
        initViews();
        fillData();
        bindListeners();
    }

    private void fillData() {
        maxStockEdit.setText(CommonUitls.formatNumber(goods.getUlLimitStockMax(), 2));
        minStockEdit.setText(CommonUitls.formatNumber(goods.getUlLimitStockMin(), 2));
        // Switches are only turned on here, and any other value leaves the current state, so
        // setViewData cannot turn a checked switch off.
        if ("1".equals(goods.getIsBatch())) {
            batchSwitch.setChecked(true);
        }
        if ("1".equals(goods.getIsShelfLife())) {
            expirationSwitch.setChecked(true);
        }
        // Check-way codes map to the buttons in reverse: 1 to rb3, 2 to rb2, 3 to rb1. Any other
        // code keeps the current choice, which is rb3 on a fresh view.
        if (1 == goods.getCheckedWay()) {
            checkWayGroup.check(R.id.goods_rb3);
        } else if (2 == goods.getCheckedWay()) {
            checkWayGroup.check(R.id.goods_rb2);
        } else if (3 == goods.getCheckedWay()) {
            checkWayGroup.check(R.id.goods_rb1);
        }
        expirationEdit.setText("" + goods.getShelfDays());
        remindEdit.setText("" + goods.getWarnDays());
        remarkEdit.setText(goods.getRemark());
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.item_add_shop_more_goods, null);
        addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        maxStockEdit = root.findViewById(R.id.goods_limit_content);
        minStockEdit = root.findViewById(R.id.goods_lower_limit_content);
        expirationEdit = root.findViewById(R.id.goods_expiration_content);
        remindEdit = root.findViewById(R.id.goods_remind_content);
        remarkEdit = root.findViewById(R.id.goods_remark_content);

        expirationSwitch = root.findViewById(R.id.switch_goods_expiration_active);
        batchSwitch = root.findViewById(R.id.switch_goods_batch_active);

        checkWayGroup = root.findViewById(R.id.rg_goods_check);
        // rb3 is the default, so goods with an unrecognised check way are saved as code 1 by
        // getShopGoods unless the user picks another button.
        checkWayGroup.check(R.id.goods_rb3);
        way1Radio = root.findViewById(R.id.goods_rb1);
        way2Radio = root.findViewById(R.id.goods_rb2);
        way3Radio = root.findViewById(R.id.goods_rb3);

    }

    private void bindListeners() {
        maxStockEdit.addTextChangedListener(textWatcher);
        minStockEdit.addTextChangedListener(textWatcher);
        expirationEdit.addTextChangedListener(textWatcher);
        remindEdit.addTextChangedListener(textWatcher);
        // The remark takes free text, so its watcher only marks the form changed and does no
        // validation.
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changed = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        expirationSwitch.setOnCheckedChangeListener(checkListener);
        batchSwitch.setOnCheckedChangeListener(checkListener);
        checkWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                changed = true;
            }
        });
    }

    /**
     * Empty text reads as 0; a decimal value such as "1.5" is truncated to its whole part.
     */
    private long getStockExp() {
        if (!TextUtils.isEmpty(expirationEdit.getText().toString())) {
            return (long) Double.parseDouble(expirationEdit.getText().toString());
        } else {
            return 0;
        }
    }

    /**
     * Empty text reads as 0; any other text is parsed as a double and keeps its decimals.
     */
    private double getStockMax() {
        if (!TextUtils.isEmpty(maxStockEdit.getText().toString())) {
            return Double.parseDouble(maxStockEdit.getText().toString());
        } else {
            return 0;
        }
    }

    private double getStockMin() {
        if (!TextUtils.isEmpty(minStockEdit.getText().toString())) {
            return Double.parseDouble(minStockEdit.getText().toString());
        } else {
            return 0;
        }
    }

    /**
     * Same rule as getStockExp: empty is 0 and decimals are cut off, so "7.9" gives 7.
     */
    private long getStockRem() {
        if (!TextUtils.isEmpty(remindEdit.getText().toString())) {
            return (long) Double.parseDouble(remindEdit.getText().toString());
        } else {
            return 0;
        }
    }

    public boolean isChanged() {
        return changed;
    }


    /**
     * Writes every field back into the held goods object and returns that same object, so the
     * caller sees the changes on it. If no radio button is checked, the check way is left as it
     * was. The remark is trimmed.
     */
    public AddGoods getShopGoods() {
        goods.setUlLimitStockMax(getStockMax());
        goods.setUlLimitStockMin(getStockMin());
        goods.setIsBatch(batchSwitch.isChecked() ? "1" : "0");
        goods.setIsShelfLife(expirationSwitch.isChecked() ? "1" : "0");
        int checkId = checkWayGroup.getCheckedRadioButtonId();
        if (checkId == R.id.goods_rb1) {
            goods.setCheckedWay(3);
        } else if (checkId == R.id.goods_rb2) {
            goods.setCheckedWay(2);
        } else if (checkId == R.id.goods_rb3) {
            goods.setCheckedWay(1);
        }
        goods.setShelfDays(getStockExp());
        goods.setWarnDays(getStockRem());
        goods.setRemark(remarkEdit.getText().toString().trim());
        return goods;
    }

    /**
     * Refills the form from new goods after listeners are bound, so the setText calls here can
     * mark the form changed.
     */
    public void setViewData(AddGoods goods) {
        this.goods = goods;
        fillData();
    }

    public void setViewDataClick(boolean isClick) {
        maxStockEdit.setEnabled(isClick);
        minStockEdit.setEnabled(isClick);
        expirationEdit.setEnabled(isClick);
        remindEdit.setEnabled(isClick);
        remarkEdit.setEnabled(isClick);

        expirationSwitch.setEnabled(isClick);
        batchSwitch.setEnabled(isClick);

        // Disabling the RadioGroup does not disable its buttons, so each radio button is switched
        // separately.
        checkWayGroup.setEnabled(isClick);
        way1Radio.setEnabled(isClick);
        way2Radio.setEnabled(isClick);
        way3Radio.setEnabled(isClick);
    }
}
