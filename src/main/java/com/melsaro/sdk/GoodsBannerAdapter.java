/*
 * Feeds the banner one GoodsPicture per page and draws each page by loading the picture's url into
 * the holder's image view.
 */
package com.melsaro.sdk;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter showing the goods pictures.
 */
public class GoodsBannerAdapter extends BannerImageAdapter<GoodsPicture> {

    public GoodsBannerAdapter(List<GoodsPicture> pictures) {
        super(pictures);
    }

    @Override
    public void onBindView(BannerImageHolder holder, GoodsPicture data, int position, int size) {
        // Glide is tied to the holder's view, so the load follows that view's lifecycle; position
        // and size are not used.
        Glide.with(holder.itemView).load(data.url).into(holder.imageView);
    }
}
