/*
 * Places the finger hint animation beside the face's eyebrow point and plays it in two stages. The
 * first asset plays once, then SecondLottieListener swaps in the second asset and loops it.
 */
package com.norsato.beautymain.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.device.DensityUtil;

class PositionLottieRunnable implements Runnable {
    final BeautyMainActivity activity;

    PositionLottieRunnable(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float[] points = activity.faceHotAreaView.getEyeBrowsPoint();
        // With no eyebrow point, nothing is changed and no animation starts.
        if (points == null) {
            return;
        }
        activity.faceHotAreaView.setClickAnimationEnable(false);
        activity.faceHotAreaView.setLottieAnimationView(activity.fingerAnimView);
        // Shift the animation view up and left of the eyebrow point by 23dp.
        int marginDp = DensityUtil.dp2px(23.0f);
        float startX = points[0];
        int startY = (int) (points[1] - marginDp);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.fingerAnimView.getLayoutParams();
        // Both margins subtract the same pixel value. For example, at density 3.0 dp2px(23) gives
        // 69, so an eyebrow point at (300, 500) yields leftMargin 231 and topMargin 431.
        params.leftMargin = (int) (startX - marginDp);
        params.topMargin = startY;
        activity.fingerAnimView.setLayoutParams(params);
        activity.fingerAnimView.setVisibility(View.VISIBLE);

        LottieTask task = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_lottie/first_data.json");
        // The listener is attached before the asset finishes loading, so the end of the first play
        // is always seen.
        activity.fingerAnimView.addAnimatorListener(new SecondLottieListener(this));
        task.addListener((LottieListener<LottieComposition>) composition -> {
            activity.fingerAnimView.setComposition(composition);
            activity.fingerAnimView.playAnimation();
            // A repeat count of 0 makes the first clip play once, which lets onAnimationEnd fire
            // and start the second stage.
            activity.fingerAnimView.setRepeatCount(0);
        });
    }
}
