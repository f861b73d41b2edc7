/*
 * Routes Android touch events for a set of MatrixController targets through a tree of handlers.
 * dispatchTouch maps each MotionEvent action to onDown, onPointerDown, onPointerUp or onMove. On
 * up or cancel it runs animateTargets, which pulls each target back within its scale and position
 * limits. Each hook walks the children list from last to first, so a parent and all its children
 * see every event, and addChild and addTarget keep their targets in step. lockAxes pushes the lock
 * flags down the tree, and with autoReset on, onDown restores target state while onMove saves it;
 * subclasses supply canHandle and override the hooks, calling super.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.annotation.CallSuper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base Handler class that handles basic touch events and determines if the action is relevant
 * TouchHandler 触摸事件处理基类
 */

public abstract class BaseTouchHandler {
    private static final String TAG = "K";
    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = false;
    /**
     * Duration in milliseconds that handleTouch passes when animate is on; with animate off it
     * passes 0 instead.
     */
    private static final long DEFAULT_DURATION = 150;

    /**
     * Controllers this handler moves; attachTarget skips a controller already in the list, so each
     * appears once.
     */
    protected List<MatrixController> targets = new ArrayList<MatrixController>();
    /*平移动画*/
    protected Map<MatrixController, TranslateAnimator> translateAnimators = new HashMap<MatrixController, TranslateAnimator>(4);
    /**
     * Filled by attachTarget only when animate was on and the view was alive at that moment;
     * animateTargets applies changes at once for any target missing from these maps.
     */
    protected Map<MatrixController, MatrixScaleAnimator> scaleAnimators = new HashMap<MatrixController, MatrixScaleAnimator>(4);
    /**
     * Cleared by addChild on each child, so handlers added as children never restore targets on
     * down or save them on move.
     */
    private boolean autoReset = true;
    protected boolean horizontalLocked = false;
    protected boolean verticalLocked = false;
    protected boolean scaleLocked = false;
    protected boolean fullLocked = false;
    /**
     * Evaluated from the lock fields' initial values, all false, so it starts false; lockAxes
     * recomputes it. It is true when horizontal is locked without the full lock, or vertical
     * without the scale lock; lockAxes(true, false, false, false) sets it true.
     */
    private boolean needsReset = ((!fullLocked && horizontalLocked) || (!scaleLocked && verticalLocked));

    private boolean animate = true;
    /**
     * The reference object is never null after construction, only its referent, so later reads can
     * call get() directly.
     */
    private WeakReference<View> viewRef;
    /**
     * Id of the first pointer at the last down; subclasses compare it on move so only that finger
     * drives locked modes.
     */
    protected int pointerId = MotionEvent.INVALID_POINTER_ID;

    protected List<BaseTouchHandler> children = new ArrayList<>();

    public BaseTouchHandler() {
        this(null);
    }

    /**
     * Sets both axis locks and clears the full and scale locks, unlike the two-argument lockAxes,
     * which keeps them.
     */
    public void setLocks(boolean l, boolean r) {
        lockAxes(l, false, r, false);
    }

    public void setAutoReset(boolean autoReset) {
        this.autoReset = autoReset;
    }

    /**
     * Read by attachTarget, handleTouch and animateTargets; turning it on after targets are
     * attached does not create their animators.
     */
    public BaseTouchHandler setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public BaseTouchHandler(@Nullable View view) {
        this.viewRef = view != null ? new WeakReference<View>(view) : new WeakReference<View>(null);
    }

    public List<AnimatorSet> handleTouch(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        return dispatchTouch(ev, state, animate ? DEFAULT_DURATION : 0);
    }

    /** Locks or frees the two axes; the full and scale locks stay as they are. */
    public void lockAxes(boolean horizontal, boolean vertical) {
        lockAxes(horizontal, fullLocked, vertical, scaleLocked);
    }

