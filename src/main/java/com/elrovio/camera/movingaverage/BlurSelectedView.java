/*
 * A custom View that outlines one quadrant of itself as a selection frame and draws a tick icon in
 * it. In modes other than the default it also draws a translucent label bar with text.
 * setSelectedPosition turns a quadrant index into selectionRect from the view's current size and
 * requests a redraw, and onDraw paints that rectangle according to mode. Touches go to a
 * GestureController that has a single-tap listener. autoSelectAfterDelay, in auto mode, selects
 * quadrant 0 and then schedules autoSelectTask on handler 500 ms later.
 */
package com.elrovio.camera.movingaverage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsato.beautymain.widget.gesturewidget.GestureController;
import com.norsato.statistics.MtAnalyticsAgent;
import com.intuit.sdp.R;
import com.renvozo.library.util.display.DensityUtil;

public class BlurSelectedView extends View {

    /**
     * Starting label size in dp; fitTextSize lowers it 3 dp at a time until the label fits.
     */
    private int textSizeDp = 14;
    private static final int LABEL_HEIGHT = 32;
    /**
     * Holds a SelectMode value; the field default 0 is MODE_DEFAULT, so a new view draws the plain
     * frame and tick.
     */
    private int mode;
    /**
     * Stays 0 until fitTextSize has measured the label; any positive value makes later fitTextSize
     * calls return at once, so measuring happens only once.
     */
    private int textHeight;
    private Rect textBounds = new Rect();
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();
    private int strokeWidth;
    PositionSelectedListener positionListener;
    Handler handler = new Handler();
    /**
     * While true, the posted check in autoSelectAfterDelay does nothing.
     */
    boolean autoSelectDone;
    int lastPosition;
    RectF selectionRect;
    private static final int STROKE_WIDTH_DP = 3;
    private String skinSmoothLabel;
    private Bitmap leftTick;
    private Bitmap rightTick;
    /**
     * Cleared by setSelectMode(MODE_MANUAL) and by the auto-select step in autoSelectAfterDelay.
     */
    boolean autoSelectEnabled = true;

    Runnable autoSelectTask = new AutoSelectRunnable(this);
    private GestureController gestureDetector;

