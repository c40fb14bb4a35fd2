// Stand-in for the lzy ImagePicker library, not served by any registry: only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Loads a local image file into a view, supplied by the app (the picker has no loader of its own). */
public interface ImageLoader {
    /** Shows a thumbnail of the file at path, sized width x height. */
    void a(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows the file at path for a full preview, sized width x height. */
    void b(Activity activity, String path, ImageView imageView, int width, int height);
}
