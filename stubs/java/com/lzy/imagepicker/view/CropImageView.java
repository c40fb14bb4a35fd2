// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view of the crop screen; the app only names its crop frame style. */
public class CropImageView extends ImageView {

    /**
     * Only RECTANGLE here; the library's Style also has CIRCLE.
     */
    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
