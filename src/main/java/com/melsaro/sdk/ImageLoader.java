/*
 * Gives one shared entry point for putting pictures into image views, through Glide, from either
 * an address or a resource id.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (an address or a drawable) into an image view, through Glide.
 */
public class ImageLoader {
    /**
     * Created eagerly and holds no state, so sharing it across threads needs no locking.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
