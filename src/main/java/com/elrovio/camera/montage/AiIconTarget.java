package com.elrovio.camera.montage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a montage material's icon into its grid cell, with the placeholder while loading and on
 * failure.
 */
class AiIconTarget extends SimpleTarget<Bitmap> {
    final MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder;
    final ImageView imageView;

    AiIconTarget(MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Set directly: the transition is not played.
        imageView.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
        // The error drawable passed in is ignored. A failed load always shows the montage
        // placeholder, so the cell doesn't keep an earlier icon.
        imageView.setImageResource(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder);
    }
}
