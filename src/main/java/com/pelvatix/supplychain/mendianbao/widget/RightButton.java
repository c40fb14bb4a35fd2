/*
 * Button that stays disabled unless RightUtils.checkRight accepts the right named in its XML
 * attributes. The two attribute strings are joined with a comma and checked once in the
 * constructor, and the result then caps every later setEnabled call.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.R;

public class RightButton extends AppCompatButton {
    private boolean hasRight;

    public RightButton(Context context) {
        this(context, null);
    }

    public RightButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RightButton);
        // Indexes 0 and 1 are the first two attributes of the RightButton styleable; an unset one
        // reads as null and appears as the text null in the joined string.
        String rightItem = a.getString(0);
        String hasSubRight = a.getString(1);
        a.recycle();
        hasRight = RightUtils.checkRight(rightItem + "," + hasSubRight);
        setEnabled(hasRight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling takes effect only when hasRight is true; disabling always works.
        super.setEnabled(hasRight && enabled);
    }

}
