/*
 * Shows a square magnifier window in a top corner of the view, displaying the part of the image
 * under the major finger, optionally with a focus circle marking the finger. A single-finger down
 * sets windowActive. Lift, long-press and minor-finger callbacks clear it when getPointerCount()
 * is 1, and a double tap always clears it; each change calls invalidate. onDraw picks the corner
 * away from the finger and clamps a source square to the image bounds. It then maps that square to
 * bitmap pixels through the inverse image matrix and draws it into the window's inner rectangle.
 * The window rectangles are rebuilt only by onSizeChanged and setWindowSizeRatio.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 能显示并匹配放大窗的ImageView
 */
public abstract class AbsWindowImageView extends GestureImageView {

    private static final String TAG = AbsWindowImageView.class.getName();

    private static final float DEFAULT_BG_ALPHA = 1.0f;// 放大窗背景透明度默认值
    private static final float DEFAULT_BORDER_WIDTH = 1.5f;// 放大窗边框宽度默认值
    private static final int DEFAULT_BG_COLOR = 0xFFFFFFFF;// 放大窗背景颜色默认值
    private static final float DEFAULT_CONTENT_SCALE = 1.0f;// 放大窗放大图片的倍数
    private static final boolean DEFAULT_SHOW_WINDOW = true;// 是否显示放大窗默认值
    private static final float DEFAULT_WINDOW_SIZE_RATIO = 0.33f;// 放大窗宽（高）占视图宽高较小值的比
    private static final float DEFAULT_PADDING = 10.0f;// 窗口到视图边的距离

