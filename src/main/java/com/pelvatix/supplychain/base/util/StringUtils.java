package com.pelvatix.supplychain.base.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Splits the text at the separator (taken literally) and drops empty parts; empty or null
     * text gives an empty list.
     */
    public static List<String> stringToList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        return list;
    }
}
