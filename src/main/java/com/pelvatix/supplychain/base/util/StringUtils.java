/*
 * Gives the base module a string-to-list split that delegates to CommonUitls.joinWithSeparator and
 * holds no state.
 */
package com.pelvatix.supplychain.base.util;

import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Splits the text at the separator (taken literally) and drops empty parts; empty or null
     * text gives an empty list.
     */
    public static List<String> stringToList(String text, String separator) {
        return CommonUitls.joinWithSeparator(text, separator);
    }
}
