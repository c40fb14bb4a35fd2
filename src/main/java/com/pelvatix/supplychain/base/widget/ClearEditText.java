/*
 * Adds a tap-to-clear icon to an EditText. A drawable goes in the right compound slot, and focus,
 * enabled state and text changes decide whether it is shown. A touch released over that slot's
 * width at the right edge clears the text instead of reaching the normal EditText handling. The
 * view registers itself as its own focus listener and forwards to any listener a caller sets, so
 * both behaviours keep working.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvatix.supplychain.base.R;

/**
 * EditText with a clear icon on the right, shown while it has focus, is enabled and holds text; a
 * tap released over the icon empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable mClearDrawable;
    /**
     * The caller's focus listener, called after the icon is updated.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable set in XML is used as the clear icon; otherwise the default one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.base_ic_clear);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden because the field has no focus yet.
        setClearIconVisible(false);
        // This view stays the real focus listener; a listener set by callers is called from it.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are; only the right slot is swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private void updateClearIcon() {
        setClearIconVisible(hasFocus() && isEnabled() && getText() != null && getText().length() > 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
        // Re-registers this view so a caller's listener never bypasses the icon logic.
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Guards against calls made before init has set the drawable, such as from the superclass
        // constructor.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon counts as shown only when the right slot is non-null; while it is hidden, taps
        // there get the normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area is the icon's width ending at the right padding; only x is checked. For
            // example, width 600, right padding 20 and a 48 px icon accept x between 532 and 580.
            if (event.getX() > right - mClearDrawable.getIntrinsicWidth() && event.getX() < right) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
