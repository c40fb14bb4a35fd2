/*
 * Loads images into ImageViews through Picasso. Static helpers cover app resources and server
 * images, and the overridden a and b serve the image picker's ImageLoader for local files.
 */
package com.pelvatix.supplychain.mendianbao.manager;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * @desc ImageLoader 加载图片
 */
public class PicassoImageManager implements ImageLoader {

    public static void loadResource(Activity activity, int resId, ImageView imageView, int defaultResId) {
        Picasso.with(activity)
                .load(resId)
                .error(defaultResId)
                .into(imageView);
    }

    /**
     * url is appended to HttpConfig.IMAGEHOST as is, so it must be only the path part; on failure
     * defaultResId is shown.
     */
    public static void loadUrl(Activity activity, String url, ImageView imageView, int defaultResId) {
        Picasso.with(activity)
                .load(HttpConfig.IMAGEHOST + url)
                .error(defaultResId)
                .into(imageView);
    }

    /**
     * Loads a local file by path and shows ic_default_image while loading and on error. The image
     * is scaled to fit within width by height, and Picasso's memory cache is skipped for both
     * lookup and storing.
     */
    @Override
    public void a(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity)                         //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .placeholder(R.drawable.ic_default_image)   //设置占位图
                .error(R.drawable.ic_default_image)          //设置错误图片
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    /**
     * Same local-file load as a, but with no placeholder or error drawable.
     */
    @Override
    public void b(Activity activity, String path, ImageView imageView, int width, int height) {
        Picasso.with(activity)                         //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .resize(width, height)
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

}
