/*
 * Inflates base_view_toolbar into itself and wires the search icon and the bar's cancel text to
 * open and close the search bar. The bar's visibility is the only open/closed state: isShowSearch
 * reads it. showSearchBar and hideSearchBar return early when the bar is already in the wanted
 * state, so the listener hears each change once. Opening focuses the input and asks for the soft
 * keyboard; closing hides the bar, clears text and focus, and hides the keyboard. The left and
 * right buttons stay as the layout declares them until showLeft, showRight or hideLeft change
 * them.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.util.ViewUtils;

/**
 * Title bar: back button (btn_left), centred title, two right buttons (btn_right, btn_right2) and
 * an optional search bar that opens from a search icon and covers the bar while open.
 */
public class Toolbar extends RelativeLayout {

    private ImageView mBtnLeft;
    private TextView mTxtTitle;
    private ImageView mBtnRight;
    private ImageView mBtnRight2;
    private ImageView mBtnSearch;
    private View mSearchBar;
    private VoiceEditText mEdtSearch;
    private OnSearchbarChangeListener mOnSearchbarChangeListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.base_view_toolbar, this);
        // A background set in XML or by a style is kept; only a missing one becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mBtnLeft = findViewById(R.id.btn_left);
        mTxtTitle = findViewById(R.id.txt_toolbar_title);
        mBtnRight = findViewById(R.id.btn_right);
        mBtnRight2 = findViewById(R.id.btn_right2);
        mBtnSearch = findViewById(R.id.btn_toolbar_search);
        mSearchBar = findViewById(R.id.llayout_toolbar_search);
        mEdtSearch = findViewById(R.id.edt_toolbar_search);
        mBtnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });
        findViewById(R.id.txt_toolbar_search_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearchBar();
            }
        });
    }

    public ImageView getRight2() {
        return mBtnRight2;
    }

    public View getRightView() {
        return mBtnRight;
    }

    public VoiceEditText getSearchView() {
        return mEdtSearch;
    }

    public void hideLeft() {
        mBtnLeft.setVisibility(GONE);
    }

    /**
     * Closes the search bar and clears its text. The bar is hidden before the text is cleared, so
     * watchers that check isShowSearch ignore the clearing.
     */
    public void hideSearchBar() {
        // This guard makes repeated calls, for example from the cancel text and from outside code,
        // report false only once.
        if (!isShowSearch()) return;
        mSearchBar.setVisibility(GONE);
        mEdtSearch.setText("");
        // Focus is cleared so the hidden field does not keep input focus.
        mEdtSearch.clearFocus();
        ViewUtils.hideSoftInput(mEdtSearch);
        if (mOnSearchbarChangeListener != null) {
            mOnSearchbarChangeListener.onChange(false);
        }
    }

    public boolean isShowSearch() {
        return mSearchBar.getVisibility() == VISIBLE;
    }

    public void setOnSearchbarChangeListener(OnSearchbarChangeListener onSearchbarChangeListener) {
        mOnSearchbarChangeListener = onSearchbarChangeListener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener onVoiceClickListener) {
        // The listener goes straight to the search field; Toolbar keeps no copy of it.
        mEdtSearch.setOnVoiceClickListener(onVoiceClickListener);
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void showLeft(OnClickListener listener) {
        mBtnLeft.setVisibility(VISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    /**
     * resId is an image resource; each call replaces the previous icon and click listener.
     */
    public void showRight(int resId, OnClickListener listener) {
        mBtnRight.setVisibility(VISIBLE);
        mBtnRight.setImageResource(resId);
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * Shows the search icon; tapping it opens the search bar.
     */
    public void showSearch() {
        mBtnSearch.setVisibility(VISIBLE);
    }

    private void showSearchBar() {
        if (isShowSearch()) return;
        mSearchBar.setVisibility(VISIBLE);
        // Focus is requested first because showSoftInput targets this view; SHOW_IMPLICIT is only
        // a request, which the system may decline.
        mEdtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; the bar then opens without a keyboard.
        if (imm != null) {
            imm.showSoftInput(mEdtSearch, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mOnSearchbarChangeListener != null) {
            mOnSearchbarChangeListener.onChange(true);
        }
    }

    public interface OnSearchbarChangeListener {
        void onChange(boolean isShowing);
    }
}
