package com.norsato.widget.dialog;

import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.c.d.c_2;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the preview image once the Glide request ends, whether it succeeds or fails.
 */
class ImageLoadListener implements RequestListener<c_2> {
    final NewFeatureDialog host;
    ImageLoadListener(NewFeatureDialog host) {
        this.host = host;
    }

    @Override
    public boolean onResourceReady(c_2 resource,
                                   Object model, Target<c_2> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        host.previewImage.setVisibility(View.GONE);
        // Returning false lets Glide go on and set the resource on the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e,
                                Object model,
                                Target<c_2> target,
                                boolean isFirstResource) {
        host.previewImage.setVisibility(View.GONE);
        // Returning false lets Glide pass the failure to the target as well.
        return false;
    }
}
