package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Touch gesture detector used by the editor's views: taps, double taps, long press, scroll, fling
 * (with its direction), pinch scale, and the first (major) and further (minor) fingers.
 */
public class GestureController {

    public interface OnGestureListener {
        boolean onScaleBegin(GestureController detector);

        boolean onScale(GestureController detector);

        void onScaleEnd(GestureController detector);

        void onShowPress(MotionEvent e);

        boolean onTap(MotionEvent e, MotionEvent p);

        void onSingleTap(MotionEvent e, MotionEvent p);

        boolean onScroll(MotionEvent e, MotionEvent p, float distanceX, float distanceY);

        boolean onFling(MotionEvent e, MotionEvent p, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent e, MotionEvent p, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent e, MotionEvent p, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent e, MotionEvent p, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent e, MotionEvent p, float velocityX, float velocityY);

        boolean onDoubleTap(MotionEvent e, MotionEvent p, MotionEvent c);

        void onLongPress(MotionEvent e);

        boolean onLongPressUp(MotionEvent e);

        boolean onMajorFingerDown(MotionEvent e);

        boolean onMajorFingerUp(MotionEvent e);

        boolean onMinorFingerDown(MotionEvent e);

        boolean onMinorFingerUp(MotionEvent e);

        boolean onMajorScroll(MotionEvent e, MotionEvent p, float distanceX, float distanceY);
    }

    public interface GestureListener extends OnGestureListener {
    }

    /** Does nothing for every gesture; subclasses override what they need. */
    public static class GestureListenerAdapter implements GestureListener {
        public boolean onScaleBegin(GestureController detector) { return false; }
        public boolean onScale(GestureController detector) { return false; }
        public void onScaleEnd(GestureController detector) { }
        public void onShowPress(MotionEvent e) { }
        public boolean onTap(MotionEvent e, MotionEvent p) { return false; }
        public void onSingleTap(MotionEvent e, MotionEvent p) { }
        public boolean onScroll(MotionEvent e, MotionEvent p, float dx, float dy) { return false; }
        public boolean onFling(MotionEvent e, MotionEvent p, float vx, float vy) { return false; }
        public boolean onFlingFromLeftToRight(MotionEvent e, MotionEvent p, float vx, float vy) { return false; }
        public boolean onFlingFromRightToLeft(MotionEvent e, MotionEvent p, float vx, float vy) { return false; }
        public boolean onFlingFromTopToBottom(MotionEvent e, MotionEvent p, float vx, float vy) { return false; }
        public boolean onFlingFromBottomToTop(MotionEvent e, MotionEvent p, float vx, float vy) { return false; }
        public boolean onDoubleTap(MotionEvent e, MotionEvent p, MotionEvent c) { return false; }
        public void onLongPress(MotionEvent e) { }
        public boolean onLongPressUp(MotionEvent e) { return false; }
        public boolean onMajorFingerDown(MotionEvent e) { return false; }
        public boolean onMajorFingerUp(MotionEvent e) { return false; }
        public boolean onMinorFingerDown(MotionEvent e) { return false; }
        public boolean onMinorFingerUp(MotionEvent e) { return false; }
        public boolean onMajorScroll(MotionEvent e, MotionEvent p, float dx, float dy) { return false; }
    }

    private final OnGestureListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlopSquare;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private int delay;
    private float flingSlop;
    private boolean longPressEnabled = true;
    private boolean moveSensitive;

