/*
 * Sizes the preview container once, after the first layout pass, and fits the playback surface to
 * it. The container's height follows the video's aspect class (4:3, 1:1 or other) and its width is
 * the screen width. The surface is scaled so the video covers the container, with even dimensions,
 * and margins reach the fragment only when the overflow on each side stays under 2%.
 */
package com.elrovio.camera;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.norsato.util.common.MathUtils;
import com.elrovio.camera.mvp.CameraFlags;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;

class PreviewSurfaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ArVideoConfirmActivity activity;

    PreviewSurfaceLayoutListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Log.d("xyz log", "onGlobalLayout mScreenHeight:" + activity.lastLayoutHeight);
        // Removing the listener first makes the sizing run only once, since setLayoutParams below
        // triggers another layout pass.
        activity.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.container.getLayoutParams();
        int category = 3;

        // 1: 4:3, 2: 1:1, 3: other ratios
        if (MathUtils.isFloatEqual(((float) activity.videoHeight) / ((float) activity.videoWidth), 1.3333334F)) {
            category = 1;
        } else if (MathUtils.isFloatEqual(((float) activity.videoHeight) / ((float) activity.videoWidth), 1.0F)) {
            category = 2;
        }

        switch (category) {
            case 1:
                // A 4:3 video fills the last measured height minus the bottom margin, and gets a
                // top margin only on full-screen devices.
                lp.height = activity.lastLayoutHeight - lp.bottomMargin;
                if(ScreenDensityHelper.isFullScreenDevice()) {
                    lp.topMargin = CameraFlags.getFullScreenTopMargin();
                }
                break;
            case 2:
                lp.height = ScreenDensityHelper.getScreenWidth();
                lp.topMargin = CameraFlags.getSquareTopMargin();
                break;
            case 3:
                lp.height = activity.lastLayoutHeight;
                break;
        }

        lp.width = ScreenDensityHelper.getScreenWidth();

        activity.container.setLayoutParams(lp);
        MTMVCoreApplication app = activity.mvCoreFragment != null ? activity.mvCoreFragment.getMvCoreApplication() : null;

        if (activity.mvCoreFragment != null && app != null) {
            int viewWidth;
            int viewHeight = lp.height;
            int viewRight = lp.width;

            // Cross-multiplying compares aspect ratios without division. If the video is
            // relatively taller than the container, the height grows to keep full width; otherwise
            // the width grows to keep full height. For a 1080×1600 container and a 720×1280 video,
            // 1382400 > 1152000, so the surface becomes 1080×1920.
            int i = activity.videoHeight * viewRight;
            int pictureDimension = activity.videoWidth * viewHeight;

            if (i > pictureDimension) {
                viewHeight = (int)((float)  i / (float) activity.videoWidth);
                viewWidth = viewRight;
            } else {
                viewWidth = (int)((float) pictureDimension / (float) activity.videoHeight);
            }

            // surface sizes must be even
            if (viewHeight % 2 != 0) {
                viewHeight++;
            }

            if (viewWidth % 2 != 0) {
                viewWidth++;
            }

            app.setSurfaceWidth(viewWidth);
            app.setSurfaceHeight(viewHeight);

            // These hold pixel offsets, half the overflow on each side; the example above gives 0
            // and 160.
            int leftViewRatio = (viewWidth - lp.width) / 2;
            int topViewRatio = (viewHeight - lp.height) / 2;

            // Margins are set only when the crop on each side is below 2% of the surface. 160 /
            // 1920 is about 8%, so that example sets none.
            if (Math.max(((float) leftViewRatio) / ((float) viewWidth), ((float) topViewRatio) / ((float) viewHeight)) < 0.02F) {
                activity.mvCoreFragment.setSurfaceMargins(lp.height, leftViewRatio, topViewRatio, leftViewRatio, topViewRatio);
            }
        }
    }
}
