/*
 * Horizontal slider whose thumb bitmap can be dragged or tapped onto one of five slots, and which
 * snaps to a slot on release. The slot x offsets are given for a 336-wide design and are scaled
 * once to the real width in onSizeChanged. The thumb is placed by translating matrix, while
 * thumbRect tracks its hit area. Touch handling follows one active pointer: a press captures it,
 * moves drag the thumb and report a 0 to 1 fraction, and lifting that pointer calls snapToNearest,
 * which picks a slot, notifies the listener and clears the pointer.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.niuniu.beautycam.R;

/**
 * 可在五个档位之间拖动并吸附的滑块
 */
public class ChooseThumbView extends ImageView {

    private boolean laidOut = false;
    private int viewWidth = 0;
    private int viewHeight = 0;

    private Bitmap thumbBitmap = null;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private float thumbX;
    private int thumbTop;

    private float maxThumbX;

    /**
     * Left x of the thumb at each of the five slots, in 336-wide design units until onSizeChanged
     * rescales them in place.
     */
    private float[] positionOffsets =
            {0, (float) 60.0, (float) 128.6, (float) 204.5, (float) 286.3};

    private RectF firstSlotRect;
    private RectF thumbRect;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    private int position = 0;
    private float lastThumbWidth = 0.0f;
    private PositionListener listener = null;
    private Matrix matrix;

    // Indicate the pointer currently in use. This is to ignore all other
    // pointers once a pointer is at work.
    private static final int INVALID_POINTER_ID = -1;
    /**
     * While this is INVALID_POINTER_ID, findPointerIndex finds nothing, so move and up events are
     * ignored.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private static final int DESIGN_WIDTH = 336;
    private static final int POSITION_COUNT = 5;

    public ChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(R.drawable.thumbviewback);
        thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.thumbviewthumb_b);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        matrix = new Matrix();

    }

    /**
     * The width is split into five equal bands using integer division, and an x in (k*band,
     * (k+1)*band] selects slot k. Example: width 672 gives a band of 134, so x = 300 falls in
     * (268, 402] and selects slot 2. An x of 0 or less, or beyond 5*band, matches no band and
     * leaves the position unchanged, but onStop is still called.
     */
    private void snapToNearest(float x) {
        activePointerId = INVALID_POINTER_ID;
        invalidate();
        for (int i = 0; i < POSITION_COUNT; i++) {
            // find the position with finger closed
            if (x > (viewWidth / POSITION_COUNT) * i
                    && x <= (viewWidth / POSITION_COUNT) * (i + 1)) {

                matrix.setTranslate(positionOffsets[i], thumbTop);
                thumbRect.set(positionOffsets[i], thumbTop, positionOffsets[i]
                        + thumbWidth, thumbTop + thumbHeight);

                if (this.listener != null) {
                    this.listener.onPositionSelected(i);
                }
                invalidate();
                this.position = i;
                break;
            }

        }
        if (this.listener != null) {
            this.listener.onStop();
        }
    }

    public PositionListener getOnCheckedPositionListener() {
        return this.listener;
    }

