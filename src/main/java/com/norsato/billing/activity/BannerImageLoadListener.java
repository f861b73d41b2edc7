/*
 * Glide request listener for the subscription banner image: once the drawable is ready, it hides
 * the activity's loading and placeholder views, and on failure it leaves them as they are.
 */
package com.norsato.billing.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BannerImageLoadListener
    implements RequestListener<Drawable>
{
    final SubscribeActivity activity;

    BannerImageLoadListener( SubscribeActivity subscribeActivity )
    {
        super();
        activity = subscribeActivity;
    }

    public boolean onLoadFailed( @Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource )
    {
        return false;
    }

    public boolean onResourceReady( Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource )
    {
        activity.binding.bannerLoadingView.setVisibility( 4 );
        activity.binding.bannerPlaceholderView.setVisibility( 4 );
        // Returning false in both methods lets Glide go on with its default handling, so the
        // target still receives the drawable or the error; the value 4 is View.INVISIBLE, which
        // keeps the hidden views' layout space.
        return false;
    }
}
