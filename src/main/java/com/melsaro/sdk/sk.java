package com.melsaro.sdk;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter showing the goods pictures.
 */
public class sk extends BannerImageAdapter<ef> {

    public sk(List<ef> pictures) {
        super(pictures);
    }

    @Override
    public void onBindView(BannerImageHolder holder, ef data, int position, int size) {
        Glide.with(holder.itemView).load(data.a).into(holder.imageView);
    }
}
