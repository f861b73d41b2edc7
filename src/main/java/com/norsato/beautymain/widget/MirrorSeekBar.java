/*
 * Horizontal seek bar drawn entirely from styled drawables; its fill grows from the left edge or,
 * in mirror mode, outward from the centre toward the thumb. Touch converts the finger's x position
 * into progress in 0..(maxValue - minValue) and reports it through OnMirrorSeekBarTouchListener.
 * onDraw then maps progress minus defaultValue back to a thumb position. isSeekable gates both
 * drawing and touch handling.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class MirrorSeekBar extends View {

    //最大、最小值
    private int maxValue;
    private int minValue;
    /**
     * The progress value drawn at the centre in mirror mode and at the left edge otherwise; the
     * fill always starts from it.
     */
    private int defaultValue;
    /**
     * Touch sets this in 0..(maxValue - minValue); setProgress stores any int unchanged.
     */
    private int progress;

    private Paint paint;
    private Drawable thumbDrawable;  //滑动块
    private Drawable fillDrawable;   //progress撑起的矩形
    private Drawable trackDrawable;  //滑竿块

    private OnMirrorSeekBarTouchListener touchListener;
    private boolean touchEnabled = true;

    //镜像
    private boolean mirror;
    /**
     * Centre marker, drawn only when mirror is true.
     */
    private Drawable lineDrawable;

    /**
     * Minimum track height in px; onDraw uses the larger of this and the track drawable's
     * intrinsic height.
     */
    private int lineHeight;
    //绘制区域
    Rect fillRect = new Rect();
    Rect thumbRect = new Rect();
    Rect trackRect = new Rect();
    Rect lineRect = new Rect();

    public MirrorSeekBar(Context context) {
        this(context, null);
    }

    public MirrorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MirrorSeekBar, defStyleAttr, 0);
        // Attributes are read by position in R.styleable.MirrorSeekBar, so these indices must
        // match the declared attribute order.
        thumbDrawable = ta.getDrawable(0);
        fillDrawable = ta.getDrawable(8);
        trackDrawable = ta.getDrawable(7);

        maxValue = ta.getInteger(2, 0);
        minValue = ta.getInteger(3, 0);
        // Max and min are read first because the fallback default is half their span; e.g. max
        // 100, min 0 with no default attribute gives 50.
        defaultValue = ta.getInteger(5, (maxValue - minValue) / 2);
        progress = ta.getInteger(6, 0);

        lineHeight = (int) ta.getDimension(4, 0);
        lineDrawable = ta.getDrawable(1);

        // Mirror mode is on unless the attribute turns it off.
        mirror = ta.getBoolean(9, true);
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawLine(Canvas canvas, Rect rect) {
        if (lineDrawable != null) {
            lineDrawable.setBounds(rect);
            lineDrawable.draw(canvas);
            Debug.b("yyj", "drawLine: ");
        }
    }

    private void drawFill(Canvas canvas, Rect rect) {
        fillDrawable.setBounds(rect);
        fillDrawable.draw(canvas);
    }

    private void drawTrack(Canvas canvas, Rect rect) {
        trackDrawable.setBounds(rect);
        trackDrawable.draw(canvas);
    }

    private void drawThumb(Canvas canvas, Rect rect) {
        thumbDrawable.setBounds(rect);
        thumbDrawable.draw(canvas);
    }

    /**
     * Requires all three drawables, a positive maxValue and a span of at least 2. Because onDraw
     * also checks it, setTouchEnable(false) leaves the bar undrawn as well as untouchable.
     */
    private boolean isSeekable() {
        if (thumbDrawable == null || trackDrawable == null || fillDrawable == null) {
            return false;
        }

        if (maxValue <= 0 || (maxValue - minValue) < 2) {
            return false;
        }

        if (!touchEnabled) {
            return false;
        }

        return true;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isSeekable()) {
            return;
        }

        // The thumb is capped at the view height less 2dp in both dimensions; e.g. a 40px-high
        // view at density 2 caps a 48px thumb at 36.
        int thumbH = Math.min(getHeight() - ScreenDensityHelper.dip2px(getContext(), 2.0F), thumbDrawable.getIntrinsicHeight());
        int thumbW = Math.min(getHeight() - ScreenDensityHelper.dip2px(getContext(), 2.0F), thumbDrawable.getIntrinsicWidth());
        int trackH = trackDrawable.getIntrinsicHeight() >= lineHeight ? trackDrawable.getIntrinsicHeight() : lineHeight;


        // Each vertical pad adds half the height the thumb leaves free, so the thumb is centred.
        // Example: height 40, thumbH 30, trackH 4 and no padding give padding_Top 5, track_Top 18
        // and track_Bottom 22, a 4px track centred inside the thumb.
        int padding_Top = getPaddingTop() + (getHeight() - thumbH)/2;
        int padding_Bottom = getPaddingBottom() + (getHeight() - thumbH)/2;
        int padding_Start = getPaddingLeft();
        int padding_End = getWidth() - getPaddingRight();

        int track_Top = (thumbH - trackH)/2 + padding_Top;
        int track_Bottom = getHeight() - ( (thumbH - trackH)/2 + padding_Bottom);
        int track_Start = padding_Start;
        int track_End = padding_End;

        // Nothing is drawn when the padding leaves a negative track width or height.
        if (track_End - track_Start < 0 || track_Bottom - track_Top < 0) {
            return;
        }

        // The track covers the full view width, ignoring horizontal padding, while the fill and
        // thumb positions use the padded range.
        trackRect.set(0, track_Top, getWidth(), track_Bottom);
        drawTrack(canvas, trackRect);

        //此处计算时要注意，progress的值会超出maxValue. 即用户可以滑到(maxValue - minValue)
        int realProgress = progress - defaultValue;
        // In mirror mode, a zero realProgress sits at the track centre. Example: span 100, default
        // 50, progress 75, track 0..200: realProgress 25 maps to 25/100*200 + 100 = 150, and the
        // fill runs from 100 to 150.
        if (mirror) {
            if (realProgress >= 0) {
                int fill_thumb_Center = (int) (((float) realProgress) / (maxValue - minValue) * (track_End - track_Start) + track_Start + (track_End - track_Start)/2);
                fillRect.set(getWidth()/2, track_Top, fill_thumb_Center, track_Bottom);
                thumbRect.set(fill_thumb_Center - thumbW / 2, padding_Top, fill_thumb_Center + thumbW / 2, padding_Top + thumbH);
            } else {
                // For negative realProgress the centre is rounded up with ceil rather than
                // truncated, and the fill runs leftward from the thumb back to the middle.
                int fill_thumb_Center = (int) Math.ceil((((float) realProgress) / (maxValue - minValue) * (track_End - track_Start) + track_Start + (track_End - track_Start)/2));

                // The fill's inner edge is the view's half width, not the padded track centre; the
                // two differ when left and right padding differ.
                fillRect.set(fill_thumb_Center, track_Top, getWidth()/2, track_Bottom);
                thumbRect.set(fill_thumb_Center - thumbW / 2, padding_Top, fill_thumb_Center + thumbW / 2, padding_Top + thumbH);
            }
        } else {
            // Without mirroring the fill starts at the left edge; e.g. default 0, progress 30,
            // span 100, track 0..200 put the thumb at 60.
            int fill_thumb_Center = (int) (((float) realProgress) / (maxValue - minValue) * (track_End - track_Start) + track_Start);
            fillRect.set(0, track_Top, fill_thumb_Center, track_Bottom);
            thumbRect.set(fill_thumb_Center - thumbW / 2, padding_Top, fill_thumb_Center + thumbW / 2, padding_Top + thumbH);
        }
        drawFill(canvas, fillRect);

        // The marker is a 4dp square at the track's horizontal centre and the view's vertical
        // centre, drawn over the fill.
        int lineH = ScreenDensityHelper.dip2px(getContext(), 4.0F);
        int lineW = ScreenDensityHelper.dip2px(getContext(), 4.0F);
        lineRect.set(track_Start + (track_End - track_Start)/2 - lineW/2, getHeight()/2 - lineH/2, track_Start + (track_End - track_Start)/2 + lineW/2, getHeight()/2 + lineH/2);
        if (mirror) {
            drawLine(canvas, lineRect);
        }
        // The thumb is drawn last, so it stays above the fill and the marker.
        drawThumb(canvas, thumbRect);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSeekable()) {
            int x = (int) event.getX();
            int thumbH = Math.min(getHeight() - ScreenDensityHelper.dip2px(2.0F), thumbDrawable.getIntrinsicHeight());
            int thumbW = Math.min(getHeight() - ScreenDensityHelper.dip2px(2.0F), thumbDrawable.getIntrinsicWidth());
            // The touch range is inset by half the thumb width on each side, so the thumb can
            // never be dragged past either end.
            int max = getWidth() - getPaddingRight() - thumbW / 2;
            int min = getPaddingLeft() + thumbW / 2;

            if (x > max) {
                x = max;
            } else if (x < min) {
                x = min;
            }
            int realProgress = x - min;
            // Example: width 220, thumbW 20, no padding gives min 10 and max 210; x 110 yields
            // 100/200 * span, i.e. 50 for a span of 100.
            progress = (int)(((float) realProgress) / (max - min) * (maxValue - minValue));
            if (touchListener != null) {
                // Progress is updated on every event, but only down, move and up notify the
                // listener; other actions such as cancel only trigger a redraw.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchListener.onTouchDown(this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchListener.onProgressChanged(this, progress);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchListener.onTouchUp(this, progress);
                        break;
                }
            }


            invalidate();
        } else {
            // While the bar is not seekable, every touch event reports onTouchCancel.
            if (touchListener != null) {
                touchListener.onTouchCancel();
            }
        }
        // Returning true consumes the whole gesture even when the bar is not seekable.
        return true;
    }

    public void setOnMirrorSeekBarTouchListener(OnMirrorSeekBarTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Does not invalidate; the new range takes effect on the next draw or touch.
     */
    public void setRange(int min, int max, int defaultValue, boolean mirror) {
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defaultValue;
        this.mirror = mirror;
    }

    /**
     * The value is not clamped to the touch range, and a redraw is requested.
     */
    public void setProgress(int p) {
        progress = p;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    public interface OnMirrorSeekBarTouchListener {
        public void onTouchDown(MirrorSeekBar seekBar);
        public void onTouchUp(MirrorSeekBar seekBar, int progress);
        public void onTouchCancel();
        public void onProgressChanged(MirrorSeekBar seekBar, int progress);
    }
}
