/*
 * Scales each target from a pinch span change, or from one-finger movement relative to the focus
 * point while the vertical axis is locked. scaleTargets multiplies each target's scale by a factor
 * near 1 built from scaleSensitivity. With snapEnabled, it zooms a scale that lands just under 1.0
 * by the inverse of its scale, and once a target is near 1.0 it banks further factors in
 * accumulatedScale until they pass scaleThreshold. applyScale instead sets an absolute zoom from
 * the ratio of the current to the initial focus distance; onDown and onRelease reset the bank to
 * 1.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scale a target according to a scale factor from a complex or 2-finger scale gesture.
 * 放缩控制器
 *
 */
public class ScaleHandler extends BaseTouchHandler {
    private static final String TAG5 = "M";
    /**
     * Multiplies the span change in pixels: a 50-pixel spread gives a step of 0.05, so a factor of
     * 1.05.
     */
    private static final float DEFAULT_SENSITIVITY = 0.001f;
    private float scaleSensitivity = DEFAULT_SENSITIVITY;
    /**
     * Raw distance from 1.0: the snap below 1 uses this value, while the near-one test uses twice
     * it; with the default 0.005, near one means strictly between 0.99 and 1.01.
     */
    private float scaleThreshold = 0.005f;
    private boolean snapEnabled = false;
    private float accumulatedScale = 1;

    public ScaleHandler() {
        this(null, DEFAULT_SENSITIVITY);
    }

    public ScaleHandler(float scaleSensitivity) {
        this(null, scaleSensitivity);
    }

    public ScaleHandler(@Nullable View view) {
        this(view, DEFAULT_SENSITIVITY);
    }

    public ScaleHandler(@Nullable View view, float scaleSensitivity) {
        super(view);
        this.scaleSensitivity = scaleSensitivity;
    }

    /**
     * Set the allowable scale difference from 1.0 (one) in a raw +/- form that is used to
     * snap the image into place.
     */
    public ScaleHandler setScaleThreshold(float scaleThreshold) {
        if (scaleThreshold > 0) {
            this.scaleThreshold = scaleThreshold;
        }
        return this;
    }

    public ScaleHandler setScaleSensitivity(float scaleSensitivity) {
        this.scaleSensitivity = scaleSensitivity;
        return this;
    }

    @Override
    protected boolean onDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        // Resets the bank so a new gesture starts neutral.
        accumulatedScale = 1;
        return super.onDown(ev, state);
    }

    /**
     * Allow/prevent snapping images to align to 1.0 scale if there is a scaling operation. Note, must be enabled before properties can take effect.
     */
    public ScaleHandler setSnapEnabled(boolean enabled) {
        this.snapEnabled = enabled;
        return this;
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
        accumulatedScale = 1;
        super.onRelease(ev, state);
    }

    @Override
    protected boolean canHandle(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        return (state.isTouching() && state.isScaleStarted()) || (verticalLocked && state.isTranslateStarted());
    }

    @Override
    protected boolean onMove(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        boolean handled = super.onMove(ev, state);
        if (canHandle(ev, state)) {
            if (state.isTouching()) {
                final float spanDelta = state.getDistanceChange();
                boolean didChange = spanDelta != 0;
                if (didChange) {
                    // A step beyond ±1 is cut by ten: a 1500-pixel change gives 1.5, which becomes
                    // 0.15, so a factor of 1.15.
                    float scaleBy = spanDelta * scaleSensitivity;
                    if (Math.abs(scaleBy) > 1) scaleBy /= 10;
                    scaleBy += 1.0f;
                    scaleTargets(scaleBy);
                }
                return didChange || handled;
            } else if (verticalLocked) {
                // Only the finger that started the gesture drives the locked mode.
                if (ev.getPointerId(0) != pointerId) return handled;
                boolean didChange;

                if (scaleLocked) {
                    // With the scale lock, each move's change in focus distance gives a factor 1 +
                    // delta × sensitivity, applied relatively.
                    final float spanDelta = state.getFocusDistanceDelta();
                    didChange = spanDelta != 0;

                    if (didChange) {
                        float scaleBy = spanDelta * scaleSensitivity;
                        if (Math.abs(scaleBy) > 1) scaleBy /= 1;
                        scaleBy += 1.0f;
                        scaleTargets(scaleBy);
                    }
                } else {
                    final float span = state.getFocusDistance();
                    final float initialSpan = state.getInitialFocusDistance();
                    didChange = span != initialSpan;
                    // Otherwise the ratio is absolute: a focus distance of 300 against a start of
                    // 200 gives zoomTo(1.5).
                    if (didChange) applyScale(span / initialSpan);
                }
                return didChange || handled;

            }
        }
        return handled;
    }

    private boolean isNearOne(float scale) {
        // With the default threshold, 1.008 is near one (0.008 < 0.01), while 1.02 is not.
        return Math.abs(scale - 1.0f) < scaleThreshold * 2;
    }

    private void applyScale(float scaleFaction) {
        for (MatrixController target : targets) {
            target.zoomTo(scaleFaction);
        }
    }

    /**
     * scale the image by the specified fraction. If the initial calculation results in a scale that is within the threshold
     * of "1", snap it to the value of 1 as well.
     */
    private void scaleTargets(float scaleFactor) {
        boolean didApply = false;
        boolean isNearOne = false;

        // Targets whose isScaleAllowed rejects the factor are skipped; isNearOne ends with the
        // last processed target's value, which decides how the bank is updated.
        for (MatrixController target : targets) {
            final float scale = MatrixMath.getScale(target.matrix);
            if (!target.isScaleAllowed(scaleFactor)) continue;

            isNearOne = isNearOne(scale);

            if (snapEnabled) {
                if (isNearOne) {
                    // Near 1.0, factors are banked rather than applied; once the bank differs from
                    // 1 by more than scaleThreshold, it is applied in one zoomBy and then cleared.
                    if (Math.abs(accumulatedScale - 1) > scaleThreshold) {
                        target.zoomBy(accumulatedScale);
                        didApply = true;
                    }
                } else {
                    float scaleBy = scaleFactor * scale - 1f;
                    // Snaps only when the product lands below 1 by at most scaleThreshold: a scale
                    // of 0.99 with factor 1.006 gives about -0.00406, within 0.005, so the target
                    // zooms by 1/0.99.
                    boolean shouldSnap = scaleBy < 0 && -scaleBy <= scaleThreshold;
                    if (shouldSnap) {
                        target.zoomBy(1.0f / scale);
                    } else {
                        target.zoomBy(scaleFactor);
                    }
                }
            } else {
                target.zoomBy(scaleFactor);
            }
        }

        if (didApply) {
            accumulatedScale = 1;
        } else if (isNearOne) {
            accumulatedScale *= scaleFactor;
        }
    }
}
