/*
 * Plays a left-to-right wipe from one bitmap to another, with a soft gradient edge and a shimmer
 * child view moving across. updateRects computes a centre-crop source rectangle and scale. Each
 * animator tick in startBling calls updateProgress, which turns the progress into the wipe
 * position and the source and destination rectangles that onDraw uses. setBitmaps must be given
 * non-null bitmaps before anything is drawn, and updateRects runs again on every size change.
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
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.renvozo.library.util.display.DensityUtil;
import com.niuniu.beautycam.R;
import com.bumptech.glide.Glide;

/**
 * beauty bling效果
 */
public class BeautyBlingView extends FrameLayout {
    /**
     * Used both for the wipe animator and for the shimmer translation, so the two finish together
     * apart from the shimmer's 133 ms start delay.
     */
    private static final int DURATION_MS = 1333;

    private Bitmap fromBitmap;
    private Bitmap toBitmap;

    private Paint fromPaint;
    private Paint toPaint;
    private Paint gradientPaint;

    /**
     * Width of the soft edge in pixels. It is capped at baseWidth and shrinks to the wipe position
     * near the start, when fewer pixels have been revealed.
     */
    private int gradientWidth = 0;

    private int baseWidth;

    //裁剪的位置
    private int clipRight = 0;

    // 对应的区域
    private Rect srcRect = new Rect();
    private Rect srcDrawRect = new Rect();

    private Rect dstRect = new Rect();

    private Rect fromRect = new Rect();
    private Rect toRect = new Rect();
    private Rect fromDstRect = new Rect();
    private Rect gradientDstRect = new Rect();

    private LinearGradient gradient;

    /**
     * Bitmap pixels per view pixel; view distances are multiplied by it to get source offsets.
     */
    private float scale = 1;

    private OnAnimatorEndListener endListener;

    View blingView;
    /**
     * Set when the animation starts and cleared on its final frame.
     */
    boolean animating;

    public BeautyBlingView(Context context) {
        this(context, null);
    }

    public BeautyBlingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyBlingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        baseWidth = DensityUtil.dpToPx(getContext(), 30);
        gradientWidth = baseWidth;

        fromPaint = new Paint();
        toPaint = new Paint();

