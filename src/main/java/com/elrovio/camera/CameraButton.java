/*
 * Draws and drives a round shutter button whose behaviour depends on a camera mode and a small
 * state machine. Finger touches (through the gesture controller), hardware keys and forwarded
 * touches all reach handlePress and handleRelease tagged with a source, and only the source that
 * began a press can end it. In modes 0 and 1 a tap fires onShutter, and in mode 0 a held press
 * also arms a long-press task. In mode 2 taps and holds start and stop recording, and stops caused
 * by a release go through scheduleRelease so they are never delivered before 900 ms. The host
 * feeds recorded segments back, which the ring draws as arcs, and mode switches slide three icon
 * anchors behind a circular clip.
 */
package com.elrovio.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norsato.beautymain.widget.gesturewidget.GestureController;
import com.norsato.statistics.SelfieAnalytics;
import com.norsato.util.Stopwatch;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.mvp.CameraFlags;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.util.List;

//快门模块

public class CameraButton extends FrameLayout {
    /**
     * Press sources: 0 for touch and 1 for keys; handleVideoTouch passes 2, and a pressedSource of
     * -1 means no press is held.
     */
    public static final int SOURCE_TOUCH = 0;
    public static final int SOURCE_KEY = 1;
    /**
     * States 5, 6 and 7 count as recording states when drawing; state 4 makes finger input ignored
     * while a mode slide runs.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_ANIMATING = 4;
    public static final int STATE_RECORDING = 5;
    public static final int STATE_RECORDED = 6;
    public static final int STATE_LOCKED = 7;
    private static final int STROKE_BASE = 4;
    private static final int STROKE_FULL_BASE = 4;
    private static final float DEFAULT_SCALE = 5.0f;
    /**
     * Sizes are given on a 72-unit design and scaled by the view width: at w = 144 the stroke is
     * 144*4/72 = 8 px and the side icon radius is 144*15/72 = 30 px.
     */
    private static final int DESIGN_SIZE = 72;
    private static final int ICON_BASE_SIZE = 15;
    private static final int CENTER_ICON_BASE = 11;
    private static final int BORDER_BASE = 2;
    private static final int ICON_OFFSET_BASE = 15;
    private static final int INNER_ICON_BASE = 15;
    /**
     * A mode-0 press arms the long-press task 400 ms ahead, and scheduleRelease holds any stop
     * until clickTimer reads at least 900 ms.
     */
    private static final int LONG_PRESS_DELAY_MS = 400;
    private static final int CLICK_MIN_DURATION_MS = 900;

    private float strokeWidth;
    private float baseStrokeWidth;
    private int innerRadius;
    private int viewWidth;
    private int viewHeight;
    private Path clipPath;
    private Point centerPoint;//中心点坐标
    private Point leftPoint;
    private Point rightPoint;
    private int leftIconRadius;
    private int rightIconRadius;
    private Bitmap animeIcon;
    private Bitmap comicIcon;
    private Bitmap circleBg;
    private Bitmap circleFullBg;
    private Bitmap stopIcon;
    private Bitmap readyIcon;
    private Paint ringPaint;
    private Paint trackPaint;
    private Paint markPaint;
    private Paint recordingPaint;
    private Paint segmentPaint;
    private Paint borderPaint;
    private Paint iconPaint;
    private Paint iconPaintAlt;
    private Paint iconPaintSecond;
    private Paint bitmapPaint;
    private int borderWidth;
    private GestureController gestureDetector;
    /**
     * 锁定录制时最后一段的闪烁动画
     */
    private ValueAnimator pulseAnimator;
    @ButtonStyle
    private int style = 0;

    private RectF ringRect = new RectF();
    private boolean videoSupported = true;
    private RectF centerRect;
    private RectF rightIconRect;
    private RectF leftIconRect;
    CameraButtonCallback callback;

    @CameraFlags.CameraMode
    private int mode = 0;

