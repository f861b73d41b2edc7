/*
 * Glide target that, once a WebP result loads, shows it in the dialog's guide view, stores it on
 * the dialog and starts the bling effect.
 */
package com.norsato.widget.dialog;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for the webp preview. Both setResource and onResourceReady write to
 * dialog.binding.guideAnimationView, not to the view given to the constructor.
 */
class GaldaRixDrawableTarget extends ImageViewTarget<Drawable> {
    final GaldaRixDialog dialog;

    GaldaRixDrawableTarget(GaldaRixDialog dialog, ImageView view) {
        super(view);
        this.dialog = dialog;
    }
    @Override
    protected void setResource(@Nullable Drawable placeholder) {
        dialog.binding.guideAnimationView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // Only WebpDrawable results are handled. Any other drawable type is dropped, so
            // nothing is shown and bling does not start. The drawable is stored on the dialog
            // before startBling is called.
            if (resource instanceof WebpDrawable) {
                dialog.binding.guideAnimationView.setImageDrawable(resource);
                dialog.webpDrawable = (WebpDrawable) resource;
                dialog.startBling();
            }
    }
}
