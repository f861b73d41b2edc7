/*
 * Plays a left-to-right reveal of the view's filter bitmap over its blur-dark bitmap, with a soft
 * band at the edge and a sparkle WebP centred on it. start() loads the WebP through Glide and,
 * after 500 ms, runs a 0-to-1 animator whose updates feed updateWipe(), which moves the shared
 * rectangles and invalidates the view; draw() paints the current state. The animating flag is
 * shared with WebpDrawableTarget, which starts or hides the drawable depending on it.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.GlideApp;

public class BlingWipeRenderer {
    private static final int DURATION_MS = 1333;

    RealtimeFilterImageView view;
    private Paint paint;
    WebpDrawable webpDrawable;
    int drawableWidth;
    int drawableHeight;

    /**
     * wipeX is the reveal edge in bitmap pixels; bandWidth is the soft band left of it, capped at
     * 100.
     */
    private int wipeX = 0, bandWidth;
    private Rect srcRect = new Rect(), dstRect = new Rect();
    private Rect bandSrc = new Rect(), bandDst = new Rect();

    boolean animating;


    public BlingWipeRenderer(RealtimeFilterImageView view) {
        this.view = view;
        paint = new Paint();
        bandWidth = 100;
        paint.setShader(new LinearGradient(0, 0, bandWidth, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        // MULTIPLY with the transparent-to-white gradient scales the band layer's alpha from 0 at
        // its left to full at the edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    public void start(Runnable runnable) {
        if (view.getBlurDarkBitmap() == null) return;
        // Set before the delay so a WebP that loads during the 500 ms is started by
        // WebpDrawableTarget.
        animating = true;
        int width = view.getBlurDarkBitmap().getWidth();
        int height = view.getBlurDarkBitmap().getHeight();

        srcRect.set(0, 0, width, height);
        dstRect.set(0, 0, 0, height);

        GlideApp.with(view.getContext())
                .load(R.drawable.bling_transition)
                .into(new WebpDrawableTarget(this));

        view.postDelayed(() -> {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                updateWipe(value);
                // The final update runs the callback, then clears animating so draw() stops
                // painting the sparkle.
                if (value == 1) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    animating = false;
                }
            });
            if (webpDrawable != null) {
                webpDrawable.setVisible(true, true);
                webpDrawable.start();
            }
            animator.setDuration(DURATION_MS);
            animator.start();
            animating = true;
        }, 500);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void draw(Canvas canvas) {
        if (view.getBlurDarkBitmap() == null || view.getFilterBitmap() == null)
            return;
        // Right of the edge the blur-dark bitmap is drawn unchanged; left of it, blur-dark with
        // its paint and then the filter bitmap on top.
        canvas.drawBitmap(view.getBlurDarkBitmap(), srcRect, srcRect, null);
        canvas.drawBitmap(view.getBlurDarkBitmap(), dstRect, dstRect, view.getBlurDarkPaint());

        canvas.drawBitmap(view.getFilterBitmap(), dstRect, dstRect, view.getFilterPaint());
        // The band gets its own layer so the gradient multiply only touches that slice, not the
        // bitmaps beneath.
        int id = canvas.saveLayer(wipeX - bandWidth, 0, wipeX, view.getFilterBitmap().getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(wipeX - bandWidth, 0);
        canvas.drawBitmap(view.getBlurDarkBitmap(), bandSrc, bandDst, null);
        canvas.drawRect(0, 0, wipeX, view.getBlurDarkBitmap().getHeight(), paint);
        canvas.restoreToCount(id);

        if (webpDrawable != null && animating) {
            webpDrawable.draw(canvas);
            Debug.h("jdoe", "webP:" + webpDrawable.getFrameIndex() + "," + webpDrawable.getFrameCount());
        }
    }

    private void updateWipe(float value) {

        if (view.getBlurDarkBitmap() == null) return;

        int width = view.getBlurDarkBitmap().getWidth();
        int height = view.getBlurDarkBitmap().getHeight();

        // Example: width 1000 and value 0.5 give wipeX 500, bandWidth 100 and bandSrc 400..500; at
        // value 0.05, wipeX is 50 and the band narrows to 50.
        wipeX = (int) (width * value);
        bandWidth = Math.min(wipeX, 100);
        srcRect.left = wipeX;
        dstRect.right = wipeX;
        bandSrc.set(dstRect);
        bandSrc.left = bandSrc.right - bandWidth;
        bandDst.set(0, 0, bandWidth, height);

        // center the sparkle animation on the wipe edge, scaled to the bitmap height
        if (webpDrawable != null) {
            // With height 800 and an intrinsic 200x400 drawable, the half-width is 800*200/400/2 =
            // 200, so the bounds span wipeX-200 to wipeX+200.
            webpDrawable.setBounds(wipeX - height * drawableWidth / drawableHeight / 2,
                    0, wipeX + height * drawableWidth / drawableHeight / 2, height);
        }

        view.invalidate();
    }
}
