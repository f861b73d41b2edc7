/*
 * Draws a horizontal track with stepCount evenly spaced stops and a thumb that can be dragged,
 * snapped to a stop or moved by animation. Touches go through GestureController to
 * SeekBarGestureListener, which drives package-private members such as setThumbX,
 * updateIndexFromPosition and animateToNearest. Every animated move runs through animateToIndex,
 * which will not start while another animation is running. The listeners passed to it chain the
 * next step: playNext walks the positions array, and animateToNext steps between adjacent stops.
 * cancelAnimations stops both chains and drops the handler, after which setPositions schedules
 * nothing.
 */
package com.elrovio.camera.movingaverage;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureController;
import com.intuit.sdp.R;
import com.renvozo.library.util.device.DensityUtil;

public class MvSeekBar extends View {
    /**
     * Starting value of lastReportedIndex lies outside 0..stepCount-1, so the first index reported
     * is never suppressed as a repeat.
     */
    private static int NO_INDEX = -1;
    /**
     * onSizeChanged and animateToIndex divide by stepCount - 1, so this must stay at least 2.
     */
    private int stepCount = 5;
    private SeekValueListener valueListener;
    SeekStateListener stateListener;
    private GestureController gestureHelper;
    /**
     * Index into positions of the entry last played. It starts at 0, so the first move playNext
     * makes goes to positions[1].
     */
    private int sequenceIndex;
    private int[] positions;
    boolean smooth;

    private float thumbX;
    private float padding;
    private float hitRadius;
    private float strokeWidth;
    private float ringWidth;
    /**
     * Stop the thumb is at or heading to. Callers set it before animateToIndex, so it already
     * holds the target while the animation runs.
     */
    int currentIndex;
    private float stepWidth;
    /**
     * Stop that the highlighted segment starts from, and where the thumb is placed on the next
     * size change.
     */
    private int originIndex;
    private int lastReportedIndex = NO_INDEX;
    private ValueAnimator animator;

    private Paint trackPaint;
    private Paint outlinePaint;
    private Paint thumbPaint;
    /**
     * Runs the delayed start of playNext; cancelAnimations sets it to null.
     */
    Handler handler;
    int targetIndex;

