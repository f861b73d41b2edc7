/*
 * Draws a light-source icon that the user drags inside a circle around a centre point, and reports
 * where it sits. Touches come through onExtraTouch as forwarded by a gesture view. Movement past
 * touchSlop starts a drag, and a second finger before that turns dragging off. updateLightPosition
 * moves the icon by each finger delta, keeps it within radius, and builds drawMatrix with a Camera
 * so the icon tilts and shrinks toward the rim. The listener receives the offset divided by radius
 * during drags and on release. paintAlpha, set by touches and by startAnimation's updaters,
 * controls how visible the icon is in dispatchDraw.
 */
package com.norsato.beautymain.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

/**
 * 光源选择控件
 */

public class LightSourceView extends View implements GestureImageView.ExtraTouchListener {
    public interface OnLightSourceChangedListener {
        public void onValuesChanged(float xValue, float yValue);
    }

    /**
     * Icon top-left position. centerX and centerY are the top-left position when the icon sits
     * exactly on the centre.
     */
    private float lightX, lightY;
    private float centerX, centerY;
    private float radius = 220;
    /**
     * Degrees of tilt per pixel of offset, derived as 80 / radius so a light on the rim tilts 80°.
     * With radius 220 this is about 0.364.
     */
    private float tiltFactor;
    private float tiltX, tiltY;
    private float halfBitmapWidth, halfBitmapHeight;
    private int bitmapWidth, bitmapHeight;
    /**
     * Pivot for the next pre-translation. It starts at half the bitmap size and then holds the
     * half size scaled by the previous call.
     */
    private float pivotX, pivotY;

    private int touchSlop;
    private Camera camera;
    private Paint paint = new Paint();
    private Bitmap lightBitmap;
    private Matrix drawMatrix = new Matrix();
    private AnimatorSet animatorSet = null;
    private OnLightSourceChangedListener listener = null;

    private static final int NO_POINTER = -1;

    private int downX = 0;
    private int downY = 0;
    private int activePointerId = NO_POINTER;
    private int lastTouchX;
    private int lastTouchY;

    private boolean dragging = false;
    private boolean multiTouch = false;

    public LightSourceView(Context context) {
        super(context);
        initView(context);
    }

    public LightSourceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setWillNotDraw(false);

