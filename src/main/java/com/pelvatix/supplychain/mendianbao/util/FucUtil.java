/*
 * Reads a whole asset file into a String and reports failure by logging and returning "".
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.content.Context;

import com.pelvatix.supplychain.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers for the speech recognizer.
 */
public class FucUtil {

    private FucUtil() {
    }

    /**
     * Reads a text file from the assets in the given encoding; "" when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName, String encoding) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, so a file of any length is read
            // completely.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // is never split across buffers; an unknown encoding name throws
            // UnsupportedEncodingException, which the IOException catch turns into "".
            return new String(out.toByteArray(), encoding);
        } catch (IOException e) {
            LogUtil.error("ASR", "读取文件失败：" + fileName, e);
            return "";
        } finally {
            // Runs on success and on failure; a failed open leaves in null, so there is nothing to
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
