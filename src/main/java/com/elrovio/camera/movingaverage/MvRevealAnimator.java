/*
 * Runs the moving-average panel reveal on a data-bound layout. enter() first measures screen
 * positions: captureStatusBarOffset has to run before the icon placement because both placement
 * methods subtract statusBarOffset. It then puts the large skin and smoothing icons over their
 * small counterparts, hides the small ones, fades the large ones in and slides the content
 * container down by its own height. animateBezierTo flies a view along a quadratic curve while it
 * shrinks to 30% and fades out. animateImageIn pops the red dot in at coordinates taken from
 * positions. RevealAnimatorListener, AnimationEndListener and RedDotAnimatorListener receive the
 * end events.
 */
package com.elrovio.camera.movingaverage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import com.norsato.util.ViewUtils;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.MovingAverageBinding;

/**
 * Handles the moving average panel reveal.
 */
public class MvRevealAnimator {
    MovingAverageBinding host;
    /**
     * Index 1 is a y coordinate that captureStatusBarOffset turns from screen-relative to
     * root-relative, and index 2 is the x at which the red dot's right edge is placed.
     */
    int[] positions;
    /**
     * Top-left positions computed for skinBigIcon (preview) and smoothBigIcon (thumb) relative to
     * the root layout.
     */
    float previewX, previewY;
    float thumbX, thumbY;
    private int statusBarOffset;
    FinishListener finishListener;

    MvRevealAnimator(MovingAverageBinding binding, int[] positions) {
        host = binding;
        this.positions = positions;
    }

    private void positionThumb(View thumb) {
        int[] location = new int[2];
        thumb.getLocationOnScreen(location);

        // This centres the big icon on the small one: small left plus half the small width minus
        // half the big width. Example: small at x=100, 60 wide, with a 120-wide big icon gives 70.
        // The statusBarOffset subtraction moves y from screen to root coordinates.
        thumbX = location[0] + (float) thumb.getWidth() / 2 - (float) host.smoothBigIcon.getWidth() / 2;
        thumbY = location[1] + (float) thumb.getHeight() / 2 - (float) host.smoothBigIcon.getHeight() / 2 - statusBarOffset;
        ViewUtils.setPositionX(host.smoothBigIcon, (int) thumbX);
        ViewUtils.setPositionY(host.smoothBigIcon, (int) thumbY);
    }

    /**
     * 获取状态栏高度，更新px y坐标（屏幕为判断系）
     */
    private void captureStatusBarOffset() {
        int[] viewLocationOnScreen = new int[2];
        host.rootLayout.getLocationOnScreen(viewLocationOnScreen);
        // positions is changed in place, so each extra call to enter() subtracts the offset from
        // positions[1] again.
        positions[1] -= viewLocationOnScreen[1];
        statusBarOffset = viewLocationOnScreen[1];
    }

    private void layoutViews() {
        captureStatusBarOffset();
        positionThumb(host.smoothIcon);
        positionPreview(host.skinIcon);
    }

    static void animateImageIn(MvRevealAnimator animator, boolean withListener) {
        animator.animateImageIn(withListener);
    }

    private void positionPreview(View preview) {
        int[] previewLocation = new int[2];
        preview.getLocationOnScreen(previewLocation);
        previewX = previewLocation[0] + (float) preview.getWidth() / 2 - (float) host.skinBigIcon.getWidth() / 2;
        previewY = previewLocation[1] + (float) preview.getHeight() / 2 - (float) host.skinBigIcon.getHeight() / 2 - statusBarOffset;
        ViewUtils.setPositionX(host.skinBigIcon, (int) previewX);
        ViewUtils.setPositionY(host.skinBigIcon, (int) previewY);
    }

