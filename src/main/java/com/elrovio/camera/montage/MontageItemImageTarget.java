/*
 * Glide target for one group icon that writes through the holder's icon, the same view passed to
 * the superclass. A loaded drawable is shown with setColor(false). A failed or cleared load shows
 * the placeholder resource with setColor(true).
 */
package com.elrovio.camera.montage;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.niuniu.beautycam.R;

class MontageItemImageTarget extends ImageViewTarget<Drawable> {
    final MontageGroupAdapter.MontageGroupViewHolder holder;

    MontageItemImageTarget(MontageGroupAdapter.MontageGroupViewHolder viewHolder, ImageView imageView) {
        super(imageView);
        this.holder = viewHolder;
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        showDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        handleException();
    }

    protected void showDrawable(@Nullable Drawable drawable) {
        holder.icon.setColor(false);
        holder.icon.setImageDrawable(drawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {
        // A cleared request also shows the placeholder rather than leaving the icon empty.
        super.onLoadCleared(errorDrawable);
        handleException();
    }

    private void handleException() {
        holder.icon.setColor(true);
        holder.icon.setImageResource(R.drawable.montage_material_item_placeholder);
    }
}
