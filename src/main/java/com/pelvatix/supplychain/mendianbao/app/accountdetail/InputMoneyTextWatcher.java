/*
 * onTextChanged records where the latest edit landed and how many characters it inserted.
 * afterTextChanged checks the whole text and, on a breach, deletes that inserted range again.
 * Every insert or delete made here changes the Editable, so the watcher runs once more on the new
 * text.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.pelvatix.supplychain.util.ToastUtils;

/**
 * Keeps an amount field a plain decimal with at most integerDigits digits before the point and
 * decimalDigits after it; a character that breaks this is taken out again. A leading point
 * becomes "0.".
 */
public class InputMoneyTextWatcher implements TextWatcher {
    private final int integerDigits;
    private final int decimalDigits;
    private final Context context;
    /**
     * Start and length of the latest insertion, saved for removeTyped.
     */
    private int changeStart;
    private int changeCount;

    public InputMoneyTextWatcher(int integerDigits, int decimalDigits, Context context) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    private void removeTyped(Editable s) {
        // When nothing was inserted or the recorded range no longer fits the text, the last
        // character is removed instead.
        if (changeCount > 0 && changeStart + changeCount <= s.length()) {
            s.delete(changeStart, changeStart + changeCount);
        } else {
            s.delete(s.length() - 1, s.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.isEmpty()) {
            return;
        }
        if (text.startsWith(".")) {
            s.insert(0, "0");
            // The insert fires afterTextChanged again, which then checks "0.5" in the normal way.
            return;
        }
        int point = text.indexOf('.');
        String integerPart = point < 0 ? text : text.substring(0, point);
        String decimalPart = point < 0 ? "" : text.substring(point + 1);
        // A second point ends up inside decimalPart, so "1.2.3" fails the digit check and the
        // typed character is taken out.
        if (!integerPart.matches("\\d*") || !decimalPart.matches("\\d*")) {
            removeTyped(s);
            return;
        }
        // With integerDigits 6, typing a seventh digit into "123456" gives "1234567", so that
        // digit is removed and a toast is shown. Only one of the two toasts can appear per edit.
        if (integerPart.length() > integerDigits) {
            removeTyped(s);
            ToastUtils.showShortToast(context, "整数部分最多" + integerDigits + "位");
        } else if (decimalPart.length() > decimalDigits) {
            removeTyped(s);
            ToastUtils.showShortToast(context, "最多保留" + decimalDigits + "位小数");
        }
    }
}
