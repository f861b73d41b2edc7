/*
 * Glide target for the large photo view: it puts the loaded bitmap, or the error drawable on
 * failure, into the BigPhotoAnimator's image view, then starts the transition from the given view
 * and shows the fragment. On success the animator's animating flag gates the start, so a repeat
 * delivery only swaps the image. The failure path neither checks nor sets the flag.
 */
package com.norsato.mypage.album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BigPhotoTarget extends SimpleTarget<Bitmap> {

    final BigPhotoAnimator holder;
    final View view;

    BigPhotoTarget(BigPhotoAnimator holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        holder.imageView.setImageDrawable(errorDrawable);

        holder.animateTransition(view, errorDrawable, true);
        holder.showFragment();
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Wrapping with the activity's resources gives the drawable the screen's density.
        BitmapDrawable drawable = new BitmapDrawable(holder.activity.getResources(), resource);

        holder.imageView.setImageDrawable(drawable);

        if (!holder.animating) {
            holder.animating = true;
            holder.animateTransition(view, drawable, true);
            holder.showFragment();
        }
    }

}