    /**
     * Main-looper handler for the long-press and delayed-stop posts; scheduleRelease and
     * finishLongPress clear every pending post on it, not only their own.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    @ButtonState
    int state = 0;
    @SelfieAnalytics.ShutterMode
    private int pressedSource = -1;
    /**
     * Set once the last segment reaches the full ring, so onRecordChanged(true, true) is sent once
     * until setSegments or resetAll clears it.
     */
    private boolean maxReached = false;
    private List<ArVideoSegmentManager.VideoSegment> segments;
    private RectF ringInsetRect;
    private long pressTime;
    private boolean colorAnimating = false;
    /**
     * Set by resetState and cleared by the next accepted press; while set, a mode-2 release
     * returns early and other releases skip onShutter.
     */
    private boolean pendingCancel = false;
    /**
     * True when the current mode-2 press started recording rather than stopping it; only such a
     * press may stop on release.
     */
    private boolean pressStartedRecording = false;
    private ValueAnimator modeAnimator;
    /**
     * State to return to when a slide ends, carried across interrupted slides so it never holds
     * STATE_ANIMATING.
     */
    private int modeRestoreState;
    Stopwatch clickTimer = Stopwatch.create();
    Runnable longPressRunnable = new LongPressTask(this);
    private boolean keyReleased = true;

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * 最后一段是否已录满
     */
    private boolean hasFullSegments() {
        // Segment times are fractions of the ring, so a last segment ending at 1 or more means the
        // full length is used; a null or empty list gives false.
        if (segments != null && !segments.isEmpty()) {
            ArVideoSegmentManager.VideoSegment last = segments.get(segments.size() - 1);
            return last.endTime >= 1f;
        }
        return false;
    }

    private boolean isRecordingState() {
        return state == STATE_RECORDING || state == STATE_RECORDED || state == STATE_LOCKED;
    }

    private void startPulseAnimation() {
        if (pulseAnimator == null) {
            // Built once and restarted: alpha runs 0.3 to 1 to 0.3 each second, endlessly, on
            // recordingPaint, which only the last segment uses in the locked state.
            pulseAnimator = ValueAnimator.ofFloat(.3f, 1f, .3f);
            pulseAnimator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.addUpdateListener(animation -> {
                float alpha = (float) animation.getAnimatedValue();
                recordingPaint.setAlpha(Math.round(alpha * 255));
                postInvalidate();
            });
        }
        pulseAnimator.start();
    }

    private void cancelPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    /**
     * 按下不足900ms时延迟到900ms后再放开快门，否则立即放开
     */
    private void scheduleRelease() {
        // The stop reports onRecordChanged(false, true) and leaves the button in STATE_RECORDED
        // even when no callback is set.
        final Runnable action = () -> {
            if (callback != null) {
                callback.onRecordChanged(false, true);
                invalidate();
            }
            state = STATE_RECORDED;
        };
        // Clears every pending post, including the long-press task and any earlier delayed stop,
        // so at most one stop stays queued.
        handler.removeCallbacksAndMessages(null);
        // Example: with clickTimer at 300 ms the stop is posted 600 ms later; at 1200 ms it runs
        // at once.
        if (clickTimer.elapsedMillis() < CLICK_MIN_DURATION_MS) {
            handler.postDelayed(action, CLICK_MIN_DURATION_MS - clickTimer.elapsedMillis());
        } else {
            action.run();
        }
    }

    public void resetState() {
        // Marks the current press as cancelled so its release sends no shutter or stop, then falls
        // back to STATE_RECORDED when segments remain, otherwise to idle with the style colours
        // reapplied.
        pendingCancel = true;
        if (hasSegments()) {
            state = STATE_RECORDED;
        } else {
            state = STATE_IDLE;
            setStyle(style);
        }
        invalidate();
    }

    public boolean isRecordingLocked() {
        return state == STATE_LOCKED;
    }

