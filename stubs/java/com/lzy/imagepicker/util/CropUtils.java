// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzy.imagepicker.ui.ImageCropActivity;

/**
 * Builds a crop of the image at a source Uri into a target Uri and starts it for result
 * {@link #REQUEST_CROP}. Used as {@code CropUtils.a(source, target).a().a(600, 600).a(activity)}:
 * a() asks for a square crop, a(w, h) caps the output size.
 */
public class CropUtils {
    public static final int REQUEST_CROP = 102;

    private final Uri source;
    private final Uri target;
    private boolean square;
    private int maxWidth;
    private int maxHeight;

    private CropUtils(Uri source, Uri target) {
        this.source = source;
        this.target = target;
    }

    public static CropUtils a(Uri source, Uri target) {
        return new CropUtils(source, target);
    }

    /** Square crop (the centre square of the image). */
    public CropUtils a() {
        square = true;
        return this;
    }

    /** Largest output size; a larger crop is scaled down to fit. */
    public CropUtils a(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** Starts the crop; the activity gets RESULT_OK for request 102 once the target is written. */
    public void a(Activity activity) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.setData(source);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(ImageCropActivity.EXTRA_OUTPUT, target);
        intent.putExtra(ImageCropActivity.EXTRA_SQUARE, square);
        intent.putExtra(ImageCropActivity.EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(ImageCropActivity.EXTRA_MAX_HEIGHT, maxHeight);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