    private boolean windowActive = false;// 放大窗是否可见
    private boolean showWindow = true;// 是否显示放大窗
    private int bgColor;// 放大窗背景颜色
    private int bgAlpha;// 放大窗背景透明度
    private float borderWidth;// 放大窗边框宽度
    private float windowSizeRatio; // 放大窗宽高占视图宽高较小值的比
    private float windowSize; // 放大窗宽高（正方形）
    private float focusRadius;// 焦点半径
    private float focusStrokeWidth;// 焦点画笔粗细
    private float contentScale; // 放大倍数
    private int focusColor;//焦点颜色
    private float windowFocusX;// 放大窗焦点的X坐标
    private float windowFocusY;// 放大窗焦点的Y坐标
    private boolean showFocus;// 是否显示焦点
    private boolean showFocusChangeAnim;
    private float padding;
    @NonNull
    private RectF topLeftRect = new RectF();
    @NonNull
    private RectF topRightRect = new RectF();
    /**
     * Points at whichever corner rect is in use; onDraw swaps it together with activeInnerRect,
     * and isImageLargerThanWindow compares against it.
     */
    @NonNull
    private RectF activeRect = topLeftRect;
    @NonNull
    private RectF topLeftInnerRect = new RectF();
    @NonNull
    private RectF topRightInnerRect = new RectF();
    @NonNull
    private RectF activeInnerRect = topLeftInnerRect;
    /**
     * Reused each frame as the source square, first in view coordinates and then in bitmap
     * coordinates; focusRoundRect holds its rounded integer form for drawBitmap.
     */
    @NonNull
    private RectF focusRect = new RectF();
    @NonNull
    private Rect focusRoundRect = new Rect();
    @NonNull
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public AbsWindowImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }


    public AbsWindowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public AbsWindowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public AbsWindowImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }


    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsWindowImageView);

            // 按 R.styleable.AbsWindowImageView 中的下标读取属性
            setWindowSizeRatio(typedArray.getFraction(6, 1, 1, DEFAULT_WINDOW_SIZE_RATIO));
            // Border width and padding defaults are in dp and are converted to pixels; for
            // example, 1.5dp at density 2 gives 3px.
            setWindowBorderWidth(typedArray.getDimension(3, dp2px(context, DEFAULT_BORDER_WIDTH)));
            setWindowBgColor(typedArray.getColor(2, DEFAULT_BG_COLOR));
            setWindowBgAlpha(typedArray.getFraction(1, 1, 1, DEFAULT_BG_ALPHA));
            setWindowContentScale(typedArray.getFraction(4, 1, 1, DEFAULT_CONTENT_SCALE));
            setShowWindow(typedArray.getBoolean(0, DEFAULT_SHOW_WINDOW));
            setWindowPadding(typedArray.getDimension(5, dp2px(context, DEFAULT_PADDING)));

            // Recycling returns the TypedArray to the pool, so it must not be read afterwards.
            typedArray.recycle();
        }

        showFocusChangeAnim = false;
        setMoveSensitive(true);
    }

    /**
     * Draws with a null paint, so the zoomed image is not tinted or faded by the colour and alpha
     * left from the background fill; subclasses can override this to filter the zoomed image.
     */
    protected void drawWindowBitmap(@NonNull Canvas canvas, @NonNull Bitmap bitmap, @NonNull Paint paint, @NonNull Rect src, @NonNull RectF dst) {
        canvas.drawBitmap(bitmap, src, dst, null);
    }


    /**
     * 供子类在图片上绘制额外内容
     */
    protected void drawOverlay(Canvas canvas) {

    }

    protected boolean isShowFocus() {
        return showFocus;
    }


    protected float getFocusRadius() {
        return focusRadius;
    }


    protected float getFocusStrokeWidth() {
        return focusStrokeWidth;
    }

    /**
     * 获取放大窗焦点在X轴上的值
     */
    protected float getWindowFocusX() {
        return windowFocusX;
    }

    /**
     * 获取放大窗焦点在Y轴上的值
     */
    protected float getWindowFocusY() {
        return windowFocusY;
    }

    /**
     * 放大窗能否被显示（在未被隐藏的前提下，图片大于放大窗时，放大窗可以工作）
     */
    public boolean isShowWindow() {
        return showWindow;
    }

    /**
     * 判断图片尺寸是否大于放大窗
     */
    protected boolean isImageLargerThanWindow() {
        // Both dimensions must exceed the active window; an image smaller in either direction
        // never shows the magnifier.
        return getCurrentImageBounds().width() > activeRect.width()
                && getCurrentImageBounds().height() > activeRect.height();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        boolean result = super.onDoubleTap(e1, e2, e3);

        // 隐藏放大窗
        windowActive = false;
        invalidate();

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Draws a preview focus circle at the view centre while a radius change is being shown;
        // onSizeChanged clears the flag.
        if (showFocusChangeAnim) {
            drawFocus(canvas, paint, focusColor, focusRadius, focusStrokeWidth, getWidth() / 2, getHeight() / 2);
        }


        drawOverlay(canvas);


        PointF point = getMajorPoint();

        // 绘制焦点
        if (showFocus && windowActive) {
            canvas.save();
            // Clipping to the displayed image keeps the on-image focus circle from spilling onto
            // the empty area around the image.
            canvas.clipRect(getCurrentImageBounds());

            drawFocus(canvas, paint, focusColor, focusRadius, focusStrokeWidth, point.x, point.y);

            canvas.restore();
        }


        Bitmap bitmap = getImageBitmap();

        if (windowActive
                && showWindow
                && bitmap != null
                && isImageLargerThanWindow()) {// 图片大小大于放大窗时才进行下一步

            // For example, in a 900-wide view with 297-wide windows and padding 10, a touch at
            // (100,100) moves the window to the right corner spanning x 593 to 890.
            if (point.x < topLeftRect.right && point.y < topLeftRect.bottom) {// 手指按在左上角，切换到右上角
                activeRect = topRightRect;
                activeInnerRect = topRightInnerRect;
            } else if (point.x > topRightRect.left && point.y < topRightRect.bottom) {// 手指按在右上角，切换到左上角
                activeRect = topLeftRect;
                activeInnerRect = topLeftInnerRect;
            }


            // The fill covers the whole rect, border band included. The inner-rect clip then
            // limits the image, leaving a borderWidth frame of bgColor. Calling setAlpha after
            // setColor replaces the colour's own alpha with bgAlpha.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            paint.setAlpha(bgAlpha);
            canvas.drawRect(activeRect, paint);

            canvas.save();
            canvas.clipRect(activeInnerRect);

            // 画放大窗图片
            float windowRadius = (windowSize - borderWidth) / contentScale / 2;
            focusRect.set(point.x - windowRadius, point.y - windowRadius, point.x + windowRadius, point.y + windowRadius);

            float dx = 0;
            float dy = 0;

            // Shifts the square back inside the image instead of shrinking it, so the window stays
            // filled near the edges; dx and dy keep the last shift for the focus offset below.
            if (focusRect.left < getCurrentImageBounds().left) {
                dx = getCurrentImageBounds().left - focusRect.left;
                focusRect.offset(dx, 0);
            }

            if (focusRect.right > getCurrentImageBounds().right) {
                dx = getCurrentImageBounds().right - focusRect.right;
                focusRect.offset(dx, 0);
            }


            if (focusRect.top < getCurrentImageBounds().top) {
                dy = getCurrentImageBounds().top - focusRect.top;
                focusRect.offset(0, dy);
            }

            if (focusRect.bottom > getCurrentImageBounds().bottom) {
                dy = getCurrentImageBounds().bottom - focusRect.bottom;
                focusRect.offset(0, dy);
            }


            float scale = contentScale;
            // Converts the clamped square from view to bitmap pixels and rounds it, because
            // drawBitmap takes an integer source Rect.
            getImageInvertMatrix().mapRect(focusRect);
            focusRect.round(focusRoundRect);


            /*** 计算焦点坐标 ***/
            windowFocusX = activeRect.centerX() - dx * scale;
            windowFocusY = activeRect.centerY() - dy * scale;
            drawWindowBitmap(canvas, bitmap, paint, focusRoundRect, activeInnerRect);
            /*** 计算焦点坐标结束 ***/


            if (showFocus) {
                // This circle is drawn inside the inner-rect clip, so it is cut at the window
                // edge.
                drawFocus(canvas, paint, focusColor, focusRadius, focusStrokeWidth, windowFocusX, windowFocusY);
            }

            canvas.restore();
        }


    }

    /**
     * 绘制焦点：半透明填充圆加不透明描边
     */
    protected void drawFocus(@NonNull Canvas canvas, @NonNull Paint paint, int focusColor, float focusRadius, float focusStrokeWidth, float focusX, float focusY) {
        paint.setColor(focusColor);


        paint.setStyle(Paint.Style.FILL);
        // The colour is set first because setAlpha then overrides its alpha, giving a roughly
        // half-transparent fill (125 of 255) and an opaque ring.
        paint.setAlpha(125);
        canvas.drawCircle(focusX, focusY, focusRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(focusStrokeWidth);
        paint.setAlpha(255);
        canvas.drawCircle(focusX, focusY, focusRadius, paint);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);

        // 手指按住屏幕，如果是单指，则隐藏放大窗
        if (getPointerCount() == 1) {
            windowActive = false;
            invalidate();
        }
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        boolean result = super.onMajorFingerDown(e);

        // 手指按下屏幕，如果是单指，则显示放大窗
        if (getPointerCount() == 1) {
            windowActive = true;
            invalidate();
        }

        return result;
    }


    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        boolean result = super.onMajorFingerUp(e);

        // 手指抬起屏幕，如果是单指，则隐藏放大窗
        if (getPointerCount() == 1) {
            windowActive = false;
            invalidate();
        }

        return result;
    }


    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        boolean result = super.onMinorFingerUp(e);

        // 次要手指抬起，隐藏放大窗
        if (getPointerCount() == 1) {
            windowActive = false;
            invalidate();
        }

        return result;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = super.onMajorScroll(e1, e2, distanceX, distanceY);

        // 手指滑动屏幕，如果是单指，则重绘放大窗
        if (getPointerCount() == 1) {
            invalidate();
        }

        return result;
    }


    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        boolean result = super.onMinorFingerDown(e);

        // 次要手指按下，隐藏放大窗
        if (getPointerCount() == 1) {
            windowActive = false;
            invalidate();
        }

        return result;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateRects(w, h);
        // Any pending centre preview of the focus is dropped on resize.
        showFocusChangeAnim = false;
    }

    private void updateRects(int w, int h) {
        // For example, a 900x1200 view with ratio 0.33 gives 297, so with padding 10 the rects are
        // (10,10,307,307) and (593,10,890,307).
        windowSize = Math.min(w, h) * windowSizeRatio;

        topLeftRect.set(padding, padding, padding + windowSize, padding + windowSize);

        topRightRect.set(w - padding - windowSize, padding, w - padding, padding + windowSize);

        // The inner rects are inset by borderWidth on every side and serve as both the clip and
        // the destination for the zoomed image.
        topLeftInnerRect.set(
                topLeftRect.left + borderWidth,
                topLeftRect.top + borderWidth,
                topLeftRect.right - borderWidth,
                topLeftRect.bottom - borderWidth);

        topRightInnerRect.set(
                topRightRect.left + borderWidth,
                topRightRect.top + borderWidth,
                topRightRect.right - borderWidth,
                topRightRect.bottom - borderWidth);


    }

    /**
     * 设置焦点颜色
     */
    protected void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        invalidate();
    }


    /**
     * 设置焦点半径
     */
    public void setFocusRadius(float focusRadius) {
        if (focusRadius < 0) {
            focusRadius = 0;
        }
        this.focusRadius = focusRadius;
        invalidate();
    }

    /**
     * Also sets the centre-preview flag, so onDraw shows the new radius at the view centre until
     * setShowFocusChangeAnim(false) or a resize clears it.
     */
    protected void setFocusRadiusWithAnim(float focusRadius, boolean showAnim) {
        this.showFocusChangeAnim = showAnim;
        setFocusRadius(focusRadius);
    }


    /**
     * 设置焦点描边笔画粗细
     */
    protected void setFocusStrokeWidth(float focusStrokeWidth) {
        if (focusStrokeWidth < 0) {
            focusStrokeWidth = 0;
        }
        this.focusStrokeWidth = focusStrokeWidth;
        invalidate();
    }

    /**
     * {@link GestureImageView.ScrollAction#SINGLE_POINTER_DRAG}会被替换为{@link GestureImageView.ScrollAction#NONE}
     */
    @Override
    public void setScrollAction(ScrollAction scrollAction) {
        // A single-finger drag moves the magnifier focus instead, so it is mapped to no scroll
        // action and the image does not pan under one finger.
        if (scrollAction == ScrollAction.SINGLE_POINTER_DRAG) {
            scrollAction = ScrollAction.NONE;
        }
        super.setScrollAction(scrollAction);
    }

    /**
     * 设置是否显示焦点
     */
    protected void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
        invalidate();
    }

    protected void setShowFocusChangeAnim(boolean showFocusChangeAnim) {
        this.showFocusChangeAnim = showFocusChangeAnim;
        invalidate();
    }

    /**
     * 设置窗口显示或隐藏
     *
     * @param isShow true设置为显示窗口，false表示隐藏窗口
     */
    public void setShowWindow(boolean isShow) {
        this.showWindow = isShow;
        invalidate();
    }

    /**
     * 设置窗口显示透明度
     *
     * @param alpha 数值为0~1之间，1代表不透明，0代表完全透明
     */
    public void setWindowBgAlpha(float alpha) {
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        // Stored as 0 to 255 for Paint.setAlpha, truncating, so 0.5 becomes 127.
        bgAlpha = (int) (255 * alpha);
        invalidate();
    }

    /**
     * 设置窗口背后的背景颜色
     *
     * @param color 颜色值
     */
    public void setWindowBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    /**
     * 放大窗框边粗细，单位像素
     */
    public void setWindowBorderWidth(float borderWidth) {
        if (borderWidth < 0) {
            borderWidth = 0;
        }
        // The window rects keep the old border until updateRects runs again.
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * 放大窗放大倍数设置，不大于0时使用默认值
     */
    public void setWindowContentScale(float zoom) {
        // Zero would make windowRadius infinite in onDraw and a negative value would invert the
        // square, so such values fall back to 1.
        if (zoom <= 0) {
            zoom = DEFAULT_CONTENT_SCALE;
        }
        contentScale = zoom;
        invalidate();
    }

    public void setWindowPadding(float padding) {
        if (padding < 0) {
            padding = 0;
        }
        // Only stored; the rects pick up the new padding at the next updateRects call, from
        // onSizeChanged or setWindowSizeRatio.
        this.padding = padding;
    }

    /**
     * 放大窗大小设置，占视图宽高较小值的比例
     *
     * @param windowSizeRatio 0~0.5，超出范围时截断到该区间
     */
    public void setWindowSizeRatio(float windowSizeRatio) {
        // Capped at 0.5, so each window is at most half the shorter side of the view.
        if (windowSizeRatio > 0.5f) {
            windowSizeRatio = 0.5f;
        } else if (windowSizeRatio < 0) {
            windowSizeRatio = 0;
        }

        this.windowSizeRatio = windowSizeRatio;
        // Rebuilds the rects immediately. Before layout, getWidth() and getHeight() return 0, so
        // the rects stay empty until onSizeChanged.
        updateRects(getWidth(), getHeight());
        invalidate();
    }



    private static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
