/*
 * Slides the movie blur list panel up over the bottom toolbar and back down, and tracks in a
 * two-value state whether the panel is open. showPanel sets the state and runs slideIn.
 * hideFragment runs slideOut only when that state says open and the fragment is visible, and it
 * leaves the fragment hiding to FragmentHideAnimListener once the animation ends. Each slide
 * crossfades the bottom toolbar's alpha over the same 250 ms.
 */
package com.elrovio.camera.beauty;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraMovieBinding;
import com.tormero.easycamera.beaytysnap.beautycam.fragment.MovieBlurListFragment;

public class MovieBlurPanelController {
    // 界面状态
    // 默认，仅显示底部工具栏
    private static final int STATE_DEFAULT = 0;
    // 面板显示中
    private static final int STATE_PROCESSING = 3;

    /**
     * Only STATE_DEFAULT and STATE_PROCESSING are ever assigned. hideFragment resets it before
     * animating, so a second hide while the panel is going down returns false.
     */
    private int state = STATE_DEFAULT;

    /**
     * Package-visible so FragmentHideAnimListener can reach the activity and the binding after the
     * animation.
     */
    MovieActivity activity;
    CameraMovieBinding binding;

    MovieBlurPanelController(MovieActivity activity, CameraMovieBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public void reset() {

    }

    /**
     * 显示底部工具栏，面板显示中时收起面板并隐藏fragment
     *
     * @return 是否执行了隐藏
     */
    public boolean hideFragment(MovieBlurListFragment fragment) {
        // The toolbar is made visible on every call, whether or not a hide follows.
        binding.rlCameraBeautyBottom.setVisibility(View.VISIBLE);

        // With the panel not opened through showPanel, a null fragment or a fragment that is not
        // visible, nothing animates and the result is false.
        if (state == STATE_PROCESSING&&fragment!=null&&fragment.isVisible()) {
            state = STATE_DEFAULT;
            binding.vClickBackground.setVisibility(View.GONE);
            slideOut(binding.flMovieContainer, new FragmentHideAnimListener(this,fragment));

            return true;
        }
        return false;
    }


    /**
     * 显示面板
     */
    public void showPanel() {
        state = STATE_PROCESSING;
        binding.vClickBackground.setVisibility(View.VISIBLE);
        slideIn(binding.flMovieContainer);
    }


    private void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        // The container starts one full height below its place and rises to translationY 0. If the
        // view has not been laid out, getHeight is 0 and the panel appears without sliding.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(view, "translationY",
                view.getHeight(), 0);
        showAnim.setDuration(250);

        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(binding.rlCameraBeautyBottom, "alpha", 1, 0);
        hideAnim.setDuration(250);

        AnimatorSet set = new AnimatorSet();
        set.play(showAnim).with(hideAnim);
        set.start();
    }

    public void slideOut(View view, Animator.AnimatorListener listener) {
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(view, "translationY",
                0, view.getHeight());
        hideAnim.setDuration(250);

        ObjectAnimator showAnim = ObjectAnimator.ofFloat(binding.rlCameraBeautyBottom, "alpha", 0, 1);
        showAnim.setDuration(250);

        AnimatorSet set = new AnimatorSet();
        set.addListener(listener);
        set.play(hideAnim).with(showAnim);
        set.start();
    }
}
