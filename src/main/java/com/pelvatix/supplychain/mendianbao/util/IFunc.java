/*
 * Callback interface delivering a single text result through onResult2.
 */
package com.pelvatix.supplychain.mendianbao.util;

public interface IFunc {

    void onResult2(String text);
}