    public void resetAll() {
        // Restores the half alpha set by a mode 0 or 1 press, forgets the press source, the max
        // flag and all segments, and drops a pending long-press task.
        ringPaint.setAlpha(255);
        iconPaintAlt.setAlpha(255);
        iconPaintSecond.setAlpha(255);
        maxReached = false;
        pressedSource = -1;
        state = STATE_IDLE;
        segments = null;
        handler.removeCallbacks(longPressRunnable);
        postInvalidate();
    }

    public void fadeToIdleColor() {
        // Acts only after fadeToRecordingColor set colorAnimating; style 1 just clears the flag
        // because its paints never left white.
        if (!colorAnimating) return;
        colorAnimating = false;
        if (style == 1) {
            return;
        }
        trackPaint.setColor(0xfff4f4f4);
        invalidate();
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        circleAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Over 200 ms the ring and icon paints go from white back to pink 0xFFFB6C95, while
            // the track was already reset to light grey above.
            int color = MathUtils.evaluateColor(0xFFFFFFFF, 0xFFFB6C95, fraction);
            ringPaint.setColor(color);
            iconPaintAlt.setColor(color);
            iconPaint.setColor(color);
            postInvalidate();
            if (mode == 2) {
                // Mode 2 shrinks strokes from about 1.43 times (10/7) the base back to 1 times: at
                // fraction 0.5 with an 8 px stroke the ring is 8 * 1.214, about 9.7 px.
                float strokeScale = 1f + (1f - fraction) * 0.42857146f;
                ringPaint.setStrokeWidth(strokeScale * strokeWidth);
                float trackStrokeWidth = strokeScale * baseStrokeWidth;
                trackPaint.setStrokeWidth(trackStrokeWidth);
                segmentPaint.setStrokeWidth(trackStrokeWidth);
                recordingPaint.setStrokeWidth(trackStrokeWidth);
                markPaint.setStrokeWidth(trackStrokeWidth);
                ringInsetRect.set(ringRect);
                // ringInsetRect is ringRect grown by half the ring stroke when there are no
                // segments, otherwise by half the track stroke.
                if (!hasSegments()) {
                    ringInsetRect.inset(-(strokeScale * strokeWidth) / 2F, -(strokeScale * strokeWidth) / 2F);
                } else {
                    ringInsetRect.inset(-trackStrokeWidth / 2F, -trackStrokeWidth / 2F);
                }
                postInvalidate();
            }
        });
        circleAnimator.start();
    }

    public void fadeToRecordingColor() {
        // colorAnimating makes repeated calls start only one fade; style 1 only sets the flag and
        // keeps its white paints.
        if (colorAnimating) return;
        colorAnimating = true;
        if (style == 1) {
            return;
        }
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        colorAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            int color = MathUtils.evaluateColor(0xFFFB6C95, 0xffffffff, fraction);
            ringPaint.setColor(color);
            iconPaintAlt.setColor(color);
            iconPaint.setColor(color);
            postInvalidate();
            if (mode == 2) {
                // Mode 2 thickens strokes up to about 1.43 times the base; with an 8 px base the
                // ring ends near 11.4 px.
                float strokeScale = 0.42857146f * fraction + 1f;
                float trackStrokeWidth = strokeScale * baseStrokeWidth;
                trackPaint.setStrokeWidth(trackStrokeWidth);
                ringPaint.setStrokeWidth(strokeScale * strokeWidth);
                segmentPaint.setStrokeWidth(trackStrokeWidth);
                recordingPaint.setStrokeWidth(trackStrokeWidth);
                markPaint.setStrokeWidth(trackStrokeWidth);
                ringInsetRect.set(ringRect);
                if (!hasSegments()) {
                    ringInsetRect.inset(-(strokeScale * strokeWidth) / 2F, -(strokeScale * strokeWidth) / 2F);
                } else {
                    ringInsetRect.inset(-trackStrokeWidth / 2F, -trackStrokeWidth / 2F);
                }
                postInvalidate();
            }
            // The track turns white only on the last frame, once the ring has reached white.
            if (fraction == 1) {
                trackPaint.setColor(0xffffffff);
                postInvalidate();
            }
        });
        colorAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawButton(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // All geometry derives from the new size; the ring box is inset by half the stroke plus
        // 2.5 px so the stroke stays inside the view: at 144 px wide it spans 6.5 to 137.5.
        strokeWidth = w * STROKE_BASE / (float) DESIGN_SIZE;
        baseStrokeWidth = strokeWidth;
        ringPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        markPaint.setStrokeWidth(strokeWidth);
        recordingPaint.setStrokeWidth(strokeWidth);
        segmentPaint.setStrokeWidth(strokeWidth);
        ringRect.set(strokeWidth / 2f + 2.5f, strokeWidth / 2f + 2.5f,
                w - strokeWidth / 2f - 2.5f,
                h - strokeWidth / 2f - 2.5f);
        // The clip circle follows the ring's centre line, and every icon drawn later is cut to it.
        clipPath.addCircle(w / 2, h / 2, ringRect.width() / 2f, Path.Direction.CW);
        ringInsetRect.set(ringRect);
        ringInsetRect.inset(-strokeWidth / 2f, -strokeWidth / 2f);
        innerRadius = Math.round(w * INNER_ICON_BASE / (float) DESIGN_SIZE);
        // The three icon anchors sit one view width apart and the mode picks the centred one: mode
        // 2 centres the left anchor, mode 0 the middle one, any other mode the right one.
        if (mode == 2) {
            leftPoint.set(w / 2, h / 2);
            centerPoint.set(w * 3 / 2, h / 2);
            rightPoint.set(w * 5 / 2, h / 2);
        } else if (mode == 0) {
            leftPoint.set(w * -1 / 2, h / 2);
            centerPoint.set(w / 2, h / 2);
            rightPoint.set(w * 3 / 2, h / 2);
        } else {
            leftPoint.set(w * -3 / 2, h / 2);
            centerPoint.set(w * -1 / 2, h / 2);
            rightPoint.set(w / 2, h / 2);
        }
        leftIconRadius = Math.round(w * ICON_BASE_SIZE / (float) DESIGN_SIZE);
        leftIconRect.set(leftPoint.x - leftIconRadius, viewHeight / 2 - leftIconRadius,
                leftPoint.x + leftIconRadius, viewHeight / 2 + leftIconRadius);
        borderWidth = Math.round(w * BORDER_BASE / (float) DESIGN_SIZE);

        int centerIconRadius = Math.round(w * CENTER_ICON_BASE / (float) DESIGN_SIZE);
        // The stop icon box is centred in the view with radius w*11/72, which is 22 px at 144 px
        // wide.
        centerRect.set(viewWidth / 2 - centerIconRadius, viewHeight / 2 - centerIconRadius, viewWidth / 2 + centerIconRadius, viewHeight / 2 + centerIconRadius);

        rightIconRadius = Math.round(w * ICON_BASE_SIZE / (float) DESIGN_SIZE);
        rightIconRect.set(rightPoint.x - rightIconRadius, viewHeight / 2 - rightIconRadius,
                rightPoint.x + rightIconRadius, viewHeight / 2 + rightIconRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture controller, whose result decides whether this view keeps
        // the touch stream.
        return gestureDetector.onTouchEvent(event);
    }

    public void setCallback(CameraButtonCallback callback) {
        this.callback = callback;

    }

    public void setStyle(@ButtonStyle int style) {
        // Style 0 paints a pink ring and icons on a light grey track, any other style all white.
        // While colorAnimating is set the faded paints are left alone and only iconPaintSecond
        // changes.
        this.style = style;
        if (this.style == 0) {
            if (!colorAnimating) {
                trackPaint.setColor(0xfff4f4f4);
                ringPaint.setColor(0xFFFB6C95);
                iconPaintAlt.setColor(0xFFFB6C95);
                iconPaint.setColor(0xFFFB6C95);
            }
            iconPaintSecond.setColor(0xFFFB6C95);
        } else {
            if (!colorAnimating) {
                trackPaint.setColor(0xffffffff);
                ringPaint.setColor(0xffffffff);
                iconPaintAlt.setColor(0xffffffff);
                iconPaint.setColor(0xffffffff);
            }
            iconPaintSecond.setColor(0xffffffff);
        }
        invalidate();
    }

    @interface ButtonStyle {
    }

    public void setSupportVideo(boolean videoSupport) {
        this.videoSupported = videoSupport;
    }

    /**
     * Host hooks. In this class onRecordChanged is called with (false, true) for a stop, (true,
     * true) when segments first fill the ring and (true, false) for a press made after that.
     */
    public interface CameraButtonCallback {
        /**
         * @return true 时忽略本次按下
         */
        boolean isBlocked();

        boolean onRecordChanged(boolean reachMax, boolean shouldStart);

        void onReset();

        void onShutter(@SelfieAnalytics.ShutterMode int source);

        boolean isCapturing();
    }

    @interface ButtonState {
    }

    /**
     * Stops a running recording at once, with no 900 ms minimum, after dropping every pending
     * post; other states are left unchanged.
     */
    public void finishLongPress() {
        handler.removeCallbacksAndMessages(null);
        if (state == STATE_RECORDING) {
            if (callback != null) {
                callback.onRecordChanged(false, true);
            }
            state = STATE_RECORDED;
        }
    }

    /**
     * 已录制状态下进入锁定录制
     */
    public boolean tryLockRecording() {
        // Returns false when the lock was entered, which happens only from STATE_RECORDED and
        // starts the pulse, and true when nothing changed.
        if (state == STATE_RECORDED) {
            state = STATE_LOCKED;
            startPulseAnimation();
            return false;
        }
        return true;
    }

    public boolean hasSegments() {
        return segments != null && segments.size() > 0;
    }

    private boolean panelShown;

    /** A panel opened under the button (the button is drawn smaller meanwhile). */
    public void onPanelShown() {
        panelShown = true;
        invalidate();
    }

    public void onPanelHidden() {
        panelShown = false;
        invalidate();
    }

    public boolean isPanelShown() {
        return panelShown;
    }

    /**
     * The first list whose last segment reaches the full ring sends onRecordChanged(true, true)
     * and settles in STATE_RECORDED; later full lists repeat nothing while maxReached stays set.
     */
    public void updateSegments(List<ArVideoSegmentManager.VideoSegment> segments) {
        this.segments = segments;
        invalidate();
        if (hasFullSegments() && !maxReached) {
            maxReached = true;
            if (callback != null) {
                callback.onRecordChanged(true, true);
            }
            state = STATE_RECORDED;
        }
    }

    public void setSegments(List<ArVideoSegmentManager.VideoSegment> segments) {
        // Replaces the list and clears maxReached, so a shorter list lets recording resume; a null
        // or empty list returns to idle with the style colours, and the lock pulse stops in both
        // cases.
        this.segments = segments;
        maxReached = false;
        if (this.segments == null || this.segments.isEmpty()) {
            state = STATE_IDLE;
            setStyle(style);
        } else {
            state = STATE_RECORDED;
        }
        cancelPulseAnimation();
        invalidate();
    }

    private void handlePress(@SelfieAnalytics.ShutterMode int source) {
        // A blocking callback drops the press before anything else, including the pendingCancel
        // reset.
        if (callback != null && callback.isBlocked()) {
            return;
        }
        pendingCancel = false;
        // A press from a different source than the one still held is ignored, so touch and key
        // presses cannot interleave.
        if (pressedSource != -1 && source != pressedSource) {
            return;
        }
        pressedSource = source;
        switch (mode) {
            case 1:
            case 0:
                // Modes 0 and 1 dim the ring and icon paints to half alpha while pressed; resetAll
                // restores them.
                ringPaint.setAlpha(127);
                iconPaintAlt.setAlpha(127);
                iconPaintSecond.setAlpha(127);
                // Only mode 0 with video support arms the long-press task, and only when not
                // already recording.
                if (videoSupported && !isRecording() && mode == 0) {
                    Debug.b("CameraButton", "startRun");
                    handler.postDelayed(longPressRunnable, LONG_PRESS_DELAY_MS);
                }
                if (state == STATE_IDLE && !CameraFlags.isShutterBusy) {
                    state = STATE_PRESSED;
                }
                invalidate();
                break;
            case 2:
                // Mode 2 toggles: a press from idle, recorded or locked starts recording and runs
                // the long-press task at once, while a press during recording stops it through
                // scheduleRelease.
                if (!videoSupported || CameraFlags.isShutterBusy) return;
                // At the limit no recording starts; the host hears onRecordChanged(true, false)
                // instead.
                if (maxReached && callback != null) {
                    callback.onRecordChanged(true, false);
                    return;
                }
                pressTime = System.currentTimeMillis();
                if (state == STATE_IDLE || state == STATE_RECORDED || state == STATE_LOCKED) {
                    state = STATE_RECORDING;
                    pressStartedRecording = true;
                    longPressRunnable.run();
                } else {
                    pressStartedRecording = false;
                    scheduleRelease();
                }
                invalidate();
                break;
        }
    }

    /**
     * Maps a mode to the slide offset, in view widths, that centres its icon: 2 gives -1, 3 gives
     * 0, and 0 and 1 map to themselves.
     */
    private int toAnimOffset(@CameraFlags.CameraMode int mode) {
        switch (mode) {
            case 2:
                return -1;
            case 3:
                return 0;
            default:
                return mode;
        }
    }

    public void animateModeChange(@CameraFlags.CameraMode int oldMode, @CameraFlags.CameraMode int newMode) {
        // The mode is stored before the size check, so a view not yet laid out takes it up in
        // onSizeChanged with no slide.
        mode = newMode;
        if (viewWidth == 0 || viewHeight == 0) return;
        float startOffset = toAnimOffset(oldMode);
        int restoreState = state;
        // An interrupted slide continues from its current offset, and its saved state is reused so
        // STATE_ANIMATING is never restored.
        if (modeAnimator != null && modeAnimator.isRunning()) {
            startOffset = (float) modeAnimator.getAnimatedValue();
            if (state == STATE_ANIMATING) {
                restoreState = modeRestoreState;
            }
            modeAnimator.cancel();
        }
        final int cachedState = restoreState;
        modeRestoreState = cachedState;
        // STATE_ANIMATING makes the finger listener ignore presses and releases for the 300 ms
        // slide.
        state = STATE_ANIMATING;
        final int newModeOffset = toAnimOffset(newMode);
        ValueAnimator animator = ValueAnimator.ofFloat(startOffset, newModeOffset).setDuration(300);
        modeAnimator = animator;
        animator.addUpdateListener(animation -> {
            final float anim = (float) animation.getAnimatedValue();
            // Each anchor x is (base - offset) * width: at offset -0.5 and 144 px wide, left sits
            // at 0, centre at 144 and right at 288.
            leftPoint.x = Math.round((viewWidth * (-0.5f - anim)));
            leftIconRect.set(leftPoint.x - leftIconRadius, viewHeight / 2 - leftIconRadius,
                    leftPoint.x + leftIconRadius, viewHeight / 2 + leftIconRadius);

            centerPoint.x = Math.round((viewWidth * (0.5f - anim)));

            rightPoint.x = Math.round((viewWidth * (1.5f - anim)));
            rightIconRect.set(rightPoint.x - rightIconRadius, viewHeight / 2 - rightIconRadius,
                    rightPoint.x + rightIconRadius, viewHeight / 2 + rightIconRadius);
            // Each icon paint is opaque at its own offset (-1, 0 or 1) and fades linearly to 0 one
            // width away; at -0.5 the first two get alpha 128 and the third 0.
            iconPaint.setAlpha(Math.round(Math.max(0f, 1f - Math.abs(-1f - anim)) * 255));
            iconPaintAlt.setAlpha(Math.round(Math.max(0f, 1f - Math.abs(anim)) * 255));
            iconPaintSecond.setAlpha(Math.round(Math.max(0f, 1f - Math.abs(1f - anim)) * 255));
            // The saved state returns only on the frame that lands exactly on the target offset;
            // after a cancel the replacing slide restores it instead.
            if (anim == newModeOffset) {
                state = cachedState;
            }
            invalidate();
        });
        if (newMode == 2) {
            segmentPaint.setStrokeWidth(baseStrokeWidth);
            trackPaint.setStrokeWidth(baseStrokeWidth);
            markPaint.setStrokeWidth(baseStrokeWidth);
            recordingPaint.setStrokeWidth(baseStrokeWidth);
        } else {
            segmentPaint.setStrokeWidth(strokeWidth);
            trackPaint.setStrokeWidth(strokeWidth);
            markPaint.setStrokeWidth(strokeWidth);
            recordingPaint.setStrokeWidth(strokeWidth);
        }
        animator.start();
    }

    private void handleRelease(@SelfieAnalytics.ShutterMode int source) {
        // Releases from a source other than the one that pressed are ignored.
        if (source != pressedSource) return;
        // Mode 2, or any mode other than 0, 1 and 3, takes this branch while the shutter is not
        // busy; everything else goes to the photo path below.
        if (mode != 0 && mode != 1 && mode != 3 && !CameraFlags.isShutterBusy) {
            if (mode == 2) {
                // Mode 2 frees the press source on every release, before its early returns.
                pressedSource = -1;
                if (!videoSupported || callback.isCapturing() || pendingCancel) return;
                // Hold-to-record: a press that started recording and was held over 600 ms stops on
                // release, while a shorter tap keeps recording until the next press.
                if ((System.currentTimeMillis() - pressTime) > 600 && !maxReached && pressStartedRecording) {
                    scheduleRelease();
                }
            }
        } else {
            // Photo path: releasing before 400 ms cancels the long-press task; a recording already
            // running is stopped, otherwise a tap with no segments and no pending cancel fires
            // onShutter with the press source.
            handler.removeCallbacks(longPressRunnable);
            if (isRecording()) {
                scheduleRelease();
            } else if (!hasSegments() && !pendingCancel) {
                if (callback != null) {
                    callback.onShutter(pressedSource);
                }
            }
        }
        invalidate();
    }

    public void handleVideoTouch(MotionEvent event) {
        // Forwarded touches use source 2, so they cannot end a press begun by the button's own
        // touch or by a key.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handlePress(2);
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(2);
                break;
            default:
                break;
        }
    }

    /** Whether presses are ignored now (the callback blocks them). */
    public boolean isBlocked() {
        return callback != null && callback.isBlocked();
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    private void initPaints(Context context) {
        // Runs from the constructor, and onSizeChanged relies on the paints, rects, points and
        // clip path created here; setWillNotDraw(false) is needed for a FrameLayout's onDraw to be
        // called.
        setWillNotDraw(false);
        gestureDetector = new GestureController(context, new MajorFingerListener());
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(0xFFFFEFF3);
        recordingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        recordingPaint.setStyle(Paint.Style.STROKE);
        recordingPaint.setColor(0xFFFF6C95);
        segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setColor(0xFFFF5596);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0x4C000000);
        borderPaint.setStrokeWidth(com.renvozo.library.h.c.ScreenDensityHelper.dip2px(.5f));
        iconPaintAlt = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaintSecond = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringInsetRect = new RectF();
        centerRect = new RectF();
        centerPoint = new Point();
        leftPoint = new Point();
        rightPoint = new Point();
        rightIconRect = new RectF();
        leftIconRect = new RectF();
        clipPath = new Path();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        // Each of these drawables must be a BitmapDrawable for the casts to hold.
        animeIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_tip_anime_ic_in_b)).getBitmap();
        comicIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.camera_comic_icon_full_in_b)).getBitmap();
        circleBg = ((BitmapDrawable) getResources().getDrawable(R.drawable.camera_circle_bg)).getBitmap();
        circleFullBg = ((BitmapDrawable) getResources().getDrawable(R.drawable.camera_circle_full_bg)).getBitmap();
        stopIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.camera_video_stop_ic)).getBitmap();
        readyIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.camera_video_ready_ic)).getBitmap();
    }

    class MajorFingerListener extends GestureController.GestureListenerAdapter {

        @Override
        public boolean onMajorFingerDown(MotionEvent e) {
            // Finger events map to source 0 and are dropped while a mode slide runs.
            if (state != STATE_ANIMATING) {
                handlePress(0);
            }
            return super.onMajorFingerDown(e);
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent e) {
            if (state != STATE_ANIMATING) {
                handleRelease(0);
            }
            return super.onMajorFingerUp(e);
        }
    }

    private void drawButton(Canvas canvas) {
        //绘制
        if (isRecordingState()) { // 绘制背景
            // In recording states the ring is a full track with one arc per segment measured from
            // 12 o'clock: a segment from 0.25 to 0.5 starts at 0 degrees and sweeps 90.
            canvas.drawArc(ringRect, 0, 360, false, trackPaint);
            if (segments != null) {
                for (int i = 0; i < segments.size(); i++) {
                    ArVideoSegmentManager.VideoSegment segment = segments.get(i);
                    // When locked, only the last segment uses the pulsing recording paint.
                    Paint paint = state == STATE_LOCKED && i == segments.size() - 1 ? recordingPaint : segmentPaint;
                    canvas.drawArc(ringRect,
                            -90f + segment.startTime * 360f,
                            (segment.endTime -
                                    segment.startTime) * 360f, false, paint);
                }
                for (ArVideoSegmentManager.VideoSegment segment : segments) {
                    // Each complete segment gets a 1.5-degree mark ending at its end point.
                    if (segment.complete) {
                        canvas.drawArc(ringRect,
                                -90f + segment.endTime * 360f - 1.5f,
                                1.5f, false, markPaint);
                    }
                }
            }
        } else {
            // Outside recording states a background bitmap fills the ring box instead, the full
            // variant for style 1.
            canvas.drawBitmap(style == 1 ? circleFullBg : circleBg, null, ringRect, bitmapPaint);
        }
        // Icons are clipped to the ring circle, so anchors placed a view width away stay hidden
        // until a slide brings them in.
        canvas.clipPath(clipPath);
        if (mode == 1 || state == STATE_ANIMATING) {
            canvas.drawBitmap(style == 1 ? comicIcon : animeIcon, null, rightIconRect, null);
        }
        // Mode 2 shows the stop icon centred while recording, otherwise the ready icon at the left
        // anchor unless the shutter is busy; both style branches draw the same.
        if (mode == 2 || state == STATE_ANIMATING) {
            if (style == 1) {
                if (isRecording()) {
                    canvas.drawBitmap(stopIcon, null, centerRect, bitmapPaint);
                } else {
                    if (!CameraFlags.isShutterBusy)
                        canvas.drawBitmap(readyIcon, null, leftIconRect, bitmapPaint);
                }
            } else {
                if (isRecording()) {
                    canvas.drawBitmap(stopIcon, null, centerRect, bitmapPaint);
                } else {
                    if (!CameraFlags.isShutterBusy)
                        canvas.drawBitmap(readyIcon, null, leftIconRect, bitmapPaint);
                }
            }
        }
    }

    /**
     * 处理按键事件
     */
    public void handleKeyEvent(KeyEvent event) {
        // The switch is on the key action, not the key code.
        int keyCode = event.getAction();
        switch (keyCode) {
            case KeyEvent.ACTION_DOWN:
                // In mode 2 repeated downs before an up are dropped; in other modes every down
                // reaches handlePress.
                if (mode == 2 && !keyReleased) {
                    return;
                }
                keyReleased = false;
                handlePress(1);
                break;
            case KeyEvent.ACTION_UP:
                keyReleased = true;
                handleRelease(1);
                break;
            default:
                break;
        }
    }

    public void handlePhotoTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handlePress(0);
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(0);
                break;
        }
    }
}
