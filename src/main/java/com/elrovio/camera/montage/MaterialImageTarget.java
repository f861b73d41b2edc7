package com.elrovio.camera.montage;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.a.j;

/**
 * The image target for show the cover image in a montage material
 */
class MaterialImageTarget extends j {

    final MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder;

    MaterialImageTarget(MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    protected void a(@Nullable Object o) {
        setDrawable((Drawable) o);
    }

    @Override
    public void c(@Nullable Drawable errorDrawable) {
        super.c(errorDrawable);
        holder.aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder);
    }

    /**
     * Set the drawable into the target view
     * @param resource The material cover image
     */
    protected void setDrawable(@Nullable Drawable resource) {
        holder.aiAdjustView.setImageDrawable(resource);
    }

    @Override
    public void a_6(@Nullable Drawable placeholder) {
        super.a_6(placeholder);
        holder.aiAdjustView.setImageResource(com.niuniu.beautycam.R.drawable.montage_material_item_placeholder);
    }
}
