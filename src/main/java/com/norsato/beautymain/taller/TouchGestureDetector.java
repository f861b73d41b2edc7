/*
 * Turns Android touch events into one- and two-finger gesture readings held in a single reusable
 * PointerState. onTouchEvent sends each action to a handler. Down and pointer-down record the
 * starting points. Move computes per-event pan deltas and, with two fingers, the change in finger
 * distance and line angle. Up, cancel and pointer-up reset the state or hand it to the finger that
 * stays. Scale and rotation deltas are reported only after touchSlop or angleThreshold is crossed,
 * and moveStarted flags a one-finger drag past touchSlop. With history enabled, the last few
 * deltas and angles are kept in fixed-size vectors to flag back-and-forth jitter as moveFlipped
 * and angleFlipped.
 */
package com.norsato.beautymain.taller;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class TouchGestureDetector {
    private static final String TAG = "h";
    public static final float DEFAULT_TOUCH_SLOP = 8.0F;
    public static final float DEFAULT_ANGLE_THRESHOLD = 0.10471976F;
    /**
     * Marker for a missing delta sample in isOscillating and for cleared distances; a real value
     * equal to it would be read as missing.
     */
    public static final int UNSET = 10000;
    /**
     * Marker for a missing angle sample; it exceeds 2π, so no angle from computeAngle can be
     * mistaken for it.
     */
    public static final float DEFAULT_SAMPLE = 7.0F;
    public static final int DEFAULT_HISTORY_SIZE = 3;
    public static final int MID_HISTORY_SIZE = 4;
    public static final int HIGH_HISTORY_SIZE = 5;
    private float touchSlop;
    private float angleThreshold;
    private boolean keepHistory = false;
    /**
     * Per-event movement deltas for each axis, allocated only when keepHistory is true; otherwise
     * they stay null, and onMove reads them only under keepHistory.
     */
    private Vector<Float> xHistory;
    private Vector<Float> yHistory;
    private Vector<Float> angleHistory;
    /**
     * Capacity of each history; the oscillation checks fill a vector to this count and then rotate
     * new samples in.
     */
    private int historySize = 3;
    public static final int MIN_HISTORY_SIZE = 3;
    public static final int MAX_HISTORY_SIZE = 5;
    /**
     * Held weakly so the detector does not keep the view alive; once the view is collected,
     * isInView returns false and second fingers are ignored.
     */
    private WeakReference<View> viewRef;
    /**
     * The one state object returned by every onTouchEvent call, mutated in place.
     */
    private TouchGestureDetector.PointerState state;

    public TouchGestureDetector(View view, boolean keepHistory) {
        this(view, 8.0F, 0.10471976F, keepHistory, 3);
    }

    public TouchGestureDetector(View view, boolean keepHistory, int historySize) {
        // Out-of-range sizes fall back to 3, so 7 becomes 3, not 5.
        this(view, 8.0F, 0.10471976F, keepHistory, historySize <= 5 && historySize >= 3 ? historySize : 3);
    }

    public TouchGestureDetector(View view, float touchSlop, float angleThreshold, boolean keepHistory) {
        this(view, touchSlop, angleThreshold, keepHistory, 3);
    }

    /**
     * Takes historySize as given; the clamp to 3..5 happens only in the three-argument overload.
     */
    public TouchGestureDetector(View view, float touchSlop, float angleThreshold, boolean keepHistory, int historySize) {
        this.viewRef = new WeakReference<>(view);
        this.state = new TouchGestureDetector.PointerState();
        this.touchSlop = touchSlop;
        this.angleThreshold = angleThreshold;
        this.keepHistory = keepHistory;
        this.historySize = historySize;
        if(this.keepHistory) {
            this.xHistory = new Vector<>(this.historySize);
            this.yHistory = new Vector<>(this.historySize);
            this.angleHistory = new Vector<>(this.historySize);
        }

    }

    // Shifts all entries one slot to the front, dropping the oldest, and appends the new one.
    public static void addToHistory(Vector vector, Object value) {
        // Expects a non-empty vector, since remove(size - 1) needs a valid index. With [a, b, c]
        // and d, the loop yields [b, c, c], the removal gives [b, c] and the append gives [b, c,
        // d], so the length is unchanged.
        int size = vector.size();

        int index;
        for(index = 0; index < size - 1; ++index) {
            vector.setElementAt(vector.get(index + 1), index);
        }

        vector.remove(size - 1);
        vector.add(value);
    }

    // Records a movement delta and reports whether the recent deltas keep changing sign.
    private boolean isOscillating(Vector<Float> history, float value) {
        int size = history.size();
        boolean oscillating = false;
        // While filling, zero deltas are skipped so idle events do not count; once full, every
        // value, zero included, rotates in.
        if(size <= this.historySize) {
            if(size == this.historySize) {
                addToHistory(history, Float.valueOf(value));
            } else if(value != 0.0F) {
                history.add(Float.valueOf(value));
            }

            size = history.size();
            // Fewer than three samples give no verdict.
            if(size <= 2) {
                return false;
            }

            float sample0 = history.get(0).floatValue();
            float sample1 = history.get(1).floatValue();
            float sample2 = history.get(2).floatValue();
            float sample3;
            if(size > 3) {
                sample3 = history.get(3).floatValue();
            } else {
                // Slots not yet filled take the UNSET marker so the checks below can tell how many
                // samples exist.
                sample3 = 10000.0F;
            }

            float sample4;
            if(size > 4) {
                sample4 = history.get(4).floatValue();
            } else {
                sample4 = 10000.0F;
            }

            // consecutive asks whether the newest three samples alternate in sign. With samples 2,
            // -1, 3, both 2 * -1 and -1 * 3 are negative, so it is true; with 2, -1, -3 it is
            // false.
            boolean consecutive;
            if(sample3 == 10000.0F) {
                consecutive = sample0 * sample1 < 0.0F && sample1 * sample2 < 0.0F;
            } else if(sample4 == 10000.0F) {
                consecutive = sample1 * sample2 < 0.0F && sample2 * sample3 < 0.0F;
            } else {
                consecutive = sample2 * sample3 < 0.0F && sample3 * sample4 < 0.0F;
            }

            // skipOne tolerates one sample that broke the pattern by comparing across it: samples
            // 0, 2, 3 with four entries, and also 1, 3, 4 with five.
            boolean skipOne = !consecutive && sample3 != 10000.0F && (sample4 == 10000.0F
                    ? sample0 * sample2 < 0.0F && sample2 * sample3 < 0.0F
                    : sample0 * sample2 < 0.0F && sample2 * sample3 < 0.0F || sample1 * sample3 < 0.0F && sample3 * sample4 < 0.0F);

            // skipTwo compares the oldest sample with the two newest, tolerating two stray samples
            // between them.
            boolean skipTwo = !skipOne && sample4 != 10000.0F && sample0 * sample3 < 0.0F && sample3 * sample4 < 0.0F;

            if(consecutive || skipOne || skipTwo) {
                oscillating = true;
            }
        }

        return oscillating;
    }

    // Records an angle and reports whether the recent angles keep changing direction.
    private boolean isAngleOscillating(Vector<Float> history, float value) {
        int size = history.size();
        boolean oscillating = false;
        if(size <= this.historySize) {
            // Angles are stored only when they differ from the newest entry, so a still pair of
            // fingers adds nothing.
            if(size == 0) {
                history.add(Float.valueOf(value));
            } else if(value != this.angleHistory.lastElement().floatValue()) {
                if(size == this.historySize) {
                    addToHistory(this.angleHistory, Float.valueOf(value));
                } else {
                    history.add(Float.valueOf(value));
                }
            }

            size = history.size();
            if(size <= 2) {
                return false;
            }

            float sample0 = history.get(0).floatValue();
            float sample1 = history.get(1).floatValue();
            float sample2 = history.get(2).floatValue();
            float sample3;
            if(size > 3) {
                sample3 = history.get(3).floatValue();
            } else {
                sample3 = 7.0F;
            }

            float sample4;
            if(size > 4) {
                sample4 = history.get(4).floatValue();
            } else {
                sample4 = 7.0F;
            }

            // A direction reversal shows as consecutive differences of opposite sign. For 1.0,
            // 1.2, 1.1: (1.0 - 1.2) * (1.2 - 1.1) = -0.02, so it is true. Differences are raw, so
            // a step over the 0/2π seam, such as 6.2, 0.1, 0.2, also reads as a reversal.
            boolean consecutive;
            if(sample3 == 7.0F) {
                consecutive = (sample0 - sample1) * (sample1 - sample2) < 0.0F;
            } else if(sample4 == 7.0F) {
                consecutive = (sample1 - sample2) * (sample2 - sample3) < 0.0F;
            } else {
                consecutive = (sample2 - sample3) * (sample3 - sample4) < 0.0F;
            }

            // Same one-sample tolerance as in isOscillating, applied to angle differences.
            boolean skipOne = !consecutive && sample3 != 7.0F && (sample4 == 7.0F
                    ? (sample0 - sample2) * (sample2 - sample3) < 0.0F
                    : (sample0 - sample2) * (sample2 - sample3) < 0.0F || (sample1 - sample3) * (sample3 - sample4) < 0.0F);

            boolean skipTwo = !skipOne && sample4 != 7.0F && (sample0 - sample3) * (sample3 - sample4) < 0.0F;

            if(consecutive || skipOne || skipTwo) {
                oscillating = true;
            }
        }

        return oscillating;
    }

    /**
     * Starts a fresh gesture from the first finger: flags clear, the down point becomes both slop
     * origin and last position, and distances and angles take their markers until a second finger
     * lands. Histories are not cleared, so samples from the previous gesture still count.
     */
    private void onDown(MotionEvent event) {
        TouchGestureDetector.PointerState state = this.state;
        state.twoPointer = false;
        state.moveStarted = false;
        state.scaleStarted = false;
        state.rotationStarted = false;
        state.moveFlipped = false;
        state.angleFlipped = false;
        state.downX = event.getX();
        state.downY = event.getY();
        state.firstPoint.set(state.downX, state.downY);
        state.distance = 10000.0F;
        state.prevDistance = 10000.0F;
        state.baseDistance = 10000.0F;
        state.scaleDelta = 0.0F;
        state.angle = 7.0F;
        state.prevAngle = 7.0F;
        state.baseAngle = 7.0F;
        state.angleDelta = 0.0F;
    }

    private void onMove(MotionEvent event) {
        TouchGestureDetector.PointerState state = this.state;
        if(state.twoPointer) {
            float x0 = event.getX(0);
            float y0 = event.getY(0);
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            // Pan delta is the change in the sum of both fingers' coordinates since the last
            // event, twice the midpoint shift: both fingers moving 3 px right give deltaX 6.
            float deltaX = x0 + x1 - (state.firstPoint.x + state.secondPoint.x);
            float deltaY = y0 + y1 - (state.firstPoint.y + state.secondPoint.y);
            float angle = computeAngle(x0, y0, x1, y1);
            float dx = x0 - x1;
            float dy = y0 - y1;
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            if(this.keepHistory) {
                boolean flippedX = this.isOscillating(this.xHistory, deltaX);
                boolean flippedY = this.isOscillating(this.yHistory, deltaY);
                state.moveFlipped = flippedX || flippedY;
                state.angleFlipped = this.isAngleOscillating(this.angleHistory, angle);
            }

            // Compares the distance stored on the previous event with prevDistance, so scaling is
            // recognised one event after the gap has changed by touchSlop. prevDistance is set on
            // pointer down or by setScaleStarted.
            if(!state.scaleStarted && Math.abs(state.distance - state.prevDistance) >= this.touchSlop) {
                state.scaleStarted = true;
            }

            // Same lagged check for rotation, using the wrapped angle difference so a turn across
            // the 0/2π seam is measured correctly.
            if(!state.rotationStarted && Math.abs(getAngleDelta(state.angle, state.prevAngle)) >= this.angleThreshold) {
                state.rotationStarted = true;
            }

            state.deltaX = deltaX;
            state.deltaY = deltaY;
            state.distance = distance;
            state.angle = angle;
            // Once started, scaleDelta is the change since the last event and baseDistance
            // follows: base 100 and distance 104 give 4, then base becomes 104.
            if(state.scaleStarted) {
                state.scaleDelta = state.distance - state.baseDistance;
                state.baseDistance = state.distance;
            } else {
                state.scaleDelta = 0.0F;
            }

            if(state.rotationStarted) {
                state.angleDelta = state.angle - state.baseAngle;
                // Wraps the step into [-π, π] so crossing the seam is not a full turn: base 6.2
                // and angle 0.1 give -6.1, plus 2π about 0.18.
                if(state.angleDelta > 3.1415927F) {
                    state.angleDelta -= 6.2831855F;
                } else if(state.angleDelta < -3.1415927F) {
                    state.angleDelta += 6.2831855F;
                }
                state.baseAngle = state.angle;
            } else {
                state.angleDelta = 0.0F;
            }

            // Stores this event's positions so the next deltas are per event, not cumulative.
            state.firstPoint.set(x0, y0);
            state.secondPoint.set(x1, y1);
        } else {
            float x = event.getX();
            float y = event.getY();
            // Delta from the previous event's position, not from the down point.
            float deltaX = x - state.firstPoint.x;
            float deltaY = y - state.firstPoint.y;
            if(this.keepHistory) {
                boolean flippedX = this.isOscillating(this.xHistory, deltaX);
                boolean flippedY = this.isOscillating(this.yHistory, deltaY);
                state.moveFlipped = flippedX || flippedY;
            }

            // A drag starts once the finger is touchSlop from where it went down on either axis:
            // with slop 8, down at (100, 100) and now at (105, 109), the y distance of 9 starts
            // it.
            if(!state.moveStarted && (Math.abs(x - state.downX) >= this.touchSlop || Math.abs(y - state.downY) >= this.touchSlop)) {
                state.moveStarted = true;
            }

            state.deltaX = deltaX;
            state.deltaY = deltaY;
            state.firstPoint.set(x, y);
        }

    }

    private void onPointerDown(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        // Pointer index 1 must lie inside the view; otherwise the event is ignored and tracking
        // stays single-finger.
        if(this.isInView(x1, y1)) {
            TouchGestureDetector.PointerState state = this.state;
            state.twoPointer = true;
            // Clearing moveStarted makes a later return to one finger re-check slop. Distance and
            // angle references all start at the current pair, so scale and rotation need fresh
            // movement.
            state.moveStarted = false;
            state.downX = x0;
            state.downY = y0;
            state.firstPoint.set(state.downX, state.downY);
            state.secondPoint.set(x1, y1);
            float dx = x0 - x1;
            float dy = y0 - y1;
            float distance = (float)Math.sqrt(dx * dx + dy * dy);
            state.distance = distance;
            state.prevDistance = distance;
            state.baseDistance = distance;
            float angle = computeAngle(x0, y0, x1, y1);
            state.angle = angle;
            state.prevAngle = angle;
            state.baseAngle = angle;
        }

    }

    private void onPointerUp(MotionEvent event) {
        TouchGestureDetector.PointerState state = this.state;
        state.twoPointer = false;
        state.moveStarted = false;
        state.scaleStarted = false;
        state.rotationStarted = false;
        // The finger that stays is whichever of indices 0 and 1 is not lifting; its position
        // becomes the new slop origin, so one-finger panning continues without a jump.
        int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;

        state.downX = event.getX(remainingIndex);
        state.downY = event.getY(remainingIndex);
        state.firstPoint.set(state.downX, state.downY);
        state.prevDistance = 10000.0F;
        state.distance = 10000.0F;
        state.angle = 10000.0F;
        state.prevAngle = 10000.0F;
    }

    /**
     * Serves both up and cancel: clears all flags and marks the origin, distances and angles as
     * unset.
     */
    private void onReset(MotionEvent event) {
        TouchGestureDetector.PointerState state = this.state;
        state.twoPointer = false;
        state.moveStarted = false;
        state.scaleStarted = false;
        state.rotationStarted = false;
        state.downX = 10000.0F;
        state.downY = 10000.0F;
        state.prevDistance = 10000.0F;
        state.distance = 10000.0F;
        state.prevAngle = 10000.0F;
        state.angle = 10000.0F;
    }

    // Smallest difference between two angles in radians, wrapping around the full circle.
    public static float getAngleDelta(float first, float second) {
        // Assumes both angles lie in [0, 2π]; the result is non-negative. For 0.1 and 6.2 the
        // difference is 6.1, and 2π - 6.1 ≈ 0.18 is smaller, so 0.18 is returned.
        double difference = Math.abs(first - second);
        return (float)Math.min(difference, 6.283185307179586D - difference);
    }

    public void setAngleThreshold(float angleThreshold) {
        this.angleThreshold = angleThreshold;
    }

    public float getAngleThreshold() {
        return this.angleThreshold;
    }

    public void setTouchSlop(int touchSlop) {
        // Stored as a float; fractional slops need the constructor.
        this.touchSlop = (float)touchSlop;
    }

    public float getTouchSlop() {
        return this.touchSlop;
    }

    public boolean isInView(float x, float y) {
        View view = this.viewRef.get();
        // Bounds are inclusive and in view-local coordinates, from 0 to the view's width and
        // height.
        return view != null && x >= 0.0F && x <= view.getWidth() && y >= 0.0F && y <= view.getHeight();
    }

    public TouchGestureDetector.PointerState onTouchEvent(MotionEvent event) {
        // Masking with 255 drops the pointer index from the action. Codes 0 down, 1 up, 2 move, 3
        // cancel, 5 pointer down and 6 pointer up are the MotionEvent actions, and any other
        // action leaves the state as it was.
        switch(event.getAction() & 255) {
            case 0:
                this.onDown(event);
                break;
            case 1:
                this.onReset(event);
                break;
            case 2:
                this.onMove(event);
                break;
            case 3:
                this.onReset(event);
                break;
            case 5:
                this.onPointerDown(event);
                break;
            case 6:
                this.onPointerUp(event);
                break;
        }

        // The same instance comes back each time, so callers must read it before the next event
        // changes it.
        return this.state;
    }

    // Angle in radians of the line from (x0, y0) to (x1, y1), with screen y pointing down.
    private static float computeAngle(float x0, float y0, float x1, float y1) {
        // Measured counterclockwise as seen on screen, in [0, 2π). From (0, 0) to (1, -1) the
        // second point is up and right, so the result is atan(1/1) = π/4. Axis-aligned pairs take
        // fixed values, and coincident points give NaN.
        float width = Math.abs(x1 - x0);
        float height = Math.abs(y1 - y0);
        double angle;
        if(x1 > x0 && y1 < y0) {
            angle = Math.atan((double)height / (double)width);
        } else if(x1 < x0 && y1 < y0) {
            return (float)(3.141592653589793D - Math.atan((double)height / (double)width));
        } else if(x1 < x0 && y1 > y0) {
            angle = Math.atan((double)height / (double)width) + 3.141592653589793D;
        } else if(x1 > x0 && y1 > y0) {
            angle = 6.283185307179586D - Math.atan((double)height / (double)width);
        } else {
            return x1 == x0 && y1 < y0 ? 1.5707964F
                    : x1 == x0 && y1 > y0 ? 4.712389F
                    : y1 == y0 && x1 < x0 ? 3.1415927F : y1 == y0 && x1 > x0 ? 0.0F : Float.NaN;
        }

        return (float)angle;
    }

    // Same as computeAngle but measured with y pointing up.
    private static float computeAngleReversed(float x0, float y0, float x1, float y1) {
        // Mirror image of computeAngle: for the same off-axis points it returns 2π minus that
        // angle, so (0, 0) to (1, 1) gives π/4.
        float width = Math.abs(x1 - x0);
        float height = Math.abs(y1 - y0);
        double angle;
        if(x1 > x0 && y1 < y0) {
            angle = 6.283185307179586D - Math.atan((double)height / (double)width);
        } else if(x1 < x0 && y1 < y0) {
            angle = Math.atan((double)height / (double)width) + 3.141592653589793D;
        } else {
            if(x1 < x0 && y1 > y0) {
                return (float)(3.141592653589793D - Math.atan((double)height / (double)width));
            }

            if(!(x1 > x0) || !(y1 > y0)) {
                return x1 == x0 && y1 < y0 ? 4.712389F
                        : x1 == x0 && y1 > y0 ? 1.5707964F
                        : y1 == y0 && x1 < x0 ? 3.1415927F : y1 == y0 && x1 > x0 ? 0.0F : Float.NaN;
            }

            angle = Math.atan((double)height / (double)width);
        }

        return (float)angle;
    }

    /**
     * Snapshot of the current gesture, written only by the detector; the point getters return live
     * PointF instances that change with later events.
     */
    public class PointerState {
        private final PointF firstPoint = new PointF();
        private final PointF secondPoint = new PointF();
        private boolean twoPointer = false;
        private boolean scaleStarted = false;
        private boolean rotationStarted = false;
        private boolean moveStarted = false;
        /**
         * Origin for the one-finger slop check.
         */
        private float downX = 0.0F;
        private float downY = 0.0F;
        /**
         * Per-event pan movement.
         */
        private float deltaX = 0.0F;
        private float deltaY = 0.0F;
        /**
         * distance is the gap at the latest event, prevDistance the reference for the scale
         * threshold, and baseDistance the gap used to compute the next scaleDelta.
         */
        private float distance = 0.0F;
        private float prevDistance = 0.0F;
        private float baseDistance = 0.0F;
        private float scaleDelta = 0.0F;
        /**
         * Angle counterparts of the distance fields, in radians, with angleDelta wrapped into [-π,
         * π].
         */
        private float angle = 0.0F;
        private float prevAngle = 0.0F;
        private float baseAngle = 0.0F;
        private float angleDelta = 0.0F;
        /**
         * Set from the histories only when keepHistory is true.
         */
        private boolean angleFlipped = false;
        private boolean moveFlipped = false;

        public boolean isRotationStarted() {
            return this.rotationStarted;
        }

        public boolean isMoveFlipped() {
            return this.moveFlipped;
        }

        public boolean isScaleStarted() {
            return this.scaleStarted;
        }

        public boolean isTwoPointer() {
            return this.twoPointer;
        }

        public boolean isMoveStarted() {
            return this.moveStarted;
        }

        public PointF getSecondPoint() {
            return this.secondPoint;
        }

        public boolean isAngleFlipped() {
            return this.angleFlipped;
        }

        public float getPrevAngle() {
            return this.prevAngle;
        }

        public float getPrevDistance() {
            return this.prevDistance;
        }

        public float getDownX() {
            return this.downX;
        }

        public float getDownY() {
            return this.downY;
        }

        public float getScaleDelta() {
            return this.scaleDelta;
        }

        public PointF getFirstPoint() {
            return this.firstPoint;
        }

        public float getAngleDelta() {
            return this.angleDelta;
        }

        public float getNegatedAngleDelta() {
            return -this.angleDelta;
        }

        public float getAngle() {
            return this.angle;
        }

        public float getDistance() {
            return this.distance;
        }

        public float getDeltaX() {
            return this.deltaX;
        }

        public float getDeltaY() {
            return this.deltaY;
        }

        /**
         * Also re-arms the rotation threshold from the current angle, so after
         * setRotationStarted(false) rotation restarts only once the angle moves angleThreshold
         * away from here.
         */
        public void setRotationStarted(boolean rotationStarted) {
            this.rotationStarted = rotationStarted;
            this.prevAngle = this.angle;
        }

        /**
         * Also re-arms the scale threshold: setScaleStarted(false) at distance 120 makes
         * prevDistance 120, so scaling resumes once the gap moves touchSlop away from 120.
         */
        public void setScaleStarted(boolean scaleStarted) {
            this.scaleStarted = scaleStarted;
            this.prevDistance = this.distance;
        }
    }
}
