/*
 * Watches Glide's load of one Media preview in a grid cell. On success it hides the cell's
 * progress bar, shows the image, makes the cell clickable and tells the adapter's listener the
 * media id. On failure it changes nothing in the cell.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.core.models.Media;

import app.adapter.delegate.ViewHelper;

class MediaImageLoadListener implements RequestListener<Drawable> {
    final MaterialGridAdapter adapter;
    final ViewHelper holder;
    final ProgressBar pbLoading;
    final ImageView preview;
    final Media media;

    MediaImageLoadListener(MaterialGridAdapter mediaAdapter, ProgressBar progressBar, ImageView imageView, ViewHelper viewHelper, Media media) {
        this.adapter = mediaAdapter;
        this.pbLoading = progressBar;
        this.preview = imageView;
        this.holder = viewHelper;
        this.media = media;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling for the request.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.pbLoading.setVisibility(View.GONE);
        this.preview.setVisibility(View.VISIBLE);
        // Clickability is turned on here, once the preview is visible.
        this.holder.itemView.setClickable(true);
        // The listener is optional; with none set, the media id is not passed on.
        if (this.adapter.loadListener != null) {
            this.adapter.loadListener.onGifSelected(this.media.getId());
        }
        // Returning false lets Glide still deliver the drawable to its target as usual.
        return false;
    }
}
