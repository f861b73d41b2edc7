/*
 * Glide listener for one Giphy row. On success it hides the spinner, shows the GIF, makes the row
 * clickable and reports the media id as seen through the adapter's listener. On failure it changes
 * nothing, so the spinner stays visible and the row stays unclickable.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;

class GiphyImageLoadListener implements RequestListener<Drawable> {

    final ArGiphyMaterialAdapter adapter;
    final ArGiphyMaterialAdapter.GiphyItemViewHolder holder;
    final Media media;

    GiphyImageLoadListener(ArGiphyMaterialAdapter adapter, ArGiphyMaterialAdapter.GiphyItemViewHolder holder, Media media) {
        this.adapter = adapter;
        this.holder = holder;
        this.media = media;
    }

    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's default behaviour on the target.
        return false;
    }

    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        holder.gifImage.setVisibility(View.VISIBLE);
        // Taps are enabled only after a successful load; onBindViewHolder disabled them.
        holder.itemView.setClickable(true);
        if (adapter.listener != null) {
            adapter.listener.onGifSelected(media.getId());
        }
        // Returning false lets Glide still set the drawable on the ImageView; returning true would
        // leave the image blank.
        return false;
    }
}
