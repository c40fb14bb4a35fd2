/*
 * Static pass-through to android.util.Base64.decode, with no state of its own.
 */
package com.pelvatix.supplychain.mendianbao.util.encryption;

import android.util.Base64;

/**
 * Base64 of the payment protocol (transaction data and confirm results); flags as in
 * android.util.Base64 (0 = DEFAULT).
 */
public class Base64Class {

    private Base64Class() {
    }

    /**
     * Decodes Base64 text; throws IllegalArgumentException on bad input.
     */
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