    private MotionEvent downEvent;
    private MotionEvent previousUp;
    private MotionEvent previousDown;
    private android.view.VelocityTracker velocityTracker;
    private boolean inLongPress;
    private boolean movedOutOfSlop;
    private boolean scaling;
    private boolean waitingSecondTap;
    private boolean doubleTapping;
    private float lastX, lastY;
    private float focusX, focusY;
    private float lastSpan, scaleFactor = 1f;
    private int pointerCount;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (downEvent != null && longPressEnabled) {
                inLongPress = true;
                listener.onLongPress(downEvent);
            }
        }
    };
    private final Runnable singleTapTask = new Runnable() {
        @Override
        public void run() {
            waitingSecondTap = false;
            if (previousDown != null && previousUp != null) {
                listener.onSingleTap(previousDown, previousUp);
            }
        }
    };

    public GestureController(Context context, OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        int slop = config.getScaledTouchSlop();
        this.touchSlopSquare = slop * slop;
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setLongPressEnabled(boolean enabled) { this.longPressEnabled = enabled; }

    public void setLongPressTimeout(int timeout) { this.longPressTimeout = timeout; }

    public void setFlingSlop(float slop) { this.flingSlop = slop; }

    public void setMoveSensitive(boolean sensitive) { this.moveSensitive = sensitive; }

    /** Extra wait in ms added to the double-tap window before a single tap is reported. */
    public void setDelay(int delay) { this.delay = delay; }

    public int getPointerCount() { return pointerCount; }

    public float getFocusX() { return focusX; }

    public float getFocusY() { return focusY; }

    public float getScaleFactor() { return scaleFactor; }

    public boolean handleTouchEvent(MotionEvent event) { return onTouchEvent(event); }

    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        pointerCount = ev.getPointerCount();
        if (velocityTracker == null) velocityTracker = android.view.VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        updateFocus(ev, action);
        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                boolean isDoubleTap = waitingSecondTap && previousUp != null
                        && ev.getEventTime() - previousUp.getEventTime() <= doubleTapTimeout + delay;
                handler.removeCallbacks(singleTapTask);
                doubleTapping = isDoubleTap;
                if (isDoubleTap) {
                    waitingSecondTap = false;
                    handled |= listener.onDoubleTap(previousDown, previousUp, ev);
                }
                recycle(downEvent);
                downEvent = MotionEvent.obtain(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                inLongPress = false;
                movedOutOfSlop = false;
                scaling = false;
                if (longPressEnabled) handler.postDelayed(longPressTask, longPressTimeout);
                listener.onShowPress(ev);
                handled |= listener.onMajorFingerDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handler.removeCallbacks(longPressTask);
                lastSpan = span(ev);
                if (!scaling && lastSpan > 0) scaling = listener.onScaleBegin(this);
                handled |= listener.onMinorFingerDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent == null) break;
                if (scaling && ev.getPointerCount() > 1) {
                    movedOutOfSlop = true;
                    float s = span(ev);
                    if (lastSpan > 0) {
                        scaleFactor = s / lastSpan;
                        handled |= listener.onScale(this);
                    }
                    lastSpan = s;
                    break;
                }
                float dx = lastX - ev.getX();
                float dy = lastY - ev.getY();
                float tx = ev.getX() - downEvent.getX();
                float ty = ev.getY() - downEvent.getY();
                if (!movedOutOfSlop && (moveSensitive || tx * tx + ty * ty > touchSlopSquare)) {
                    movedOutOfSlop = true;
                    handler.removeCallbacks(longPressTask);
                }
                if (movedOutOfSlop && !inLongPress) {
                    handled |= listener.onScroll(downEvent, ev, dx, dy);
                    if (ev.getPointerCount() == 1) handled |= listener.onMajorScroll(downEvent, ev, dx, dy);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (scaling && ev.getPointerCount() <= 2) {
                    scaling = false;
                    listener.onScaleEnd(this);
                }
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(keep);
                lastY = ev.getY(keep);
                handled |= listener.onMinorFingerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                if (scaling) {
                    scaling = false;
                    listener.onScaleEnd(this);
                }
                if (inLongPress) {
                    inLongPress = false;
                    handled |= listener.onLongPressUp(ev);
                } else if (!movedOutOfSlop && downEvent != null) {
                    handled |= listener.onTap(downEvent, ev);
                    recycle(previousDown);
                    recycle(previousUp);
                    previousDown = MotionEvent.obtain(downEvent);
                    previousUp = MotionEvent.obtain(ev);
                    if (!doubleTapping) {
                        waitingSecondTap = true;
                        handler.postDelayed(singleTapTask, doubleTapTimeout + delay);
                    }
                } else if (downEvent != null) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                        handled |= listener.onFling(downEvent, ev, vx, vy);
                        float ddx = ev.getX() - downEvent.getX();
                        float ddy = ev.getY() - downEvent.getY();
                        if (Math.abs(ddx) >= Math.abs(ddy) && Math.abs(ddx) > flingSlop) {
                            handled |= ddx > 0 ? listener.onFlingFromLeftToRight(downEvent, ev, vx, vy)
                                    : listener.onFlingFromRightToLeft(downEvent, ev, vx, vy);
                        } else if (Math.abs(ddy) > flingSlop) {
                            handled |= ddy > 0 ? listener.onFlingFromTopToBottom(downEvent, ev, vx, vy)
                                    : listener.onFlingFromBottomToTop(downEvent, ev, vx, vy);
                        }
                    }
                }
                handled |= listener.onMajorFingerUp(ev);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                handler.removeCallbacks(singleTapTask);
                inLongPress = false;
                waitingSecondTap = false;
                if (scaling) {
                    scaling = false;
                    listener.onScaleEnd(this);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void updateFocus(MotionEvent ev, int action) {
        int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sx = 0, sy = 0;
        int n = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == skip) continue;
            sx += ev.getX(i);
            sy += ev.getY(i);
            n++;
        }
        if (n > 0) {
            focusX = sx / n;
            focusY = sy / n;
        }
    }

    private static float span(MotionEvent ev) {
        if (ev.getPointerCount() < 2) return 0;
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static void recycle(MotionEvent e) {
        if (e != null) e.recycle();
    }
}
