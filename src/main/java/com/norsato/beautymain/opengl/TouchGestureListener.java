/*
 * Turns touch events on the GL view into either image edits or view gestures, on top of
 * MTGLBaseListener. Touch-down enters LOCK. A move after the recent-touch window switches to
 * OPERATE, which reports drags and updates to the listener. A second finger within that window
 * starts a quick pinch zoom. DRAG and ZOOM moves go to the base class pan and pinch code. Touch-up
 * ends the edit or settles the gesture, schedules a tap if nothing consumed the touch, and resets
 * to NONE.
 */
package com.norsato.beautymain.opengl;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 触摸事件监听器
 *
 */
public class TouchGestureListener extends MTGLBaseListener {

    /**
     * All listener calls are null-checked, so edits are optional.
     */
    protected TouchEventListener listener = null;
    private float lastX, lastY;
    /**
     * hasMoved stays set once a touch counts as inside. firstMove makes only the first large move
     * count as a drag start.
     */
    private boolean hasMoved = false;
    private boolean firstMove = true;

    public TouchGestureListener(Context context, MTGLSurfaceView glView) {
        super(context, glView);
    }

    /**
     * 屏幕x坐标转换为去除平移和缩放后的坐标
     */
    private float toLocalX(float x) {
        // Screen X is mapped to -1..1, then the translation and scale are removed. With width
        // 1080, x 810, translation 0.1 and scale 2: 0.5 - 0.1 = 0.4, then 0.2.
        float normX = (x / getViewWidth()) * 2 - 1;
        normX = normX - getTranslateX();
        return normX / getCurrentScale();
    }

    /**
     * 屏幕y坐标转换为去除平移和缩放后的坐标
     */
    private float toLocalY(float y) {
        // Y is flipped so that up is positive. With height 1920 and y 480: 1 - 0.5 = 0.5, minus
        // the translation, divided by the scale.
        float normY = (y / getViewHeight()) * 2;
        normY = 1 - normY - getTranslateY();
        return normY / getCurrentScale();
    }

    private boolean isOutsideImage(MotionEvent e) {
        float localX = toNormalizedX(e.getX());
        float localY = toNormalizedY(e.getY());
        // The point is outside when it lies beyond the image half-extent, which is scale times the
        // inverse renderer size, from the translated centre on either axis.
        return localX > (getCurrentScale() * getInverseRendererHeight()) + getTranslateX()
                || localX < (-getCurrentScale() * getInverseRendererHeight()) + getTranslateX()
                || localY > (getCurrentScale() * getInverseRendererWidth()) + getTranslateY()
                || localY < (-getCurrentScale() * getInverseRendererWidth()) + getTranslateY();
    }

    private void handleOperate(MotionEvent e) {
        if (listener == null) {
            return;
        }
        // The TouchPoint arguments are raw, normalized, then local values, in the order of its
        // constructor.
        TouchPoint touchPoint = new TouchPoint(e.getX(), e.getY(), toNormalizedX(e.getX()), toNormalizedY(e.getY())
                , toLocalX(e.getX()), toLocalY(e.getY()));
        // An outside touch is only reported before the touch counts as moved. After that, every
        // move is handled as an edit, even off the image.
        if (!hasMoved && isOutsideImage(e)) {
            listener.onOutsideTouch(touchPoint);
        } else {
            hasMoved = true;
            // The 10 px threshold filters jitter. lastX and lastY update only when it is passed,
            // so drags are measured from the last reported point.
            if (Math.abs(lastX - e.getX()) > 10 || Math.abs(lastY - e.getY()) > 10) {
                if (firstMove) {
                    firstMove = false;
                    listener.onDragStart(touchPoint);
                } else {
                    listener.onDragMove(touchPoint);
                }
                lastX = e.getX();
                lastY = e.getY();
            }
            listener.onTouchUpdate(touchPoint);
        }
    }

    public void resetTransform(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void handleTouchUp(MotionEvent e) {
        // Listeners get the scale through the hook before the end of the gesture is reported.
        onBeforeMatrixChange();
        if (listener != null) {
            listener.onGestureEnd();
        }
        if (touchMode == TouchMode.OPERATE) {
            if (listener != null) {
                listener.onOperateEnd();
            }
        } else {
            settleGesture();
        }
        // touchConsumed is set by any handled move or second finger, so only an untouched press
        // becomes a tap.
        if (!touchConsumed) {
            scheduleTapUp(e);
        }
        touchMode = TouchMode.NONE;
    }

    @Override
    protected void handleTouchDown(MotionEvent e) {
        // Touch-down stores its position and time, which isRecentTouch later checks. It enters
        // LOCK and clears the per-touch move flags.
        lastNormX = toNormalizedX(e.getX());
        lastNormY = toNormalizedY(e.getY());
        lastTouchTime = System.currentTimeMillis();
        touchMode = TouchMode.LOCK;
        lastX = e.getX();
        lastY = e.getY();
        hasMoved = false;
        firstMove = true;
        if (listener != null) {
            TouchPoint point = new TouchPoint(lastX, lastY, toNormalizedX(lastX),
                    toNormalizedY(lastY), toLocalX(lastX), toLocalY(lastY));
            listener.onTouchBegin(point);
        }
    }

    @Override
    protected void handlePointerDown(MotionEvent e) {
        // A second finger outside the recent-touch window starts no zoom but still consumes the
        // touch.
        if (isRecentTouch()) {
            touchMode = TouchMode.QUICK_ZOOM;
            startPinch(e);
        }
        touchConsumed = true;
    }

    @Override
    protected void handleTouchMove(MotionEvent e) {
        if (touchMode == TouchMode.LOCK) {
            // Moves inside the window are ignored and stay in LOCK, so a quick second finger can
            // still become a quick zoom.
            if (isRecentTouch()) {
                return;
            }
            touchMode = TouchMode.OPERATE;
        }
        touchConsumed = true;
        if (touchMode == TouchMode.OPERATE) {
            handleOperate(e);
        } else if (touchMode == TouchMode.DRAG) {
            translateByDrag(e);
        } else if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            handlePinchZoom(e);
        }
    }

    @Override
    protected void onBeforeMatrixChange() {
        super.onBeforeMatrixChange();
        // Scales below 1 are not reported to the listener.
        if (listener != null && getCurrentScale() >= 1) {
            listener.onScaleChanged(getCurrentScale());
        }
    }

    @Override
    protected void onAfterMatrixChange() {
        super.onAfterMatrixChange();
        if (listener != null && getCurrentScale() >= 1) {
            listener.onTranslateChanged(getTranslateX(), getTranslateY());
        }
    }

    public interface TouchEventListener {
        void onScaleChanged(float scale);

        void onTranslateChanged(float transX, float transY);

        void onDragStart(TouchPoint point);

        void onDragMove(TouchPoint point);

        void onTouchUpdate(TouchPoint point);

        void onOutsideTouch(TouchPoint point);

        void onTouchBegin(TouchPoint point);

        void onGestureEnd();

        void onOperateEnd();
    }

}
