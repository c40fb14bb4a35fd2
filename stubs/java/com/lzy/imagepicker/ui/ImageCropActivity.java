// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image in the intent's data (the centre square when asked, else the whole image),
 * turns it upright, scales it down to the maximum size and writes it as JPEG to the output Uri;
 * then finishes with RESULT_OK, or RESULT_CANCELED when the image cannot be read or written.
 * Started by {@link com.lzy.imagepicker.util.CropUtils}.
 */
public class ImageCropActivity extends Activity {
    public static final String EXTRA_OUTPUT = "crop_output";
    public static final String EXTRA_SQUARE = "crop_square";
    public static final String EXTRA_MAX_WIDTH = "crop_max_width";
    public static final String EXTRA_MAX_HEIGHT = "crop_max_height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // No crop frame is shown, so the user never chooses the area: the crop is made at once on
        // a background thread, whereas the library's crop screen lets the user move the frame and
        // confirm it.
        final Uri source = getIntent().getData();
        final Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
        final boolean square = getIntent().getBooleanExtra(EXTRA_SQUARE, false);
        final int maxWidth = getIntent().getIntExtra(EXTRA_MAX_WIDTH, 0);
        final int maxHeight = getIntent().getIntExtra(EXTRA_MAX_HEIGHT, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = source != null && output != null && crop(source, output, square, maxWidth, maxHeight);
                } catch (IOException | SecurityException | OutOfMemoryError e) {
                    ok = false;
                }
                final boolean done = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            Toast.makeText(ImageCropActivity.this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                        }
                        setResult(done ? RESULT_OK : RESULT_CANCELED);
                        finish();
                    }
                });
            }
        }).start();
    }

    private boolean crop(Uri source, Uri output, boolean square, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            return false;
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        // Decode at a reduced size when the image is far larger than the output needs.
        int need = Math.max(maxWidth, maxHeight) > 0 ? Math.max(maxWidth, maxHeight) : 2048;
        int sample = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= need) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = getContentResolver().openInputStream(source);
        if (in == null) {
            return false;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return false;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(readRotation(source));
        int x = 0;
        int y = 0;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (square) {
            int side = Math.min(w, h);
            x = (w - side) / 2;
            y = (h - side) / 2;
            w = side;
            h = side;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            float scale = Math.min(1f, Math.min((float) maxWidth / w, (float) maxHeight / h));
            matrix.postScale(scale, scale);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, x, y, w, h, matrix, true);

        OutputStream out = getContentResolver().openOutputStream(output);
        if (out == null) {
            return false;
        }
        try {
            return result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** Degrees the stored image must be turned to stand upright (EXIF), 0 when unknown. */
    private int readRotation(Uri source) {
        if (Build.VERSION.SDK_INT < 24) {
            return 0;
        }
        try {
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                return 0;
            }
            try {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }
}