    private void showPanels() {

        Animator preview;
        host.skinBigIcon.setVisibility(View.VISIBLE);
        host.smoothBigIcon.setVisibility(View.VISIBLE);
        host.skinIcon.setVisibility(View.INVISIBLE);
        host.smoothIcon.setVisibility(View.INVISIBLE);


        AnimatorSet animator = new AnimatorSet();

        // Both large icons fade from 0.2 to full opacity over the same 200 ms as the container
        // slide.
        preview = ObjectAnimator.ofFloat(host.skinBigIcon, "alpha", 0.2f, 1f).setDuration(200);
        Animator preview2 = ObjectAnimator.ofFloat(host.smoothBigIcon, "alpha", 0.2f, 1f).setDuration(200);
        animator.playTogether(
                preview,
                ObjectAnimator.ofFloat(host.contentContainer, "translationY",
                        0.f, host.contentContainer.getHeight()).setDuration(200),
                preview2
        );
        animator.addListener(new RevealAnimatorListener(this));
        animator.start();
    }


    final void animateBezierTo(final View view, float startX, float startY, float endX,
                               float endY, final boolean scaleTranslate) {
        AnimatorSet set = new AnimatorSet();
        PointF controlPoint = new PointF((startX + endX) / 2, (endX + endY) / 2);
        PointF startPoint = new PointF(startX, startY);
        PointF endPoint = new PointF(endX, endY);
        // The evaluator returns offsets from startPoint, and these are applied as translation, so
        // the view should start with zero translation.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint),
                startPoint, endPoint)
                .setDuration(600);
        valueAnimator.addUpdateListener(animation -> {
            PointF animatedValue = (PointF) animation.getAnimatedValue();
            view.setTranslationX(animatedValue.x);
            view.setTranslationY(animatedValue.y);
        });

        Animator scaleAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, .3f).setDuration(600);
        Animator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, .3f).setDuration(600);
        // A top-left pivot makes the shrink pull toward the corner whose path the curve describes.
        view.setPivotX(0f);
        view.setPivotY(0f);

        Animator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(600);
        set.playTogether(valueAnimator, scaleAnim, scaleYAnim, alphaAnim);
        set.addListener(new AnimationEndListener(this, scaleTranslate));
        set.start();
    }

    /**
     * Evaluates the quadratic curve (1-t)²·start + 2t(1-t)·control + t²·end, truncated to int, and
     * returns it relative to start. Example: start (0,0), control (100,0), end (200,200) at t=0.5
     * gives (100,50). The returned PointF is reused on every call, so readers must use it right
     * away.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF point = new PointF();
        private PointF control;

        BezierEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float tF = 1 - fraction;
            float tF_2 = tF * tF;
            float startXF = startValue.x * tF_2;
            float controlF = control.x * (2 * fraction * tF);
            float endF = fraction * fraction * endValue.x;
            int x = (int) (startXF + controlF + endF);

            startXF = startValue.y * tF_2;
            controlF = control.y * (2 * fraction * tF);
            endF = fraction * fraction * endValue.y;
            int y = (int) (startXF + controlF + endF);

            point.set(x - startValue.x, y - startValue.y);
            return point;
        }
    }


    void animateImageIn(boolean translationY) {
        ImageView preview = host.redDot;
        // The dot's right edge lines up with positions[2] and its top with positions[1].
        int x = positions[2] - preview.getWidth();
        int y = positions[1];
        ViewUtils.setPositionX(preview, x);
        ViewUtils.setPositionY(host.redDot, y);
        host.redDot.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        Animator scaleX = ObjectAnimator.ofFloat(host.redDot, "scaleX", 0f, 1f).setDuration(160);
        Animator scaleY = ObjectAnimator.ofFloat(host.redDot, "scaleY", 0f, 1f).setDuration(160);
        Animator alpha = ObjectAnimator.ofFloat(host.redDot, "alpha", 0f, 1f).setDuration(160);
        set.playTogether(scaleX, scaleY, alpha);
        // Only calls with the flag set get RedDotAnimatorListener on the pop-in's end.
        if (translationY) {
            set.addListener(new RedDotAnimatorListener(this));
        }
        set.start();
    }

    void enter() {
        layoutViews();
        showPanels();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }


    public interface FinishListener {
        void onFinish();
    }
}
