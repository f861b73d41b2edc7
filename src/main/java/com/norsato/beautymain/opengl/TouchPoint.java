/*
 * Holds one touch position in three coordinate spaces: raw screen pixels, image coordinates and
 * normalized coordinates. TouchGestureListener builds one per event and passes it to its
 * TouchEventListener, whose handlers may read it or rewrite it through the setters.
 */
package com.norsato.beautymain.opengl;

/**
 * 图片触摸点
 *
 */
public class TouchPoint {
    // 屏幕坐标
    private float rawX;
    private float rawY;

    // 图片坐标
    private float imageX;
    private float imageY;

    // 归一化坐标
    private float normX;
    private float normY;

    /**
     * The argument order is raw, then image, then normalized. TouchGestureListener passes its
     * normalized values as image values and its local values as normalized values.
     */
    public TouchPoint(float rawX, float rawY, float imageX, float imageY, float normX, float normY) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.imageX = imageX;
        this.imageY = imageY;
        this.normX = normX;
        this.normY = normY;
    }

    public float getNormX() {
        return normX;
    }

    public float getNormY() {
        return normY;
    }

    public float getImageX() {
        return imageX;
    }

    public float getImageY() {
        return imageY;
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }

    /**
     * @param normX
     * 设置x方向归一化坐标
     */
    public void setNormX(float normX) {
        this.normX = normX;
    }

    /**
     * @param normY
     * 设置y方向归一化坐标
     */
    public void setNormY(float normY) {
        this.normY = normY;
    }

    /**
     * @param imageX
     * 设置相对与原始图片x方向坐标
     */
    public void setImageX(float imageX) {
        this.imageX = imageX;
    }

    /**
     * @param imageY
     * 设置相对与原始图片y方向坐标
     */
    public void setImageY(float imageY) {
        this.imageY = imageY;
    }

    /**
     * @param rawX
     * 设置在屏幕上x方向坐标
     */
    public void setRawX(float rawX) {
        this.rawX = rawX;
    }

    /**
     * @param rawY
     * 设置在屏幕上y方向坐标
     */
    public void setRawY(float rawY) {
        this.rawY = rawY;
    }
}
