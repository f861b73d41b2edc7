/*
 * Shows a floating image tip above an AR material item while it is long-pressed, and hides it on
 * release. A long press with a non-empty tip makes the mask, container, arrow and loading
 * indicator visible. It then places the container and arrow from the touch point, loads the tip
 * image, and hides the loading indicator once the image is ready.
 */
package com.elrovio.camera;

import android.text.TextUtils;
import android.view.View;

import com.norsato.util.ImageLoader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvozo.library.common.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.ArMaterialAdapter;

class ArTipCallback implements ArMaterialAdapter.ItemTouchListener {
        final CameraActivity activity;

        ArTipCallback(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemLongPress(float x, float y, int adapterId, String tip) {
            // An empty tip shows nothing, and a later onRelease still runs its hides.
            if (TextUtils.isEmpty(tip)) {
                return;
            }
            activity.binding.arTipMask.setVisibility(View.VISIBLE);
            //获取 rv 相对于根view的偏移量
            int[] rvOffset = new int[2];
            activity.binding.rvArMaterial.getLocationOnScreen(rvOffset);
            // The touch y is made relative to the list's top on screen. A list top at or above 0
            // leaves y unchanged.
            if (rvOffset[1] > 0) {
                y -= rvOffset[1];
            }
            activity.binding.arTipContainer.setVisibility(View.VISIBLE);
            activity.binding.arTipArrow.setVisibility(View.VISIBLE);
            activity.binding.arTipLoading.setVisibility(View.VISIBLE);
            // All three layouts point the arrow at x + 25dp. For adapterId 1 the container starts
            // at x and the arrow sits 25dp in. For 2 the container ends at x + 50dp and the arrow
            // sits 25dp from its right edge. Otherwise the container is centered on x + 25dp with
            // the arrow in the middle. With a 300px container and 50dp = 100px, case 2 gives a
            // translationX of x - 200.
            if (adapterId == 1) {
                activity.binding.arTipContainer.setTranslationX(x);
                activity.binding.arTipArrow.setTranslationX(DensityUtil.dpToPx(25.0f) - (activity.binding.arTipArrow.getWidth() / 2f));
            } else if (adapterId == 2) {
                activity.binding.arTipContainer.setTranslationX(x - (activity.binding.arTipContainer.getWidth() - DensityUtil.dpToPx(50.0f)));
                activity.binding.arTipArrow.setTranslationX(activity.binding.arTipContainer.getWidth() - activity.binding.arTipArrow.getWidth() / 2f - DensityUtil.dpToPx(25.0f));
            } else {
                activity.binding.arTipContainer.setTranslationX(x - (activity.binding.arTipContainer.getWidth() - DensityUtil.dpToPx(50.0f)) / 2);
                activity.binding.arTipArrow.setTranslationX((activity.binding.arTipContainer.getWidth() - activity.binding.arTipArrow.getWidth()) / 2f);
            }
            // The container's bottom edge is placed at the touch y, so the tip appears above the
            // finger.
            activity.binding.arTipContainer.setTranslationY(y - activity.binding.arTipContainer.getHeight());
            // Both callbacks return false, so Glide still puts the image into the target. On
            // failure the loading indicator stays visible.
            ImageLoader.getInstance().loadImage(activity, activity.binding.arTipImage, tip, 8, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    activity.binding.arTipLoading.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        @Override
        public void onRelease() {
            // The container becomes INVISIBLE rather than GONE, so it keeps its laid-out width and
            // height for positioning on the next long press. The arrow and loading indicator are
            // not changed here.
            activity.binding.arTipMask.setVisibility(View.GONE);
            activity.binding.arTipContainer.setVisibility(View.INVISIBLE);
        }
    }
