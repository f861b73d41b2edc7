/*
 * Turns a one-finger tap inside the image into an aim: the point and radius are converted to image
 * coordinates, a filled circle is drawn into an image-sized mask buffer, and the result is
 * reported to a listener. Major finger down inside the image starts aiming. A second finger, a
 * pan, a zoom or a long press cancels it. Major finger up completes it only if aiming is still
 * set. drawOverlay then paints the mask through the image matrix on the next pass. Changing the
 * image resizes the buffer, but only after construction has finished.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class AimingImageView extends AbsWindowImageView {
    private static final int DEFAULT_MASK_COLOR = 0xffffffff;
    /**
     * A fraction of full opacity; setMaskAlpha scales it so that 1 becomes 255.
     */
    private static final float DEFAULT_MAX_ALPHA = 1f;

    // aim point params
    private static final int DEFAULT_AIM_POINT_COLOR = Color.WHITE;
    /**
     * In dp; initFromAttributes converts it to pixels with dpToPx before use.
     */
    private static final float DEFAULT_AIM_POINT_RADIUS = 20f;
    private static final float DEFAULT_AIM_POINT_STROKE_WIDTH = 2f;
    private static final boolean DEFAULT_SHOW_AIM_POINT = true;

    private static final boolean DEFAULT_AIMING_ENABLED = true;
    private static final boolean DEFAULT_SHOW_MASK = false;
    private int maskColor;
    /**
     * Stored as 0..255, derived from a 0..1 fraction in setMaskAlpha.
     */
    private int maskAlpha;

    private boolean aimingEnabled;
    /**
     * Set on a major finger down inside the image; cleared by any event that turns the gesture
     * into something other than a single tap.
     */
    private boolean aiming;
    private boolean showMask;
    /**
     * Set at the end of initFromAttributes, so the image setters skip resizing the buffer before
     * the constructor has finished.
     */
    private boolean maskInitialized;

    @NonNull
    private Paint maskPaint;
    @NonNull
    private EraserCanvas maskBuffer;
    private OnAimingListener onAimingListener;
    //是否绘制mask
    private boolean maskDrawPending;

    private AimPointDrawer customDrawer;

    /*-*************************************************************
     *-* inner classes
     *-*************************************************************/
    public interface OnAimingListener {
        void onAimingStart();

        void onAimingEnd();

        /**
         * normalizedPoint is the tap as a fraction of image width and height. imageRatioRadius is
         * the aim radius as a fraction of image width.
         */
        void onAimingComplete(@Nullable Bitmap bitmap, @NonNull PointF normalizedPoint, float imageRatioRadius);

    }


    /**
     * A drawer returns true to replace the default focus drawing; returning false falls back to
     * the base class.
     */
    public interface AimPointDrawer {
        /*-**********************************************************
         *-* interfaces
         *-**********************************************************/

        boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint paint, int color, float cx, float cy, float radius, float strokeWidth);
    }

    /*-*************************************************************
     *-* constructors
     *-*************************************************************/

    public AimingImageView(Context context) {
        super(context);

        // Each constructor creates the paint and buffer before initFromAttributes, because that
        // method calls resizeOrClear on maskBuffer.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskBuffer = new EraserCanvas();


        // With null attrs no setter runs, so aimingEnabled and showMask stay false and the mask
        // alpha and color stay 0.
        initFromAttributes(context, null);
    }

    public AimingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskBuffer = new EraserCanvas();
        initFromAttributes(context, attrs);
    }

    public AimingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskBuffer = new EraserCanvas();
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AimingImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskBuffer = new EraserCanvas();
        initFromAttributes(context, attrs);

    }

    /*-**********************************************************
     *-* method
     *-**********************************************************/

    private float toImageRatio(float radius) {
        // Converts a view-pixel radius into a fraction of image width. For example, radius 60,
        // current scale 1.5 and initial scale 2 give 60 / 3 = 20 image pixels, and 20 / 400
        // (width) = 0.05. Without a bitmap the result is 0.
        float imageRatioRadius = 0;
        float imageWidth, scaleX;
        if (getImageBitmap() != null) {
            imageWidth = getImageWidth();
            scaleX = getCurrentScale() * getInitialScale();
            imageRatioRadius = (radius / scaleX) / imageWidth;
        }
        return imageRatioRadius;
    }

    private void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimingImageView);
            // Base values of 1 make a "50%" fraction read as 0.5; the setter then clamps and
            // scales it. The styleable entries are read by index 0..7.
            setMaskAlpha(a.getFraction(4, 1, 1, DEFAULT_MAX_ALPHA));
            setMaskColor(a.getColor(5, DEFAULT_MASK_COLOR));
            setAimingEnabled(a.getBoolean(3, DEFAULT_AIMING_ENABLED));
            setShowMask(a.getBoolean(7, DEFAULT_SHOW_MASK));
            // aim point
            setAimPointColor(a.getColor(0, DEFAULT_AIM_POINT_COLOR));
            setAimPointRadius(a.getDimension(1, dpToPx(context, DEFAULT_AIM_POINT_RADIUS)));
            setAimPointStrokeWidth(a.getDimension(2, dpToPx(context, DEFAULT_AIM_POINT_STROKE_WIDTH)));
            setShowAimPoint(a.getBoolean(6, DEFAULT_SHOW_AIM_POINT));

            a.recycle();
        }
        maskDrawPending = false;
        maskInitialized = true;
        // Sizes the buffer to whatever image is already set; later images are handled by the
        // overridden setters.
        maskBuffer.resizeOrClear(getImageWidth(), getImageHeight());
    }

    private float getCurrentScale() {
        // The X and Y scales are averaged into one factor, because a circle radius needs a single
        // scale.
        return (getCurrentScaleX() + getCurrentScaleY()) / 2;
    }

    @NonNull
    private PointF toNormalizedPoint(float pointX, float pointY) {

        float evX, evY;
        // Stays (0,0) when there is no bitmap.
        PointF result = new PointF(0, 0);
        //相对于图片的宽度比例
        if (getImageBitmap() != null) {
            // The inverse image matrix maps a view point into bitmap pixels. Dividing by the image
            // size then normalizes it: (200,150) on a 400x300 image gives (0.5,0.5). Taps outside
            // the image fall outside 0..1.
            Matrix imgMat = getImageInvertMatrix();
            float[] mappedPoint = new float[]{pointX, pointY};
            imgMat.mapPoints(mappedPoint);
            evX = mappedPoint[0];
            evY = mappedPoint[1];
            result.set(evX / getImageWidth(), evY / getImageHeight());
        }
        return result;
    }

    /**
     * Redraws the mask as one circle in image coordinates. Dividing by the same combined scale as
     * toImageRatio keeps the drawn circle consistent with the reported ratio.
     */
    private void drawFocusToMask() {
        float avgTransScale;
        float focusRadius;
        Canvas canvas = maskBuffer.getCanvas();
        float[] mappedPoint;

        if (canvas != null) {
            //清画布
            maskBuffer.clear();
            //获得新的半径
            avgTransScale = getCurrentScale() * getInitialScale();
            focusRadius = getFocusRadius() / avgTransScale;
            //更换当前座标，根据初始点位置
            mappedPoint = new float[]{getMajorPoint().x, getMajorPoint().y};
            getImageInvertMatrix().mapPoints(mappedPoint);


            maskPaint.setColor(maskColor);
            // The alpha is set after the color because Paint.setColor also replaces the alpha with
            // the color's own.
            maskPaint.setAlpha(maskAlpha);

            canvas.drawCircle(mappedPoint[0], mappedPoint[1], focusRadius, maskPaint);
        }

    }


    /*-**********************************************************
     *-* callback
     *-**********************************************************/
    @Override
    protected void drawOverlay(Canvas canvas) {
        super.drawOverlay(canvas);
        Bitmap maskBitmap = maskBuffer.getBitmap();
        if (showMask && maskBitmap != null && maskDrawPending) {
            // The mask lives in image space, so the image matrix carries it back to where the
            // image appears on screen.
            canvas.drawBitmap(maskBitmap, getImageMatrix(), null);
            maskDrawPending = false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Cancelling here stops the finger up that ends the long press from completing an aim.
        aiming = false;
        invalidate();
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        boolean majorFingerDown;
        majorFingerDown = super.onMajorFingerDown(e);
        // Lowered so the previous mask is not painted while a new gesture is under way.
        maskDrawPending = false;
        if (aimingEnabled) {
            if (isMajorFingerInImage()) {
                aiming = true;
                if (onAimingListener != null) {
                    onAimingListener.onAimingStart();
                }
                invalidate();
            }
        }

        return majorFingerDown;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        boolean majorFingerUp;
        majorFingerUp = super.onMajorFingerUp(e);
        // Raised even when no aim completes, so the buffer's current content is shown on the next
        // overlay pass.
        maskDrawPending = true;
        if (aimingEnabled) {
            // Both checks are needed because aiming may have been cleared mid-gesture by a second
            // finger, pan, zoom or long press.
            if (isMajorFingerInImage() && aiming) {
                drawFocusToMask();
                if (onAimingListener != null) {
                    PointF normalizedPoint = toNormalizedPoint(getMajorPoint().x, getMajorPoint().y);
                    float imageRatioRadius = toImageRatio(getFocusRadius());
                    // onAimingComplete runs before onAimingEnd. A cancelled aim gets onAimingStart
                    // but never onAimingEnd.
                    onAimingListener.onAimingComplete(maskBuffer.getBitmap(), normalizedPoint, imageRatioRadius);
                    onAimingListener.onAimingEnd();
                }

                invalidate();
            }
        }
        return majorFingerUp;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        // A second finger makes the gesture a pinch, so the aim is dropped.
        aiming = false;
        return super.onMinorFingerDown(e);
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        aiming = false;
        return super.onMinorFingerUp(e);
    }

    /**
     * A custom drawer gets first chance to draw the focus; the base drawing is used when there is
     * no drawer or the drawer returns false.
     */
    @Override
    protected void drawFocus(@NonNull Canvas canvas, @NonNull Paint paint, int focusColor, float cx, float cy, float focusRadius, float focusStrokeWidth) {
        // user has the highest priority,
        // maybe there is no custom drawer
        boolean handled = customDrawer != null && customDrawer.drawAimPoint(canvas, paint, focusColor, cx, cy, focusRadius, focusStrokeWidth);

        // fallback
        if (!handled) {
            super.drawFocus(canvas, paint, focusColor, cx, cy, focusRadius, focusStrokeWidth);
        }
    }

    /*-**********************************************************
     *-* override api
     *-**********************************************************/
    @Override
    protected void notifyTranslateChanged(float transX, float transY, boolean fromScaleGesture) {

        super.notifyTranslateChanged(transX, transY, fromScaleGesture);
        // Any pan cancels an aim in progress.
        aiming = false;
    }

    @Override
    protected void notifyScaleChanged(float transX, float transY, boolean fromScaleGesture) {
        super.notifyScaleChanged(transX, transY, fromScaleGesture);
        // Any zoom cancels an aim in progress.
        aiming = false;
    }


    /*-**********************************************************
     *-* getter & setter
     *-**********************************************************/
    public Bitmap getMaskBitmap() {
        return maskBuffer.getBitmap();
    }

    public boolean isAiming() {
        return aiming;
    }

    public boolean isShowMask() {
        return showMask;
    }

    /** Drops the current aim and its drawn mask. */
    public void clearAim() {
        // No listener callback fires here.
        aiming = false;
        maskDrawPending = false;
        if (maskBuffer != null) {
            maskBuffer.clear();
        }
        invalidate();
    }

    /**
     * The aim point setters rename the base class focus properties: color, radius, stroke width
     * and visibility.
     */
    public void setAimPointColor(int color) {
        setFocusColor(color);
    }

    public void setAimPointRadius(float focusRadius) {
        setFocusRadius(focusRadius);
    }

    public void setAimPointRadiusAnimated(float focusRadius, boolean animate) {
        setFocusRadiusWithAnim(focusRadius, animate);
    }

    public void setAimPointStrokeWidth(float aimPointStrokeWidth) {
        setFocusStrokeWidth(aimPointStrokeWidth);
    }

    public void setAimingEnabled(boolean aimingEnabled) {
        this.aimingEnabled = aimingEnabled;
        invalidate();
    }

    public void setCustomAimPointAppearanceDrawer(AimPointDrawer customDrawer) {
        this.customDrawer = customDrawer;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Keeps the mask buffer the same size as the new image, so mask pixels line up with image
        // pixels.
        if (maskInitialized) {
            maskBuffer.resizeOrClear(getImageWidth(), getImageHeight());
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (maskInitialized) {
            maskBuffer.resizeOrClear(getImageWidth(), getImageHeight());
        }
    }

    public void setMaskAlpha(float maskAlpha) {
        // Out-of-range values are clamped, and the cast truncates: 1.4 becomes 255 and 0.5 becomes
        // 127.
        if (maskAlpha > 1.f) {
            maskAlpha = 1.f;
        } else if (maskAlpha < 0) {
            maskAlpha = 0;
        }
        this.maskAlpha = (int) (maskAlpha * 255);
        invalidate();

    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }


    public void setOnAimingListener(OnAimingListener listener) {
        this.onAimingListener = listener;
    }

    public void setShowAimPoint(boolean showAimPoint) {
        setShowFocus(showAimPoint);
    }

    public void setShowAimPointChangeAnim(boolean showFocusChangeAnim) {
        setShowFocusChangeAnim(showFocusChangeAnim);
    }

    public void setShowMask(boolean showMask) {
        // Unlike the other setters it does not invalidate; the flag takes effect at the next
        // overlay draw.
        this.showMask = showMask;
    }
}
