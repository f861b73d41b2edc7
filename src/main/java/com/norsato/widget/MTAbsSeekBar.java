/*
 * Abstract progress bar with a draggable thumb drawable. A touch maps its x position across the
 * padded width to a progress value, and DPAD left/right keys step it. Each setProgress passes the
 * new fraction to onProgressRefresh, which moves the thumb horizontally with setThumbPos.
 * onSizeChanged sets the vertical layout, centring the thumb or the track depending on which is
 * thicker. Subclasses hook drag start, drag stop and key changes through empty package-private
 * methods. Only the three-argument constructor reads the thumb from attributes.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public abstract class MTAbsSeekBar extends ProgressBar {
    /**
     * Full alpha for the progress drawable while enabled.
     */
    private static final int NO_ALPHA = 0xFF;
    /**
     * When false, onTouchEvent returns false and the bar ignores touches.
     */
    boolean mIsUserSeekable = true;
    /**
     * Reread from the theme's disabledAlpha each time the state changes while disabled.
     */
    private float mDisabledAlpha;
    private Drawable mThumb;
    /**
     * How far the thumb may reach past each end of the track; setThumb makes it half the thumb
     * width.
     */
    private int mThumbOffset;
    /**
     * DPAD step size; setKeyProgressIncrement keeps it non-negative.
     */
    private int mKeyProgressIncrement = 1;
    /**
     * Added to the computed progress only for touches inside the padded track.
     */
    float mTouchProgressOffset;
    /**
     * Track thickness in pixels, compared with the thumb height in onSizeChanged.
     */
    private int mProgressWid = 10;
    /**
     * 0 places the thumb along the width in onSizeChanged; any other value uses the height.
     */
    private int mIsHorZontal = 0;

    /**
     * This constructor and the next read no MtSeekBar attributes, so the thumb stays null until
     * setThumb.
     */
    public MTAbsSeekBar(Context context) {
        super(context);
    }

    public MTAbsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTAbsSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.MtSeekBar, defStyle, 0);

        // Order matters: setThumb sets the offset to half the thumb width, and the attribute at
        // index 3 overrides it only if present, using that value as the default.
        setThumb(a.getDrawable(2));
        setThumbOffset(a.getDimensionPixelOffset(3,
                getThumbOffset()));
        a.recycle();

    }

    /**
     * Stops parent views from taking over the drag, such as a scrolling container intercepting the
     * move.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Example: width 220 with 10px padding on each side leaves 200; x = 110 gives scale 0.5, and
     * with max 100 that is progress 50 plus mTouchProgressOffset. Touches in the padding clamp to
     * 0 or max without the offset.
     */
    private void trackTouchEvent(MotionEvent event) {
        final int width = getWidth();
        final int available = width - getPaddingLeft() - getPaddingRight();
        final int x = (int) event.getX();
        float scale;
        float progress = 0;
        if (x < getPaddingLeft()) {
            scale = 0.0f;
        } else if (x > width - getPaddingRight()) {
            scale = 1.0f;
        } else {
            scale = (float) (x - getPaddingLeft()) / (float) available;
            progress = mTouchProgressOffset;
        }

        final int max = getMax();
        progress += scale * max;

        // The fraction is truncated toward zero, and setProgress also repositions the thumb.
        this.setProgress((int) progress);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            if (!isEnabled()) {
                TypedArray ta = getContext().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
                mDisabledAlpha = ta.getFloat(0, 1f);
                ta.recycle();
            }
            // Example: disabledAlpha 0.5 gives (int)(255 * 0.5) = 127 while disabled.
            progressDrawable.setAlpha(isEnabled() ? NO_ALPHA : (int) (NO_ALPHA * mDisabledAlpha));
        }

        Drawable thumb = mThumb;
        // Copies the view's drawable state, such as pressed, to a stateful thumb.
        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            thumb.setState(state);
        }
    }

    public int getKeyProgressIncrement() {
        return mKeyProgressIncrement;
    }

    public int getThumbOffset() {
        return mThumbOffset;
    }

    public int getmIsHorZontal() {
        return mIsHorZontal;
    }

    public int getmProgressWid() {
        return mProgressWid;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mThumb != null) {
            canvas.save();
            // Translate the padding. For the x, we need to allow the thumb to
            // draw in its extra space
            canvas.translate(getPaddingLeft() - mThumbOffset, getPaddingTop());
            mThumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int progress = getProgress();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A step happens only if progress is not already at that end; ProgressBar
                    // clamps the result into 0..max. Handled keys are consumed and others go to
                    // super.
                    if (progress > 0) {
                        setProgress(progress - mKeyProgressIncrement);
                        onKeyChange();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (progress < getMax()) {
                        setProgress(progress + mKeyProgressIncrement);
                        onKeyChange();
                        return true;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getProgressDrawable();
        final Drawable thumb = mThumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();

        int dw = 0;
        int dh = 0;
        if (d != null) {
            // Clamping between 20 and 20 makes the width 20 whatever the drawable's size; the
            // height is the larger of 20 and the thumb height.
            dw = Math.max(20, Math.min(20, d.getIntrinsicWidth()));
            // the thumb height only counts when there is a progress drawable
            dh = Math.max(thumbHeight, Math.max(20, Math.min(20, d.getIntrinsicHeight())));
        }

        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        // resolveSize fits the wanted size, padding included, to the parent's measure spec.
        setMeasuredDimension(resolveSize(dw, widthMeasureSpec),
                resolveSize(dh, heightMeasureSpec));
    }

    /**
     * Integer.MIN_VALUE tells setThumbPos to keep the thumb's current top and bottom, so only its
     * horizontal position changes; getWidth is used whatever the orientation.
     */
    void onProgressRefresh(float scale, boolean fromUser) {
        Drawable thumb = mThumb;
        if (thumb != null) {
            setThumbPos(getWidth(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }
    }


    /**
     * Empty hooks for subclasses, called from onTouchEvent and onKeyDown.
     */
    void onStartTrackingTouch() {
    }

    void onStopTrackingTouch() {
    }

    void onKeyChange() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Drawable d = getProgressDrawable();

        int thumbHeight = mThumb == null ? 0 : mThumb.getIntrinsicHeight();
        int trackWidth = mProgressWid;
        int max = getMax();
        // Example: progress 30 with max 120 gives 0.25; a max of 0 or less gives 0.
        float scale = max > 0 ? (float) getProgress() / (float) max : 0;
        if (thumbHeight >= trackWidth) {
            if (mThumb != null) {
                if (mIsHorZontal == 0) {
                    setThumbPos(w, mThumb, scale, 0);
                } else {
                    setThumbPos(h, mThumb, scale, 0);
                }
            }
            // Thumb at least as thick as the track: the track is centred inside the thumb's
            // height, e.g. thumb 30 and track 10 give an offset of 10.
            int trackOffset = (thumbHeight - trackWidth) / 2;
            if (d != null) {
                if (mIsHorZontal == 0) {
                    d.setBounds(0, trackOffset,
                            w - this.getPaddingRight() - this.getPaddingLeft(),
                            h - this.getPaddingBottom() - trackOffset - this.getPaddingTop());
                } else {
                    d.setBounds(0, trackOffset,
                            h - this.getPaddingRight() - this.getPaddingLeft(),
                            trackOffset + trackWidth);
                }
            }
        } else {
            if (d != null) {
                d.setBounds(0, 0,
                        w - this.getPaddingRight() - this.getPaddingLeft(),
                        h - this.getPaddingBottom() - this.getPaddingTop());
            }
            // Track thicker than the thumb: the track fills the padded area and the thumb moves
            // down to its centre, e.g. track 10 and thumb 6 give 2.
            int thumbOffset = (trackWidth - thumbHeight) / 2;
            if (mThumb != null) {
                setThumbPos(w, mThumb, scale, thumbOffset);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsUserSeekable || !isEnabled()) {
            return false;
        }

        // DOWN presses and starts tracking, MOVE tracks and claims the drag, UP tracks the final
        // position then stops, and CANCEL stops without using the last position. Every event is
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                trackTouchEvent(event);
                attemptClaimDrag();
                break;

            case MotionEvent.ACTION_UP:
                trackTouchEvent(event);
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                onStopTrackingTouch();
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    public void setKeyProgressIncrement(int increment) {
        // A negative increment is flipped, e.g. -5 becomes 5.
        mKeyProgressIncrement = increment < 0 ? -increment : increment;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Example: max 100 with step 1 gives 100 > 20, so the step becomes round(100 / 20) = 5;
        // max 10 keeps step 1. The zero check runs first, so the division never uses a zero step.
        if (mKeyProgressIncrement == 0 || getMax() / mKeyProgressIncrement > 20) {
            setKeyProgressIncrement(Math.max(1, Math.round((float) getMax() / 20)));
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        int max = getMax();
        onProgressRefresh(max > 0 ? (float) getProgress() / (float) max : 0, false);
    }

    public void setThumb(Drawable thumb) {
        if (thumb != null) {
            // Registering this view as callback lets thumb invalidations redraw it, together with
            // verifyDrawable.
            thumb.setCallback(this);
            // Assuming the thumb drawable is symmetric, set the thumb offset
            // such that the thumb will hang halfway off either edge of the
            // progress bar.
            mThumbOffset = thumb.getIntrinsicWidth() / 2;
        }
        mThumb = thumb;
        invalidate();
    }

    public void setThumbOffset(int thumbOffset) {
        mThumbOffset = thumbOffset;
        invalidate();
    }


    /**
     * Example: width 220 with 10px padding leaves 200; a 20px thumb leaves 180, and offset 10 adds
     * 20 to give 200. Scale 0.5 then puts the thumb at 100..120.
     */
    protected void setThumbPos(int w, Drawable thumb, float scale, int offset) {
        int available = w - this.getPaddingLeft() - this.getPaddingRight();
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        available -= thumbWidth;

        // The extra space for the thumb to move on the track
        available += mThumbOffset * 2;

        int thumbPos = (int) (scale * available);

        int topBound, bottomBound;
        if (offset == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            topBound = oldBounds.top;
            bottomBound = oldBounds.bottom;
        } else {
            topBound = offset;
            bottomBound = offset + thumbHeight;
        }

        thumb.setBounds(thumbPos, topBound, thumbPos + thumbWidth, bottomBound);
    }

    public void setmIsHorZontal(int mIsHorZontal) {
        this.mIsHorZontal = mIsHorZontal;
    }

    public void setmProgressWid(int mProgressWid) {
        this.mProgressWid = mProgressWid;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the thumb here lets its invalidate and animation callbacks reach this view.
        return who == mThumb || super.verifyDrawable(who);
    }
}
