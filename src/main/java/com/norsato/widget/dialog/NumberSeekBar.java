/*
 * Draws the current progress plus one as text above the thumb of an AppCompat SeekBar, using a
 * color and size read from styled attributes. The constructor reads the attributes, then
 * setupPaint builds the Paint and sets padding that reserves room for the text. onDraw measures
 * the text and centres it over the thumb. onTouchEvent invalidates so the number follows a drag.
 */
package com.norsato.widget.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 带数字的SeekBar
 */

public class NumberSeekBar extends AppCompatSeekBar {
    //字体的颜色
    private int textColor = Color.BLACK;
    //字体的大小
    private int textSizePx = ScreenDensityHelper.dip2px(25.0F);

    private Paint paint;

    private int textWidth;  //映射到SeekBar上的文本宽度
    private String text;   //文本内容


    public NumberSeekBar(Context context) {
        this(context, null);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberSeekBar, defStyleAttr, 0);
        int n = mTypedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            switch (attr) {
                // Indexes 0 and 1 are the positions of the color and size attributes within
                // R.styleable.NumberSeekBar. Any other index is ignored and keeps its default.
                case 0:
                    textColor = mTypedArray.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    textSizePx = (int) mTypedArray.getDimension(attr, ScreenDensityHelper.dip2fpx(25.0F));
                    break;
            }
        }
        mTypedArray.recycle();

        //准备画笔
        this.setupPaint();
    }

    private void setupPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSizePx);
        paint.setAntiAlias(true);//抗锯齿

        int left = getPaddingLeft();
        int right = getPaddingRight();

        // Both sides become at least half the text size. Example: with text size 50 px and right
        // padding 10, left and right become 25, so the text can extend past the track ends. Top
        // padding equals the text size, which leaves a band for the number.
        left = right > textSizePx / 2 ? right : textSizePx / 2;
        right = right > textSizePx / 2 ? right : textSizePx / 2;
        int bottom = 0;
        int top = textSizePx;

        //设置padding
        this.setPadding(left, top, right, bottom);
    }

    /**
     * 获取文本内容和宽度
     */
    private void getTextLocation() {
        // Shows progress plus one, so progress 0 reads "1".
        text = this.getProgress() + 1 + "";
        textWidth = (int) paint.measureText(text);
    }

    /**
     * 绘制数字
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getTextLocation();

        Rect bounds = this.getProgressDrawable().getBounds();
        int thumbW = this.getThumb().getIntrinsicWidth();
        //算出比例
        float r = ((float) this.getProgress() * 1.0f) / (float) this.getMax();
        // Example: progress 50 of max 100, track width 400, thumb width 40 and text width 20 give
        // x = 0.5*400 + 20 - 10 = 210, which centres the text over the thumb. Both halves use
        // integer division.
        float x = r * bounds.width() + thumbW / 2 - (textWidth / 2);
        // y is the text baseline, which sits at the bottom of the top padding band.
        float y = textSizePx;

        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every touch event so the number is recomputed while dragging.
        invalidate();
        return super.onTouchEvent(event);
    }
}
