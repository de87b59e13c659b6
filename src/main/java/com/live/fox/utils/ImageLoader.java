/*
 * Every loader ends in one Glide request into an ImageView, mostly through into(), which does
 * nothing for a null context or view. The methods differ only in the RequestOptions they pass: the
 * shared defaults, none, a centre or circle crop, rounded corners, or a placeholder, error image
 * and transformation given by the caller.
 */
package com.live.fox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads into image views. Unless a call names its own, the app-wide placeholder and error
 * images (set once at start-up) are shown.
 */
public final class ImageLoader {
    /**
     * Both ids are read on every defaults() call, so values assigned before a load take effect for
     * it.
     */
    public static int errorResId;
    public static int placeholderResId;

    private static RequestOptions defaults() {
        // A new options object each call, so the crop one method chains on does not reach other
        // loads.
        return new RequestOptions().placeholder(placeholderResId).error(errorResId);
    }

    private static void into(Context context, Object model, RequestOptions options, ImageView view) {
        if (context == null || view == null) return;
        // Glide.with ties the request to the context's lifecycle.
        Glide.with(context).load(model).apply(options).into(view);
    }

    /** model: a URL, a file path or a drawable resource id. */
    public static void load(Context context, Object model, ImageView view) {
        into(context, model, defaults(), view);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        load(context, model, view);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadDrawable(Context context, int resId, ImageView view) {
        load(context, resId, view);
    }

    public static void loadPlain(Context context, String url, ImageView view) {
        // Empty options mean no placeholder, no error image and no crop.
        into(context, url, new RequestOptions(), view);
    }

    public static void loadBackground(Context context, String url, ImageView view) {
        into(context, url, defaults().centerCrop(), view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        // circleCrop cuts the image to a centred circle. loadHead and loadPortrait share it.
        into(context, url, defaults().circleCrop(), view);
    }

    public static void loadHead(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public static void loadPortrait(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    private static RequestOptions options(int placeholder, int error, boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        return circle ? options.circleCrop() : options;
    }

    public static void loadImage(Context context, String url, int placeholder, int error, boolean circle, ImageView view) {
        into(context, url, options(placeholder, error, circle), view);
    }

    /** The transformation is drawn over the (circle-cropped) image, e.g. a border. */
    public static void loadImage(Context context, String url, int placeholder, int error, boolean circle, ImageView view,
                                 Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        // transform applies its transformations in order, so the given one works on the
        // circle-cropped bitmap. Without circle, the given transformation runs alone.
        into(context, url, circle ? options.transform(new CircleCrop(), transformation) : options.transform(transformation), view);
    }

    public static void loadImage(Context context, String url, int placeholder, int error, boolean circle, ImageView view,
                                 RequestListener<Drawable> listener) {
        // This overload builds its own request to attach the listener, so it repeats into()'s null
        // guard.
        if (context == null || view == null) return;
        // A listener that returns true from its callbacks keeps Glide from setting the image
        // itself.
        Glide.with(context).load(url).apply(options(placeholder, error, circle)).listener(listener).into(view);
    }

    public static void loadRounded(int radiusPx, int placeholder, int error, Context context, ImageView view, String url) {
        // RoundedCorners takes its radius in pixels. The argument order puts the URL last.
        into(context, url, new RequestOptions().placeholder(placeholder).error(error).transform(new RoundedCorners(radiusPx)), view);
    }
}
