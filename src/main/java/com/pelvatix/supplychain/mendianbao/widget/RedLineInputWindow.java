/*
 * Full-screen popup that collects one value, a raw material cost or a gross margin depending on
 * setType, and returns it as trimmed text with the type to OnSelectedListener. setType clears the
 * field, sets the title and hint, and attaches the matching input check. It is expected before
 * showing, since until it runs no check is attached.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

public class RedLineInputWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private View mRootView;
    private OnSelectedListener mListener;
    // type 0原材料费用  1  毛利率
    private int mType;

    private TextView mTxtTitle;
    private EditText mEdtInput;
    private TextWatcher mWatcher;

    public RedLineInputWindow(Activity activity) {
        super(activity);
        mRootView = View.inflate(activity, R.layout.window_redline_input, null);
        // Clicks on the root area also reach onClick, which dismisses without reporting a value.
        mRootView.setOnClickListener(this);
        setContentView(mRootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();

    }

    private void initView() {
        mRootView.findViewById(R.id.txt_confirm).setOnClickListener(this);

        mTxtTitle = mRootView.findViewById(R.id.txt_title_top);
        mEdtInput = mRootView.findViewById(R.id.edt_input);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm text reports the value; every click, confirm or not, then dismisses.
        if (v.getId() == R.id.txt_confirm) {
            if (mListener != null) {
                mListener.onSelected(mEdtInput.getText().toString().trim(), mType);
            }
        }
        dismiss();
    }

    public void setListener(OnSelectedListener listener) {
        this.mListener = listener;
    }

    public void setType(int type) {
        mEdtInput.removeTextChangedListener(mWatcher);
        mEdtInput.setText("");
        this.mType = type;
        // Type 0 gets the numeric-only check; any other value is treated as the margin type with
        // the 0 to 100 range check.
        if (type == 0) {
            mTxtTitle.setText("设置原材料费用");
            mEdtInput.setHint("建议参考上月原材料费用 (元）");
            // Each call removes the earlier watcher first, so only the check for the current
            // type stays active.
            mWatcher = new MaterialsTextWatcher();
        } else {
            mTxtTitle.setText("设置毛利率");
            mEdtInput.setHint("输入毛利率");
            mWatcher = new RateTextWatcher();
        }
        mEdtInput.addTextChangedListener(mWatcher);
    }

    public interface OnSelectedListener {
        void onSelected(String value, int type);
    }


    /**
     * Keeps the margin text numeric and between 0 and 100 by dropping the last character whenever
     * the text breaks either rule.
     */
    private static class RateTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                // Editing the Editable inside afterTextChanged fires the watcher again, so
                // characters keep being removed until the text passes or is empty. The length
                // check stops it at empty.
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            } else if ((CommonUitls.parseYuanAmount(s.toString()) < 0 || CommonUitls.parseYuanAmount(s.toString()) > 100) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            }
        }
    }

    /**
     * Same last-character removal as the margin check but with no range limit, so any numeric
     * amount is allowed.
     */
    private static class MaterialsTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            }
        }
    }
}
