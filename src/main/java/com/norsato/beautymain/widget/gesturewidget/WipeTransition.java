/*
 * Wipes between two supplied bitmaps on the view: show() reveals the target from left to right
 * over the source, and hide() runs the same wipe backwards. Both reuse one lazily built 1333 ms
 * animator whose updates call updateWipe() to move the shared rectangles and invalidate the view;
 * draw() paints the current state. The animating flag records the last direction so
 * TransitionAnimatorListener picks the start or end listener when the animator ends.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;

public class WipeTransition {
    private static final int DURATION_MS = 1333;

    private RealtimeFilterImageView view;
    private Bitmap sourceBitmap, targetBitmap;
    private ValueAnimator animator;
    private Paint paint;

    private int wipeX = 0, bandWidth;
    private Rect srcRect = new Rect(), dstRect = new Rect();
    private Rect bandSrc = new Rect(), bandDst = new Rect();

    /**
     * True after show(), false after hide(); set even when no bitmaps are present.
     */
    boolean animating;

    public interface OnFinishListener {
        void onFinish();
    }

    OnFinishListener startListener;
    OnFinishListener endListener;

    public WipeTransition(RealtimeFilterImageView view) {
        this.view = view;
        paint = new Paint();
        bandWidth = 100;
        paint.setShader(new LinearGradient(0, 0, bandWidth, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Built once; the update and end listeners are attached only here, so show() and hide() never
     * add duplicates.
     */
    private ValueAnimator ensureAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(DURATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    Log.e("planb", value + "");
                    updateWipe(value);
                }
            });
            animator.addListener(new TransitionAnimatorListener(this));
        }
        return animator;
    }

    public void setEndListener(OnFinishListener listener) {
        endListener = listener;
    }

    public void show() {
        animating = true;
        if (sourceBitmap == null) return;
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        srcRect.set(0, 0, width, height);
        dstRect.set(0, 0, 0, height);

        // setFloatValues on the shared animator sets the direction; hide() uses 1 to 0 so the edge
        // moves back left.
        ensureAnimator().setFloatValues(0, 1);
        ensureAnimator().start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void setStartListener(OnFinishListener listener) {
        startListener = listener;
    }

    public void setBitmaps(Bitmap src, Bitmap dst) {
        sourceBitmap = src;
        targetBitmap = dst;
    }

    public void hide() {
        animating = false;
        if (sourceBitmap == null) return;
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        srcRect.set(0, 0, width, height);
        dstRect.set(0, 0, 0, height);

        ensureAnimator().setFloatValues(1, 0);
        ensureAnimator().start();
    }

    public void draw(Canvas canvas) {
        if (sourceBitmap == null || targetBitmap == null) return;
        // The source covers both sides of the edge with the blur-dark paint; the target is then
        // drawn over the revealed left part.
        canvas.drawBitmap(sourceBitmap, srcRect, srcRect, view.getBlurDarkPaint());
        canvas.drawBitmap(sourceBitmap, dstRect, dstRect, view.getBlurDarkPaint());

        // The filter paint's alpha is forced to 255 and then restored, so the target draws opaque
        // without changing the view's own alpha.
        int old = view.getFilterPaint().getAlpha();
        view.getFilterPaint().setAlpha(255);
        canvas.drawBitmap(targetBitmap, dstRect, dstRect, view.getFilterPaint());
        view.getFilterPaint().setAlpha(old);


        // A separate layer confines the gradient multiply to the band, fading a slice of the
        // source in toward the edge.
        int id = canvas.saveLayer(wipeX - bandWidth, 0, wipeX, targetBitmap.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(wipeX - bandWidth, 0);
        canvas.drawBitmap(sourceBitmap, bandSrc, bandDst, null);
        canvas.drawRect(0, 0, wipeX, sourceBitmap.getHeight(), paint);
        canvas.restoreToCount(id);

    }

    private void updateWipe(float value) {

        if (sourceBitmap == null) return;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        // Example: a 720-wide source at value 0.25 gives wipeX 180, bandWidth 100 and bandSrc
        // 80..180; at 0.1, wipeX is 72 and the band shrinks to 72.
        wipeX = (int) (width * value);
        bandWidth = Math.min(wipeX, 100);
        srcRect.left = wipeX;
        dstRect.right = wipeX;
        bandSrc.set(dstRect);
        bandSrc.left = bandSrc.right - bandWidth;
        bandDst.set(0, 0, bandWidth, height);

        view.invalidate();
    }
}
