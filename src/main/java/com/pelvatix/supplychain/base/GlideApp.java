/*
 * Wraps Glide so that options are chained fluently on a small Request object. with() gets a
 * RequestManager from Glide, load() starts a Drawable request for the URL, and each option method
 * applies RequestOptions to the builder and returns the same Request. into() starts the load into
 * an ImageView, so it must come last; options added after it do not reach that load.
 */
package com.pelvatix.supplychain.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide entry point with the request options chained on the request itself
 * (GlideApp.with(ctx).load(url).placeholder(id).error(id).into(view)), over the plain Glide API.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Requests with(Context context) {
        return new Requests(Glide.with(context));
    }

    /**
     * The Activity overload lets Glide tie these requests to that activity's lifecycle rather than
     * to a plain context.
     */
    public static Requests with(Activity activity) {
        return new Requests(Glide.with(activity));
    }

    public static final class Requests {
        private final RequestManager manager;

        private Requests(RequestManager manager) {
            this.manager = manager;
        }

        public Request load(String url) {
            return new Request(manager.load(url));
        }
    }

    public static final class Request {
        /**
         * This field is not final because apply and listener return a builder, and each option
         * stores that builder back here so the chain keeps the latest one.
         */
        private RequestBuilder<Drawable> builder;

        private Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request placeholder(@DrawableRes int resourceId) {
            // Example: placeholder(id).error(id2) applies two RequestOptions in turn, and the
            // builder ends up with both drawables.
            builder = builder.apply(RequestOptions.placeholderOf(resourceId));
            return this;
        }

        public Request error(@DrawableRes int resourceId) {
            builder = builder.apply(RequestOptions.errorOf(resourceId));
            return this;
        }

        public Request centerCrop() {
            builder = builder.apply(RequestOptions.centerCropTransform());
            return this;
        }

        public Request apply(RequestOptions options) {
            builder = builder.apply(options);
            return this;
        }

        public Request listener(RequestListener<Drawable> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public Target<Drawable> into(ImageView view) {
            // Returns Glide's Target for the view, which a caller can use to clear the load.
            return builder.into(view);
        }
    }
}
