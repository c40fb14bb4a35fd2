/*
 * Shows and edits the extra fields of a ShopSupply: tax rate, account period, end time, rate
 * number and bank details. The constructor inflates the layout, copies the model into the views,
 * then attaches listeners, and getShopSupply copies the views back into the same model. Rate,
 * account period and end time are picked elsewhere: a row click goes to the registered
 * OnClickListener with a type key, and the host writes the choice back through the setters. The
 * changed flag records edits made through the three text fields or the setters.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.util.DateUtils;
import com.pelvatix.supplychain.util.NumberUtils;

import java.text.ParseException;

public class AddShopSupplyMoreView extends LinearLayout implements View.OnClickListener {


    private TextView rateText;
    private TextView acctperiodText;
    private TextView endTimeText;
    private ClearEditText rateNumEdit;
    private ClearEditText bankNameEdit;
    private ClearEditText bankNumEdit;
    private OnClickListener onClickListener;

    private ShopSupply shopSupply;

    /**
     * Starts false and is never reset here, so once an edit or a setter call sets it, isChanged
     * stays true for the life of this view.
     */
    private boolean changed = false;


    /**
     * Shared by the three edit fields; any text change, including one made by setText, marks the
     * view as changed.
     */
    TextWatcher textWatcher = new TextWatcher() {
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
    };


    public boolean isChanged() {
        return changed;
    }

    public String getEndTime() {
        return endTimeText.getText().toString();
    }

    /**
     * bindData runs before bindListeners so the initial setText calls on the edit fields do not
     * reach the watcher and the view starts unchanged.
     */
    public AddShopSupplyMoreView(Context context, ShopSupply shopSupply) {
        super(context);
        this.shopSupply = shopSupply;
        initViews();
        bindData();
        bindListeners();
    }

    private void bindData() {
        rateText.setText(shopSupply.getRateName());
        String acctperiodCode = shopSupply.getAcctperiodType();
        // The stored type is an index into the presenter's acctperiodNames, so "2" shows the third
        // name; a missing or non-numeric value leaves the field empty.
        if (!TextUtils.isEmpty(acctperiodCode) && NumberUtils.isNumber(acctperiodCode)) {
            int acctperiodType = Integer.valueOf(acctperiodCode);
            String acctperiodName = AddShopSupplyPresenter.acctperiodNames[acctperiodType];
            acctperiodText.setText(acctperiodName);
        } else {
            acctperiodText.setText("");
        }
        // An empty value or "0" means no end time and the field is cleared, so rebinding with no
        // end time does not keep the previous text.
        if (!TextUtils.isEmpty(shopSupply.getEndTime()) && !"0".equals(shopSupply.getEndTime())) {
            try {
                // The end time is held as epoch milliseconds and shown in yyyy.MM.dd form; if
                // formatting throws ParseException the field keeps its previous text.
                Long timeStamp = Long.valueOf(shopSupply.getEndTime());
                String endTime = DateUtils.formatMillis(timeStamp, "yyyy.MM.dd");
                endTimeText.setText(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            endTimeText.setText("");
        }
        rateNumEdit.setText(shopSupply.getRateNo());
        bankNameEdit.setText(shopSupply.getBankName());
        bankNumEdit.setText(shopSupply.getBankNo());
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.item_add_shop_more_supplier, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the inflated row fills the width and
        // wraps its content's height.
        this.addView(view, new LayoutParams(-1, -2));
        rateText = view.findViewById(R.id.supplier_rate_content);
        acctperiodText = view.findViewById(R.id.supplier_acctperiod_content);
        endTimeText = view.findViewById(R.id.supplier_endtime_content);
        rateNumEdit = view.findViewById(R.id.supplier_rate_num_content);
        bankNameEdit = view.findViewById(R.id.supplier_bank_content);
        bankNumEdit = view.findViewById(R.id.supplier_bank_num_content);
    }

    private void bindListeners() {
        rateText.setOnClickListener(this);
        acctperiodText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        rateNumEdit.addTextChangedListener(textWatcher);
        bankNameEdit.addTextChangedListener(textWatcher);
        bankNumEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Writes the shown values into the bound model and returns that same instance. The end time
     * goes back as the shown date text, not the milliseconds bindData read.
     */
    public ShopSupply getShopSupply() {
        shopSupply.setRateName(rateText.getText().toString());
        shopSupply.setEndTime(endTimeText.getText().toString());
        shopSupply.setRateNo(rateNumEdit.getText().toString());
        shopSupply.setBankName(bankNameEdit.getText().toString());
        shopSupply.setBankNo(bankNumEdit.getText().toString());
        String acctperiod = acctperiodText.getText().toString();
        String[] acctperiodNames = AddShopSupplyPresenter.acctperiodNames;
        // Maps the shown name back to its index, the reverse of bindData: text equal to the entry
        // at index 5 sets the type to "5". When nothing matches, as with an empty field, the model
        // keeps its earlier type.
        for (int i = 0; i < acctperiodNames.length; i++) {
            if (acctperiodNames[i].equals(acctperiod)) {
                shopSupply.setAcctperiodType(i + "");
                break;
            }
        }
        return shopSupply;
    }

    /**
     * Each clickable row sends its own key ("rate", "acctperiods" or "time") so a single listener
     * can tell them apart; a listener has to be set before the rows are clicked.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.supplier_rate_content) {
            onClickListener.onRowClick(v, "rate");
        } else if (v.getId() == R.id.supplier_acctperiod_content) {
            onClickListener.onRowClick(v, "acctperiods");
        } else if (v.getId() == R.id.supplier_endtime_content) {
            onClickListener.onRowClick(v, "time");
        }
    }

    /**
     * The text has to equal an acctperiodNames entry for getShopSupply to turn it back into a type
     * code.
     */
    public void setAcctperiodText(String acctperiodText) {
        this.acctperiodText.setText(acctperiodText);
        changed = true;
    }

    public void setEndTime(String endTimeText) {
        this.endTimeText.setText(endTimeText);
        changed = true;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setRateText(String rateText) {
        this.rateText.setText(rateText);
        changed = true;

    }

    /**
     * The watcher is already attached at this point, so text rebound into the edit fields marks
     * the view as changed.
     */
    public void setViewData(ShopSupply shopSupply) {
        this.shopSupply = shopSupply;
        bindData();
    }

    /**
     * Turns input on all six fields on or off together and switches every hint to one of two
     * resource colors.
     */
    public void setViewDataClick(boolean enabled) {
        rateText.setEnabled(enabled);
        acctperiodText.setEnabled(enabled);
        endTimeText.setEnabled(enabled);
        rateNumEdit.setEnabled(enabled);
        bankNameEdit.setEnabled(enabled);
        bankNumEdit.setEnabled(enabled);
        if (enabled) {
            rateText.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
            acctperiodText.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
            endTimeText.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
            rateNumEdit.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
            bankNameEdit.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
            bankNumEdit.setHintTextColor(getResources().getColor(R.color.base_color_bg_btn_enable_false));
        } else {
            rateText.setHintTextColor(getResources().getColor(R.color.base_white));
            acctperiodText.setHintTextColor(getResources().getColor(R.color.base_white));
            endTimeText.setHintTextColor(getResources().getColor(R.color.base_white));
            rateNumEdit.setHintTextColor(getResources().getColor(R.color.base_white));
            bankNameEdit.setHintTextColor(getResources().getColor(R.color.base_white));
            bankNumEdit.setHintTextColor(getResources().getColor(R.color.base_white));
        }
    }

    public interface OnClickListener {
        void onRowClick(View view, String type);
    }
}
