/*
 * Two static overloads share the name a: one compares two values, the other hashes any number of
 * them.
 */
package com.pelvatix.supplychain.util;

import java.util.Arrays;

/**
 * Null-safe equality and hashing for equals/hashCode implementations.
 */
public class Objects {

    private Objects() {
    }

    /**
     * True when both are null or a.equals(b).
     */
    public static boolean a(Object a, Object b) {
        // The a == b test covers both-null and the same instance without calling equals.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Hash of all the values together, in order; null values count as 0.
     */
    public static int a(Object... values) {
        // A call with exactly two arguments resolves to the equality overload instead, so hashing
        // two values needs an explicit Object array.
        return Arrays.hashCode(values);
    }
}