    public int getmPosition() {
        return this.position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(thumbBitmap, matrix, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view from the background drawable's intrinsic size, limited by the parent's
        // measure specs.
        Drawable backgroundDrawable = this.getBackground();
        int desiredWidth = backgroundDrawable.getIntrinsicWidth();
        int desiredHeight = backgroundDrawable.getIntrinsicHeight();
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only on the first size change, because the offsets are scaled in place and scaling
        // them again would compound; later size changes keep the first layout.
        if (laidOut == false) {
            viewWidth = w;
            viewHeight = h;

            for (int i = 0; i < positionOffsets.length; i++) {
                // Example: a width of 672 turns 60 into 120 and 286.3 into 572.6.
                positionOffsets[i] = (viewWidth * positionOffsets[i]) / DESIGN_WIDTH;
            }

            this.thumbTop = (viewHeight - thumbHeight) / 2;
            // Right-most left edge the thumb could take; drag progress is reported as thumbX
            // divided by this value.
            this.maxThumbX = viewWidth - thumbWidth;

            this.thumbX = positionOffsets[position];
            this.lastThumbWidth = thumbWidth;
            matrix.setTranslate(positionOffsets[position], thumbTop);
            // Thumb-sized rect at x 0, used as a template that is shifted to each slot offset for
            // tap hit tests.
            firstSlotRect = new RectF(0, thumbTop, thumbWidth, thumbTop
                    + thumbHeight);
            thumbRect = new RectF(positionOffsets[position], thumbTop,
                    positionOffsets[position] + thumbWidth, thumbTop
                    + thumbHeight);
            laidOut = true;

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // While no pointer is tracked this is -1 and thumbx stays 0; a press captures its pointer
        // only further down.
        int pointerIndex = event.findPointerIndex(activePointerId);
        float thumbx = 0.0f;

        if (pointerIndex != -1) {
            thumbx = event.getX(pointerIndex);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                //find the right id
                this.activePointerId = event.getPointerId(0);
                // react touch ANYWHERE in the slot
                float touchX = event.getX();
                float touchY = event.getY();

                invalidate();

                // react touched OTHER position
                if (!thumbRect.contains(touchX, touchY)) {
                    // Reached only for a press outside the current thumb: tests each slot rect in
                    // turn, jumps to the first one that holds the touch and reports it; a touch in
                    // no slot is consumed without moving anything.
                    for (int i = 0; i < POSITION_COUNT; i++) {
                        RectF slotRect = new RectF(firstSlotRect);
                        slotRect.offset(positionOffsets[i], 0);
                        if (slotRect.contains(touchX, touchY)) {
                            // update UI, and call callback
                            matrix.setTranslate(positionOffsets[i], thumbTop);
                            thumbRect.set(positionOffsets[i], thumbTop,
                                    positionOffsets[i] + thumbWidth, thumbTop
                                            + thumbHeight);
                            if (this.listener != null) {
                                this.listener.onPositionSelected(i);
                            }
                            invalidate();
                            this.position = i;
                            // finally return here
                            return true;
                        }

                    }

                    // react TOUCHED NONE, just return
                    return true;
                }
                // A press on the thumb itself leaves it in place, and the pointer captured above
                // lets the following moves drag it.
                break;
            case MotionEvent.ACTION_MOVE:

                if (pointerIndex == -1) {
                    break;
                }

                // Keeps the thumb centred under the finger, clamped between x 0 and the last slot.
                // Example: width 672 with an 80 px thumb gives a maxThumbX of 592; a finger at 300
                // sets thumbX to 260 and reports about 0.44, while the right clamp at 572.6
                // reports about 0.97.
                if (thumbx <= 0 + thumbWidth / 2) {
                    matrix.setTranslate(0, thumbTop);
                    thumbX = 0;
                } else if (thumbx >= positionOffsets[4] + thumbWidth / 2.0f) {
                    matrix.setTranslate(positionOffsets[4], thumbTop);
                    thumbX = positionOffsets[4];
                } else {
                    matrix.setTranslate(thumbx - thumbWidth / 2.0f, thumbTop);
                    thumbX = thumbx - thumbWidth / 2.0f;
                }
                if (this.listener != null) {
                    this.listener.onProgressChanged2(thumbX / maxThumbX);
                }
                invalidate();

                break;

            case MotionEvent.ACTION_UP:

                if (pointerIndex == -1) {
                    break;
                }

                snapToNearest(thumbx);

                break;

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex2 = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex2);


                // Snaps only when the tracked pointer lifts; thumbx was read from that pointer,
                // which the event still carries at this point.
                if (pointerId == activePointerId) {
                    snapToNearest(thumbx);
                }
                break;
        }

        return true;
    }

    public void setOnCheckedPositionListener(
            PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb without notifying the listener, and the index must be 0 to 4. Before the
     * first layout the offsets are unscaled and thumbTop is 0, but onSizeChanged then re-places
     * the thumb from position.
     */
    public void setmPosition(int mPosition) {
        this.position = mPosition;
        matrix.setTranslate(positionOffsets[position], thumbTop);
        thumbRect = new RectF(positionOffsets[position], thumbTop,
                positionOffsets[position] + thumbWidth, thumbTop
                + thumbHeight);
        invalidate();
    }

    /**
     * onPositionSelected fires when a tap or snap picks a slot, onProgressChanged2 fires on each
     * drag move with the thumbX/maxThumbX fraction, and onStop fires after every snap.
     */
    public interface PositionListener {
        void onStop();

        void onPositionSelected(int position);

        void onProgressChanged2(float agree);
    }

}
