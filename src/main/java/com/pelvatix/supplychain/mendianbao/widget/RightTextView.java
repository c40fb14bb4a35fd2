/*
 * Text view version of RightButton: it reads the same styleable attributes, asks
 * RightUtils.checkRight once in the constructor, and can afterwards be enabled only if that check
 * passed.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.R;

public class RightTextView extends AppCompatTextView {
    private boolean hasRight;

    public RightTextView(Context context) {
        this(context, null);
    }

    public RightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RightButton);
        String rightItem = a.getString(0);
        String hasSubRight = a.getString(1);
        hasRight = RightUtils.checkRight(rightItem + "," + hasSubRight);
        a.recycle();
        setEnabled(hasRight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // setEnabled(true) is ignored without the right, so callers cannot re-enable a text view
        // the check rejected.
        super.setEnabled(hasRight && enabled);
    }

}
