/*
 * Glide listener for a GIF load that hides the host's preview image when the load ends, whether it
 * succeeds or fails.
 */
package com.norsato.widget.dialog;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<GifDrawable> {
    final NewFeatureDialog host;
    ImageLoadListener(NewFeatureDialog host) {
        this.host = host;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource,
                                   Object model, Target<GifDrawable> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        host.previewImage.setVisibility(View.GONE);
        // Returning false lets Glide go on and deliver the GIF to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model,
                                Target<GifDrawable> target,
                                boolean isFirstResource) {
        host.previewImage.setVisibility(View.GONE);
        // Returning false leaves the rest of the failure handling to the target, such as showing
        // any error drawable.
        return false;
    }
}
