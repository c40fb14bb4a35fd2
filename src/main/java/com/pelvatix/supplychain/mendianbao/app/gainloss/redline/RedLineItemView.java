/*
 * Shows one titled row with a money field bound to a resource bean. Its text watcher rejects a
 * non-numeric entry by removing the last character, copies the text into the bean and asks the
 * owning detail view to refresh the total.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessDictResp;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

public class RedLineItemView extends LinearLayout implements TextWatcher {
    private TextView titleView;
    private EditText moneyEdit;
    private RedLineDetailView detailView;

    public RedLineItemView(Context context) {
        this(context, null);
    }

    public RedLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_red_line_item_detail, this);
        titleView = findViewById(R.id.txt_title);
        moneyEdit = findViewById(R.id.edt_money);
        moneyEdit.addTextChangedListener(this);
    }

    /**
     * Bean edited in place; the detail view's total reads the same object.
     */
    private BusinessDictResp.ResourcesBean data;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Drop the last typed character when the text is no longer a valid number
        if (!CommonUitls.isNumeric(s.toString())) {
            // The length check keeps delete from running on empty text. Deleting changes the
            // Editable, so the watcher runs again with the shorter text.
            if (s.length()-1>=0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            }
        }
        // Runs after any deletion, so the bean gets the corrected text.
        if (data != null) {
            data.setMoney(s.toString());
        }
        if (detailView != null) {
            detailView.updateTotal();
        }
    }

    public void setData(BusinessDictResp.ResourcesBean data) {
        // data is assigned first because setText fires afterTextChanged, which writes the same
        // money back into the bean.
        this.data = data;
        titleView.setText(data.getName());
        moneyEdit.setText(data.getMoney());
    }

    public void setDetailView(RedLineDetailView detailView) {
        this.detailView = detailView;
    }
}
