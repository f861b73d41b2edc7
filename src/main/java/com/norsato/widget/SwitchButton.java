/*
 * A CheckBox drawn as a rounded track with a round thumb, keeping its own checked flag. A quick
 * tap calls performClick, which animates the thumb to the opposite end. A drag moves the thumb
 * directly, and on release it animates toward the half it ended in. Animation steps repost through
 * DelayedPoster until the thumb reaches an end. Reaching an end posts a CheckedUpdater for that
 * state, while setChecked snaps the thumb and notifies both listeners. Thumb bounds come from
 * onSizeChanged, so positions are only meaningful after the first size pass.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvozo.library.util.device.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class SwitchButton extends CheckBox {

    /**
     * Used as the thumb speed in dp per second when computing animationSpeed.
     */
    private static final float TRACK_WIDTH = 120f;
    private CompoundButton.OnCheckedChangeListener listener;
    private CompoundButton.OnCheckedChangeListener widgetListener;
    /**
     * isChecked and setChecked in this class read and write this field.
     */
    private boolean checked;
    private Paint paint;
    private float minThumbX;
    private float maxThumbX;
    private float thumbX;
    private float thumbCenterX;
    private PressRunnable pressRunnable;
    private float downX;
    private float downY;
    private int tapTimeout;
    private int touchSlop;
    private float touchStartThumbX;
    /**
     * Set during a drag to whether the thumb is past the midpoint of its range, and used as the
     * animation target on release.
     */
    private boolean targetChecked;
    private boolean notifyingListeners;
    /**
     * Index 0 is the unchecked colour and index 1 the checked colour; the constructor's attributes
     * can replace trackColors[0].
     */
    private int[] trackColors = {Color.parseColor("#e7e7e7"), Color.parseColor("#feccda")};
    private int[] thumbColors = {Color.parseColor("#b4b4b4"), Color.parseColor("#fa5886")};
    /**
     * In pixels per second.
     */
    private float animationSpeed;
    private float animPosition;
    private float animVelocity;
    private boolean animating;
    private float trackHeight;
    private float thumbRadius;
    private float trackRadius;
    private RectF trackRect = new RectF();
    private int thumbMargin;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
            if (a != null) {
                trackColors[0] = a.getColor(0, trackColors[0]);
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void initView(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // A touch must lift within this many milliseconds to count as a tap.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 120 dp/s to pixels with rounding. At density 3, this is (int)(360.5)=360 px/s.
        animationSpeed = (int) (TRACK_WIDTH * getResources().getDisplayMetrics().density + .5f);
        thumbMargin = DensityUtil.dp2px(getContext(), 3);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startAnimation(boolean targetChecked) {
        animating = true;
        // The sign of the velocity sets the direction: positive toward maxThumbX, negative toward
        // minThumbX.
        animVelocity = targetChecked ? animationSpeed : -animationSpeed;
        animPosition = thumbX;
        // The first step runs at once; animateStep then stops the loop at either end.
        new AnimationRunnable().run();
    }

    private void stopAnimating() {
        animating = false;
    }

    private void setCheckedDelayed(final boolean checked) {
        // The state change is posted, so it runs after animateStep has placed the thumb at its
        // end.
        postDelayed(new CheckedUpdater(this, checked), 10);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        final int trackColor = checked ? trackColors[1] : trackColors[0];
        final int thumbColor = checked ? thumbColors[1] : thumbColors[0];

        // The track is vertically centred and spans from minThumbX to maxThumbX. For example,
        // h=100 gives a track height of 40 with its top at 30.
        final float trackHeightHalf = (getHeight() - trackHeight) / 2.0f;
        trackRect.set(minThumbX, trackHeightHalf, maxThumbX, trackHeightHalf + trackHeight);
        paint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, paint);

        paint.setColor(thumbColor);
        canvas.drawCircle(thumbCenterX, getHeight() / 2f, thumbRadius, paint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example with w=200, h=100 and a thumb margin of 9 px: thumbRadius is 35, minThumbX is 44
        // and maxThumbX is 156.
        trackHeight = h * 0.4f;
        thumbRadius = h * 0.35f;

        trackRadius = trackHeight / 2;
        minThumbX = thumbMargin + thumbRadius;
        maxThumbX = w - thumbMargin - thumbRadius;

        // Snaps the thumb to the end that matches the current state whenever the size changes.
        thumbX = checked ? maxThumbX : minThumbX;

        thumbCenterX = adjustPosition(thumbX);
    }

    private float adjustPosition(float point) {
        return point;
    }

    private void setThumbPosition(float position) {
        thumbX = position;
        thumbCenterX = adjustPosition(thumbX);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Distances from the last ACTION_DOWN. They matter for ACTION_UP's tap test.
        float deltaX = Math.abs(x - downX);
        float deltaY = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept();

                downX = x;
                downY = y;

                // A drag starts from the resting end for the current state.
                touchStartThumbX = checked ? maxThumbX : minThumbX;
                break;
            case MotionEvent.ACTION_MOVE:
                final long eventTime = event.getEventTime() - event.getDownTime();

                // The thumb follows the finger and is clamped to its range. From 44 with an 80 px
                // move it reaches 124, which is past the midpoint of 100, so targetChecked becomes
                // true.
                thumbX = touchStartThumbX + event.getX() - downX;
                if (thumbX <= minThumbX) {
                    thumbX = minThumbX;
                }
                if (thumbX >= maxThumbX) {
                    thumbX = maxThumbX;
                }
                targetChecked = (thumbX > (maxThumbX + minThumbX) / 2);
                thumbCenterX = adjustPosition(thumbX);

                break;
            case MotionEvent.ACTION_UP:
                final float time = event.getEventTime() - event.getDownTime();

                // A tap must stay within touchSlop on both axes and finish before tapTimeout. If
                // post fails, the click runs directly.
                if (deltaY < touchSlop && deltaX < touchSlop && time < tapTimeout) {
                    if (pressRunnable == null) {
                        pressRunnable = new PressRunnable();
                    }
                    if (!post(pressRunnable)) {
                        performClick();
                    }
                } else {
                    // A drag or long press animates toward the half of the range the thumb last
                    // reached while moving.
                    startAnimation(targetChecked);
                }
                break;
            default:
                break;
        }
        invalidate();
        // Events are reported as consumed only while enabled, although the handling above runs
        // either way.
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // Starts the animation; the state changes only when the thumb reaches an end.
        startAnimation(!checked);
        return true;
    }

    /**
     * Change the checked state of the view
     *
     * @param checked the new checked state of this switch
     */
    @Override
    public void setChecked(final boolean checked) {
        // Setting the current state again changes nothing and calls no listener.
        if (this.checked != checked) {
            this.checked = checked;
            this.thumbX = checked ? maxThumbX : minThumbX;
            this.thumbCenterX = adjustPosition(thumbX);
            invalidate();

            // A setChecked call made from inside a listener updates the state and thumb but does
            // not notify again.
            if (notifyingListeners) { // Guard against reentrancy
                return;
            }
            notifyingListeners = true;
            if (listener != null) {
                listener.onCheckedChanged(this, this.checked);
            }
            if (widgetListener != null) {
                widgetListener.onCheckedChanged(this, this.checked);
            }
            notifyingListeners = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept in this class and called from setChecked.
        this.listener = listener;
    }

    /**
     * Called after the main listener on every state change.
     */
    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public void toggle() {
        // Sets the state at once, without animation.
        setChecked(!checked);
    }

    private final class PressRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    private final class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            animateStep();
            // Keeps stepping until animateStep clears the animating flag.
            DelayedPoster.post(this);
        }
    }

    private void animateStep() {
        // Each step moves 16 ms worth of velocity. At 360 px/s that is 5.76 px, so going from 44
        // to 156 takes 20 steps.
        animPosition += (animVelocity * 16) / 1000;
        if (animPosition >= maxThumbX) {
            stopAnimating();
            animPosition = maxThumbX;
            setCheckedDelayed(true);
        } else if (animPosition <= minThumbX) {
            stopAnimating();
            animPosition = minThumbX;
            setCheckedDelayed(false);
        }
        setThumbPosition(animPosition);
    }
}
