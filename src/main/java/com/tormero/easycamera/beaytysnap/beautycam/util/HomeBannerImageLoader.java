/*
 * Loads home-banner images into HomeBannerImage views for the banner widget's
 * ImageLoaderInterface. displayImage sends low-end devices through ImageLoader and all others
 * through Glide. On the Glide path a center-cropped, round-cornered bitmap thumbnail shows first,
 * and the full drawable then arrives in BannerImageTarget. That target swaps drawables, starts or
 * stops Animatable resources by the lifecycle and the banner's GIF-stopped flag, and shows the
 * banner background only once a resource is ready.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.norsato.util.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvozo.library.tools.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.HomeBannerImage;
import com.tormero.easycamera.beaytysnap.beautycam.filtercenter.widget.ImageLoaderInterface;

public class HomeBannerImageLoader implements ImageLoaderInterface<HomeBannerImage> {

    private int mWidth = DensityUtil.getScreenWidth();
    /**
     * The height is the screen width scaled by 340/330. Example: a width of 1080 gives
     * 1080*340/330 = 1112.7, truncated to 1112.
     */
    private int mHeight = (int) (mWidth * 340 * 1F / 330);
    private RequestOptions mRequestOptions;

    public HomeBannerImageLoader() {
        // Every displayImage call of this loader shares these rounded options.
        mRequestOptions = ImageLoader.getInstance().getRoundedOptions();
    }

    @Override
    public HomeBannerImage createImageView(Context context) {
        return new HomeBannerImage(context);
    }

    @Override
    public void displayImage(Context context, Object path, HomeBannerImage imageView) {
        // Without an inner ImageView there is nothing to load into.
        if (imageView.getImageView() == null) {
            return;
        }
        RequestOptions requestOptions = mRequestOptions;
        // On the low-end branch path is cast to String, so callers must pass a String there.
        if (ExtraConfigLoader.isLowEndDevice()) {
            ImageLoader.getInstance().loadImage2(context, imageView.getImageView(), (String) path, requestOptions);
        } else {
            // The thumbnail request loads the same path as a Bitmap with center crop and 15 dp
            // corners. Something is on screen while the main request, using the shared rounded
            // options, completes.
            GlideApp.with(context).load(path)
                    .thumbnail(Glide.with(context).load(path)
                            .apply(new RequestOptions().decode(Bitmap.class)
                                    .transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                            new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtil.dp2px(15)))))
                    .apply(requestOptions)
                    .into(new BannerImageTarget(imageView));
        }
    }

    /**
     * Glide target bound to the banner's ImageView that remembers the current Animatable so the
     * animation can follow onStart and onStop.
     */
    public class BannerImageTarget extends ViewTarget<ImageView, Drawable> implements Transition.ViewAdapter {

        @Nullable
        private Animatable animatable;
        private HomeBannerImage banner;

        @Deprecated
        public BannerImageTarget(HomeBannerImage banner, boolean waitForLayout) {
            super(banner.getImageView(), waitForLayout);
            this.banner = banner;
        }

        public BannerImageTarget(HomeBannerImage banner) {
            super(banner.getImageView());
            this.banner = banner;
        }

        @Override
        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // When a transition ran, it has already placed the drawable in the view, so only the
            // animation is set up.
            if (transition == null || !transition.transition(resource, this)) {
                applyDrawable(resource);
            } else {
                applyAnimatable(resource);
            }
            // The background becomes visible only with a loaded resource, and onLoadStarted and
            // onLoadCleared hide it again.
            if (banner.getBackGround() != null) {
                banner.getBackGround().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // Clearing first drops the old image and forgets its Animatable. The placeholder is
            // then shown but never animated.
            applyDrawable(null);
            setDrawable(placeholder);
            if (banner.getBackGround() != null) {
                banner.getBackGround().setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // The old animation is stopped before its reference is dropped, and the background
            // keeps whatever visibility it had.
            if (animatable != null) {
                animatable.stop();
            }

            applyDrawable(null);

            setDrawable(errorDrawable);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
            super.onLoadCleared(placeholderDrawable);
            applyDrawable(null);
            setDrawable(placeholderDrawable);
            if (banner.getBackGround() != null) {
                banner.getBackGround().setVisibility(View.GONE);
            }
        }

        /**
         * 通知view来显示drawable
         */
        @Override
        public void setDrawable(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Nullable
        @Override
        public Drawable getCurrentDrawable() {
            return view.getDrawable();
        }

        /**
         * Used by applyDrawable and has the same effect on the view as setDrawable.
         */
        protected void showDrawable(@Nullable Drawable resource) {
            view.setImageDrawable(resource);
        }

        @Override
        public void onStart() {
            // Respects the banner's GIF-stopped flag, so a paused GIF stays paused when the
            // lifecycle restarts.
            if (animatable != null && !banner.isGifStopped()) {
                animatable.start();
            }
        }

        @Override
        public void onStop() {
            if (animatable != null) {
                animatable.stop();
            }
        }

        private void applyDrawable(@Nullable Drawable resource) {
            showDrawable(resource);
            applyAnimatable(resource);
        }

        /**
         * Only Animatable drawables are remembered and, unless GIFs are stopped, started. Any
         * other resource clears the reference, so onStart and onStop then do nothing.
         */
        private void applyAnimatable(@Nullable Drawable resource) {
            if (resource instanceof Animatable) {
                animatable = (Animatable) resource;
                if (!banner.isGifStopped()) {
                    animatable.start();
                }
            } else {
                animatable = null;
            }
        }
    }
}
