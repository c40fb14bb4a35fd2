// Stand-in for the Meiqia customer-service SDK, not served by any registry: only the members this app calls.
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Image loading the chat screens delegate to the app. */
public abstract class MQImageLoader {

    /** A path as a loadable URI: URLs and URIs stay as they are, a bare file path becomes file://. */
    protected String getPath(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")
                || path.startsWith("content://") || path.startsWith("android.resource://")) {
            return path;
        }
        return "file://" + path;
    }

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int defaultDrawableId,
                                      int failDrawableId, int imageWidth, int imageHeight,
                                      MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener);

    public interface MQDisplayImageListener {
        void onSuccess(ImageView imageView, String path);
    }

    public interface MQDownloadImageListener {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
