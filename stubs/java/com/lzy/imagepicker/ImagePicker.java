// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Process-wide settings of the picker, read by {@link com.lzy.imagepicker.ui.ImageGridActivity}.
 * The one-letter setters are the names the app calls; what each sets was worked out from the call
 * site: a(int) is the selection limit ("选中数量限制"), b(true) multi-select (several images are
 * picked up to that limit), a(false) cropping, c(true) the camera entry, d/e(800) the crop frame
 * and b/c(1000) the crop output size.
 */
public class ImagePicker {
    private static ImagePicker mInstance;

    private ImageLoader imageLoader;
    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean crop = true;
    private boolean showCamera = true;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    /** Most images one pick may return. */
    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** Whether a picked image is cropped. */
    public void a(boolean crop) {
        this.crop = crop;
    }

    /** Whether several images may be picked at once. */
    public void b(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** Whether the picker offers taking a photo. */
    public void c(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Crop output width in pixels. */
    public void b(int outPutX) {
        this.outPutX = outPutX;
    }

    /** Crop output height in pixels. */
    public void c(int outPutY) {
        this.outPutY = outPutY;
    }

    /** Crop frame width in pixels. */
    public void d(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Crop frame height in pixels. */
    public void e(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
