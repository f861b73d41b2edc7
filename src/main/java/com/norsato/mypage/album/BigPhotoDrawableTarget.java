package com.norsato.mypage.album;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Opens the big photo from its album thumbnail: the loaded picture (or the error drawable) goes
 * into the animating image, and the first result starts the zoom and shows the photo page.
 */
class BigPhotoDrawableTarget extends SimpleTarget<Drawable> {

    final BigPhotoAnimator holder;
    final View thumbnail;

    BigPhotoDrawableTarget(BigPhotoAnimator holder, View thumbnail) {
        this.holder = holder;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        show(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
        show(resource);
    }

    private void show(Drawable drawable) {
        holder.imageView.setImageDrawable(drawable);
        if (!holder.animating) {
            holder.animating = true;
            holder.animateTransition(thumbnail, drawable, true);
            holder.showFragment();
        }
    }
}
