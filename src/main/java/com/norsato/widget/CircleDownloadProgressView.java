/*
 * Circular progress indicator that paints a filled disc over the whole view, a full ring, and a
 * clockwise arc from 12 o'clock whose sweep is the progress taken as a percentage of 360 degrees.
 * Colours and sizes come from styled attributes read once during construction. updateProgress only
 * moves forward and limits how often it redraws, while setProgress sets any value and redraws at
 * once.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class CircleDownloadProgressView extends View {

    private static final float DEFAULT_STROKE_DP = 1.5F;
    private int ringColor;

    private Paint ringPaint;

    private Paint progressPaint;

    private RectF arcRect;

    private int progressColor;

    private int strokeWidth;

    private int ringPadding;

    private int progress;

    private long lastInvalidateTime;

    private Paint fillPaint;

    private int fillColor;

    private RectF fillRect;

    public CircleDownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDownloadProgressView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progress = 0;
        this.ringPadding = 0;
        this.lastInvalidateTime = 0;
        this.initAttributes(context, attrs);
    }

    /**
     * 读取属性并初始化画笔
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read, and the three paints stay null.
        if (this.isInEditMode()) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CircleDownloadProgressView);
        // Attributes are read by styleable index; each call supplies the colour or size used when
        // that attribute is missing.
        fillColor = ta.getColor(4, 0x4B000000);
        ringColor = ta.getColor(3, 0x99ffffff);
        progressColor = ta.getColor(0, 0x99ffffff);

        ringPadding = ta
                .getDimensionPixelSize(1, 0);
        strokeWidth = ta
                .getDimensionPixelSize(2,
                        DensityUtil.dpToPx(DEFAULT_STROKE_DP));

        fillPaint = new Paint();
        ringPaint = new Paint();
        progressPaint = new Paint();

        //实心圆
        fillPaint.setColor(fillColor);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setFilterBitmap(true);
        this.fillPaint.setStyle(Paint.Style.FILL);

        //圆环
        ringPaint.setColor(ringColor);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setFilterBitmap(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(strokeWidth);

        //下载进度
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);


        ta.recycle();
    }

    /**
     * Sets 0 without a redraw, so the next updateProgress call accepts any higher value again.
     */
    public void resetProgress() {
        this.progress = 0;
    }

    /**
     * Accepts only values above the current one and redraws at most once per 10 ms. Example: after
     * a redraw at t=1000, a call at t=1005 with 40 stores 40 without drawing it, and a call at
     * t=1012 with 41 redraws and shows 41.
     */
    public void updateProgress(int progress) {
        long time = System.currentTimeMillis();
        if (progress > this.progress) {
            this.progress = progress;
            if (time - this.lastInvalidateTime > 10) {
                this.lastInvalidateTime = time;
                this.invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(fillRect, this.fillPaint);
        // Progress is treated as 0 to 100, so a value of 25 gives a 90 degree sweep.
        float arc = (float) progress / 100f * 360;
        canvas.drawArc(arcRect, 0, 360, false, this.ringPaint);
        canvas.drawArc(arcRect, -90, arc, false, this.progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // ringPadding is the side of a square centred in the view, so it sets the ring's diameter.
        // Example: w = h = 100 with 80 gives (10,10)-(90,90).
        arcRect = new RectF((w - ringPadding) / 2, (h - ringPadding) / 2,
                (w + ringPadding) / 2, (h + ringPadding) / 2);
        fillRect = new RectF(0, 0, w, h);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }

    /** Same as resetProgress. */
    public void reset() {
        resetProgress();
    }
}
