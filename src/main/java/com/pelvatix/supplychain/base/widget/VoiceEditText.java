/*
 * An EditText that shows a voice icon in its right compound-drawable slot and reports a tap on
 * that icon to a listener, instead of passing the tap to normal text handling. The constructor
 * uses the right drawable from the layout if one is set, or falls back to a bundled icon, sizes it
 * to its intrinsic bounds and puts it back in the right slot. The view always installs itself as
 * the framework focus listener and forwards focus changes to whichever listener a caller set last.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvatix.supplychain.base.R;

public class VoiceEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * The right-hand icon; its intrinsic width also sets the width of the tap zone.
     */
    private Drawable mVoiceDrawable;

    /**
     * Listener set by callers; the view registers itself with the superclass and forwards calls to
     * this one.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    private OnVoiceClickListener onVoiceClickListener;

    private int intrinsicWidth;

    public VoiceEditText(Context context) {
        this(context, null);
    }

    public VoiceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VoiceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSelectAllOnFocus(true);
        // Index 2 is the right slot in the left, top, right, bottom order of getCompoundDrawables.
        mVoiceDrawable = getCompoundDrawables()[2];
        if (mVoiceDrawable == null) {
            mVoiceDrawable = getResources().getDrawable(R.drawable.base_ic_voice);
        }
        intrinsicWidth = mVoiceDrawable.getIntrinsicWidth();
        // setCompoundDrawables needs bounds before it can draw the icon, so they come from its
        // intrinsic size first.
        mVoiceDrawable.setBounds(0, 0, intrinsicWidth, mVoiceDrawable.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mVoiceDrawable, getCompoundDrawables()[3]);
        // Passing null through the override installs this view as the real focus listener while
        // leaving nothing to forward to.
        setOnFocusChangeListener(null);
    }

    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as an icon tap when x lies strictly between the right padding edge
        // minus the icon width and that edge, e.g. width 300, right padding 10 and icon 40 give
        // 250 < x < 290.
        if (getCompoundDrawables()[2] != null
                && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth()
                - getPaddingRight()
                - mVoiceDrawable.getIntrinsicWidth()
                && event.getX() < getWidth() - getPaddingRight()) {
            if (onVoiceClickListener != null) {
                onVoiceClickListener.onVoiceClick(this);
            }
            // Returning false skips the superclass, so the release on the icon is not given to the
            // text handling.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        // Registering this view again keeps onFocusChange in the chain whatever the caller passes,
        // null included.
        super.setOnFocusChangeListener(this);
    }

    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        this.onVoiceClickListener = onVoiceClickListener;
    }
}
