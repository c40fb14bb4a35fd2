/*
 * TextWatcher with empty defaults for beforeTextChanged and onTextChanged, so implementers need
 * only afterTextChanged.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.text.TextWatcher;

public interface ITextWatcher extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
