/*
 * Draws filter results over the orientation-aware image. onDraw either falls back to the plain
 * image when showOriginal is set, or applies the image matrix and then paints, in order, a running
 * bling or wipe transition alone, or the blur-dark layer, the filter layer and, during a fade, a
 * blended layer. Bitmaps come in through replaceFilter, replaceBlurDark and blendFilter, which may
 * recycle the bitmap they replace. resetScale and onAnimationEnd report a return to scale 1
 * through ImageRestoreListener.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

public class RealtimeFilterImageView extends GsensorImageView {

    /**
     * Length of the fade started by blendFilter.
     */
    private static final int ANIMATION_DURATION_MS = 1333;

    public interface ImageRestoreListener {
        void onImageRestore();
    }

    public interface ShowOriginalListener {
        void onShowOriginalChanged(boolean isShow);
    }

    /**
     * Starts fully transparent; only the fade animation's listener is passed this view to change
     * it.
     */
    Paint blendPaint;

    /**
     * blurDarkBitmap and the new filter composited at the target alpha; built afresh by each
     * blendFilter call and drawn only while fadeAnimator runs.
     */
    Bitmap blendBitmap;

    private BlingWipeRenderer blingRenderer;

    private WipeTransition wipeTransition;

    private ImageRestoreListener restoreListener;

    private ShowOriginalListener showOriginalListener;

    /**
     * filter bitmap
     */
    private Bitmap filterBitmap;

    /**
     * filter paint
     */
    Paint filterPaint;

    /**
     * image bitmap
     */
    private Bitmap imageBitmap;

    /**
     * blur dark bitmap
     */
    private Bitmap blurDarkBitmap;

    /**
     * blur dark paint
     */
    private Paint blurDarkPaint;

    /**
     * fade animator
     */
    private ValueAnimator fadeAnimator;

    /**
     * whether the original bitmap is shown
     */
    protected boolean showOriginal = false;

    /**
     * Applied to each filter layer on top of the image matrix; identity until a caller changes
     * this public field.
     */
    public Matrix drawMatrix = new Matrix();

    public RealtimeFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @TargetApi(21)
    public RealtimeFilterImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public RealtimeFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RealtimeFilterImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // The filter and blur layers start fully opaque, so setFilterAlpha is what fades the
        // filter.
        filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        filterPaint.setAlpha(255);
        blurDarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        blurDarkPaint.setAlpha(255);
        blendPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        blendPaint.setAlpha(0);
    }

    private boolean isAtDefaultScale() {
        // Counts as unscaled when the X scale is within 0.0001 of 1, which absorbs float drift
        // after an animation.
        return Math.abs(getCurrentScaleX() - 1f) < 0.0001f;
    }

    @Override
    public void resetScale() {
        // At scale 1 there is nothing to reset, so the listener is told right away; otherwise the
        // parent does the reset and onAnimationEnd reports once it ends at scale 1.
        if (isAtDefaultScale()) {
            if (restoreListener != null) {
                restoreListener.onImageRestore();
            }
        } else {
            super.resetScale();
        }
    }

    public Bitmap getBlurDarkBitmap() {
        return blurDarkBitmap;
    }

    public Paint getBlurDarkPaint() {
        return blurDarkPaint;
    }

    public Bitmap getFilterBitmap() {
        return filterBitmap;
    }

    public Paint getFilterPaint() {
        return filterPaint;
    }

    public boolean getShowOriginalBitmap() {
        return showOriginal;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (isAtDefaultScale()) {
            if (restoreListener != null) {
                restoreListener.onImageRestore();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showOriginal) {
            super.onDraw(canvas);
        } else {
            // The image matrix is applied once to the canvas, so every layer below follows the
            // same rotation and scale.
            canvas.concat(getImageMatrix());
            // A running bling or wipe replaces all filter layers for this frame, and bling wins
            // over wipe; recycled bitmaps are skipped so a bitmap freed elsewhere is not drawn.
            if (blingRenderer != null && blingRenderer.isAnimating()) {
                blingRenderer.draw(canvas);
                return;
            }
            if (wipeTransition != null && wipeTransition.isRunning()) {
                wipeTransition.draw(canvas);
                return;
            }
            if (blurDarkBitmap != null && !blurDarkBitmap.isRecycled()) {
                canvas.drawBitmap(blurDarkBitmap, drawMatrix, blurDarkPaint);
            }
            if (filterBitmap != null && !filterBitmap.isRecycled()) {
                canvas.drawBitmap(filterBitmap, drawMatrix, filterPaint);
            }
            // The blended layer is drawn only while the fade runs, so after it ends the normal
            // layers show alone.
            if (null != fadeAnimator && fadeAnimator.isRunning()) {
                if (null != blendBitmap && !blendBitmap.isRecycled()) {
                    canvas.drawBitmap(blendBitmap, drawMatrix, blendPaint);
                }
            }
        }

    }

    public void setBlurDarkBitmap(Bitmap blurDarkBitmap) {
        replaceBlurDark(blurDarkBitmap, true);
    }

    public void setFilterAlpha(float alpha) {
        // Clamped to 0..1 and scaled to 0..255, so 0.5 becomes 127.
        final int alphaInt = alphaToInt(alpha);
        filterPaint.setAlpha(alphaInt);
        invalidate();
    }

    public void setFilterBitmap(Bitmap filterBitmap) {
        replaceFilter(filterBitmap, true);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        imageBitmap = bm;
    }

    public void setOnImageRestoreListener(ImageRestoreListener restoreListener) {
        this.restoreListener = restoreListener;
    }

    public void setOnShowOriBitmapListener(ShowOriginalListener showOriginalListener) {
        this.showOriginalListener = showOriginalListener;
    }

    public void setShowOriginalBitmap(boolean showOriginal) {
        this.showOriginal = showOriginal;
        if (showOriginalListener != null) {
            showOriginalListener.onShowOriginalChanged(showOriginal);
        }
        invalidate();
    }

    public void replaceFilter(Bitmap filterBmp, boolean recycleOldBitmap) {
        final Bitmap oldBitmap = this.filterBitmap;
        this.filterBitmap = filterBmp;
        if (recycleOldBitmap) {
            // The old bitmap is kept if it is the new one or the base image bitmap, so neither is
            // recycled while still in use.
            if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap != filterBitmap && oldBitmap != imageBitmap) {
                oldBitmap.recycle();
            }
        }
        invalidate();
    }

    public void replaceBlurDark(Bitmap blurDarkBitmap, boolean recycleOldBitmap) {
        final Bitmap oldBitmap = this.blurDarkBitmap;
        this.blurDarkBitmap = blurDarkBitmap;
        if (recycleOldBitmap) {
            // Unlike replaceFilter, this does not call invalidate; the new layer appears on the
            // next redraw.
            if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap != this.blurDarkBitmap) {
                oldBitmap.recycle();
            }
        }
    }

    public void blendFilter(Bitmap filterBitmap, float endAlpha) {
        if (null == filterBitmap) {
            return;
        }
        // Same size as the filter bitmap; the blur-dark layer is drawn first and the filter over
        // it at endAlpha.
        blendBitmap = Bitmap.createBitmap(filterBitmap.getWidth(),
                filterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blendBitmap);
        canvas.drawBitmap(blurDarkBitmap, 0, 0, blurDarkPaint);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alphaToInt(endAlpha));
        canvas.drawBitmap(filterBitmap, 0, 0, paint);
        // 开启动画
        fadeAnimator = ValueAnimator.ofInt(125, 255);
        fadeAnimator.setDuration(ANIMATION_DURATION_MS);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        AlphaUpdateListener alphaUpdateListener = new AlphaUpdateListener(this, endAlpha, filterBitmap);
        fadeAnimator.addUpdateListener(alphaUpdateListener);
        fadeAnimator.start();
    }

    public void showWipe(WipeTransition.OnFinishListener l) {
        if (wipeTransition == null) {
            // showWipe, hideWipe and setTransitionBitmaps share one lazily made WipeTransition, so
            // bitmaps set first are kept for later show and hide calls.
            wipeTransition = new WipeTransition(this);
        }
        wipeTransition.setEndListener(l);
        wipeTransition.show();
    }

    public void startBling(Runnable onComplete) {
        // Created once and reused; each call starts it again with the new completion callback.
        if (blingRenderer == null) {
            blingRenderer = new BlingWipeRenderer(this);
        }
        blingRenderer.start(onComplete);
    }

    public void setTransitionBitmaps(Bitmap normal, Bitmap light) {
        if (wipeTransition == null) {
            wipeTransition = new WipeTransition(this);
        }
        wipeTransition.setBitmaps(normal, light);
    }

    public void hideWipe(WipeTransition.OnFinishListener l) {
        if (wipeTransition == null) {
            wipeTransition = new WipeTransition(this);
        }
        wipeTransition.setStartListener(l);
        wipeTransition.hide();
    }

    /**
     * Out-of-range input is clamped before scaling, so 1.7 gives 255 and -0.2 gives 0. The cast
     * truncates, so 0.5 gives 127, not 128.
     */
    final int alphaToInt(float alpha) {
        if (alpha > 1) {
            alpha = 1.0F;
        } else if (alpha < 0) {
            alpha = .0f;
        }
        return (int) (alpha * 255);
    }

}