        gradientPaint = new Paint();
        // The cached shader for the full edge width, running from transparent white to opaque
        // white.
        gradient = new LinearGradient(0, 0, gradientWidth, 0, 0x00ffffff, 0xffffffff, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        // MULTIPLY gives the result alpha Sa*Da and colour Sc*Dc. Where the gradient is
        // transparent, the strip becomes clear and shows the new image underneath; where it is
        // opaque white, the old bitmap stays as it is.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        setWillNotDraw(false);

        blingView = new View(getContext());
        blingView.setVisibility(GONE);
        addView(blingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Glide.with(getContext())
                .load(R.drawable.bling_transition)
                .into(new BlingBackgroundTarget(this));
    }

    public void setBitmaps(Bitmap fromBitmap, Bitmap toBitmap) {
        setBitmaps(fromBitmap, toBitmap, 1f);
    }

    public void setBitmaps(Bitmap fromBitmap, Bitmap toBitmap, float alpha) {

        this.fromBitmap = fromBitmap;
        this.toBitmap = toBitmap;

        // The revealed area is a blend of the two bitmaps; at alpha 0.5 both paints get 127, and
        // at the default alpha of 1 only the new bitmap shows.
        toPaint.setAlpha((int) (alpha * 255f));
        fromPaint.setAlpha((int) ((1 - alpha) * 255f));
        updateRects();
    }

    /**
     * Starts 500 ms after the call. The animator drives the wipe from 0 to 1 and is not kept, so
     * it cannot be cancelled from here.
     */
    public void startBling() {
        postDelayed(() -> {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
            animator.addUpdateListener(animation -> {
                float progress = (float) animation.getAnimatedValue();
                updateProgress(progress);
                // Only the exact final value of 1 fires the end listener and hides the shimmer
                // view.
                if (progress == 1f) {
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                    blingView.setVisibility(View.GONE);
                    animating = false;
                }
            });
            animator.setDuration(DURATION_MS);
            animator.start();
            startShimmer();
            animating = true;
        }, 500);
    }

    /**
     * If blingView's background is a WebpDrawable, it is restarted to play once. The view then
     * slides four fifths of this view's width while fading from half to full opacity.
     */
    final void startShimmer() {
        blingView.setVisibility(VISIBLE);
        Drawable drawable = blingView.getBackground();
        if (drawable instanceof WebpDrawable) {
            WebpDrawable gifDrawable = (WebpDrawable) drawable;
            if(gifDrawable.isRunning()){
                gifDrawable.stop();
            }
            gifDrawable.setLoopCount(1);
            gifDrawable.start();
        }
        blingView.setAlpha(0.5f);
        blingView.animate()
                .translationX(getWidth() * 4 / 5)
                .alpha(1f)
                .setStartDelay(133L)
                .setDuration(DURATION_MS)
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fromBitmap == null || toBitmap == null) {
            return;
        }

        // The part not yet wiped: the old bitmap, cropped from the left by the wipe offset and
        // drawn right of clipRight. Before any progress this is the whole crop drawn over the
        // whole view.
        canvas.drawBitmap(fromBitmap, srcDrawRect, dstRect, null);

        // Both bitmaps use the same source rectangle, so they are addressed in the same pixel
        // coordinates.
        canvas.drawBitmap(fromBitmap, fromRect, toRect, fromPaint);
        canvas.drawBitmap(toBitmap, fromRect, toRect, toPaint);

        // The edge strip ends at clipRight and is drawn in its own layer, so the MULTIPLY mode
        // blends only with the bitmap drawn inside that layer. Translating the canvas lets
        // drawGradient work in strip-local coordinates starting at 0.
        int cnt = canvas.saveLayer(clipRight - gradientWidth, 0, clipRight, getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(clipRight - gradientWidth, 0);
        drawGradient(canvas);

        canvas.restoreToCount(cnt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The shimmer view's width is half of this view's height.
        blingView.getLayoutParams().width = h / 2;
        blingView.setLayoutParams(blingView.getLayoutParams());

        updateRects();
    }

    private void updateRects() {
        if (getWidth() == 0 || getHeight() == 0 || fromBitmap == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        int bmpWidth = fromBitmap.getWidth();
        int bmpHeight = fromBitmap.getHeight();

        float dx = 0;
        float dy = 0;

        // This chooses between cropping top and bottom or cropping the sides. For a 1000x500 view
        // and an 800x800 bitmap, dy = (800 - 400) / 2 = 200 and the scale is 0.8, so srcRect is
        // (0, 200, 800, 600).
        if (width * bmpHeight > height * bmpWidth) {
            dy = (bmpHeight - height * bmpWidth / (float) width) / 2;
            scale = bmpWidth / (float) width;
        } else {
            dx = (bmpWidth - width * bmpHeight / (float) height) / 2;
            scale = bmpHeight / (float) height;
        }

        srcRect.set(Math.round(dx), Math.round(dy), Math.round(bmpWidth - dx), Math.round(bmpHeight - dy));

        srcDrawRect.set(srcRect);

        dstRect.set(0, 0, getWidth(), getHeight());
        gradientDstRect.set(0, 0, gradientWidth, getHeight());
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        endListener = listener;
    }

    public interface OnAnimatorEndListener {
        void onEnd();
    }

    private void drawGradient(Canvas canvas) {

        // A new shader is built only while the edge is narrower than baseWidth.
        if (gradientWidth == baseWidth) {
            gradientPaint.setShader(gradient);
        } else {
            gradientPaint.setShader(new LinearGradient(0, 0, gradientWidth, 0, 0x00ffffff,
                    0xffffffff, Shader.TileMode.CLAMP));
        }

        // Redraws the last revealed slice of the old bitmap into the strip so the gradient can
        // fade it out.
        canvas.drawBitmap(fromBitmap, fromDstRect, gradientDstRect, null);
        canvas.drawRect(0, 0, gradientWidth, canvas.getHeight(), gradientPaint);
    }

    private void updateProgress(float progress) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        // For example, a 1080 px width at progress 0.5 puts the wipe at 540 px, and a scale of 0.8
        // makes the source offset 432 bitmap pixels.
        int left = Math.round(getWidth() * progress);
        gradientWidth = Math.min(left, baseWidth);
        clipRight = left;

        int dx = Math.round(left * scale);
        srcDrawRect.set(srcRect);
        srcDrawRect.left += dx;

        dstRect.set(clipRight, 0, getWidth(), getHeight());
        fromRect.set(srcRect);
        fromRect.right = fromRect.left + dx;
        toRect.set(0, 0, clipRight, getHeight());
        fromDstRect.set(fromRect);
        // The slice under the edge ends where the revealed part ends and spans the edge width in
        // bitmap pixels.
        fromDstRect.left = fromDstRect.right - Math.round(gradientWidth * scale);
        gradientDstRect.set(0, 0, gradientWidth, getHeight());

        invalidate();
    }
}
