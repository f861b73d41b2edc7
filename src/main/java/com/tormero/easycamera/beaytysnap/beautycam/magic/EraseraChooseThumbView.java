/*
 * Draws a five-stop size slider: the background drawable is the track, and a thumb bitmap is drawn
 * over it through a translation matrix. onSizeChanged scales the preset stop positions to the real
 * width once. After that, onTouchEvent lets the user tap a stop or drag the thumb, and on release
 * snapToX picks the stop from the fifth of the width the finger is in. Changes go to a
 * ThumbPositionListener as a drag fraction, a selected index and a stop call. The listener must be
 * set before the first touch, because it is called without null checks.
 */
package com.tormero.easycamera.beaytysnap.beautycam.magic;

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

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class EraseraChooseThumbView extends ImageView {

    private static final int INVALID_POINTER = -1;
    private static final int THUMB_COUNT = 5;

    private boolean sizeInitialized = false;     //初始化大小
    private int viewWidth = 0;      //view宽
    private int viewHeight = 0;     //view高
    private Bitmap thumbBitmap = null;
    private int thumbWidth = 0;     //thumb宽
    private int thumbHeight = 0;    //thumb高
    /**
     * Left edges of the five stops, measured against an 810-wide track. onSizeChanged rescales
     * them in place, so a 405 px view gives {0, 75, 170, 260, 347}.
     */
    private float[] positions = {0, 150, 340, 520, 694};        //thumb最左边的x坐标
    private int thumbY;     //thumb的y值
    private RectF thumbRect;        //位于x=0处的thumb区域
    private RectF selectionRect;    //当前选中thumb的区域
    private Matrix matrix;  //图片变换的matrix
    /**
     * Distance from the left edge to the last possible thumb position; it turns the dragged offset
     * into a 0..1 fraction.
     */
    private float maxOffset;
    private float offsetX;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);//画笔
    private int position = 0;       //当前thumb的位置
    private float lastWidth = 0;
    private ThumbPositionListener checkedPositionListener = null;//位置拖动监听

    private int activePointerId = INVALID_POINTER;      //当前跟踪的手指id

    public EraseraChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.scrawl_erasera_size_bg);//背景线条
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scrawl_erasera_size_choose_ic);//转化成图片
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        matrix = new Matrix();//图片变换工具
    }

    /**
     * Ends a gesture: clears the tracked pointer, then maps x to a stop by which fifth of the view
     * width holds it. Each slice excludes its left edge and includes its right, so with viewWidth
     * 500, x 250 lies in (200, 300] and selects stop 2. An x at or below 0 becomes 1 so it still
     * lands in stop 0, and an x past the right edge is clamped to viewWidth so it lands in stop 4.
     * onStop follows the selection callback.
     */
    private void snapToX(float x) {//拖动移动x坐标计算
        activePointerId = INVALID_POINTER;
        invalidate();//触发重绘
        if (x <= 0) {
            x = 1;
        } else if (x >= viewWidth) {
            x = viewWidth;
        }
        for (int i = 0; i < THUMB_COUNT; i++) {
            if (x > 1.0f * viewWidth / THUMB_COUNT * i && x <= 1.0f * viewWidth / THUMB_COUNT * (i + 1)) {
                matrix.setTranslate(positions[i], thumbY);//设置平移
                selectionRect.set(positions[i], thumbY, positions[i] + thumbWidth, thumbY + thumbHeight);
                checkedPositionListener.onPositionSelected(i);
                invalidate();
                position = i;
                break;
            }
        }
        checkedPositionListener.onStop();

    }

    public ThumbPositionListener getOnCheckedPositionListener() {
        return checkedPositionListener;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(thumbBitmap, matrix, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable background = getBackground();
        int thumbWidth = background.getIntrinsicWidth();
        int thumbHeight = background.getIntrinsicHeight();
        int measuredWidth = resolveSize(thumbWidth, widthMeasureSpec);
        int measuredHeight = resolveSize(thumbHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout-dependent setup runs only on the first size change, because positions are
        // scaled in place and a second pass would scale them again.
        if (!sizeInitialized) {
            this.viewWidth = w;//view宽
            this.viewHeight = h;//view高
            for (int i = 0; i < positions.length; i++) {
                positions[i] = w * positions[i] / 810;
            }
            // Centers the thumb vertically. thumbRect is the thumb's box at x = 0, which touch
            // handling shifts by each stop's position to hit-test.
            thumbY = (viewHeight - thumbHeight) / 2;
            maxOffset = viewWidth - thumbWidth;//最多可以移动的距离
            offsetX = positions[position];
            lastWidth = thumbWidth;
            matrix.setTranslate(positions[position], thumbY);
            thumbRect = new RectF(0, thumbY, thumbWidth, thumbY + thumbHeight);
            selectionRect = new RectF(positions[position], thumbY, positions[position] + thumbWidth, thumbY + thumbHeight);
            sizeInitialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        // The index is looked up with the id tracked from the previous event, so on ACTION_DOWN it
        // is usually -1 and x stays 0. ACTION_DOWN reads its coordinates directly instead.
        int pointerIndex = ev.findPointerIndex(activePointerId);
        float x = 0;
        if (pointerIndex != -1) {
            x = ev.getX(pointerIndex);
        }
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);//记录第一个手指的id
                final float lastX = ev.getX();//按下时手指的x坐标
                final float y = ev.getY();//按下时手指的y坐标
                invalidate();
                // A tap on a stop other than the selected one selects it at once and consumes the
                // event. A tap on the selected thumb or on bare track only starts tracking for a
                // drag.
                if (!selectionRect.contains(lastX, y)) {//按下点不在当前选中区域内
                    for (int i = 0; i < THUMB_COUNT; i++) {
                        RectF rect = new RectF(thumbRect);
                        rect.offset(positions[i], 0);
                        if (rect.contains(lastX, y)) {
                            matrix.setTranslate(positions[i], thumbY);
                            selectionRect.set(positions[i], thumbY, positions[i] + thumbWidth, thumbY + thumbHeight);
                            checkedPositionListener.onPositionSelected(i);
                            invalidate();
                            position = i;
                            return true;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (pointerIndex == -1) {
                    break;
                }
                // Keeps the thumb centered under the finger while clamping its left edge between 0
                // and the last stop. With a 60 px thumb, x = 200 gives offsetX 170 and x = 20
                // gives 0.
                if (x <= thumbWidth / 2f) {
                    offsetX = 0;
                    matrix.setTranslate(offsetX, thumbY);
                } else if (x >= positions[THUMB_COUNT - 1] + thumbWidth / 2f) {
                    offsetX = positions[THUMB_COUNT - 1];
                    matrix.setTranslate(offsetX, thumbY);
                } else {
                    offsetX = x - thumbWidth / 2f;
                    matrix.setTranslate(offsetX, thumbY);
                }
                // Reports the left edge as a fraction of maxOffset; the stop index is only settled
                // later by snapToX.
                checkedPositionListener.onDragged(offsetX / maxOffset);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (pointerIndex == -1) {
                    break;
                }
                snapToX(x);
                break;
            }
            // Lifting a secondary finger ends the gesture only when it is the tracked one. x is
            // still the tracked pointer's position read from this event.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = ev.getPointerId(ev.getActionIndex());
                if (pointerId == activePointerId) {
                    snapToX(x);
                }
                break;
            }
        }
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnCheckedPositionListener(ThumbPositionListener listener) {
        this.checkedPositionListener = listener;
    }

    /**
     * Jumps to a stop without calling the listener; the index must be 0 to 4. The stop coordinates
     * are the scaled ones only after onSizeChanged has run.
     */
    public void setPosition(int position) {
        this.position = position;
        matrix.setTranslate(positions[this.position], thumbY);
        selectionRect = new RectF(positions[this.position], thumbY, positions[this.position] + thumbWidth, thumbY + thumbHeight);
        invalidate();
    }


    /**
     * onDragged gets offsetX / maxOffset during a move, onPositionSelected gets the chosen stop
     * index on a tap or release, and onStop closes each release handled by snapToX.
     */
    public interface ThumbPositionListener {
        void onDragged(float x);

        void onPositionSelected(int position);

        void onStop();

    }
}
