/*
 * Keeps an offscreen ARGB_8888 bitmap and its canvas, created by resize(). erasePath() cuts
 * transparent strokes with CLEAR, clear() wipes everything, and fillColor() recolours what remains
 * through SRC_IN with a cached solid-colour mask. Each operation sets the shared paint's xfermode,
 * alpha and style before drawing, so they can run in any order, but none of them draws anything
 * until resize() has made a canvas.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 类描述：图片擦除工具
 */

public class EraserCanvas {
    /**
     * Size from the last successful resize(); fillColor() builds its mask at this size.
     */
    private int width = 0;
    private int height = 0;

    @Nullable
    private Bitmap bitmap;
    @Nullable
    private Canvas canvas;

    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    @NonNull
    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    @NonNull
    private Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    @Nullable
    private Bitmap maskBitmap;
    private int color;


    /**
     * 按照指定大小重新申请画布
     */
    public boolean resize(int width, int height) {
        // 申请一个位图当成橡皮
        if (width > 0 && height > 0 &&
                (bitmap == null || width != this.width || height != this.height)) {
            canvas = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            this.width = width;
            this.height = height;
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            return true;
        }
        return false;
    }

    /**
     * 尝试按照指定大小重新申请画布，如果大小不变则清除画布
     */
    public boolean resizeOrClear(int width, int height) {
        boolean result = resize(width, height);
        if (!result) {
            return clear();
        }
        return result;
    }


    /**
     * 获取一个画布
     */
    @Nullable
    public Canvas getCanvas() {
        return canvas;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the bitmap reference changes; the canvas still draws into the bitmap from the last
     * resize().
     */
    public void setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 清除画布
     */
    public boolean clear() {
        if (canvas != null) {
            // CLEAR zeroes every pixel whatever the paint colour, and drawPaint covers the whole
            // canvas.
            paint.setXfermode(clearMode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(paint);
            return true;
        }
        return false;
    }

    /**
     * 绘制path
     */
    public boolean erasePath(Path erasePath, float stokeWidth) {
        if (canvas != null &&
                erasePath != null &&
                stokeWidth > 0) {
            // 根据参数设置画笔
            paint.setXfermode(clearMode);
            paint.setAlpha(0);
            paint.setStyle(Paint.Style.STROKE);
            // The width is doubled, so stokeWidth acts as a radius: 10 gives a 20 px stroke.
            paint.setStrokeWidth(stokeWidth * 2);
            // 绘制画布
            canvas.drawPath(erasePath, paint);
        }
        return false;
    }

    /**
     * 设置颜色
     */
    public boolean fillColor(int color) {
        if (canvas != null) {

            // The mask is rebuilt when the colour or the size from the last resize changes.
            if (maskBitmap == null || this.color != color
                    || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                }
                this.color = color;
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(maskBitmap).drawColor(this.color);
            }
            // SRC_IN keeps the mask colour only where the bitmap has alpha, so erased areas stay
            // transparent.
            paint.setXfermode(srcInMode);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
            paint.setXfermode(null);
            return true;
        }
        return false;
    }
}
