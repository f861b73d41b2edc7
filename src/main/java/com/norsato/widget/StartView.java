/*
 * Draws a row of five star bitmaps in a fixed 96x16 dp box: the first stars of them filled, the
 * rest empty. setStars stores the count and redraws. Both bitmaps are decoded once, in the
 * constructor.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.device.DensityUtil;
import com.niuniu.beautycam.R;

public class StartView extends View {
    private int stars;
    private Paint starPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap starFilledBitmap;
    private Bitmap starEmptyBitmap;
    private int starSpacing;

    public StartView(Context context) {
        this(context, null);
    }

    public StartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化素材
        starFilledBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_red_ic);
        starEmptyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start_empty_ic);

        // Horizontal step between the left edges of consecutive stars, in pixels.
        starSpacing = DensityUtil.dp2px(20f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = 0;
        for (int i = 0; i < 5; i++) {
            // With stars=3, indices 0 to 2 are drawn filled at x=0, 20dp and 40dp, and indices 3
            // and 4 empty. A count of 5 or more fills all five, and 0 or less leaves all empty.
            if (stars > i) {
                canvas.drawBitmap(starFilledBitmap, x, 0, starPaint);
            } else {
                canvas.drawBitmap(starEmptyBitmap, x, 0, starPaint);
            }
            x += starSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the view always reports 96x16 dp.
        setMeasuredDimension(DensityUtil.dp2px(96f), DensityUtil.dp2px(16f));
    }


    public void setStars(int stars) {
        this.stars = stars;
        // Only a redraw is requested, because the size never depends on the count.
        invalidate();
    }



}
