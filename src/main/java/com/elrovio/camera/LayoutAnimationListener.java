/*
 * When an animation on the movie guide ends, places two guide labels horizontally relative to the
 * screen width. It then makes them and a second layout visible. The other animator callbacks do
 * nothing.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.library.common.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMovieGuideBinding;

class LayoutAnimationListener implements Animator.AnimatorListener {

    final CameraActivity activity;
    final CameraMovieGuideBinding binding;

    LayoutAnimationListener(CameraActivity cameraActivity, CameraMovieGuideBinding movieGuide) {
        activity = cameraActivity;
        binding = movieGuide;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int width = DensityUtil.getScreenWidth(activity);

        //移动文字
        int width1 = binding.textView1.getWidth();
        int height = binding.textView1.getHeight();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) binding.textView1.getLayoutParams();
        // The margin is three eighths of the screen width minus half the label's width-height
        // difference. For example, a 1080 px screen and a 200x60 label give 405 - 70 = 335.
        params1.leftMargin = (width / 8) * 3 - (width1 - height) / 2;
        binding.textView1.setLayoutParams(params1);
        int width2 = binding.textView2.getWidth();
        int height2 = binding.textView2.getHeight();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.textView2.getLayoutParams();
        // The second label starts at four eighths of the screen width plus 20 dp, with the same
        // width-height correction.
        params2.leftMargin = (width / 8) * 4 + DensityUtil.dip2px(activity, 20) - (width2 - height2) / 2;
        binding.textView2.setLayoutParams(params2);

        // Labels are made visible only after their margins are set, so they first appear already
        // in position.
        binding.textView1.setVisibility(View.VISIBLE);
        binding.textView2.setVisibility(View.VISIBLE);
        binding.relativeLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
