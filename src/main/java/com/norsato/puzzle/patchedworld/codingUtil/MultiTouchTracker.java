package com.norsato.puzzle.patchedworld.codingUtil;

import android.view.MotionEvent;

/**
 * Follows the pointers of a touch gesture and derives what the collage handlers need: the move of
 * the tracked pointer, and for two pointers the change of their distance and angle. With a focus
 * point set (the gizmo of a patch), one pointer scales and rotates around that point instead. A
 * move, scale or rotation counts as started once it passed its threshold; the frame and move
 * counts say whether a gesture has gone on past the given limit.
 */
public class MultiTouchTracker {

    private static final float TRANSLATE_SLOP = 8f;
    private static final float SCALE_SLOP = 10f;
    private static final float ROTATE_SLOP = (float) Math.toRadians(5);

    private final boolean focusEnabled;
    private final int frameLimit;
    private final TouchState state = new TouchState();

    public MultiTouchTracker(boolean focusEnabled, int frameLimit) {
        this.focusEnabled = focusEnabled;
        this.frameLimit = frameLimit;
    }

    public TouchState getState() {
        return state;
    }

    /** The point a single pointer scales and rotates around (the patch centre). */
    public void setFocusPoint(float x, float y) {
        state.focusX = x;
        state.focusY = y;
        state.hasFocusPoint = focusEnabled;
    }

    public TouchState onTouchEvent(MotionEvent event, int focusPointerId) {
        TouchState s = state;
        s.focusPointerId = focusPointerId;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                s.reset();
                s.trackedId = event.getPointerId(0);
                s.lastX = s.downX = event.getX(0);
                s.lastY = s.downY = event.getY(0);
                if (s.hasFocusPoint) {
                    s.initialFocusDistance = s.focusDistance = distance(s.downX - s.focusX, s.downY - s.focusY);
                    s.focusAngle = angle(s.downX - s.focusX, s.downY - s.focusY);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    s.touching = true;
                    s.distance = distance(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    s.initialDistance = s.distance;
                    s.angle = s.initialAngle = angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                }
                s.lastX = centroidX(event);
                s.lastY = centroidY(event);
                s.deltaX = s.deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                s.frameCount++;
                s.moveCount++;
                float x = s.touching ? centroidX(event) : pointerX(event, s.trackedId);
                float y = s.touching ? centroidY(event) : pointerY(event, s.trackedId);
                s.deltaX = x - s.lastX;
                s.deltaY = y - s.lastY;
                s.lastX = x;
                s.lastY = y;
                if (!s.translateStarted && distance(x - s.downX, y - s.downY) > TRANSLATE_SLOP) {
                    s.translateStarted = true;
                }
                if (s.touching && event.getPointerCount() >= 2) {
                    float d = distance(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    float a = angle(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    s.distanceChange = d - s.distance;
                    s.angleDelta = wrapAngle(a - s.angle);
                    s.distance = d;
                    s.angle = a;
                    if (Math.abs(d - s.initialDistance) > SCALE_SLOP) s.scaleStarted = true;
                    if (Math.abs(wrapAngle(a - s.initialAngle)) > ROTATE_SLOP) s.rotateStarted = true;
                }
                if (s.hasFocusPoint) {
                    float px = pointerX(event, focusPointerId);
                    float py = pointerY(event, focusPointerId);
                    float fd = distance(px - s.focusX, py - s.focusY);
                    float fa = angle(px - s.focusX, py - s.focusY);
                    s.focusDistanceDelta = fd - s.focusDistance;
                    s.focusAngleDelta = fa - s.focusAngle;
                    s.focusDistance = fd;
                    s.focusAngle = fa;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() <= 2) {
                    s.touching = false;
                }
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                s.trackedId = event.getPointerId(remaining);
                s.lastX = event.getX(remaining);
                s.lastY = event.getY(remaining);
                s.deltaX = s.deltaY = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                s.touching = false;
                s.hasFocusPoint = false;
                s.deltaX = s.deltaY = 0;
                break;
            default:
                break;
        }
        return s;
    }

    private static float pointerX(MotionEvent event, int id) {
        int index = event.findPointerIndex(id);
        return event.getX(index < 0 ? 0 : index);
    }

    private static float pointerY(MotionEvent event, int id) {
        int index = event.findPointerIndex(id);
        return event.getY(index < 0 ? 0 : index);
    }

    private static float centroidX(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) sum += event.getX(i);
        return sum / event.getPointerCount();
    }

    private static float centroidY(MotionEvent event) {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++) sum += event.getY(i);
        return sum / event.getPointerCount();
    }

    private static float distance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(float dx, float dy) {
        return (float) Math.atan2(dy, dx);
    }

    private static float wrapAngle(float a) {
        while (a > Math.PI) a -= 2 * Math.PI;
        while (a < -Math.PI) a += 2 * Math.PI;
        return a;
    }

    /** The state of the gesture after the last event. Angles are in radians. */
    public class TouchState {
        int trackedId;
        int focusPointerId;
        boolean touching;
        boolean hasFocusPoint;
        boolean translateStarted;
        boolean scaleStarted;
        boolean rotateStarted;
        int frameCount;
        int moveCount;
        float downX, downY, lastX, lastY, deltaX, deltaY;
        float distance, initialDistance, distanceChange;
        float angle, initialAngle, angleDelta;
        float focusX, focusY, focusDistance, initialFocusDistance, focusDistanceDelta, focusAngle, focusAngleDelta;

        void reset() {
            touching = false;
            translateStarted = scaleStarted = rotateStarted = false;
            frameCount = moveCount = 0;
            deltaX = deltaY = distanceChange = angleDelta = focusDistanceDelta = focusAngleDelta = 0;
        }

        public int getFocusPointerId() {
            return focusPointerId;
        }

        /** Two or more pointers are down. */
        public boolean isTouching() {
            return touching;
        }

        /** One pointer works around the focus point. */
        public boolean isFocusing() {
            return hasFocusPoint && !touching;
        }

        public boolean isTranslateStarted() {
            return translateStarted;
        }

        public boolean isScaleStarted() {
            return scaleStarted;
        }

        public boolean isRotateStarted() {
            return rotateStarted;
        }

        public boolean isFrameCountOverLimit() {
            return frameCount > frameLimit;
        }

        public boolean isMoveCountOverLimit() {
            return moveCount > frameLimit;
        }

        public float getDeltaX() {
            return deltaX;
        }

        public float getDeltaY() {
            return deltaY;
        }

        public float getAngle() {
            return angle;
        }

        public float getAngleDelta() {
            return angleDelta;
        }

        public float getNegatedAngleDelta() {
            return -angleDelta;
        }

        public float getDistanceChange() {
            return distanceChange;
        }

        public float getFocusDistance() {
            return focusDistance;
        }

        public float getInitialFocusDistance() {
            return initialFocusDistance;
        }

        public float getFocusDistanceDelta() {
            return focusDistanceDelta;
        }

        public float getFocusAngleDelta() {
            return focusAngleDelta;
        }
    }
}
