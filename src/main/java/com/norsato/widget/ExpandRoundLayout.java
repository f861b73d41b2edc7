/*
 * Draws its children into an offscreen bitmap, then paints that bitmap onto the real canvas
 * through a rounded rectangle whose top edge is animated, so the content is revealed upward from
 * the bottom edge. onSizeChanged creates the bitmap, its canvas and the shader and sets the clip
 * bounds, and draw depends on all of them. expand and collapse each run a 200 ms fade and call
 * animateClip in opposite directions. ExpandAnimationListener receives the caller's callback.
 */
package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

public class ExpandRoundLayout extends RelativeLayout {

    private RectF clipRect = new RectF();

    private Paint paint;
    private Paint clearPaint;
    Bitmap bitmap;
    Canvas bitmapCanvas;

    private int innerWidth, innerHeight;

    public ExpandRoundLayout(Context context) {
        super(context);

        initPaints();
    }

    protected void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void expand(ExpandAnimationCallback callback) {
        //动画开始，设置初始值
        setAlpha(0f);

        animate().alpha(1f).setDuration(200).start();

        // Clip height runs from innerWidth up to innerHeight; for a 112 by 300 view the visible
        // height goes from 100 to 300.
        animateClip(innerWidth, innerHeight, callback);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap persists between frames, so it is wiped first; otherwise the previous frame
        // would still show wherever the children now draw nothing.
        clearCanvas(bitmapCanvas);
        super.draw(bitmapCanvas);
        // The corner radius is half the width, so the ends are fully rounded; a width of 100 gives
        // a radius of 50. The bitmap matches the view size, so the shader lines up with the view.
        canvas.drawRoundRect(clipRect, getWidth() / 2, getWidth() / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // top is not set here; it keeps its last animated value, which is 0 at first, so the full
        // height is shown.
        clipRect.left = 0;
        clipRect.right = getWidth();
        clipRect.bottom = getHeight();

        innerHeight = getHeight();
        // Twelve pixels less than the width; this becomes the smallest visible height of the clip,
        // at the end of a collapse and at the start of an expand.
        innerWidth = getWidth() - 12;

        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
    }

    private void clearCanvas(Canvas canvas) {
        canvas.drawPaint(clearPaint);
    }

    public void collapse(ExpandAnimationCallback callback) {
        setAlpha(1f);

        animate().alpha(0f).setDuration(200).start();

        // Reverse of expand: the visible height shrinks from innerHeight to innerWidth while the
        // view fades out.
        animateClip(innerHeight, innerWidth, callback);
    }

    public ExpandRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ExpandRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void animateClip(int from, int to, ExpandAnimationCallback callback) {
        ValueAnimator va = ValueAnimator.ofInt(from, to);
        va.setDuration(200);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(valueAnimator -> {
                int h = (Integer) valueAnimator.getAnimatedValue();
                // h is the visible height measured upward from the fixed bottom edge; redrawing
                // then applies the new clip.
                clipRect.top = clipRect.bottom - h;
                invalidate();
        });

        va.addListener(new ExpandAnimationListener(this, callback));
        va.start();
    }

    public interface ExpandAnimationCallback {
        void onAnimationEnd();
    }
}
