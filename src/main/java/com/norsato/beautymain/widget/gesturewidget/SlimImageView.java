/*
 * Image view that lets the user draw a slimming stroke. Pressing the major finger on a loaded
 * image records the start point, and onMajorPointChanged moves the end point. While slimming, the
 * overlay draws a circle at the start point and an arrow to the current point. On release, if the
 * points differ and the focus area is shown, both points and the radius are converted to
 * image-relative fractions and the listener gets onSlimChanged and then onSlimEnd. A second
 * finger, a long press or a release ends slimming, and slimEnabled switches all of this off.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressWarnings({"unsed", "WeakerAccess", "SuspiciousNameCombination", "RedundantCast"})
public class SlimImageView extends AbsWindowImageView {

    // These defaults are in dp; initSlimArea converts them to pixels.
    private static final float DEFAULT_RADIUS = 20;
    private static final float DEFAULT_STROKE_WIDTH = 2;

    // Set by a major-finger press on an enabled view that has a bitmap, and cleared when the
    // gesture ends; drawOverlay draws only while it is set.
    private boolean slimming = false;
    // When false, each gesture handler returns the superclass result and leaves slimming and the
    // points unchanged.
    private boolean slimEnabled = true;

    @NonNull
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);

    // Both points are in view coordinates: start is set on press and end follows the major finger.
    @NonNull
    private PointF startPoint;
    @NonNull
    private PointF endPoint;

    // Shared by the circle and the arrow. Each draw sets the style, colour and width it needs, but
    // the path effect and alpha carry over.
    @NonNull
    private Paint paint2;

    private SlimListener listener;

    // Each constructor creates the points and the paint before initSlimArea, because the fields
    // have no initialisers.
    public SlimImageView(Context context) {
        super(context);
        startPoint = new PointF();
        endPoint = new PointF();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        initSlimArea(context, null);
    }

    @SuppressWarnings("ConstantConditions")
    public SlimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startPoint = new PointF();
        endPoint = new PointF();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        initSlimArea(context, attrs);
    }

    public SlimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startPoint = new PointF();
        endPoint = new PointF();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        initSlimArea(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlimImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        startPoint = new PointF();
        endPoint = new PointF();
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        initSlimArea(context, attrs);
    }

    /**
     * 归一化圆圈起始点
     */
    private PointF normalizeStartPoint(@NonNull Matrix invertMatrix, @NonNull PointF startPoint) {
        final float[] values = new float[2];
        values[0] = startPoint.x;
        values[1] = startPoint.y;
        // Maps the view point back to image pixels and then divides by the image size; e.g. image
        // point (300, 200) in a 600×400 image gives (0.5, 0.5).
        invertMatrix.mapPoints(values);
        final int imageW = getImageWidth();
        final int imageH = getImageHeight();
        float dx = values[0] / imageW;
        float dy = values[1] / imageH;
        return new PointF(dx, dy);
    }

    /**
     * 归一化箭头的终点
     */
    private PointF normalizeEndPoint(@NonNull Matrix invertMatrix, @NonNull PointF endPoint) {
        final float[] values = new float[2];
        values[0] = endPoint.x;
        values[1] = endPoint.y;
        invertMatrix.mapPoints(values);
        final int imageW = getImageWidth();
        final int imageH = getImageHeight();
        float dx = values[0] / imageW;
        float dy = values[1] / imageH;
        return new PointF(dx, dy);
    }

    /**
     * 标准数的半径
     */
    private float toNormalizedRadius(float radius) {
        // Converts the screen radius to image pixels by dividing by the averaged current scale
        // times the initial scale, then expresses it as a fraction of image width. For example,
        // radius 60 at scales 2 and 1.5 on a 400-wide image gives 60 / 3 / 400 = 0.05.
        float currentScale = getCurrentScale();
        float realRadius = currentScale * getInitialScale();
        return radius / realRadius / getImageWidth();
    }

    private void initSlimArea(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Turns the focus circle on and sets the default stroke width and radius after converting
        // them from dp to pixels.
        setShowSlimArea(true);
        setSlimAreaStrokeWidth(dpToPx(context, DEFAULT_STROKE_WIDTH));
        setSlimAreaRadius(dpToPx(context, DEFAULT_RADIUS));
    }

    // Returns the Canvas.rotate angle, in degrees, that turns +x toward the start point as seen
    // from the end point, so barbs drawn along +x point back along the stroke. asin only covers
    // -90..90, so the signs of x and y pick the quadrant. Example: start (100, 0) and end (0, 100)
    // give x=100 and y=-100; asin gives 45, so the result is -45, which points up and to the
    // right.
    private float computeAngle(float startPointX, float startPointY, float endPointX, float endPointY) {
        float x = (startPointX - endPointX);
        float y = (startPointY - endPointY);
        double hypotenuse = Math.sqrt(x * x + y * y);
        float angle = (float) (Math.asin(x / hypotenuse) * 180 / Math.PI);
        float angle2 = 0;

        // When the two points are equal, 0/0 makes asin return NaN, and the angle falls back to 0.
        if (Float.isNaN(angle)) {
            return angle2;
        }
        if (x >= 0 && y <= 0) {
            angle2 = angle - 90;
        } else if (x <= 0 && y <= 0) {
            angle2 = angle - 90;
        } else if (x <= 0 && y >= 0) {
            // Here angle is in -90..0, so the result lies in -270..-180, which is the same
            // direction as 90..180.
            angle2 = -270 - angle;
        } else if (x >= 0 && y >= 0) {
            angle2 = 90 - angle;
        }
        return angle2;
    }

    private float getCurrentScale() {
        return (getCurrentScaleX() + getCurrentScaleY()) / 2;
    }

    @Override
    protected void onMajorPointChanged(float fromX, float fromY, final float toX, final float toY) {
        super.onMajorPointChanged(fromX, fromY, toX, toY);
        // The arrow tip follows the major finger; drawOverlay draws to it and the release handler
        // reports it.
        endPoint.set(toX, toY);
    }

    /** Slim brush radius; animate shows the size change. */
    public void setSlimRadius(float radius, boolean animate) {
        setFocusRadiusWithAnim(radius, animate);
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        if (slimming && slimEnabled) {
            canvas.save();
            // The clip keeps the circle inside the image; the arrow is drawn after restore, so it
            // can reach past the image bounds.
            canvas.clipRect(getCurrentImageBounds());
            drawSlimCircle(canvas, paint2, startPoint, getSlimAreaRadius(), getSlimAreaStrokeWidth());
            canvas.restore();
            //绘制箭头
            drawSlimArrow(canvas, paint2, startPoint, endPoint);
            // Invalidating on every draw while slimming keeps the overlay repainting until
            // slimming ends.
            invalidate();
        }
    }

    /**
     * 画圈
     */
    private void drawSlimCircle(@NonNull Canvas canvas, @NonNull Paint paint, @NonNull PointF startPoint, float radius, float strokeWidth) {
        float x = startPoint.x;
        float y = startPoint.y;
        // The path effect is cleared first because the shared paint may still carry the dash from
        // the previous frame.
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(50);
        canvas.drawCircle(x, y, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(150);
        int colorGray = Color.rgb(169, 169, 169);
        paint.setColor(colorGray);
        paint.setPathEffect(dashEffect);
        postInvalidate();
        canvas.drawCircle(x, y, radius, paint);

        //draw crosshair
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        paint.setAlpha(150);
        // The crosshair ticks run from a third to two thirds of the radius; e.g. radius 60 gives
        // ticks from 20 to 40 px from the centre.
        float d = radius / 3;
        float C = 2 * d;
        canvas.drawLine(x, y - d, x, y - C, paint);
        canvas.drawLine(x, y + d, x, y + C, paint);
        canvas.drawLine(x - d, y, x - C, y, paint);
        canvas.drawLine(x + d, y, x + C, y, paint);
    }

    private void drawSlimArrow(@NonNull Canvas canvas, @NonNull Paint paint, @NonNull PointF startPoint, @NonNull PointF endPoint) {
        // The paint still holds the dash effect set by drawSlimCircle, so the arrow lines are
        // dashed too.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);

        //画直线
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
        // Each barb is half of 20 dp long. It is a line along +x, rotated 30 degrees to either
        // side of the back-pointing angle.
        float L = dpToPx(getContext(), 20) / 2;
        float angle = computeAngle(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        //left fill
        canvas.save();
        canvas.rotate(angle + 30, endPoint.x, endPoint.y);
        canvas.drawLine(endPoint.x, endPoint.y, endPoint.x + L, endPoint.y, paint);
        canvas.restore();
        //right fill
        canvas.save();
        canvas.rotate(angle - 30, endPoint.x, endPoint.y);
        canvas.drawLine(endPoint.x, endPoint.y, endPoint.x + L, endPoint.y, paint);
        canvas.restore();
    }

    //region 事件监听

    @Override
    public boolean onMinorFingerDown(MotionEvent event) {
        // A second finger cancels the stroke: slimming ends without onSlimChanged or onSlimEnd.
        boolean consumed = super.onMinorFingerDown(event);
        if (!slimEnabled) {
            return consumed;
        }
        //双指操作时，止瘦
        slimming = false;
        invalidate();
        return consumed;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        boolean consumed = super.onMajorFingerDown(event);
        if (!slimEnabled) {
            return consumed;
        }
        // onSlimStart is sent here, but onSlimEnd comes only from a release that reports a stroke,
        // so a cancelled or zero-length stroke gets onSlimStart alone.
        if (isEnabled() && getImageBitmap() != null) {
            slimming = true;
            float x = event.getX();
            float y = event.getY();
            startPoint.x = x;
            startPoint.y = y;
            if (listener != null) {
                listener.onSlimStart();
            }
            invalidate();
        }
        return consumed;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        boolean consumed = super.onMajorFingerUp(event);
        if (!slimEnabled) {
            return consumed;
        }
        if (isEnabled() && slimming) {
            // Nothing is reported unless the focus area is shown and the start and end points
            // differ.
            if (isShowFocus() && !startPoint.equals(endPoint)) {
                Matrix imageInvertMatrix = getImageInvertMatrix();
                //标准起始点和终点
                PointF normalizedStartPoint = normalizeStartPoint(imageInvertMatrix, startPoint);
                PointF normalizedEndPoint = normalizeEndPoint(imageInvertMatrix, endPoint);
                float normalizeRadius = toNormalizedRadius(getSlimAreaRadius());
                if (listener != null) {
                    listener.onSlimChanged(normalizeRadius, normalizedStartPoint, normalizedEndPoint);
                    listener.onSlimEnd();
                }
            }
            slimming = false;
            invalidate();
        }
        return consumed;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent event) {
        boolean consumed = super.onMinorFingerUp(event);
        if (!slimEnabled) {
            return consumed;
        }
        // Lifting the second finger also ends the stroke; slimming restarts only on a new
        // major-finger press.
        slimming = false;
        invalidate();
        return consumed;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        if (!slimEnabled) {
            return;
        }
        invalidate();
        slimming = false;
    }
    //endregion

    //region Setter
    public void setSlimEnabled(boolean slimEnabled) {
        // Switching this off mid-stroke leaves slimming set but hides the overlay, because
        // drawOverlay checks both flags.
        this.slimEnabled = slimEnabled;
        invalidate();
    }

    @Deprecated
    @Override
    public void setFocusColor(int focusColor) {
        super.setFocusColor(focusColor);
    }

    public void setShowSlimAareaChangeAnim(boolean showSlimAareaChangeAnim) {
        setShowFocusChangeAnim(showSlimAareaChangeAnim);
    }

    public void setShowSlimArea(boolean showSlimArea) {
        setShowFocus(showSlimArea);
    }
    //endregion

    //region Getter & Setter
    public boolean isSlimEnabled() {
        return slimEnabled;
    }

    public void setSlimAreaStrokeWidth(float slimAreaStrokeWidth) {
        setFocusStrokeWidth(slimAreaStrokeWidth);
    }

    public void setSlimAreaRadius(float slimAreaRadius) {
        setFocusRadius(slimAreaRadius);
    }

    public float getSlimAreaRadius() {
        return getFocusRadius();
    }

    public float getSlimAreaStrokeWidth() {
        return getFocusStrokeWidth();
    }

    // Passes its value to setFocusRadiusWithAnim, exactly as setSlimRadius does.
    public void setScaleAnimated(float scale, boolean animated) {
        setFocusRadiusWithAnim(scale, animated);
    }

    public void setOnSlimListener(SlimListener listener) {
        this.listener = listener;
    }

    // Draws the focus brush with a solid white outline, unlike the dashed outline drawn while
    // slimming. The paint parameter hides the paint2 field.
    @Override
    protected void drawFocus(@NonNull Canvas canvas, @NonNull Paint paint2, int pointerId, float focusRadius, float focusStrokeWidth, float focusX, float focusY) {
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(Color.BLACK);
        paint2.setAlpha(50);
        canvas.drawCircle(focusX, focusY, focusRadius, paint2);

        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(focusStrokeWidth);
        paint2.setAlpha(255);
        paint2.setColor(Color.WHITE);
        canvas.drawCircle(focusX, focusY, focusRadius, paint2);

        //draw crosshair
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.WHITE);
        paint2.setStrokeWidth(3);
        paint2.setAlpha(150);
        float d = focusRadius / 3;
        float C = d * 2;
        canvas.drawLine(focusX, focusY - d, focusX, focusY - C, paint2);
        canvas.drawLine(focusX, focusY + d, focusX, focusY + C, paint2);
        canvas.drawLine(focusX - d, focusY, focusX - C, focusY, paint2);
        canvas.drawLine(focusX + d, focusY, focusX + C, focusY, paint2);
    }
    //endregion

    public interface SlimListener {
        /**
         * 瘦身
         *
         * @param faceRadius      脸部区域半径, 标准比例
         * @param imgStartPointF  圆圈的起始点, 标准比例
         * @param imgEndPointF    箭头终点位置, 标准比例
         * @see #getImageWidth()
         * @see #getImageHeight()
         */
        void onSlimChanged(float faceRadius, @NonNull PointF imgStartPointF, @NonNull PointF imgEndPointF);

        /**
         * Sent on a major-finger press that starts a stroke.
         */
        void onSlimStart();

        /**
         * Sent right after onSlimChanged, on a release that reports a stroke.
         */
        void onSlimEnd();
    }
}
