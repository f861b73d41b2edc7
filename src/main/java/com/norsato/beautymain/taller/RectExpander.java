/*
 * Produces a grown copy of a rectangle along one axis. Only the bottom edge (vertical) or the
 * right edge (any other orientation) moves: by offset times scale, or in accelerated mode by
 * (offset + 1) times the current length. scale also converts between units and pixels.
 */
package com.norsato.beautymain.taller;

import android.graphics.Rect;

/**
 * 计算 Rect 的缩放
 */
public class RectExpander {
    private static final String TAG = "f";

    /**按比例放大*/
    public static final int SCALE_MODE_PROPORTIONAL = 1;
    /**按当前长度加速放大*/
    public static final int SCALE_MODE_ACCELERATED = 2;

    /**水平方向*/
    public static final int ORIENTATION_HORIZONTAL = 1;
    /**竖直方向*/
    public static final int ORIENTATION_VERTICAL = 2;

    /**放大方向，默认为竖直方向*/
    private int orientation = ORIENTATION_VERTICAL;
    /**缩放比例*/
    private float scale = 1;
    /**放大模式*/
    private int growthMode = SCALE_MODE_PROPORTIONAL;
    /**需要扩展的长方形*/
    private Rect rect;

    public RectExpander(int orientation) {
        this.orientation = orientation;
        this.scale = 1;
        this.growthMode = SCALE_MODE_PROPORTIONAL;
    }

    public RectExpander(int orientation, float scale) {
        this.orientation = orientation;
        this.scale = scale;
        this.growthMode = SCALE_MODE_PROPORTIONAL;
    }

    /**
     * 设置要扩展的 rect
     */
    public void setRect(Rect rect) {
        // Kept by reference, so expandRect reflects later changes made to this rectangle.
        this.rect = rect;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 设置缩放比例
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public Rect getRect() {
        return rect;
    }

    /**
     * 复制返回扩展后的 rect，**不会改变原来输入的 rect**
     */
    public Rect expandRect(float offset) {
        if (rect == null) {
            return null;
        }
        Rect rect1 = new Rect();

        // Any orientation other than ORIENTATION_VERTICAL is treated as horizontal.
        if (orientation == RectExpander.ORIENTATION_VERTICAL) {
            rect1.top = rect.top;
            if (growthMode == SCALE_MODE_PROPORTIONAL) {
                // For example, top 0, bottom 100, offset 0.5 and scale 2 give bottom 101, with the
                // cast truncating toward zero. A rectangle without positive height keeps its
                // bottom.
                rect1.bottom = rect.bottom > rect.top
                        ? (int) (rect.bottom + offset * getScale())
                        : rect.bottom;
            } else {
                // Accelerated growth ignores scale: the same rectangle with offset 0.5 gets bottom
                // 100 + 1.5 * 100 = 250, and offset -1 leaves it unchanged.
                rect1.bottom = (int) (rect.bottom + (offset + 1) * (rect.bottom - rect.top));
            }
            // 扩展竖直方向时，不影响左右的值
            rect1.left = rect.left;
            rect1.right = rect.right;

        } else {
            rect1.left = rect.left;
            if (growthMode == SCALE_MODE_PROPORTIONAL) {
                rect1.right = rect.right > rect.left
                        ? (int) (rect.right + offset * getScale())
                        : rect.right;
            } else {
                rect1.right = (int) (rect.right + (offset + 1) * (rect.right - rect.left));
            }
            // 扩展水平方向时，不影响上下的值
            rect1.top = rect.top;
            rect1.bottom = rect.bottom;
        }
        return rect1;
    }

    /** 设置加速的缩放模式*/
    public void setAccelerated(boolean accelerated) {
        growthMode = accelerated ? SCALE_MODE_ACCELERATED : SCALE_MODE_PROPORTIONAL;
    }

    /**
     * 将单位长度按缩放比例转换成像素
     */
    public int toPixels(float unit) {
        // Truncates toward zero: 2.7 units at scale 1.5 give 4.05, so 4 pixels.
        return (int) (unit * scale);
    }

    /**
     * 将像素按缩放比例转换成单位长度
     */
    public float toUnits(int pixel) {
        // Float division, so a scale of 0 yields infinity or NaN rather than an exception.
        return pixel / scale;
    }
}
