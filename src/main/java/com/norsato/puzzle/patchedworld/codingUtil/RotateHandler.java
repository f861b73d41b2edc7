/*
 * Rotates each target by the angle of a two-finger twist, or by one-finger movement while the
 * horizontal axis is locked. With snapEnabled, snapRotation and rotateTargets snap a target onto a
 * right angle when it comes within snapAngle degrees. While a target sits on a right angle,
 * snapRotation banks small turns in accumulatedAngle, so the target stays put until the banked sum
 * passes the window. onDown and onRelease clear the bank.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.application.BaseApplication;

/**
 * Rotate a target on its 2-dimensional plane.
 * 二维平面旋转
 *
 */
public class RotateHandler extends com.norsato.puzzle.patchedworld.codingUtil.BaseTouchHandler {
    private static final String TAG4 = "L";
    /**
     * In degrees; setSnapAngle accepts only values strictly between 0 and 45, so 0 or 45 leaves
     * the current value in place.
     */
    private float snapAngle = 3;
    private boolean snapEnabled = false;
    /**
     * Degrees banked while held at a right angle; cleared on down, on release and after the bank
     * is applied.
     */
    private float accumulatedAngle = 0;

    public RotateHandler() {
        super();
    }

    public RotateHandler(@Nullable View view) {
        super(view);
    }

    /**
     * Set the number of degrees from a right angle to trigger snapping into place.
     * @param snapAngle the max delta in degrees from a right angle to trigger a snap. Only values
     *                  between 0 and 45 (exclusive) are accepted.
     */
    public RotateHandler setSnapAngle(float snapAngle) {
        if (snapAngle > 0 && snapAngle < 45) {
            this.snapAngle = snapAngle;
        }
        return this;
    }

    /**
     * Allow/prevent snapping images to align to 90 degree angles. Note, must be enabled before properties can take effect.
     */
    public RotateHandler setSnapEnabled(boolean enabled) {
        this.snapEnabled = enabled;
        return this;
    }

    @Override
    protected boolean canHandle(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        // True for a real two-finger rotation, or for a translation while the horizontal lock is
        // on.
        return (state.isTouching() && state.isRotateStarted()) || (horizontalLocked && state.isTranslateStarted());
    }

    @Override
    protected boolean onDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        // Cleared before the base class handles the down, so a new gesture starts with an empty
        // bank.
        accumulatedAngle = 0;
        return super.onDown(ev, state);
    }

    @Override
    protected void onPointerDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        super.onPointerDown(ev, state);
    }

    @Override
    protected void onPointerUp(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        super.onPointerUp(ev, state);
    }

    @Override
    protected void onRelease(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        accumulatedAngle = 0;
        super.onRelease(ev, state);
    }

    @Override
    protected boolean onMove(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        // The base onMove runs first, letting children move and a root handler save state.
        boolean handled = super.onMove(ev, state);
        if (canHandle(ev, state)) {
            if (state.isTouching()) {
                // getAngle is converted from radians; an angle of exactly 0 counts as no rotation.
                final float current = (float) Math.toDegrees(state.getAngle());
                boolean didRotate = current != 0;
                if (didRotate) snapRotation(current);
                return didRotate || handled;
            } else if (horizontalLocked) {
                // Only the finger that started the gesture drives the locked mode.
                if (ev.getPointerId(0) != pointerId) return handled;

                if (scaleLocked) {
                    // Moves closer than a fifth of the starting focus distance are dropped; with a
                    // start of 200 px, anything nearer than 40 px is ignored.
                    if (state.getFocusDistance() < (state.getInitialFocusDistance() / 5.0f)) return false;

                    final float angle = (float) Math.toDegrees(state.getFocusAngleDelta());
                    boolean didRotate = angle != 0;
                    if (didRotate) snapRotation(angle);
                    return didRotate || handled;

                } else {
                    final float horizontalRotate = (float) Math.toDegrees(state.getAngleDelta());
                    final float verticalRotate = (float) Math.toDegrees(state.getNegatedAngleDelta());
                    // The turn is the negated delta minus the plain one; equal values mean no
                    // turn.
                    boolean didRotate = horizontalRotate != verticalRotate;

                    if (didRotate) rotateTargets(verticalRotate - horizontalRotate);
                    return didRotate || handled;
                }
            }
        }
        return false;
    }

    /**
     * rotate the specified number of degrees, snapping to right-angles as applicable.
     */
    private void rotateTargets(float rotation) {
        for (MatrixController target : targets) {
            final Matrix matrix = target.matrix;
            final MatrixController.Viewport config = target.config;
            if (snapEnabled) {
                final float rotationValue = MatrixMath.getRotation(matrix);
                // A target turns when it is off a right angle or the step exceeds snapAngle; a
                // small step taken at a right angle is dropped, holding the target in place.
                final boolean shouldSnap = !MatrixMath.isRightAngle(rotationValue) || Math.abs(rotation) > snapAngle;
                // When the rotation after this step lies within snapAngle of a right angle, per
                // getRotationDelta, the target turns by the step plus that remainder.
                final float nextRotation = MatrixMath.getRotationDelta(rotationValue + rotation);
                final boolean canSnap = Math.abs(nextRotation) <= snapAngle;

                if (shouldSnap) target.rotateBy(canSnap ? rotation + nextRotation : rotation);
            } else {
                target.rotateBy(rotation);
            }
        }
    }

    /**
     * rotate the specified number of degrees, snapping to right-angles as applicable.
     */
    private void snapRotation(float rotation) {
        // Both flags end with the last target's values, which decide how the bank is updated.
        boolean didSnap = false;
        boolean isRightAngle = false;

        for (MatrixController target : targets) {
            if (snapEnabled) {
                final float rotationValue = MatrixMath.getRotation(target.matrix);
                isRightAngle = MatrixMath.isRightAngle(rotationValue);
                if (isRightAngle){
                    // At a right angle, turns are banked instead of applied. With snapAngle 3,
                    // moves of 1, 1.5 and 1 build 3.5, and the next move applies rotateBy(3.5) and
                    // clears the bank.
                    if (Math.abs(accumulatedAngle) > snapAngle) {
                        target.rotateBy(accumulatedAngle);
                        didSnap = true;
                    }
                } else {
                    final float nextRotation = MatrixMath.getRotationDelta(rotationValue + rotation);
                    final boolean canSnap = Math.abs(nextRotation) <= snapAngle;

                    if (canSnap) {
                        // A snap onto a right angle also vibrates the device for 100 ms through
                        // the application's vibrator service.
                        target.rotateBy(nextRotation + rotation);
                        ((Vibrator) BaseApplication.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);

                    } else {
                        target.rotateBy(rotation);
                    }
                }
            } else {
                target.rotateBy(rotation);
            }
        }

        if (didSnap) {
            accumulatedAngle = 0;
        } else if (isRightAngle) { //add the angle to the accumulator.
            accumulatedAngle += rotation;
        }
    }
}
