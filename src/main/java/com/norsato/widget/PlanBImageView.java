/*
 * Shows a source bitmap center-cropped to the view and animates a reveal that sweeps left to right
 * across it. The animator feeds applyProgress a value between 0 and 1, which moves revealEdge
 * across the width and recomputes every source and destination rectangle. onDraw then draws the
 * uncovered source to the right of the edge, source and target blended by paint alpha to its left,
 * and a faded strip just left of the edge. computeFitRects needs both the view size and the source
 * bitmap, so it runs on setBitmaps and on size changes.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvozo.library.display.unit.DensityUtil;

/**
 * 方案B的控件
 */
public class PlanBImageView extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;

    private Bitmap targetBitmap;
    private Bitmap sourceBitmap;

    /**
     * The width of the faded strip, at most maxFadeWidth (30 dp), and the x position of the reveal
     * edge in view pixels.
     */
    private int currentFadeWidth = 0;
    private int revealEdge = 0;

    private Paint sourcePaint;
    private Paint targetPaint;
    private Paint fadePaint;

    private Rect fitRect = new Rect();

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Rect sourceSrcRect = new Rect();
    private Rect sourceDstRect = new Rect();
    private Rect targetSrcRect = new Rect();
    private Rect fadeDstRect = new Rect();

    private LinearGradient fadeGradient;

    private int maxFadeWidth;
    /**
     * Source-bitmap pixels per view pixel inside the crop, used to turn view distances into bitmap
     * distances.
     */
    private float scaleRatio = 1.0f;

    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    OnAnimationEndListener closeEndListener;
    OnAnimationEndListener openEndListener;

    public PlanBImageView(Context context) {
        this(context, null);
    }

    public PlanBImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanBImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setBitmaps(Bitmap source, Bitmap target) {
        setBitmapsWithAlpha(source, target, 1);
    }

    public void setBitmapsWithAlpha(Bitmap source, Bitmap target, float alpha) {
        sourceBitmap = source;
        targetBitmap = target;
        // Splits alpha between the two layers left of the edge: alpha 0.25 gives target 63 and
        // source 191. setBitmaps passes 1, which makes the source layer there fully transparent.
        targetPaint.setAlpha((int) (alpha * 255));
        sourcePaint.setAlpha((int) ((1 - alpha) * 255));
        computeFitRects();
    }

    private void computeFitRects() {
        if (getWidth() == 0 || getHeight() == 0) return;
        if (sourceBitmap == null) return;
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        float left = 0;
        float top = 0;

        // Center-crop: the overflowing side is trimmed equally at both ends. Example: a 1000 x 500
        // view and an 800 x 800 bitmap give scaledHeight 400, top 200, scaleRatio 0.8 and fitRect
        // (0, 200, 800, 600).
        if (canvasWidth * bitmapHeight > canvasHeight * bitmapWidth) {
            float scaledHeight = canvasHeight * bitmapWidth * 1.0f / canvasWidth;
            top = (bitmapHeight - scaledHeight) / 2;
            scaleRatio = (bitmapWidth * 1.0f) / canvasWidth;
        } else {
            float scaledWidth = canvasWidth * bitmapHeight * 1.0f / canvasHeight;
            left = (bitmapWidth - scaledWidth) / 2;
            scaleRatio = (bitmapHeight * 1.0f) / canvasHeight;
        }
        fitRect.set(Math.round(left), Math.round(top), Math.round(bitmapWidth - left), Math.round(bitmapHeight - top));

        // Resets the right-hand layer to the whole crop over the whole view, as at zero progress.
        srcRect.set(fitRect);
        dstRect.set(0, 0, getWidth(), getHeight());
        fadeDstRect.set(0, 0, currentFadeWidth, getHeight());
    }

    private void initView() {
        maxFadeWidth = DensityUtil.dpToPxInt(getContext(), 30f);
        currentFadeWidth = maxFadeWidth;
        sourcePaint = new Paint();
        targetPaint = new Paint();
        fadePaint = new Paint();
        // Cached gradient for a full-width strip; narrower strips get a new gradient in
        // drawFadeEdge.
        fadeGradient = new LinearGradient(0, 0, currentFadeWidth, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        fadePaint.setShader(fadeGradient);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);

        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(valueAnimator -> {
            float percentage = (float) valueAnimator.getAnimatedValue();
            applyProgress(percentage);
        });

        animator.addListener(new PlanBAnimatorListener(this));
    }

    public void animateOpen() {
        // Posted so it runs on the UI thread. A running animation is cancelled and restarted from
        // its current value, so a reversal mid-way continues from the current edge; cancel also
        // notifies the attached listeners.
        post(() -> {
            if (animator.isRunning()) {
                float percentage = (float) animator.getAnimatedValue();
                animator.cancel();
                animator.setFloatValues(percentage, 1);

            } else {
                animator.setFloatValues(0, 1);
            }
            animator.start();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null || targetBitmap == null) return;
        // The target is sampled with the source's crop rectangles, so it lines up only when both
        // bitmaps share the same dimensions.
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, null);
        canvas.drawBitmap(sourceBitmap, sourceSrcRect, sourceDstRect, sourcePaint);
        canvas.drawBitmap(targetBitmap, sourceSrcRect, sourceDstRect, targetPaint);

        // The offscreen layer bounds the strip just left of the reveal edge, and the translation
        // lets drawFadeEdge draw from x = 0.
        int saveCount = canvas.saveLayer(revealEdge - currentFadeWidth, 0
                , revealEdge, getHeight(), null
                , Canvas.ALL_SAVE_FLAG);
        canvas.translate(revealEdge - currentFadeWidth, 0);
        drawFadeEdge(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void drawFadeEdge(Canvas canvas) {
        if (currentFadeWidth == maxFadeWidth) {
            fadePaint.setShader(fadeGradient);
        } else {
            fadePaint.setShader(new LinearGradient(0, 0, currentFadeWidth, 0
                    , 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        }

        canvas.drawBitmap(sourceBitmap, targetSrcRect, fadeDstRect, null);
        canvas.drawRect(0, 0, currentFadeWidth, canvas.getHeight(), fadePaint);
    }

    private void applyProgress(float percentage) {
        if (getWidth() == 0 || getHeight() == 0) return;
        // Example: width 1000, progress 0.5, maxFadeWidth 90 and scaleRatio 0.8 give an edge at
        // 500, a 90 px strip, a split 400 bitmap pixels past fitRect.left, and a strip sampling
        // the last 72 of those. Near the start the strip narrows to the edge distance, for example
        // 20 px at progress 0.02.
        int shiftLength = Math.round(getWidth() * percentage);
        currentFadeWidth = Math.min(shiftLength, maxFadeWidth);
        revealEdge = shiftLength;
        int sourcePartLength = Math.round(shiftLength * scaleRatio);

        srcRect.set(fitRect);
        srcRect.left += sourcePartLength;
        dstRect.set(revealEdge, 0, getWidth(), getHeight());
        sourceSrcRect.set(fitRect);
        sourceSrcRect.right = sourceSrcRect.left + sourcePartLength;
        sourceDstRect.set(0, 0, revealEdge, getHeight());
        targetSrcRect.set(sourceSrcRect);
        targetSrcRect.left = targetSrcRect.right - Math.round(currentFadeWidth * scaleRatio);
        fadeDstRect.set(0, 0, currentFadeWidth, getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeFitRects();
    }

    public void animateClose() {
        post(() -> {
            if (animator.isRunning()) {
                float percentage = (float) animator.getAnimatedValue();
                animator.cancel();
                animator.setFloatValues(percentage, 0);

            } else {
                animator.setFloatValues(1, 0);
            }
            animator.start();
        });
    }

    public void setOnAnimatorCloseEndListener(OnAnimationEndListener closeEndListener)
    {
        this.closeEndListener = closeEndListener;
    }

    public void setOnAnimatorOpenEndListener(OnAnimationEndListener openEndListener)
    {
        this.openEndListener = openEndListener;
    }

    public interface OnAnimationEndListener
    {
        void onAnimationEnd();
    }
}