    /**
     * Each child gets the same four values recursively, so a whole tree shares one lock set;
     * needsReset is recalculated here so onMove sees the new combination.
     */
    public void lockAxes(boolean l, boolean full, boolean r, boolean s) {
        this.horizontalLocked = l;
        this.fullLocked = full;
        this.verticalLocked = r;
        this.scaleLocked = s;

        this.needsReset = (!fullLocked && horizontalLocked) || (!scaleLocked && verticalLocked);

        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) child.lockAxes(horizontalLocked, fullLocked, verticalLocked, scaleLocked);
            }
        }
    }

    /**
     * Does not recurse into children; addTarget and addChild reach children themselves.
     */
    void attachTarget(@NonNull MatrixController target) {
        if (!hasTarget(target)) {
            targets.add(target);
            View view = viewRef != null ? viewRef.get() : null;

            // Animators need the live view to invalidate; a scale animator is made only for
            // scalable viewports and a translate animator only when limits are enabled, matching
            // the checks in animateTargets.
            if (animate && view != null) {
                if (target.config.isScalable()) {
                    /*超出边界复原的时候*/
                    scaleAnimators.put(target, new MatrixScaleAnimator(target, view));
                }
                if (target.config.isLimitEnabled()) {
                    /*超出边界复原的时候*/
                    translateAnimators.put(target, new TranslateAnimator(target, view));
                }
            }
        }
    }

    public boolean hasTarget(MatrixController target) {
        return targets.contains(target);
    }

    /**
     * Decides whether the current gesture state belongs to this handler; the shown subclasses test
     * it in onMove after super.onMove.
     */
    protected abstract boolean canHandle(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state);

    /**
     * Children run first in reverse order, and each is called even after one has reported handled,
     * because the child call sits left of ||. Then the first pointer id is stored, and with
     * autoReset on each target returns to its saved state.
     */
    @CallSuper
    protected boolean onDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        boolean handled = false;
        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) handled = child.onDown(ev, state) || handled;
            }
        }

        pointerId = ev.getPointerId(0);

        if (autoReset) resetTargets();
        return handled;
    }

    @CallSuper
    protected void onPointerDown(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) child.onPointerDown(ev, state);
            }
        }
    }

    @CallSuper
    protected void onPointerUp(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) child.onPointerUp(ev, state);
            }
        }
    }

    /**
     * With a partial lock active and autoReset on, each target's state is saved on every move
     * before the children run, so the next down restores to the last move.
     */
    @CallSuper
    protected boolean onMove(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        if (needsReset && autoReset) {
            commitTargets(fullLocked);
        }

        boolean handled = false;
        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) handled = child.onMove(ev, state) || handled;
            }
        }
        return handled;
    }

    @CallSuper
    protected void onRelease(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state) {
        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) child.onRelease(ev, state);
            }
        }
    }

    /**
     * Only up and cancel produce a list; every other action, including unknown ones, returns null.
     */
    @Nullable
    public List<AnimatorSet> dispatchTouch(@NonNull MotionEvent event, @NonNull MultiTouchTracker.TouchState state, long animationDuration) {
        // Masking drops the pointer index bits so multi-touch actions such as POINTER_DOWN match
        // their cases.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(event, state);
                return null;

            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event, state);
                return null;


            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event, state);
                return null;

            case MotionEvent.ACTION_MOVE:
                onMove(event, state);
                return null;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel both settle the targets; with animate off the duration becomes 0,
                // which makes animateTargets apply changes immediately.
                return animateTargets(event, state, !animate ? 0 : animationDuration);
        }
        return null;
    }


    /**
     * Reaches this handler and its direct children only; deeper descendants are not attached here.
     * Returns this for chaining.
     */
    public BaseTouchHandler addTarget(@NonNull MatrixController target) {
        attachTarget(target);

        if (children != null && !children.isEmpty()) {
            for (int i = children.size() - 1; i >= 0; --i) {
                final BaseTouchHandler child = children.get(i);
                if (child != null) child.attachTarget(target);
            }
        }
        return this;
    }

    /**
     * Reset the targets to their last committed state.
     */
    public void resetTargets() {
        // Each target restores its own saved state; null entries are skipped.
        for (MatrixController target : targets){
            if (target != null) target.restoreState();
        }

    }

    /**
     * Save the current position of each target as committed.
     */
    public void commitTargets(boolean animated) {
        for (MatrixController target : targets) {
            if (target != null) target.saveState();
        }
    }

    /**
     * Add a child handler to this handler. The child receives all current targets and does not
     * reset them on its own.
     */
    public BaseTouchHandler addChild(BaseTouchHandler handler) {
        // Existing targets are copied to the new handler before it joins; targets added later
        // reach it through addTarget. Returns this parent, not the child.
        for (MatrixController target : targets) {
            handler.attachTarget(target);
        }

        children.add(handler);
        // Keeps the child from restoring or saving targets a second time in its own onDown and
        // onMove.
        handler.setAutoReset(false);
        return this;
    }

    /**
     * Check if this handler or one of its children is of the specified type.
     * If so, pass the call to its {@link #canHandle(MotionEvent, MultiTouchTracker.TouchState)}.
     */
    public boolean handleByType(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state, Class<? extends BaseTouchHandler> type) {
        // Checks this handler first, then direct children in insertion order, and answers with the
        // first match's canHandle; false if none match. A TranslateHandler with a ScaleHandler
        // child, asked for ScaleHandler.class, returns the child's result.
        if (type.isInstance(this)) {
            return canHandle(ev, state);
        } else {
            for (BaseTouchHandler handler : children) {
                if (type.isInstance(handler)) {
                    return handler.canHandle(ev, state);
                }
            }
            return false;
        }
    }

    /**
     * Bring each target back within its scale and position limits, animated where enabled.
     *
     * @param animationDuration the duration in milliseconds for all the animations to run if they
     *                          are enabled. If <= 0, the changes are applied without animation.
     * @return the list of {@link AnimatorSet} objects which contain the full animation for each
     *          target in the handler, or null if animation is disabled.
     */
    @CallSuper
    protected final List<AnimatorSet> animateTargets(@NonNull MotionEvent ev, @NonNull MultiTouchTracker.TouchState state, @IntRange(from = 0) long animationDuration) {
        // Stays null when animate is off, so callers get null instead of an empty list.
        List<AnimatorSet> animations = this.animate ? new ArrayList<AnimatorSet>() : null;

        for (MatrixController target : targets) {
            final MatrixController.Viewport config = target.config;
            // The non-short-circuit & still evaluates isPanEnabled every time; animating needs
            // animate on, a live view, a positive duration and panning enabled.
            final boolean shouldAnimate = (animate && viewRef.get() != null && animationDuration > 0) & config.isPanEnabled();
            AnimatorSet animSet = shouldAnimate ? new AnimatorSet().setDuration(animationDuration) : null;

            ValueAnimator xAnim = null;
            ValueAnimator yAnim = null;

            final float scale = MatrixMath.getScale(target.matrix);
            float endScale = scale;

            // Clamps the scale into range: with max 3, a scale of 3.6 ends at 3; with min 1, a
            // scale of 0.5 ends at 1; values inside the range are left alone.
            if (config.isScalable()) {
                if (scale > config.getMaxScaleLimit()) {
                    endScale = config.getMaxScaleLimit();
                } else if (scale < config.getMinScaleLimit()) {
                    endScale = config.getMinScaleLimit();
                }
            }

            if (endScale != scale) {
                MatrixScaleAnimator matrixScaleAnimator = shouldAnimate ? scaleAnimators.get(target) : null;
                ValueAnimator anim = matrixScaleAnimator != null ? matrixScaleAnimator.setEndValue(endScale).createAnimator(null) : null;
                // Without an animator the ratio applies at once, so 3 / 3.6 ≈ 0.833 takes 3.6 to
                // 3. An animator goes into xAnim, the scale part of the set.
                if (anim == null) target.zoomBy(endScale / scale);
                xAnim = anim;
                target.limitScale();
            }

            if (config.isLimitEnabled()) {
                final float[] coords = new float[2];
                // The mapped origin is used as the pan distance; zero on both axes means no pan is
                // needed.
                config.mapPointRaw(0, 0, coords);
                if (coords[0] != 0 || coords[1] != 0) {
                    TranslateAnimator translateAnimator = shouldAnimate ? translateAnimators.get(target) : null;
                    ValueAnimator anim = translateAnimator != null ? translateAnimator.startTranslation(coords[0], coords[1]).createAnimator(null) : null;
                    if (anim == null) target.panBy(coords[0], coords[1]);
                    yAnim = anim;
                }

            }
            // A set is kept and started only if at least one animator was made; with both present
            // they run together.
            if (animations != null && animSet != null && (xAnim != null || yAnim != null)) {
                animations.add(animSet);

                if (xAnim != null && yAnim != null) {
                    animSet.playTogether(xAnim, yAnim);
                } else if (xAnim == null) {
                    animSet.play(yAnim);
                } else {
                    animSet.play(xAnim);
                }
                animSet.start();
            }
        }
        return animations;
    }
}
