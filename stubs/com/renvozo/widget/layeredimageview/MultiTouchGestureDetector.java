// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: a gesture detector for one and two fingers:
// down/up of the first (major) and other (minor) fingers, taps, double taps, long press, scroll, fling (with
// its direction) and pinch-scale, each reported to the listener.
package com.renvozo.widget.layeredimageview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class MultiTouchGestureDetector extends MultiTouchDetector {
    public interface OnGestureListener {
        default boolean onDown(MotionEvent e) { return false; }
        default void onShowPress(MotionEvent e) { }
        default boolean onMajorFingerDown(MotionEvent e) { return false; }
        default boolean onMajorFingerUp(MotionEvent e) { return false; }
        default boolean onMinorFingerDown(MotionEvent e) { return false; }
        default boolean onMinorFingerUp(MotionEvent e) { return false; }
        default void onCancel(PointF lastPoint, MotionEvent e) { }
        default boolean onTap(MotionEvent down, MotionEvent up) { return false; }
        default void onSingleTap(MotionEvent down, MotionEvent up) { }
        default boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) { return false; }
        default void onLongPress(MotionEvent e) { }
        default boolean onLongPressUp(MotionEvent e) { return false; }
        default boolean onScroll(MotionEvent down, MotionEvent move, float distX, float distY) { return false; }
        default boolean onMajorScroll(MotionEvent down, MotionEvent move, float distX, float distY) { return false; }
        default boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) { return false; }
        default boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float vx, float vy) { return false; }
        default boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float vx, float vy) { return false; }
        default boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float vx, float vy) { return false; }
        default boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float vx, float vy) { return false; }
        default boolean onScaleBegin(MultiTouchGestureDetector detector) { return true; }
        default boolean onScale(MultiTouchGestureDetector detector) { return true; }
        default void onScaleEnd(MultiTouchGestureDetector detector) { }
        default boolean onMultiTouchBegin(MultiTouchDetector detector) { return false; }
    }

    private final OnGestureListener listener;
    private final int touchSlop;
    private final int minFling;
    private MotionEvent down, lastUp, lastDown;
    private float lastX, lastY;
    private boolean moved, scaling, longPressed;
    private VelocityTracker velocity;

    public MultiTouchGestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    private static float span(MotionEvent e) {
        if (e.getPointerCount() < 2) return 0f;
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(e);
        boolean handled = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (down != null) down.recycle();
                down = MotionEvent.obtain(e);
                lastX = e.getX();
                lastY = e.getY();
                moved = false;
                scaling = false;
                longPressed = false;
                handled |= listener.onDown(e);
                handled |= listener.onMajorFingerDown(e);
                if (lastUp != null && lastDown != null
                        && e.getEventTime() - lastUp.getEventTime() < ViewConfiguration.getDoubleTapTimeout()
                        && Math.abs(e.getX() - lastDown.getX()) < touchSlop * 4 && Math.abs(e.getY() - lastDown.getY()) < touchSlop * 4) {
                    handled |= listener.onDoubleTap(lastDown, lastUp, e);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                handled |= listener.onMinorFingerDown(e);
                if (e.getPointerCount() == 2) {
                    startSpan = currentSpan = span(e);
                    focusX = (e.getX(0) + e.getX(1)) / 2f;
                    focusY = (e.getY(0) + e.getY(1)) / 2f;
                    scaleFactor = 1f;
                    scaling = startSpan > 0 && listener.onScaleBegin(this);
                    handled |= listener.onMultiTouchBegin(this);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (down == null) break;
                if (scaling && e.getPointerCount() >= 2) {
                    float s = span(e);
                    scaleFactor = currentSpan > 0 ? s / currentSpan : 1f;
                    currentSpan = s;
                    focusX = (e.getX(0) + e.getX(1)) / 2f;
                    focusY = (e.getY(0) + e.getY(1)) / 2f;
                    handled |= listener.onScale(this);
                    moved = true;
                } else {
                    float dx = lastX - e.getX(), dy = lastY - e.getY();
                    if (!moved && Math.abs(e.getX() - down.getX()) < touchSlop && Math.abs(e.getY() - down.getY()) < touchSlop) {
                        if (!longPressed && e.getEventTime() - down.getEventTime() > ViewConfiguration.getLongPressTimeout()) {
                            longPressed = true;
                            listener.onLongPress(e);
                        }
                        break;
                    }
                    moved = true;
                    handled |= listener.onScroll(down, e, dx, dy);
                    if (e.getPointerCount() == 1) handled |= listener.onMajorScroll(down, e, dx, dy);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                handled |= listener.onMinorFingerUp(e);
                if (scaling && e.getPointerCount() <= 2) {
                    scaling = false;
                    listener.onScaleEnd(this);
                }
                int remaining = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(remaining);
                lastY = e.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handled |= listener.onMajorFingerUp(e);
                if (down == null) break;
                if (longPressed) {
                    handled |= listener.onLongPressUp(e);
                } else if (!moved) {
                    handled |= listener.onTap(down, e);
                    listener.onSingleTap(down, e);
                } else {
                    velocity.computeCurrentVelocity(1000);
                    float vx = velocity.getXVelocity(), vy = velocity.getYVelocity();
                    if (Math.abs(vx) > minFling || Math.abs(vy) > minFling) {
                        handled |= listener.onFling(down, e, vx, vy);
                        if (Math.abs(vx) > Math.abs(vy)) {
                            handled |= vx > 0 ? listener.onFlingFromLeftToRight(down, e, vx, vy) : listener.onFlingFromRightToLeft(down, e, vx, vy);
                        } else {
                            handled |= vy > 0 ? listener.onFlingFromTopToBottom(down, e, vx, vy) : listener.onFlingFromBottomToTop(down, e, vx, vy);
                        }
                    }
                }
                if (lastDown != null) lastDown.recycle();
                if (lastUp != null) lastUp.recycle();
                lastDown = MotionEvent.obtain(down);
                lastUp = MotionEvent.obtain(e);
                finish();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                listener.onCancel(new PointF(lastX, lastY), e);
                if (scaling) listener.onScaleEnd(this);
                finish();
                break;
            }
            default:
                break;
        }
        return handled;
    }

    private void finish() {
        scaling = false;
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
    }
}
