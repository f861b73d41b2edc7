/*
 * Receives the decoded WebP for BlingWipeRenderer: stores it and its intrinsic size, sets it to
 * play once, and starts it only if the renderer is already animating; otherwise it is hidden until
 * start()'s delayed task shows it.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class WebpDrawableTarget extends SimpleTarget<Drawable> {

    final BlingWipeRenderer owner;

    WebpDrawableTarget(BlingWipeRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        owner.webpDrawable = (WebpDrawable) resource;
        if (owner.webpDrawable.isRunning()) {
            // Stopped first so the renderer controls when playback begins.
            owner.webpDrawable.stop();
        }
        owner.webpDrawable.setLoopCount(1);
        owner.drawableHeight = owner.webpDrawable.getIntrinsicHeight();
        owner.drawableWidth = owner.webpDrawable.getIntrinsicWidth();
        owner.webpDrawable.setCallback(new WebpCallback(this));
        if (owner.animating) {
            owner.webpDrawable.start();
        } else {
            owner.webpDrawable.setVisible(false, true);
        }
    }
}
