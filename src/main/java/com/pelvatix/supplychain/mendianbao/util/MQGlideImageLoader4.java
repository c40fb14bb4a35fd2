/*
 * Implements the MQImageLoader contract with Glide. displayImage loads into an ImageView with a
 * placeholder, an error drawable and a fixed size, and reports success to an optional listener.
 * downloadImage loads the full drawable into a SimpleTarget and hands the caller a Bitmap or a
 * failure. Both methods resolve the path through the inherited getPath first, and listeners
 * receive that resolved url.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelvatix.supplychain.base.GlideApp;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {
    @Override
    public void displayImage(Activity activity, final ImageView imageView, String path,
                             @DrawableRes int defaultDrawableId,
                             @DrawableRes int failDrawableId,
                             int imageWidth, int imageHeight,
                             final MQDisplayImageListener displayImageListener) {
        final String url = getPath(path);
        // The request is bound to the activity's lifecycle through GlideApp, and override forces
        // decoding at the given width and height.
        GlideApp.with(activity)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(defaultDrawableId)
                        .error(failDrawableId)
                        .override(imageWidth, imageHeight))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide still show the error drawable; a failure is
                        // not forwarded to displayImageListener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is a raw type, so the resource arrives as Object and is
                        // cast to the Drawable this load produces.
                        return notifySuccess((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    private boolean notifySuccess(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirst) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, url);
                        }
                        // Returning false leaves Glide to set the drawable into the ImageView as
                        // usual, after the listener has been told of success.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, String path, final MQDownloadImageListener downloadImageListener) {
        final String url = getPath(path);
        // The application context ties the download to the application rather than to the caller's
        // lifecycle, and no size override is applied.
        Glide.with(context.getApplicationContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (downloadImageListener != null) {
                    // The drawable is converted with MQUtils.drawableToBitmap because the listener
                    // expects a Bitmap.
                    downloadImageListener.onSuccess(url, MQUtils.drawableToBitmap(resource));
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (downloadImageListener != null) {
                    downloadImageListener.onFailed(url);
                }
            }
        });
    }
}
