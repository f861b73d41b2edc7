/*
 * Builds each finger-drawn stroke twice: once in view coordinates and once mapped through the
 * inverse image matrix into bitmap coordinates, so subclasses can show it on screen and also apply
 * it to the image pixels. A major-finger down resets both paths and starts them at the touch
 * point. Each scroll appends a smoothed segment from the last recorded point, and lifting the
 * finger adds a final segment. lastPoint is refreshed through onMajorPointChanged and read by
 * every segment. Subclasses react through the empty onPathStart, onPathSegment and onPathEnd
 * hooks, which receive the live path objects.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能生成与视图匹配、与图片匹配的画笔路径
 */
public abstract class AbsDrawPathImageView extends AbsWindowImageView {

    // 视图上的画笔路径
    @NonNull
    private Path viewPath;
    // 图片上的画笔路径
    @NonNull
    private Path bitmapPath;
    // 上一个触点
    @NonNull
    private PointF lastPoint;

    public AbsDrawPathImageView(Context context) {
        super(context);
        viewPath = new Path();
        bitmapPath = new Path();
        lastPoint = new PointF();
    }

    public AbsDrawPathImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPath = new Path();
        bitmapPath = new Path();
        lastPoint = new PointF();
    }

    public AbsDrawPathImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPath = new Path();
        bitmapPath = new Path();
        lastPoint = new PointF();
    }

    @TargetApi(21)
    public AbsDrawPathImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewPath = new Path();
        bitmapPath = new Path();
        lastPoint = new PointF();
    }

    /**
     * @param startX 上一点x
     * @param startY 上一点y
     * @param endX   当前点x
     * @param endY   当前点y
     */
    private void extendPath(float startX, float startY, float endX, float endY) {
        // Uses the previous point as the control point and the midpoint as the end, so consecutive
        // segments join smoothly; for example, start (10,20) and end (30,40) curve to (20,30).
        viewPath.quadTo(startX, startY, (startX + endX) / 2, (startY + endY) / 2);

        float[] src = new float[2];
        float[] dst = new float[2];

        // The inverse of the image matrix maps view pixels to bitmap pixels under the current zoom
        // and pan.
        Matrix matrix = getImageInvertMatrix();

        src[0] = startX;
        src[1] = startY;
        matrix.mapPoints(dst, src);
        float startPointX = dst[0];
        float startPointY = dst[1];

        src[0] = endX;
        src[1] = endY;
        matrix.mapPoints(dst, src);
        float endPointX = dst[0];
        float endPointY = dst[1];

        // The same midpoint smoothing, applied to the mapped points, keeps bitmapPath the
        // image-space copy of viewPath.
        bitmapPath.quadTo(startPointX, startPointY, (startPointX + endPointX) / 2, (startPointY + endPointY) / 2);

        onPathSegment(viewPath, bitmapPath, startX, startY, endX, endY);
    }

    /**
     * 启动创建路径
     *
     * @param x 手指按下点的x
     * @param y 手指按下点的y
     */
    private void startPath(float x, float y) {
        viewPath.reset();// 清除之前的路径
        bitmapPath.reset();// 清除之前的路径
        viewPath.moveTo(x, y);

        float[] src = new float[2];
        float[] dst = new float[2];

        Matrix matrix = getImageInvertMatrix();

        // 把坐标点从视图坐标系转换为图片坐标系
        src[0] = x;
        src[1] = y;
        matrix.mapPoints(dst, src);

        bitmapPath.moveTo(dst[0], dst[1]);
    }

    @Override
    protected void onMajorPointChanged(float lastX, float lastY, float lastXOnImage, float lastYOnImage) {
        super.onMajorPointChanged(lastX, lastY, lastXOnImage, lastYOnImage);
        // Records the view-space point that the next extendPath call uses as its segment start.
        lastPoint.set(lastX, lastY);
    }

    protected Path getBitmapPath() {
        return bitmapPath;
    }

    protected Path getViewPath() {
        return viewPath;
    }

    /**
     * The hooks do nothing here. They receive the live Path objects, which the next stroke resets,
     * so a subclass that keeps a stroke must copy it.
     */
    protected void onPathEnd(@NonNull Path viewPath, @NonNull Path bitmapPath, float endX, float endY) {
    }

    protected void onPathSegment(@NonNull Path viewPath, @NonNull Path bitmapPath, float startX, float startY, float endX, float endY) {
    }

    protected void onPathStart(@NonNull Path viewPath, @NonNull Path bitmapPath, float startX, float startY) {
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        boolean result = super.onMajorFingerDown(e);
        // Reads the major point after the superclass has handled the down event, starts both paths
        // there, and only then notifies onPathStart.
        startPath(getMajorPoint().x, getMajorPoint().y);
        onPathStart(viewPath, bitmapPath, getMajorPoint().x, getMajorPoint().y);
        return result;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        boolean result = super.onMajorFingerUp(e);
        // Appends a last segment to the lift point so the stroke reaches where the finger left,
        // then reports the finished paths.
        extendPath(lastPoint.x, lastPoint.y, getMajorPoint().x, getMajorPoint().y);
        onPathEnd(viewPath, bitmapPath, getMajorPoint().x, getMajorPoint().y);
        return result;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = super.onMajorScroll(e1, e2, distanceX, distanceY);
        extendPath(lastPoint.x, lastPoint.y, getMajorPoint().x, getMajorPoint().y);
        return result;
    }
}
