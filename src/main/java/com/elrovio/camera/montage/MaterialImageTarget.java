/*
 * A Glide image target that shows a material cover in the holder's aiAdjustView; a finished load
 * sets the drawable there, while a failed or cleared load shows the montage placeholder instead.
 */
package com.elrovio.camera.montage;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * The image target for show the cover image in a montage material
 */
class MaterialImageTarget extends ImageViewTarget<Drawable> {

    final MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder;

    MaterialImageTarget(MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    protected void setResource(@Nullable Drawable o) {
        // The loaded cover is written through setDrawable to the holder's view, not to the view
        // given to the constructor.
        setDrawable((Drawable) o);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The base class runs first, then the placeholder resource replaces whatever error
        // drawable it set.
        super.onLoadFailed(errorDrawable);
        holder.aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder);
    }

    /**
     * Set the drawable into the target view
     * @param resource The material cover image
     */
    public void setDrawable(@Nullable Drawable resource) {
        holder.aiAdjustView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // After the base class clears the target, the placeholder is shown so the previous cover
        // does not stay visible.
        super.onLoadCleared(placeholder);
        holder.aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder);
    }
}
