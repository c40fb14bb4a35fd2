/*
 * Turns a bitmap into PNG bytes and can recycle the bitmap afterwards.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat sharing.
 */
public class Util {

    private Util() {
    }

    /**
     * PNG bytes of the bitmap, e.g. for a share thumbnail; recycles the bitmap when asked to.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycled only after compress has copied the pixels into out; the caller must not use
            // the bitmap again once needRecycle was true.
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
