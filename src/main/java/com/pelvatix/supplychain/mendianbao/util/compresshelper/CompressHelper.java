/*
 * Compresses an image in four steps: a bounds-only decode reads the size, a power-of-two sample
 * size is chosen, the image is decoded and scaled to fit exactly, and the result is written as a
 * JPEG under cache/compress. Every failure returns the original file, so callers always get a
 * usable file. getDefault hands out one shared instance and with makes a new one; both behave the
 * same, since the only per-instance state is the directory.
 */
package com.pelvatix.supplychain.mendianbao.util.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvatix.supplychain.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: the image is scaled down to fit 720 x 960 (either orientation)
 * and stored as a JPEG of quality 80 in the app's cache directory.
 */
public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static final int QUALITY = 80;

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance.
     */
    private static volatile CompressHelper defaultInstance;

    private final File cacheDir;

    private CompressHelper(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "compress");
    }

    /**
     * The shared instance.
     */
    public static CompressHelper getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (CompressHelper.class) {
                if (defaultInstance == null) {
                    // The application context keeps the shared instance from holding on to an
                    // activity.
                    defaultInstance = new CompressHelper(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * A new instance for one use.
     */
    public static CompressHelper with(Context context) {
        return new CompressHelper(context.getApplicationContext());
    }

    /**
     * The compressed copy of the file; the original when it is not a readable image or the copy
     * cannot be written.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file that is not a decodable image leaves the size at -1 or 0, so it is returned
        // unchanged.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }

        // Landscape images swap the bounds: a 4000x3000 photo must fit 960 wide and 720 high.
        boolean landscape = options.outWidth > options.outHeight;
        int maxWidth = landscape ? MAX_HEIGHT : MAX_WIDTH;
        int maxHeight = landscape ? MAX_WIDTH : MAX_HEIGHT;
        int sampleSize = 1;
        // Doubles the sample size only while the next halving still stays at or above both bounds.
        // For 4000x3000 within 960x720: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give
        // 500x375, so 4 is used. The exact scaling below therefore only shrinks.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }

        // Capped at 1 so small images are never enlarged; for 1000x750 the factor is min(0.96,
        // 0.96) = 0.96, giving 960x720.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return the same object when the size is unchanged, so the
            // source is recycled only when a new bitmap came back.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        // If the directory cannot be made, the decoded bitmap is freed before falling back to the
        // original.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            bitmap.recycle();
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is replaced and a time suffix added, so "IMG.png" becomes
        // "IMG_<millis>.jpg" and repeated compressions of one name do not collide; a name starting
        // with its only dot, such as ".jpg", is kept whole.
        File target = new File(cacheDir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // compress reporting false also falls back to the original file.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out) ? target : file;
        } catch (IOException e) {
            LogUtil.error("CompressHelper", "compress " + file, e);
            return file;
        } finally {
            // Runs on every path after the write, so the bitmap is freed whether the write
            // succeeded or not.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is complete or already reported
                }
            }
        }
    }
}
