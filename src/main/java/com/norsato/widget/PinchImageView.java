package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view whose picture moves with a fling (mode 0) or zooms in and back out on a double tap
 * (mode 1); taps and long presses go to the view's listeners.
 */
public class PinchImageView extends ImageView {
    static final float DOUBLE_TAP_SCALE = 2f;

    OnClickListener clickListener;
    OnLongClickListener longClickListener;
    /** 0: fling mode, 1: double-tap zoom mode. */
    int mode = 0;
    private boolean zoomed;
    ValueAnimator zoomAnimator;
    private final GestureDetector gestureDetector;
    private final Matrix outerMatrix = new Matrix();

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new PinchGestureListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept here rather than given to View: onTouchEvent never passes events to View, so View's
        // own click handling never fires.
        clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always takes the touch, so the detector sees the whole gesture from down to up.
        return true;
    }

    /** Moves the picture a short way along the fling. */
    void fling(float velocityX, float velocityY) {
        // Moves by 1/60 of the velocity: 1200 px/s moves the picture 20 px.
        outerMatrix.postTranslate(velocityX / 60f, velocityY / 60f);
        setImageMatrix(outerMatrix);
    }

    /** Zooms in around (x, y), or back to normal size when zoomed. */
    void zoomAt(final float x, final float y) {
        // Each call toggles between scale 1 and 2.
        final float from = zoomed ? DOUBLE_TAP_SCALE : 1f;
        final float to = zoomed ? 1f : DOUBLE_TAP_SCALE;
        zoomed = !zoomed;
        zoomAnimator = ValueAnimator.ofFloat(from, to);
        zoomAnimator.setDuration(200);
        zoomAnimator.addUpdateListener(a -> {
            // The matrix is reset on each frame so that scales do not compound; this also drops
            // any offset left by a fling.
            outerMatrix.reset();
            float scale = (float) a.getAnimatedValue();
            outerMatrix.postScale(scale, scale, x, y);
            setImageMatrix(outerMatrix);
        });
        zoomAnimator.start();
    }
}
