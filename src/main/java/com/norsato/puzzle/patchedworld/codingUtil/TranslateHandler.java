/*
 * Pans each target by the per-move delta that TouchState reports. canHandle refuses the pan during
 * focusing or under either axis lock. In one-finger mode it also refuses once the move count is
 * over its limit and waits for a translate gesture; two-finger mode waits for a scale gesture
 * instead. The deltas are multiplied by the viewport scale and mapped through mapPoint before
 * panBy.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

/**
 *
 * Translate a target using the focus point between two fingers or the primary one as input data.
 * 平移控制器，手势控制类
 */
public class TranslateHandler extends BaseTouchHandler {
    private static final String TAG6 = "N";
    /**
     * Set only in the constructor.
     */
    private boolean twoFingerMode = false;

    public TranslateHandler() {
        this(null, false);
    }

    public TranslateHandler(boolean twoFingerMode) {
        this(null, twoFingerMode);
    }

    public TranslateHandler(@Nullable View view) {
        this(view, false);
    }

    public TranslateHandler(@Nullable View view, boolean twoFingerMode) {
        super(view);
        this.twoFingerMode = twoFingerMode;
    }

    @Override
    protected boolean canHandle(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        // In two-finger mode the move-count limit is ignored, and panning starts once a scale
        // gesture has started rather than a translate.
        return !state.isFocusing() && !horizontalLocked && !verticalLocked &&
                (twoFingerMode || !state.isMoveCountOverLimit()) && ((twoFingerMode && state.isScaleStarted()) || (!twoFingerMode && state.isTranslateStarted()));
    }

    @Override
    protected boolean onDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        return super.onDown(ev, state);
    }

    @Override
    protected boolean onMove(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        boolean handled = super.onMove(ev, state);
        if (canHandle(ev, state)) {
            final float dX = state.getDeltaX();
            final float dY = state.getDeltaY();
            boolean didChange = false;

            // Zero movement on both axes leaves the targets alone and reports only the children's
            // result.
            if (dX != 0 || dY != 0) {
                didChange = true;
                for (MatrixController target : targets) {
                    float[] coords = new float[2];
                    final MatrixController.Viewport config = target.config;
                    // A delta of (10, -4) at viewport scale 2 is passed as (20, -8), and mapPoint
                    // turns it into the pan amount.
                    config.mapPoint(dX * config.getScale(), dY * config.getScale(), coords);
                    target.panBy(coords[0], coords[1]);
                }
            }

            return didChange || handled;
        }
        return handled;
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
        super.onRelease(ev, state);
    }
}