    public BlurSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DensityUtil.dpToPx(14));
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The same 3 dp value is kept in pixels in strokeWidth, so the insets in
        // setSelectedPosition match the painted stroke.
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(STROKE_WIDTH_DP));
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(R.dimen._27sdp));

        selectionRect = new RectF();
        strokeWidth = DensityUtil.dpToPx(STROKE_WIDTH_DP);
        Resources resources = getResources();
        skinSmoothLabel = resources.getString(com.niuniu.beautycam.R.string.moving_average_skin_smooth);
        leftTick = BitmapFactory.decodeResource(resources, com.niuniu.beautycam.R.drawable.moving_average_tick1);
        rightTick = BitmapFactory.decodeResource(resources, com.niuniu.beautycam.R.drawable.moving_average_tick2);
        gestureDetector = new GestureController(context, new SingleTapListener(this));
    }

    public @interface SelectMode {
        int MODE_AUTO = 1;
        int MODE_DEFAULT = 0;
        int MODE_MANUAL = 2;
    }

    /**
     * 设置选择框显示区域
     */
    final void setSelectedPosition(int position) {
        if (selectionRect == null) {
            selectionRect = new RectF();
        }
        // Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right; each uses
        // getWidth/getHeight at call time, so before layout the rectangle collapses to zero size.
        // Any other index keeps the rectangle's current bounds but still applies the inset below.
        switch (position) {
            case 0:
                selectionRect.set(0, 0, getWidth() / 2f, getHeight() / 2f);
                break;
            case 1:
                selectionRect.set(getWidth() / 2f, 0, getWidth(), getHeight() / 2f);
                break;
            case 2:
                selectionRect.set(0, getHeight() / 2f, getWidth() / 2f, getHeight());
                break;
            case 3:
                selectionRect.set(getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight());
                break;
        }

        // A STROKE rectangle is drawn centred on its edges, so shrinking by half the stroke keeps
        // the whole line inside the quadrant. Example: 400x600 view, 9 px stroke, index 3 gives
        // (200,300,400,600), then (204.5,304.5,395.5,595.5).
        selectionRect.left += strokeWidth / 2f;
        selectionRect.right -= strokeWidth / 2f;
        selectionRect.top += strokeWidth / 2f;
        selectionRect.bottom -= strokeWidth / 2f;
        // postInvalidate is used rather than invalidate, so this may be called off the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a width.
        if (selectionRect == null || getWidth() <= 0) {
            return;
        }
        // Default mode draws an opaque frame and puts leftTick 10 dp in from the bottom-right
        // corner.
        if (mode == SelectMode.MODE_DEFAULT) {
            strokePaint.setAlpha(255);
            canvas.drawRect(selectionRect, strokePaint);
            canvas.drawBitmap(leftTick, selectionRect.right - leftTick.getWidth() - DensityUtil.dpToPx(10), selectionRect.bottom - leftTick.getHeight() - DensityUtil.dpToPx(10), null);
        } else {
            // 0xCC is 204 of 255, about 80% opacity for both the frame and the label bar.
            strokePaint.setAlpha(0xCC);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(selectionRect, strokePaint);
            strokePaint.setStyle(Paint.Style.FILL);
            // The filled bar is LABEL_HEIGHT dp tall along the rectangle's bottom, inset by half
            // the stroke on the left, right and bottom so it sits inside the frame line.
            canvas.drawRect(selectionRect.left + strokeWidth / 2f, selectionRect.bottom - DensityUtil.dpToPx(LABEL_HEIGHT),
                    selectionRect.right - strokeWidth / 2f, selectionRect.bottom - strokeWidth / 2f, strokePaint);
            fitTextSize();
            // The baseline sits half the spare bar height above the bottom. Example: a 96 px bar
            // and 36 px text give bottom minus 30.
            canvas.drawText(skinSmoothLabel, selectionRect.left + DensityUtil.dpToPx(15), selectionRect.bottom - (DensityUtil.dpToPx(LABEL_HEIGHT) - textHeight) / 2f, textPaint);
            canvas.drawBitmap(rightTick, selectionRect.right - leftTick.getWidth() - DensityUtil.dpToPx(15), selectionRect.bottom - (leftTick.getHeight() + (DensityUtil.dpToPx(LABEL_HEIGHT) - leftTick.getHeight()) / 2f), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setPositionSelectedListener(PositionSelectedListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setSelectMode(int mode) {
        this.mode = mode;
        if (mode == SelectMode.MODE_MANUAL) {
            autoSelectEnabled = false;
        }
    }

    private void fitTextSize() {
        if (textHeight > 0) {
            return;
        }
        textPaint.setTextSize(DensityUtil.dpToPx(textSizeDp));
        textPaint.getTextBounds(skinSmoothLabel, 0, skinSmoothLabel.length(), textBounds);
        // A label counts as too wide when it reaches 70% of half the view width, that is, of one
        // quadrant. Example: at 1080 px wide the limit is 378 px, and each retry drops 3 dp.
        if (textBounds.width() >= getWidth() / 2f * 0.7f) {
            textSizeDp -= 3;
            fitTextSize();
        }
        // After the recursion returns, textBounds holds the innermost, final measurement, so every
        // level stores that same height.
        textHeight = textBounds.height();
    }

    public interface PositionSelectedListener {
        void onPositionSelected(int position);
    }


    public void autoSelectAfterDelay() {
        // post defers the check to the UI thread's queue, so mode and autoSelectDone are read when
        // it runs, not when this method is called.
        post(() -> {
            if (mode == SelectMode.MODE_AUTO && !autoSelectDone) {
                autoSelectEnabled = false;
                setSelectedPosition(0);
                handler.postDelayed(autoSelectTask, 500);
            }
        });
    }

    final void trackTouch(String category) {
        // Logs a fixed touch event, with the caller's category as the value.
        MtAnalyticsAgent.logEventKeyValue("movingAvg_beauty_touch", "点图片",
                category);
    }
}
