/*
 * Holds a bitmap with its top-left position in preview coordinates, a separately tracked centre, a
 * cumulative scale and an allowed scale range. The centre is derived from position and size only
 * in the constructor. translate moves only the centre, while setX and setY move only the corner,
 * so callers must keep the two in step themselves.
 */
package com.norsato.beautymain.taller;

import android.graphics.Bitmap;

/**
 * 对图片进行放置
 */
public class PlacedBitmap {
    private float scale = 1.0f;
    private Bitmap bitmap;
    private float centerX;
    private float centerY;
    /**区别 x，y 为最左上的点在预览坐标系中的点*/
    private float x;
    private float y;

    private float maxScale = ImageEffect.DEFAULT_MAX_SCALE;
    private float minScale = ImageEffect.DEFAULT_MIN_SCALE;

    private boolean fitted = true;

    public PlacedBitmap(Bitmap bitmap, float x, float y, float maxScale, float minScale, boolean fitted) {
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        // For example, a 200x100 bitmap at (20, 700) starts with centre (120, 750).
        centerX = x + bitmap.getWidth() * 0.5f;
        centerY = y + bitmap.getHeight() * 0.5f;
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.fitted = fitted;
    }

    public void translate(float dx, float dy) {
        centerX += dx;
        centerY += dy;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getX() {
        return x;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScale() {
        return scale;
    }

    public float getY() {
        return y;
    }

    public boolean isFitted() {
        return fitted;
    }

    public float getCenterY() {
        return centerY;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Scale accumulates: applyScale(2) then applyScale(1.5) gives 3. maxScale and minScale are not
     * enforced here.
     */
    public void applyScale(float by) {
        scale *= by;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getCenterX() {
        return centerX;
    }

    /**
     * Position and centre stay unchanged. An effect holding this placement then sees a different
     * bitmap object, which makes its needsRefresh true.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
