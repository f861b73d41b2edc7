/*
 * Shows a spinner on a banner view holder while Glide loads that holder's image into the given
 * ImageView.
 */
package com.elrovio.camera.dialog;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that also drives the holder's progress bar. Only onLoadStarted shows the bar; the other three
 * overrides hide it. Each calls super first, so the image view is still updated.
 */
class ImageLoadProgressTarget extends DrawableImageViewTarget {
    // 所属的BannerAdapter
    final BaseArInAppDialog.BannerAdapter owner;
    // ViewHolder
    final BaseArInAppDialog.BannerAdapter.BannerViewHolder holder;

    ImageLoadProgressTarget(BaseArInAppDialog.BannerAdapter owner, ImageView target, BaseArInAppDialog.BannerAdapter.BannerViewHolder holder) {
        super(target);
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        // holder and its progressBar are checked in every callback, so a holder without a progress
        // bar still gets its image with no spinner changes.
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        super.onLoadStarted(drawable);
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        super.onResourceReady(drawable, transition);
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