    public MvSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.dimen._257sdp));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);

        outlinePaint = new Paint();
        outlinePaint.setColor(getResources().getColor(R.dimen._256sdp));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtil.dpToPx(1F));

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        ringWidth = DensityUtil.dpToPx(1F);

        handler = new Handler();

        gestureHelper = new GestureController(getContext(), new SeekBarGestureListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Colors are set again on every frame because trackPaint and outlinePaint are each drawn
        // in two colors within one draw.
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(getResources().getColor(R.dimen._257sdp));
        canvas.drawLine(padding, height / 2F, width - padding, height / 2F, trackPaint);

        outlinePaint.setColor(getResources().getColor(R.dimen._256sdp));
        for (int i = 0; i < stepCount; i++) {
            canvas.drawCircle(padding + i * stepWidth, height / 2F, DensityUtil.dpToPx(2F), outlinePaint);
        }
        trackPaint.setColor(getResources().getColor(R.dimen._255sdp));
        // Highlighted segment from the origin stop to the thumb; when the thumb is left of the
        // origin, the line runs leftward.
        canvas.drawLine(padding + originIndex * stepWidth, height / 2F, thumbX, height / 2F, trackPaint);

        // The white disc is drawn first and the ring second at the same radius, so the ring sits
        // on top.
        canvas.drawCircle(thumbX, height / 2F, hitRadius + ringWidth, thumbPaint);
        outlinePaint.setColor(getResources().getColor(R.dimen._255sdp));

        canvas.drawCircle(thumbX, height / 2F, hitRadius + ringWidth, outlinePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A padding of half the height keeps the end stops and the thumb inside the view. Example:
        // 400 x 40 gives padding 20, stepWidth (400 - 40) / 4 = 90, hitRadius 8 and strokeWidth
        // 7.2.
        padding = getHeight() / 2F;
        stepWidth = (getWidth() - 2 * padding) * 1F / (stepCount - 1);
        thumbX = padding + originIndex * stepWidth;

        hitRadius = getHeight() / 2F * 0.4f;
        strokeWidth = getHeight() * 0.18F;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch is not handled and is left to the parent.
        if (event.getPointerCount() > 1) {
            return false;
        }
        return gestureHelper.handleTouchEvent(event);
    }

    public void setListener(SeekValueListener listener) {
        this.valueListener = listener;
    }

    public void setListener2(SeekStateListener listener) {
        this.stateListener = listener;
    }

    public void setOriIndex(int originIndex) {
        this.originIndex = originIndex;
    }

    public interface SeekValueListener {
        void onIndexChanged(int index);
        void onIndexReleased(int index);
    }

    public interface SeekStateListener {
        void onSequenceStart();
        void onSequenceEnd();
    }

    final void notifySequenceStart() {
        if (stateListener != null) {
            stateListener.onSequenceStart();
        }
    }

    final void notifyValueReleased() {
        if (valueListener != null) {
            valueListener.onIndexReleased(currentIndex);
        }
    }

    final void playNext() {
        int next = sequenceIndex + 1;
        // The sequence ends when there is no array, when the last entry has been played, or after
        // cancelAnimations; onSequenceEnd is skipped in the cancelled case.
        if (positions == null || positions.length == 0 || next >= positions.length
                || cancelled) {
            handler.removeCallbacksAndMessages(null);
            if (stateListener != null && !cancelled) {
                stateListener.onSequenceEnd();
            }
            return;
        }
        sequenceIndex = next;
        int position = positions[next];
        currentIndex = position;
        // PlayNextAnimatorListener runs when this move ends, so the positions play one animation
        // after another.
        animateToIndex(position, new PlayNextAnimatorListener(this));
    }

    boolean forward;
    // 到达端点时反转方向
    final void animateToNext() {
        int nextIndex = getAdjacentIndex(forward);
        if (nextIndex == currentIndex) {
            forward = !forward;
            nextIndex = getAdjacentIndex(forward);
        }
        currentIndex = nextIndex;
        animateToIndex(currentIndex, new NextIndexAnimatorListener(this));
    }

    private int nearestIndex() {
        // Truncation gives the stop at or left of the thumb, and comparing distances picks the
        // closer of it and the next stop, with ties going left. Example with padding 20 and
        // stepWidth 90: thumbX 170 gives index 1 at 110 and right 200, distances 60 and 30, so the
        // result is 2.
        int index = (int) ((thumbX - padding) / stepWidth);
        float x = index * stepWidth + padding;
        float right = x + stepWidth;
        float diffLeft = Math.abs(x - thumbX);
        float diffRight = Math.abs(right - thumbX);
        if (diffLeft == 0 || diffLeft <= diffRight) {
            return index;
        } else {
            return index + 1;
        }
    }
    final void animateToNearest() {
        currentIndex = nearestIndex();
        animateToIndex(currentIndex, new NearestIndexAnimatorListener(this));
    }

    void setThumbX(float x) {
        // Clamped to the track ends, so a drag past either edge pins the thumb at the first or
        // last stop.
        this.thumbX = x;
        if (thumbX > getWidth() - padding) {
            thumbX = getWidth() - padding;
        } else if (thumbX < padding) {
            thumbX = padding;
        }
        invalidate();
    }

    boolean isTouchOnThumb(float x, float y) {
        // The hit box is as wide as the view is tall, centred on thumbX and spanning the full
        // height, which makes it larger than the drawn thumb.
        RectF rectF = new RectF();
        float halfHeight = getHeight() / 2f;
        rectF.set(thumbX - halfHeight, 0, thumbX + halfHeight, getHeight());
        boolean contains = rectF.contains(x, y);
        return contains;
    }

    private void animateToIndex(int index, AnimatorListenerAdapter listener) {
        // Target x comes from the stop's fraction of the track. Example with stepCount 5, index 3,
        // padding 20 and width 400: 0.75 * 360 + 20 = 290.
        float percent = index * 1f / (stepCount - 1);
        float toX = percent * (getWidth() - 2 * padding) + padding;
        float offset = toX - thumbX;
        // A request made while an animation runs is dropped, and the caller's change to
        // currentIndex stays.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // When the thumb is already at the target, the index is reported now; the listener still
        // runs when the zero-distance animation ends.
        if (offset == 0) {
            notifyIndexChanged();
        }
        // All three callers in this class pass a listener, so moves here last 500 ms.
        int duration = listener == null ? 250 : 500;
        animator = ValueAnimator.ofFloat(thumbX, toX).setDuration(duration);
        animator.addUpdateListener(animation -> {
            thumbX = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(listener);
        animator.start();
    }

    /**
     * forward 为 true 返回 currentIndex + 1，否则返回 currentIndex - 1；越界时返回 currentIndex。
     * 注意是以 currentIndex 为基准，不是以thumbX距离多远
     */
    private int getAdjacentIndex(boolean forward) {
        if (forward) {
            int next = currentIndex + 1;
            if (next >= stepCount) {
                return currentIndex;
            }
            return next;
        } else {
            int next = currentIndex - 1;
            if (next <= -1) {
                return currentIndex;
            }
            return next;
        }
    }

    public void resetPosition() {
        // Cancels playback first, because animateToIndex ignores the snap while another animation
        // is running.
        cancelAnimations();
        animateToNearest();
    }

    // thumb 落在某个刻度的 hitRadius 范围内时取该刻度
    final void updateIndexFromPosition() {
        // Between stop zones the index is left as it was. Example with padding 20, stepWidth 90
        // and hitRadius 8: thumbX 115 sets 1, and thumbX 150 keeps the old index. In both cases
        // notifyIndexChanged runs and reports only a real change.
        int index = (int) ((thumbX - padding) / stepWidth);
        float left = index * stepWidth + padding;
        float right = left + stepWidth;
        if (thumbX >= left - hitRadius && thumbX <= left + hitRadius) {
            currentIndex = index;
        } else if (thumbX >= right - hitRadius && thumbX <= right + hitRadius) {
            currentIndex = index + 1;
        }
        notifyIndexChanged();
    }

    final void notifyIndexChanged() {
        // Suppresses repeats, so dragging within one stop's radius sends a single onIndexChanged.
        if (currentIndex != lastReportedIndex) {
            lastReportedIndex = currentIndex;
            if (valueListener != null) {
                valueListener.onIndexChanged(currentIndex);
            }
        }
    }

    boolean cancelled;
    final void cancelAnimations() {
        // The flag makes playNext end without onSequenceEnd and makes setPositions skip
        // scheduling; nulling the handler stops any later postDelayed on it.
        cancelled = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animator != null) {
            animator.cancel();
        }
    }

    public void animateTo (int target, boolean smooth) {
        // Clears cancelled, stores target and smooth in package-private fields, and posts a single
        // animateToNext step to the view's queue; only that first step is started here.
        cancelled = false;
        this.smooth = smooth;
        this.targetIndex = target;
        post(() -> animateToNext());
    }

    public void setPositions(int[] positions) {
        // The posted block replaces any earlier scheduled start with one that runs playNext 500 ms
        // later. Nothing is scheduled once cancelAnimations has run, because handler is null or
        // cancelled is set.
        this.positions = positions;
        post(() -> {
            if (handler != null && !cancelled) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> playNext(), 500);
            }
        });
    }
}
