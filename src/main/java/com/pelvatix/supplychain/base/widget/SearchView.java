/*
 * Horizontal, vertically centred bar that inflates base_view_search into itself and exposes the
 * input field found there.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.base.R;

/**
 * Search box: a search icon followed by a clearable input field.
 */
public class SearchView extends LinearLayout {

    /**
     * Declared as ClearEditText but handed out by getEditText as a plain EditText.
     */
    private ClearEditText mEdtSearch;

    public SearchView(Context context) {
        // Each constructor chains to the three-argument one, which does all the setup; 0 means no
        // default style attribute.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.base_view_search, this);
        mEdtSearch = findViewById(R.id.edt_search_input);
    }

    /**
     * Callers read or watch the query through this field.
     */
    public EditText getEditText() {
        return mEdtSearch;
    }
}
