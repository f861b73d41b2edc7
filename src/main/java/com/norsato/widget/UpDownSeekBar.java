/*
 * Seek bar that draws a marker dot at a configurable default position and offers pulse, show and
 * hide animations driven by alpha and vertical translation. The public setters change what onDraw
 * paints. Each animation method first resets alpha, translation and visibility so it starts from a
 * known state even if another animation was mid-way.
 */
package com.norsato.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.renvozo.library.utils.display.DensityUtil;

public class UpDownSeekBar extends AppCompatSeekBar {
    private static final int DEFAULT_DOT_RADIUS = 3;
    private Paint paint = new Paint();
    private PorterDuffXfermode xfermode;
    /**
     * Used both as a percentage of the track width when placing the dot and, unscaled, as a
     * threshold compared with getProgress().
     */
    private float defaultPosition = 0f;
    /**
     * Set in init to 3 dp converted to pixels.
     */
    private float dotRadius = 0f;
    private int defaultColor = Color.WHITE;

    public UpDownSeekBar(Context context) {
        super(context);
        init();
    }

    public UpDownSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpDownSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // SRC_OVER is ordinary alpha blending, so the dimmed dot blends over the track.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        dotRadius = DensityUtil.dpToPx(DEFAULT_DOT_RADIUS);
    }

    /**
     * Fades the bar out over 100 ms, then slides it from 20 dp below back into place over 180 ms.
     * The fade-in waits 65 ms and lasts 115 ms, so both end together at 180 ms. The runnable goes
     * to the AnimatorEndAction attached to the slide.
     */
    public void playPulse(final Runnable runnable) {
        this.setTranslationY(0);
        this.setAlpha(1);
        this.setVisibility(VISIBLE);
        ObjectAnimator fadeDownAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeDownAlphaAnim.setDuration(100);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(this, "translationY", DensityUtil.dpToPx(20), 0);
        translateYAnim.setDuration(180);
        translateYAnim.addListener(new AnimatorEndAction(this, runnable, translateYAnim));
        ObjectAnimator fadeAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeAlphaAnim.setDuration(50 + 65);
        fadeAlphaAnim.setStartDelay(65);

        AnimatorSet set = new AnimatorSet();
        set.play(fadeDownAlphaAnim);
        // after() chains the slide and fade-in to start only once the 100 ms fade-out has
        // finished.
        set.play(translateYAnim).with(fadeAlphaAnim).after(fadeDownAlphaAnim);
        set.start();
    }

    /**
     * Does nothing if already visible. Otherwise it starts fully transparent and, after a 100 ms
     * delay, rises 40 dp into place while fading in.
     */
    public void animateShow() {
        if (this.getVisibility() != VISIBLE) {
            this.setTranslationY(0);
            this.setAlpha(0);
            this.setVisibility(VISIBLE);
            ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(this, "translationY", DensityUtil.dpToPx(40), 0);
            translateYAnim.setDuration(180);
            translateYAnim.addListener(new ShowEndListener(this, translateYAnim));
            ObjectAnimator fadeAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            fadeAlphaAnim.setDuration(50 + 65);
            fadeAlphaAnim.setStartDelay(65);
            AnimatorSet set = new AnimatorSet();
            set.setStartDelay(100);
            set.play(translateYAnim).with(fadeAlphaAnim);
            set.start();
        }
    }

    /**
     * Only acts when visible. It fades out over 100 ms, and the HideOnAnimationEndListener
     * receives the end of that fade.
     */
    public void animateHide() {
        if (this.getVisibility() == VISIBLE) {
            this.setTranslationY(0);
            this.setAlpha(1);
            this.setVisibility(VISIBLE);
            ObjectAnimator fadeDownAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            fadeDownAlphaAnim.setDuration(100);
            fadeDownAlphaAnim.addListener(new HideOnAnimationEndListener(this));
            AnimatorSet set = new AnimatorSet();
            set.play(fadeDownAlphaAnim);
            set.start();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        int mLeft = getPaddingLeft();

        // Marker dot at the default position, dimmed while progress is below it
        final float x = mLeft + (defaultPosition * (getMeasuredWidth() - mLeft * 2)) / 100;
        // The dot is drawn at half this height, truncated by integer division.
        final int y = getMeasuredHeight();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // At or past the marker the dot uses defaultColor; below it the dot is half-transparent
        // white.
        if (this.getProgress() >= defaultPosition) {
            paint.setXfermode(xfermode);
            paint.setColor(defaultColor);
            c.drawCircle(x, y / 2, dotRadius, paint);
        } else {
            paint.setXfermode(xfermode);
            paint.setColor(Color.argb(128,255,255,255));
            c.drawCircle(x, y / 2, dotRadius, paint);
        }
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setDefaultPosition(float pos) {
        defaultPosition = pos;
        // Redraws so the dot moves right away.
        invalidate();
    }
}