        camera = new Camera();
        paint.setAntiAlias(true);
        lightBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.light_source_ic)).getBitmap();
        bitmapWidth = lightBitmap.getWidth();
        bitmapHeight = lightBitmap.getHeight();
        halfBitmapWidth = bitmapWidth >> 1;
        halfBitmapHeight = bitmapHeight >> 1;
        pivotX = halfBitmapWidth;
        pivotY = halfBitmapHeight;
    }

    /**
     * Turns a centre given in view coordinates into the icon's top-left by subtracting half the
     * bitmap size. lastTouch is zeroed so the (0, 0) call adds no movement, which places the icon
     * on the centre with no tilt.
     */
    public void setCenter(float x, float y) {
        centerX = x - halfBitmapWidth;
        centerY = y - halfBitmapHeight;
        lightX = centerX;
        lightY = centerY;
        lastTouchX = lastTouchY = 0;
        tiltFactor = 80 / radius;
        updateLightPosition(0, 0);
    }

    public void setOnLightSourceChangedListener(OnLightSourceChangedListener listener) {
        this.listener = listener;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        tiltFactor = 80 / this.radius;
    }

    public void onDragStart(float x, float y) {

    }

    public void onDragEnd(float x, float y) {

    }

    @Override
    public boolean onExtraTouch(MotionEvent ev) {
        int id;
        int x, y;
        // Matches only the masked action, so events for secondary pointers fall into the
        // POINTER_DOWN case.
        int action = (ev.getAction() & MotionEvent.ACTION_MASK);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                dragging = false;
                multiTouch = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == NO_POINTER) {
                    break;
                }
                id = activePointerId;
                int pointerIndex = ev.findPointerIndex(id);

                if (pointerIndex == -1) {
                    break;
                }

                y = (int) ev.getY(pointerIndex);
                x = (int) ev.getX(pointerIndex);

                // Once a second finger has landed before a drag began, the rest of the gesture
                // never moves the light.
                if (multiTouch) {
                    dragging = false;
                    break;
                }

                if (dragging) {
                    paintAlpha = 1.0f;
                    updateLightPosition(x, y);
                    if (listener != null) {
                        // The offset is clamped to radius, so each value lies in -1..1. With
                        // radius 220 and the light 110 px right of centre, valueX = 0.5.
                        float valueX = (lightX - centerX) / radius;
                        float valueY = (lightY - centerY) / radius;
                        Debug.b("LightSourceView", "valueX = " + valueX + ", valueY = " + valueY);
                        listener.onValuesChanged(valueX, valueY);
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (Math.abs(y - downY) > touchSlop || Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    lastTouchX = downX = x;
                    lastTouchY = downY = y;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing hides the icon and reports the final position once more, even if no
                // drag took place.
                paintAlpha = 0.0f;
                postInvalidate();
                if (listener != null) {
                    float valueX = (lightX - centerX) / radius;
                    float valueY = (lightY - centerY) / radius;
                    Debug.b("LightSourceView", "valueX = " + valueX + ", valueY = " + valueY);
                    listener.onValuesChanged(valueX, valueY);
                }
                multiTouch = false;
                dragging = false;
                activePointerId = NO_POINTER;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger that lands mid-drag is ignored, so the drag carries on with the
                // first pointer.
                if (dragging) {
                    break;
                }
                multiTouch = true;
                break;
        }
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Maps the 0..1 alpha onto 0..255 for the paint.
        paint.setAlpha((int) (paintAlpha * 255));
        canvas.drawBitmap(lightBitmap, drawMatrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tiltFactor = 80 / radius;
    }

    /**
     * Works on relative motion: the finger's change since lastTouch moves the icon, so the icon
     * does not snap to where the finger is.
     */
    void updateLightPosition(float x, float y) {
        float deltaY = y - lastTouchY;
        float deltaX = x - lastTouchX;
        float movedX = lightX + deltaX;
        float movedY = lightY + deltaY;
        float newDeltaX = movedX - centerX;
        float newDeltaY = movedY - centerY;
        float degree = (float) Math.atan2(newDeltaY, newDeltaX) * 180 / 3.1415927f;

        float distance = (float) Math.sqrt(newDeltaX * newDeltaX + newDeltaY * newDeltaY);
        // Past the rim, the point is pulled back onto the circle at the same angle. With radius
        // 220 and an offset of (300, 0), the angle is 0 and lightX becomes centerX + 220.
        if (distance > radius) {
            // keep the light source on the circle of the given radius
            newDeltaX = radius * (float) Math.cos(degree * 3.1415927f / 180);
            lightX = centerX + newDeltaX;
            newDeltaY = radius * (float) Math.sin(degree * 3.1415927f / 180);
            lightY = centerY + newDeltaY;
        } else {
            lightX = movedX;
            lightY = movedY;
        }
        tiltX = tiltFactor * newDeltaX;
        tiltY = tiltFactor * newDeltaY;

        camera.save();
        // Horizontal offset tilts the icon about the Y axis and vertical offset about the X axis.
        // Y is negated because the Camera's Y axis points up while screen Y points down.
        camera.rotateY(tiltX);
        camera.rotateX(-tiltY);
        camera.translate(lightX, -lightY, 0);
        camera.getMatrix(drawMatrix);

        // The icon shrinks linearly from full size at the centre to 0.8 at the rim.
        float scale = 1 - (float) Math.sqrt(newDeltaX * newDeltaX + newDeltaY * newDeltaY) / radius * 0.2f;
        // The translations around the Camera matrix shift the bitmap so that the tilt and scale
        // are applied near the icon's position rather than at the canvas origin.
        drawMatrix.preTranslate(-pivotX - lightX, -pivotY - lightY);
        drawMatrix.preScale(scale, scale);
        pivotX = scale * halfBitmapWidth;
        pivotY = scale * halfBitmapHeight;
        drawMatrix.postTranslate(halfBitmapWidth + lightX, halfBitmapHeight + lightY);
        camera.restore();

        invalidate();
    }

    /**
     * Icon opacity from 0 (hidden) to 1 (opaque); dragging sets it to 1 and release sets it to 0.
     */
    float paintAlpha = 0.0f;

    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
    }

    /**
     * Four 400 ms steps run one after another, 1.6 s in total. Each call replaces any earlier set
     * with a new one.
     */
    public void startAnimation () {
        // The four animators go 0→1, 1→0, 0→1, 1→0, and each reports through its own updater that
        // holds this view.
        ValueAnimator toConfirm = ValueAnimator.ofFloat(0f, 1f);
        toConfirm.setDuration(400);
        LightSourceAlphaListener lightSourceAlphaListener = new LightSourceAlphaListener(this);
        toConfirm.addUpdateListener(lightSourceAlphaListener);

        ValueAnimator toConfirmDown = ValueAnimator.ofFloat(1f, 0f);
        toConfirmDown.setDuration(400);
        LightAlphaUpdater lightAlphaUpdater = new LightAlphaUpdater(this);
        toConfirmDown.addUpdateListener(lightAlphaUpdater);

        ValueAnimator loadingUp = ValueAnimator.ofFloat(0f, 1f);
        loadingUp.setDuration(400);
        LightPulseUpdater lightPulseUpdater = new LightPulseUpdater(this);
        loadingUp.addUpdateListener(lightPulseUpdater);

        ValueAnimator loadingDown = ValueAnimator.ofFloat(1f, 0f);
        loadingDown.setDuration(400);
        LightFadeUpdater lightFadeUpdater = new LightFadeUpdater(this);
        loadingDown.addUpdateListener(lightFadeUpdater);

        // Listeners are removed before cancel, because cancelling an AnimatorSet notifies its
        // listeners, and the old end listener would otherwise run in the middle of the new
        // sequence.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();

        LightFadeEndListener lightFadeEndListener = new LightFadeEndListener(this);
        animatorSet.addListener(lightFadeEndListener);
        animatorSet.play(toConfirm);
        // after() chains each step onto the end of the one before, so they run one at a time
        // rather than together.
        animatorSet.play(toConfirmDown).after(toConfirm);
        animatorSet.play(loadingUp).after(toConfirmDown);
        animatorSet.play(loadingDown).after(loadingUp);
        animatorSet.start();
    }

}
