/*
 * Shows a picture through its own Matrix and lets the user zoom and pan it with pinch, drag, fling
 * and tap gestures. onTouchEvent feeds every event to a GestureController, which calls back into
 * the OnGestureListener methods here. doLayout builds a fit-to-view matrix (baseMatrix) and the
 * live imageMatrix, which is what the view draws. Drags and pinches post-scale or post-translate
 * imageMatrix directly, damped beyond the limits, and set pendingBounce. Finger events and tap
 * actions then ask prepareFitAnimation for a corrective scale and translation, which the single
 * ValueAnimator plays from startMatrix before onAnimationEnd commits the scale into
 * currentScaleX/Y. A 16-float projection array converts this state to and from normalized device
 * units.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.util.common.MathUtils;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import app.beauty.tune.TuneController;
import app.config.BeautyPrefs;

/**
 * Besides the gesture callbacks, this class is the update and end listener of its one
 * ValueAnimator, so the animation callbacks read the pivot, scale-delta and pending-translation
 * fields that the zoom and fit methods fill in just before each animator.start().
 */
public class GestureImageView extends ImageView implements GestureController.OnGestureListener, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    private static final String TAG = "com.norsato.beautymain.widget.gesturewidget.GestureImageView";
    /**
     * 最大拉动的倍数
     */
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    /**
     * 最小拉动的倍数
     */
    private static final float DEFAULT_MIN_SCALE = 0.5f;
    /**
     * 放大步长
     */
    private static final float DEFAULT_ZOOM_IN_STEP = 1.1f;
    /**
     * 缩小步长
     */
    private static final float DEFAULT_ZOOM_OUT_STEP = 0.9f;
    /**
     * 动画执行时间
     */
    private static final int DEFAULT_ANIMATION_DURATION = 250;
    /**
     * 阻尼系数
     */
    private static final int DEFAULT_DAMPING_LEVEL = 3;
    /**
     * 长按时间
     */
    private static final int DEFAULT_LONG_PRESS_TIMEOUT = 400;
    /**
     * 手势结束后是否需要回弹修正
     */
    private boolean pendingBounce;
    /**
     * Receives every MotionEvent from onTouchEvent and calls back into this class. It also
     * supplies the focus point used as the zoom pivot, and it holds the long-press, timeout and
     * fling-slop settings forwarded by the setters.
     */
    private GestureController gestureController;
    /**
     * Limits on currentScaleX/Y, which are relative to the fitted size (1.0 means fit).
     * setMaxScaleX/Y keep the maxima at 1 or above and setMinScaleX/Y keep the minima in (0, 1],
     * so a scale of 1 always lies inside [min, max].
     */
    private float maxScaleX;
    private float maxScaleY;
    private float minScaleX;
    private float minScaleY;
    /**
     * Per-step zoom multipliers. The setters keep the zoom-in steps at 1 or above and the zoom-out
     * steps in (0, 1]; a value of 1 makes that step do nothing.
     */
    private float zoomInStepX;
    private float zoomInStepY;
    private float zoomOutStepX;
    private float zoomOutStepY;

    private LongPressAction longPressAction = LongPressAction.NONE;
    private boolean pendingFlag = false;
    private float pendingValue = -1;
    private boolean enabledFlag = false;
    private float rotatedFitScale = 1.0f;
    private float fitScale = 1.0f;

    /**
     * Offset that centres the fitted image in the view, recomputed by doLayout as (view size -
     * scaled image size) / 2 and shifted by bottomInset in full-screen mode.
     */
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private float previousOffsetX = 0.0f;
    private float previousOffsetY = 0.0f;
    private float baseOffsetX = 0.0f;
    private float baseOffsetY = 0.0f;
    /*
    图片宽度
     */
    protected int imageWidth;
    /*
    图片高度
     */
    protected int imageHeight;
    /**
     * 缩放比例
     */
    protected float initialScale;

    private float scaledWidth = 0.0f;
    private float scaledHeight = 0.0f;
    private float rotationDegrees = 0.0f;

    /*
    是否是全屏拍摄
     */
    private boolean fullScreen = false;
    /*
      获取View的大小
     */
    @NonNull
    protected RectF viewBounds = new RectF();
    /**
     * Image rectangle mapped through the matrix built by doLayout, in view pixels. onFling uses
     * its size and isInitialBounds compares against it.
     */
    protected RectF initialImageBounds = new RectF();

    /**
     * Last primary-finger position in view pixels. updateMajorPoint clamps it into
     * currentImageBounds, so it always lies on the picture.
     */
    private PointF majorPoint = new PointF();

    private SingleClickListener singleClickListener;
    private DoubleClickListener doubleClickListener;
    private LongClickListener longClickListener;

    private DirectionFlingListener directionFlingListener;

    /*双击*/
    private DoubleTapAction doubleTapAction = DoubleTapAction.NONE;
    /*单击*/
    private SingleTapAction singleTapAction = SingleTapAction.NONE;
    /*滚屏*/
    private ScrollAction scrollAction = ScrollAction.NONE;
    /*放大*/
    private PinchAction pinchAction = PinchAction.NONE;
    private MoveAnimationQueue moveAnimationQueue;
    /*动画执行时间*/
    private int animationDuration;
    /*动画*/
    @NonNull
    private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Scale factor minus one that the running animation reaches at fraction 1; 0 means no scale
     * change. onAnimationEnd commits it to currentScaleX/Y and then resets it to 0.
     */
    private float scaleDeltaX;
    private float scaleDeltaY;
    /**
     * Total translation in view pixels that the animation plays, scaled by the animated fraction.
     * onAnimationEnd resets it to 0, so fit cases that assign nothing leave the animation without
     * a shift.
     */
    private float pendingTranslateX;
    private float pendingTranslateY;
    /**
     * Point in view pixels that scaling happens about, for both gestures and animations. It is set
     * from the gesture focus, the view centre or an explicit argument before each use.
     */
    private float pivotX;
    private float pivotY;
    /**
     * 修正系数
     */
    private int dampingLevel;
    /**
     * 是否开启Fling
     */
    private boolean flingEnabled;
    /**
     * True only while a fling animation runs, so that onMajorFingerDown cancels flings but lets
     * zoom and fit animations finish.
     */
    private boolean flinging = false;

    private ScaleChangedListener scaleChangedListener;
    private MatrixChangeListener matrixChangeListener;
    private ExtraTouchListener extraTouchListener;

    /**
     * 正在执行动画锁
     */
    protected boolean animating;
    /*当前缩放比例*/
    protected float currentScaleX;
    /**
     * Both axes are relative to the fitted size: doLayout resets them to 1, and each committed
     * scale step multiplies them through applyScaleFactor.
     */
    protected float currentScaleY;

    /**
     * Extra vertical shift used in full-screen mode: half the space left below a 4:3 area of the
     * screen width, or half the minimum pad when that space is smaller than the pad.
     */
    private int bottomInset = 0;
    /**
     * 初始化完成标志位
     */
    protected boolean initialized;
    /*
     记录当前图片绑定的矩阵信息
     */
    @NonNull
    protected Matrix imageMatrix = new Matrix();
    @NonNull
    private Matrix invertMatrix = new Matrix();
    @NonNull
    private Matrix startMatrix = new Matrix();
    /*
    记录当前图片的位置信息
     */
    @NonNull
    protected RectF currentImageBounds = new RectF();

    /*
     图片尺寸改变，需要重新布局
     */
    protected boolean layoutDirty;
    /*
    手指按下时是否在图片范围内
     */
    private boolean majorFingerDown;
    private boolean layoutLocked = false;
    protected GestureImageView.RotationListener rotationListener;
    private float pendingOffset = 0.0f;
    private float pendingFit = 1.0f;
    /**
     * 4x4 array received by setProjectMatrix. It is applied once at the next layout pass, while
     * hasProjectMatrix is true, and the flag is then cleared.
     */
    private float[] projectMatrixValues = new float[16];
    /**
     * Array returned by getProjectMatrix and refilled on each call.
     */
    private float[] projectMatrixResult = new float[16];
    private boolean hasProjectMatrix = false;
    /**
     * Fit-only matrix built by doLayout. The translation getters, getProjectMatrix and
     * restoreIntuitive compare imageMatrix against it to separate user pan from the centred zoom.
     */
    protected Matrix baseMatrix = new Matrix();
    private Matrix tempMatrix = new Matrix();
    private float[] tempValues1 = new float[9];
    private float[] tempValues2 = new float[9];;

    /**
     * Every constructor defers to initialize after the ImageView constructor returns.
     */
    public GestureImageView(Context context) {
        super(context);
        this.initialize(context, (AttributeSet)null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context, attrs);
    }

    @TargetApi(21)
    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initialize(context, attrs);
    }

    @Override
    public boolean onScaleBegin(GestureController detector) {
        return true;
    }

    @Override
    public boolean onScale(GestureController detector) {
        switch (pinchAction) {
            case SCALE:
                scaleByFactor(detector.getScaleFactor(), detector.getScaleFactor());
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * True when the last primary finger-down landed inside the current image bounds, edges
     * included.
     */
    protected boolean isMajorFingerInImage() {
        return majorFingerDown;
    }


    /**
     * Without attrs, the damping, scale limits and zoom steps fall back to the default constants.
     */
    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Created first because setLongPressTimeout and the long-press switch below forward to
        // this controller.
        gestureController = new GestureController(context, this);
        // MATRIX scale type makes the view draw with the matrix passed to setImageMatrix, which
        // all layout and gesture code relies on.
        setScaleType(ScaleType.MATRIX);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureImageView);
            this.singleTapAction = GestureImageView.SingleTapAction.valueOf(a.getInt(15, singleTapAction.value()));
            this.doubleTapAction = GestureImageView.DoubleTapAction.valueOf(a.getInt(4, this.doubleTapAction.value()));
            this.longPressAction = GestureImageView.LongPressAction.valueOf(a.getInt(5, this.longPressAction.value()));
            this.scrollAction = GestureImageView.ScrollAction.valueOf(a.getInt(14, this.scrollAction.value()));
            this.pinchAction = GestureImageView.PinchAction.valueOf(a.getInt(13, this.pinchAction.value()));
            this.flingEnabled = a.getBoolean(2, false);
            this.animationDuration = a.getInt(0, DEFAULT_ANIMATION_DURATION);
            this.setDampingLevel(a.getInt(3, DEFAULT_DAMPING_LEVEL));
            // setMaxScale fills both axes first. The per-axis reads below then default to those
            // values, so a per-axis attribute overrides the shared one only when it is present.
            this.setMaxScale(a.getFraction(7, 1, 1, DEFAULT_MAX_SCALE));
            this.setMinScale(a.getFraction(10, 1, 1, DEFAULT_MIN_SCALE));
            this.setZoomInStepSize(a.getFraction(16, 1, 1, DEFAULT_ZOOM_IN_STEP));
            this.setZoomOutStepSize(a.getFraction(19, 1, 1, DEFAULT_ZOOM_OUT_STEP));
            this.setMaxScaleX(a.getFraction(8, 1, 1, this.maxScaleX));
            this.setMaxScaleY(a.getFraction(9, 1, 1, this.maxScaleY));
            this.setMinScaleX(a.getFraction(11, 1, 1, this.minScaleX));
            this.setMinScaleY(a.getFraction(12, 1, 1, this.minScaleY));
            this.setZoomInStepSizeX(a.getFraction(17, 1, 1, this.zoomInStepX));
            this.setZoomInStepSizeY(a.getFraction(18, 1, 1, this.zoomInStepY));
            this.setZoomOutStepSizeX(a.getFraction(20, 1, 1, this.zoomOutStepX));
            this.setZoomOutStepSizeY(a.getFraction(21, 1, 1, this.zoomOutStepY));
            // Without an interpolator attribute, the platform decelerate interpolator is used.
            int interpolatorResourceId = a.getResourceId(1, android.R.anim.decelerate_interpolator);
            if (interpolatorResourceId > 0) {
                this.setAnimationInterpolatorRes(context, interpolatorResourceId);
            }

            this.setLongPressTimeout(a.getInt(6, DEFAULT_LONG_PRESS_TIMEOUT));
            a.recycle();
        } else {
            this.setDampingLevel(DEFAULT_DAMPING_LEVEL);
            this.setMaxScale(DEFAULT_MAX_SCALE);
            this.setMinScale(DEFAULT_MIN_SCALE);
            this.setZoomInStepSize(DEFAULT_ZOOM_IN_STEP);
            this.setZoomOutStepSize(DEFAULT_ZOOM_OUT_STEP);
        }

        // Long press is detected only when an action or a listener needs it.
        // setOnLongClickListener and setLongPressAction recompute this.
        gestureController.setLongPressEnabled(longPressAction != GestureImageView.LongPressAction.NONE);
        // Fling temporarily changes this duration; onAnimationEnd and animateToFit put
        // animationDuration back.
        this.animator.setDuration((long)this.animationDuration);
        this.animator.addListener(this);
        this.animator.addUpdateListener(this);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        // Until this flag is set, doLayout does nothing. A drawable set by the ImageView
        // constructor therefore only records its size, and layoutDirty stays set for the next
        // layout call.
        this.initialized = true;
    }

    /**
     * 根据投影矩阵准备缩放和平移动画
     */
    private boolean prepareProjectScale(float factorX, float factorY, float targetX, float targetY) {
        boolean startAnimation = false;

        if (this.hasImageSize()) {
            if (this.currentScaleX < this.minScaleX) {
                factorX = this.minScaleX / this.currentScaleX;
                this.scaleDeltaX = factorX - 1.0F;
                startAnimation = true;
            } else if (this.currentScaleX > this.maxScaleX) {
                factorX = this.maxScaleX / this.currentScaleX;
                this.scaleDeltaX = factorX - 1.0F;
                startAnimation = true;
            }

            if (this.currentScaleY < this.minScaleY) {
                factorY = this.minScaleY / this.currentScaleY;
                this.scaleDeltaY = factorY - 1.0F;
                startAnimation = true;
            } else if (this.currentScaleY > this.maxScaleY) {
                factorY = this.maxScaleY / this.currentScaleY;
                this.scaleDeltaY = factorY - 1.0F;
                startAnimation = true;
            }

            this.scaleDeltaX = factorX - 1.0F;
            this.scaleDeltaY = factorY - 1.0F;
            this.pendingTranslateX = this.getWidth() * 0.5F * this.projectMatrixValues[12];
            this.pendingTranslateY = this.getHeight() * -0.5F * this.projectMatrixValues[13];
        }

        return startAnimation;
    }

    /**
     * 返回触摸点是否在当前图片范围内
     */
    private boolean isInImageBounds(float eventX, float eventY) {
        float left = Math.max(this.getCurrentImageBounds().left, this.getCurrentImageBounds().left);
        float right = Math.min(this.getCurrentImageBounds().right, this.getCurrentImageBounds().right);
        float top = Math.max(this.getCurrentImageBounds().top, this.getCurrentImageBounds().top);
        float bottom = Math.min(this.getCurrentImageBounds().bottom, this.getCurrentImageBounds().bottom);
        if (eventX < left) {
            return false;
        } else if (eventX > right) {
            return false;
        } else if (eventY < top) {
            return false;
        } else {
            return !(eventY > bottom);
        }
    }

    /**
     * 更新当前缩放的触摸点
     */
    private void updateMajorPoint(float eventX, float eventY) {
        float left = Math.max(this.getCurrentImageBounds().left, this.getCurrentImageBounds().left);
        float right = Math.min(this.getCurrentImageBounds().right, this.getCurrentImageBounds().right);
        float top = Math.max(this.getCurrentImageBounds().top, this.getCurrentImageBounds().top);
        float bottom = Math.min(this.getCurrentImageBounds().bottom, this.getCurrentImageBounds().bottom);
        if (eventX < left) {
            eventX = left;
        } else if (eventX > right) {
            eventX = right;
        }

        if (eventY < top) {
            eventY = top;
        } else if (eventY > bottom) {
            eventY = bottom;
        }

        float oldX = this.majorPoint.x;
        float oldY = this.majorPoint.y;
        this.majorPoint.x = eventX;
        this.majorPoint.y = eventY;
        this.onMajorPointChanged(oldX, oldY, eventX, eventY);
    }

    /**
     * 自适应修正图片
     */
    private void animateToFit() {
        if (this.prepareFitAnimation(1.0F, 1.0F)) {
            this.flinging = false;
            this.animator.setDuration((long)this.animationDuration);
            this.animator.start();
        }

    }

    @Override
    public void onScaleEnd(GestureController detector) {
        this.checkIntuitiveState();
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onTap(MotionEvent e, MotionEvent p) {
        return true;
    }

    /**
     * The listener hears the tap before the configured action runs. RESTORE animates back to the
     * fitted scale, and NONE does nothing.
     */
    @Override
    public void onSingleTap(MotionEvent e, MotionEvent p) {
        if (this.singleClickListener != null) {
            this.singleClickListener.onSingleClick(this, e);
        }

        switch(this.singleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                this.zoomInToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                this.zoomOutToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                this.zoomInStep();
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                this.zoomOutStep();
                break;
            case RESTORE:
                this.resetScale();
        }

    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent p, float theta, float r) {
        switch(this.scrollAction) {
            case SINGLE_POINTER_DRAG:
                if (p.getPointerCount() == 1) {
                    this.translateBy(-theta, -r);
                }
                break;
            case MULTIPLE_POINTERS_DRAG:
                if (p.getPointerCount() > 1) {
                    this.translateBy(-theta, -r);
                }
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e, MotionEvent p, float theta, float r) {
        // Ignored while any animation runs. The fling speed divided by 8 becomes the planned
        // shift, which the checks below limit so no gap opens at the edges.
        if (this.flingEnabled && !this.animator.isRunning()) {

            this.pendingTranslateX = theta / 8.0F;
            this.pendingTranslateY = r / 8.0F;

            RectF bounds = this.getCurrentImageBounds();
            RectF availableBounds = new RectF();
            RectF imageBounds = this.getInitialImageBounds();
            // Each edge of the image may not pass its limit here: the image's initial size times
            // the current scale, centred, clipped to the view. View width 1080, initial width 1080
            // and scale 2 give scaled width 2160, so left 0 and right 1080.
            availableBounds.left = Math.max((float) 0,
                    this.getWidth() / 2
                            - (float) imageBounds.width() * this.getCurrentScaleX() / 2.0F);
            availableBounds.right = Math.min((float) this.getWidth(),
                    this.getWidth() / 2
                            + ((float)imageBounds.width()) * this.getCurrentScaleX() / 2.0F);

            availableBounds.top = Math.max((float) 0,
                    this.getHeight() / 2
                            - (float) imageBounds.height() * this.getCurrentScaleY() / 2.0F);
            availableBounds.bottom = Math.min((float) this.getHeight(),
                    this.getHeight() / 2
                            + (float) imageBounds.height() * this.getCurrentScaleY() / 2.0F);

            // Continuing that example, bounds.left -500 with a planned +800 would reach 300 > 0,
            // so the shift becomes 0 - (-500) = 500 and the left edge stops at the view edge.
            if (bounds.left + this.pendingTranslateX > availableBounds.left) {
                this.pendingTranslateX = availableBounds.left - bounds.left;
            }

            if (bounds.right + this.pendingTranslateX < availableBounds.right) {
                this.pendingTranslateX = availableBounds.right - bounds.right;
            }

            if (bounds.top + this.pendingTranslateY > availableBounds.top) {
                this.pendingTranslateY = availableBounds.top - bounds.top;
            }

            if (bounds.bottom + this.pendingTranslateY < availableBounds.bottom) {
                this.pendingTranslateY = availableBounds.bottom - bounds.bottom;
            }

            this.flinging = true;
            // The larger shift component is compared with 200 dp in pixels. The duration is 250 ms
            // plus MathUtils.interpolate(0, 150, ratio), so longer flings animate for longer.
            float flingPart = Math.max(Math.abs(this.pendingTranslateX),
                    Math.abs(this.pendingTranslateY));
            float dpperSec = ((float) com.renvozo.library.h.c.ScreenDensityHelper.dip2px(200.0F)) * 1.0F;

            float interpolate = flingPart / dpperSec;
            int duration = 250 + MathUtils.interpolate(0, 150, interpolate);

            this.animator.setDuration((long)duration);
            this.animator.start();

        }
        return true;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e, MotionEvent p, float theta, float r) {
        if (this.directionFlingListener != null) {
            this.directionFlingListener.onLeftToRight(this);
        }
        return true;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e, MotionEvent p, float theta, float r) {
        if (this.directionFlingListener != null) {
            this.directionFlingListener.onRightToLeft(this);
        }
        return true;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e, MotionEvent p, float theta, float r) {
        if (this.directionFlingListener != null) {
            this.directionFlingListener.onTopToBottom(this);
        }
        return true;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e, MotionEvent p, float theta, float r) {
        if (this.directionFlingListener != null) {
            this.directionFlingListener.onBottomToTop(this);
        }
        return true;
    }

    /**
     * 双击图片
     */
    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent p, MotionEvent c) {
        if (this.doubleClickListener != null) {
            this.doubleClickListener.onDoubleClick(this);
        }

        switch(this.doubleTapAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                this.zoomInToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                this.zoomOutToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                if (this.currentScaleX == this.maxScaleX) {
                    this.resetScale();
                } else {
                    this.zoomInStep();
                }
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                this.zoomOutStep();
                break;
            case RESTORE:
                this.resetScale();
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (this.longClickListener != null) {
            this.longClickListener.onLongClick(this);
        }

        switch(this.longPressAction) {
            case ZOOM_IN_TO_MAX_SCALE:
                this.zoomInToMax();
                break;
            case ZOOM_OUT_TO_MIN_SCALE:
                this.zoomOutToMin();
                break;
            case ZOOM_IN_STEP_BY_STEP:
                this.zoomInStep();
                break;
            case ZOOM_OUT_STEP_BY_STEP:
                this.zoomOutStep();
                break;
            case RESTORE:
                this.resetScale();
        }

    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        if (this.longClickListener != null) {
            this.longClickListener.onLongClickUp(this);
        }
        return true;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        this.updateMajorPoint(e.getX(), e.getY());
        this.majorFingerDown = this.isInImageBounds(e.getX(), e.getY());
        if (this.animator.isRunning() && this.flinging) {
            this.animator.cancel();
        }

        return true;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        if (this.pendingBounce && !this.animator.isRunning()) {
            this.pendingBounce = false;
            this.animateToFit();
        }

        this.updateMajorPoint(e.getX(), e.getY());

        return true;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        if (this.pendingBounce && !this.animator.isRunning()) {
            this.pendingBounce = false;
            this.animateToFit();
        }
        return true;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e, MotionEvent p, float theta, float r) {
        this.updateMajorPoint(p.getX(), p.getY());
        return true;
    }

    /**
     * Negative values become 0. Only the animator changes, not animationDuration, so
     * onAnimationEnd and animateToFit later restore the configured duration.
     */
    public void setAnimationDuration(int duration) {
        if (duration < 0) {
            duration = 0;
        }

        this.animator.setDuration((long)duration);
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.animator.setInterpolator(interpolator);
    }

    public void setAnimationInterpolatorRes(Context context, int interpolatorRes) {
        this.setAnimationInterpolator(AnimationUtils.loadInterpolator(context, interpolatorRes));
    }

    /**
     * Clamped to 1..5. The level divides overshoot: with level 3, a drag of 30 px past the edge
     * moves the image 10 px, and level 1 applies no damping.
     */
    public void setDampingLevel(int level) {
        if (level < 1) {
            level = 1;
        } else if (level > 5) {
            level = 5;
        }

        this.dampingLevel = level;
    }

    public void setDoubleTapAction(GestureImageView.DoubleTapAction action) {
        this.doubleTapAction = action;
    }

    public void setFlingSlop(float slop) {
        this.gestureController.setFlingSlop(slop);
    }

    public void setGestImageViewRotationListener(GestureImageView.RotationListener rotationListener) {
        this.rotationListener = rotationListener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            this.setImageSize(bm.getWidth(), bm.getHeight());
            this.layoutImage(false, this.getWidth(), this.getHeight());
        }

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Drawables with no intrinsic size report -1, which setImageSize ignores, so the
            // previous image size and layout stay.
            this.setImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.layoutImage(false, this.getWidth(), this.getHeight());
        }
    }

    public void setIsFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    public void setLongPressAction(GestureImageView.LongPressAction action) {
        // Long press stays enabled while either this action or a LongClickListener needs it.
        this.longPressAction = action;
        this.gestureController.setLongPressEnabled(this.longClickListener != null || action != GestureImageView.LongPressAction.NONE);
    }

    public void setLongPressTimeout(int longPressTimeout) {
        this.gestureController.setLongPressTimeout(longPressTimeout);
    }

    public void setMatrixChangeListener(GestureImageView.MatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setMaxScale(float max) {
        this.setMaxScaleX(max);
        this.setMaxScaleY(max);
    }

    /**
     * Values below 1 become 1; for example, 0.8 becomes 1, so zooming out below the fitted size is
     * governed only by the minimum.
     */
    public void setMaxScaleX(float maxScaleX) {
        if (maxScaleX < 1.0F) {
            maxScaleX = 1.0F;
        }

        this.maxScaleX = maxScaleX;
    }

    public void setMaxScaleY(float maxScaleY) {
        if (maxScaleY < 1.0F) {
            maxScaleY = 1.0F;
        }

        this.maxScaleY = maxScaleY;
    }

    public void setMinScale(float min) {
        this.setMinScaleX(min);
        this.setMinScaleY(min);
    }

    /**
     * Values above 1 or at or below 0 become 1: 1.5 and 0 both give 1, while 0.5 is kept.
     */
    public void setMinScaleX(float minScaleX) {
        if (minScaleX > 1.0F || minScaleX <= 0.0F) {
            minScaleX = 1.0F;
        }

        this.minScaleX = minScaleX;
    }

    public void setMinScaleY(float minScaleY) {
        if (minScaleY > 1.0F || minScaleY <= 0.0F) {
            minScaleY = 1.0F;
        }

        this.minScaleY = minScaleY;
    }

    public void setMoveSensitive(boolean isMoveSensitive) {
        this.gestureController.setMoveSensitive(isMoveSensitive);
    }

    public void setOnDirectionFlingListener(GestureImageView.DirectionFlingListener directionFlingListener) {
        this.directionFlingListener = directionFlingListener;
    }

    public void setOnDoubleClickListener(GestureImageView.DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setOnExtraTouchListener(GestureImageView.ExtraTouchListener extraTouchListener) {
        this.extraTouchListener = extraTouchListener;
    }

    /**
     * This overloads View.setOnLongClickListener with this class's own listener type; it does not
     * override it. Long press is switched on before the listener is stored.
     */
    public void setOnLongClickListener(GestureImageView.LongClickListener longClickListener) {
        this.gestureController.setLongPressEnabled(longClickListener != null || this.longPressAction != GestureImageView.LongPressAction.NONE);
        this.longClickListener = longClickListener;
    }

    public void setOnScaleChangedListener(GestureImageView.ScaleChangedListener listener) {
        this.scaleChangedListener = listener;
    }

    public void setOnSingleClickListener(GestureImageView.SingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public void setPinchAction(GestureImageView.PinchAction action) {
        this.pinchAction = action;
    }

    /**
     * Copies the array into the 16-float buffer, so an array longer than 16 throws. The values
     * take effect at the next layout pass that runs with a non-zero view size.
     */
    public void setProjectMatrix(float[] projectMatrix) {
        for(int i = 0; i < projectMatrix.length; ++i) {
            this.projectMatrixValues[i] = projectMatrix[i];
        }

        this.hasProjectMatrix = true;
    }

    public void setScrollAction(GestureImageView.ScrollAction action) {
        this.scrollAction = action;
    }

    public void setSingleTapAction(GestureImageView.SingleTapAction action) {
        this.singleTapAction = action;
    }

    public void setZoomInStepSize(float zoomInStep) {
        this.setZoomInStepSizeX(zoomInStep);
        this.setZoomInStepSizeY(zoomInStep);
    }

    /**
     * Values below 1 become 1, which makes a zoom-in step leave the scale unchanged.
     */
    public void setZoomInStepSizeX(float zoomInStepX) {
        if (zoomInStepX < 1.0F) {
            zoomInStepX = 1.0F;
        }

        this.zoomInStepX = zoomInStepX;
    }

    public void setZoomInStepSizeY(float zoomInStepY) {
        if (zoomInStepY < 1.0F) {
            zoomInStepY = 1.0F;
        }

        this.zoomInStepY = zoomInStepY;
    }

    public void setZoomOutStepSize(float zoomOutStep) {
        this.setZoomOutStepSizeX(zoomOutStep);
        this.setZoomOutStepSizeY(zoomOutStep);
    }

    public void setZoomOutStepSizeX(float zoomOutStepX) {
        // Values above 1 or at or below 0 become 1, which makes a zoom-out step leave the scale
        // unchanged.
        if (zoomOutStepX > 1.0F || zoomOutStepX <= 0.0F) {
            zoomOutStepX = 1.0F;
        }

        this.zoomOutStepX = zoomOutStepX;
    }

    public void setZoomOutStepSizeY(float zoomOutStepY) {
        if (zoomOutStepY > 1.0F || zoomOutStepY <= 0.0F) {
            zoomOutStepY = 1.0F;
        }

        this.zoomOutStepY = zoomOutStepY;
    }

    @NonNull
    public RectF getCurrentImageBounds() {
        return this.currentImageBounds;
    }

    public float getCurrentScaleX() {
        return this.currentScaleX;
    }

    public float getCurrentScaleY() {
        return this.currentScaleY;
    }

    public float getCurrentTranslateX() {
        // Index 2 of Matrix values is the x translation. The result is imageMatrix's x translation
        // minus what scaling baseMatrix about the view centre by the current scale would give,
        // which is the user's pan in view pixels.
        this.tempMatrix.reset();
        this.tempMatrix.set(this.baseMatrix);
        this.tempMatrix.postScale(this.getCurrentScaleX(), this.getCurrentScaleY(), this.getWidth() / 2, this.getHeight() / 2);
        this.tempMatrix.getValues(this.tempValues1);
        this.imageMatrix.getValues(this.tempValues2);
        return this.tempValues2[2] - this.tempValues1[2];
    }

    public float getCurrentTranslateY() {
        // Same as getCurrentTranslateX, using index 5, the y translation.
        this.tempMatrix.reset();
        this.tempMatrix.set(this.baseMatrix);
        this.tempMatrix.postScale(this.getCurrentScaleX(), this.getCurrentScaleY(), this.getWidth() / 2, this.getHeight() / 2);
        this.tempMatrix.getValues(this.tempValues1);
        this.imageMatrix.getValues(this.tempValues2);
        return this.tempValues2[5] - this.tempValues1[5];
    }

    public GestureImageView.DoubleTapAction getDoubleTapAction() {
        return this.doubleTapAction;
    }

    @Nullable
    public Bitmap getImageBitmap() {
        // Drawables that are not BitmapDrawables give null.
        Drawable drawable = this.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            return null;
        }
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public Matrix getImageInvertMatrix() {
        // Recomputes the inverse of the live matrix into the shared invertMatrix on every call.
        this.imageMatrix.invert(this.invertMatrix);
        return this.invertMatrix;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    @NonNull
    public RectF getInitialImageBounds() {
        return this.initialImageBounds;
    }

    public float getInitialScale() {
        return this.initialScale;
    }

    public GestureImageView.LongPressAction getLongPressAction() {
        return this.longPressAction;
    }

    @NonNull
    protected PointF getMajorPoint() {
        return this.majorPoint;
    }

    @NonNull
    protected PointF getMapMajorPoint() {
        // Maps the clamped finger point from view pixels into image pixel coordinates through the
        // inverse matrix, returning a new PointF each time.
        Matrix invertMatrix = this.getImageInvertMatrix();
        float[] mapPoint = new float[]{this.majorPoint.x, this.majorPoint.y};
        invertMatrix.mapPoints(mapPoint);
        return new PointF(mapPoint[0], mapPoint[1]);
    }

    public GestureImageView.PinchAction getPinchAction() {
        return this.pinchAction;
    }

    protected int getPointerCount() {
        return this.gestureController.getPointerCount();
    }

    public float[] getProjectMatrix() {
        // Splits the live matrix into the current scale and the pan left over after scaling
        // baseMatrix about the view centre.
        this.tempMatrix.reset();
        this.tempMatrix.set(this.baseMatrix);
        this.tempMatrix.postScale(this.getCurrentScaleX(), this.getCurrentScaleY(), this.getWidth() / 2, this.getHeight() / 2);
        this.tempMatrix.getValues(this.tempValues1);
        this.imageMatrix.getValues(this.tempValues2);
        float tx = this.tempValues2[2] - this.tempValues1[2];
        float ty = this.tempValues2[5] - this.tempValues1[5];

        // Builds an identity 4x4: indices 0, 5, 10 and 15 are those where i % 5 == 0.
        for(int i = 0; i < 16; ++i) {
            this.projectMatrixResult[i] = i % 5 == 0 ? 1.0F : 0.0F;
        }

        this.projectMatrixResult[0] = this.getCurrentScaleX();
        this.projectMatrixResult[5] = this.getCurrentScaleY();
        // Pan becomes normalized device units spanning 2 across the view: tx 270 in a 1080-wide
        // view gives 0.5. Y is negated because view y grows downward, so ty 480 in a 1920-high
        // view gives -0.5.
        this.projectMatrixResult[12] = tx * 2.0F / (float)this.getWidth();
        this.projectMatrixResult[13] = ty * -2.0F / (float)this.getHeight();
        return this.projectMatrixResult;
    }

    public GestureImageView.ScrollAction getScrollAction() {
        return this.scrollAction;
    }

    public GestureImageView.SingleTapAction getSingleTapAction() {
        return this.singleTapAction;
    }

    /**
     * 动画执行完成
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Commits the animated scale to currentScaleX/Y, restores the normal duration and zeroes
        // the pending values, so the next animation starts from no change. The listener receives
        // the absolute current scale here, while during gestures and frames it receives per-step
        // factors.
        this.applyScaleFactor(this.scaleDeltaX + 1.0F, this.scaleDeltaY + 1.0F);
        this.animator.setDuration((long)this.animationDuration);
        this.pendingTranslateX = 0.0F;
        this.pendingTranslateY = 0.0F;
        this.scaleDeltaX = 0.0F;
        this.scaleDeltaY = 0.0F;

        if (this.scaleChangedListener != null) {
            this.scaleChangedListener.onScaleChanged(this.getCurrentScaleX(), this.getCurrentScaleY());
        }

        this.animating = false;
        this.flinging = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    /**
     * 动画开始执行
     */
    @Override
    public void onAnimationStart(Animator animation) {
        // Each frame rebuilds from this snapshot, so the matrix must be captured here, at the
        // start of the animation.
        this.startMatrix.set(this.imageMatrix);
        this.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * 控制动画过程
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame applies the fraction of translation, then the fraction of scale about the
        // pivot shifted by that translation. This equals scaling about the original pivot and then
        // translating. Pivot x 540, shift 100 and scale 2 map 540 to 640, matching what
        // prepareFitAnimation predicted with startMatrix.
        if (this.animating) {
            float fraction = animation.getAnimatedFraction();
            float animScaleX = this.scaleDeltaX * fraction + 1.0F;
            float animScaleY = this.scaleDeltaY * fraction + 1.0F;
            float animTranslateX = this.pendingTranslateX * fraction;
            float animTranslateY = this.pendingTranslateY * fraction;
            this.imageMatrix.set(this.startMatrix);
            this.imageMatrix.postTranslate(animTranslateX, animTranslateY);
            this.imageMatrix.postScale(animScaleX, animScaleY, this.pivotX + animTranslateX, this.pivotY + animTranslateY);
            this.updateCurrentBounds();
            this.setImageMatrix(this.imageMatrix);
            if (animTranslateX != 0.0F || animTranslateY != 0.0F) {
                this.notifyTranslateChanged(animTranslateX, animTranslateY, true);
            }

            if (animScaleX != 1.0F || animScaleY != 1.0F) {
                this.notifyScaleChanged(animScaleX, animScaleY, true);
            }

            Debug.b("yyj", "onAnimationUpdate: scale ==== " + animScaleX);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the bitmap drops the drawable; the null check in setImageBitmap skips layout.
        this.setImageBitmap((Bitmap)null);
        super.onDetachedFromWindow();
    }

    /**
     * Hook for subclasses, called with the previous and new clamped finger positions; it does
     * nothing here.
     */
    protected void onMajorPointChanged(float oldX, float oldY, float newX, float newY) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new view size changes the fit scale, so bounds are reset and layout is forced even if
        // the image size is unchanged.
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewBounds.set(0.0F, 0.0F, (float)w, (float)h);
        this.layoutImage(true, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureController.onTouchEvent(event);
        if (this.extraTouchListener != null) {
            this.extraTouchListener.onExtraTouch(event);
        }

        return true;
    }

    /**
     * Adds 0.5 before truncating to round: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
     * to 28.
     */
    protected int dpToPx(Context context, float dp) {
        int px = (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
        return px;
    }

    /**
     * 设置图像大小
     */
    private void setImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (width != this.imageWidth || height != this.imageHeight) {
                this.imageWidth = width;
                this.imageHeight = height;
                this.layoutDirty = true;
            }

        }
    }

    /**
     * Fits the whole image inside the view by using the tighter side. A 1080x1920 view (ratio
     * 0.5625) with a 3000x4000 image (0.75) is width-limited, giving 1080 / 3000 = 0.36.
     */
    protected float computeFitScale(int parentWidth, int parentHeight, int imageWidth, int imageHeight) {
        return (float)parentWidth / (float)parentHeight < (float)imageWidth / (float)imageHeight ? (float)parentWidth / (float)imageWidth : (float)parentHeight / (float)imageHeight;
    }

    private float computeRotatedFitScale(int parentWidth, int parentHeight, int imageWidth, int imageHeight, float absAngle) {
        if (absAngle >= 45.0F && absAngle <= 135.0F || absAngle >= 225.0F && absAngle <= 315.0F) {
            return this.rotatedFitScale = ((float)parentWidth / (float)parentHeight < (float)imageHeight / (float)imageWidth ? (float)parentWidth / (float)imageHeight : (float)parentHeight / (float)imageWidth);
        } else {
            return this.fitScale = ((float)parentWidth / (float)parentHeight < (float)imageWidth / (float)imageHeight ? (float)parentWidth / (float)imageWidth : (float)parentHeight / (float)imageHeight);
        }
    }

    /**
     * Forces doLayout with the current view size even when the image size is unchanged.
     */
    public void relayoutImage() {
        this.layoutImage(true, this.getWidth(), this.getHeight());
    }

    protected void layoutImage(boolean force, int viewWidth, int viewHeight) {
        // Layout runs only while layoutLocked is false.
        if (!this.layoutLocked) {
            this.doLayout(force, viewWidth, viewHeight, false);
        }

    }

    /**
     * Runs when initialized and either forced or dirty. It rebuilds imageMatrix and baseMatrix as
     * fit-and-centre and resets currentScale to 1, discarding any user zoom or pan. With the 0.36
     * example, the scaled size is 1080x1440 and offsetY = (1920 - 1440) / 2 = 240.
     */
    private void doLayout(boolean force, int viewWidth, int viewHeight, boolean relayoutInMatrix) {
        if (this.initialized && (this.layoutDirty || force)) {
            this.layoutDirty = false;
            int imageWidth = this.imageWidth;
            int imageHeight = this.imageHeight;
            this.initialScale = this.computeFitScale(viewWidth, viewHeight, imageWidth, imageHeight);

            this.scaledWidth = this.initialScale * (float)imageWidth;
            this.scaledHeight = this.initialScale * (float)imageHeight;
            this.previousOffsetX = this.offsetX;
            this.previousOffsetY = this.offsetY;
            this.offsetX = ((float)viewWidth - this.scaledWidth) / 2.0F;
            this.offsetY = ((float)viewHeight - this.scaledHeight) / 2.0F;
            this.baseOffsetX = this.offsetX;
            this.baseOffsetY = this.offsetY;
            if (this.fullScreen) {
                int screenHeight = com.renvozo.library.h.c.ScreenDensityHelper.getScreenHeight();
                int screenWidth = com.renvozo.library.h.c.ScreenDensityHelper.getScreenWidth();
                int search_close_btn = this.getResources().getDimensionPixelSize(com.niuniu.beautycam.R.dimen.beauty_full_screen_min_pad);
                // Space below a 4:3 area of the screen width: a 1080x1920 screen leaves 1920 -
                // 1440 = 480, so the inset is 240 unless the minimum pad is larger than 480.
                int bottomSpace = screenHeight - screenWidth * 4 / 3;
                this.bottomInset = bottomSpace < search_close_btn ? search_close_btn / 2 : bottomSpace / 2;
                if (this.rotationDegrees == 0.0F) {
                    // With the inset the image moves up: offsetY 240 becomes 0, and baseOffsetY
                    // records the offset moved down instead.
                    this.baseOffsetY = this.offsetY + (float)this.bottomInset;
                    this.offsetY -= (float)this.bottomInset;
                } else {
                    this.baseOffsetY = this.offsetY - (float)this.bottomInset;
                    this.offsetY += (float)this.bottomInset;
                }

                // The usable area for fit corrections loses twice the inset at the bottom, so
                // prepareFitAnimation centres the image in the upper region.
                this.viewBounds.set(0.0F, 0.0F, (float)viewWidth, (float)(viewHeight - this.bottomInset * 2));
            }

            this.imageMatrix.setScale(this.initialScale, this.initialScale);
            this.imageMatrix.postTranslate(this.offsetX, this.offsetY);

            this.baseMatrix.setScale(this.initialScale, this.initialScale);
            this.baseMatrix.postTranslate(this.offsetX, this.offsetY);
            this.currentScaleX = 1.0F;
            this.currentScaleY = 1.0F;
            // Restores a saved projection on top of the fresh fit. currentScale is 1 at this
            // point, which is always inside [min, max], so scaleAtPivot applies no damping. It
            // then adds the saved pan converted back from normalized units.
            if (this.hasProjectMatrix && viewWidth != 0 && viewHeight != 0) {
                this.scaleAtPivot(this.projectMatrixValues[0], this.projectMatrixValues[0], viewWidth / 2, viewHeight / 2);
                float restoreX = 0.5F * (float)viewWidth * this.projectMatrixValues[12];
                float restoreY = -0.5F * (float)viewHeight * this.projectMatrixValues[13];
                this.imageMatrix.postTranslate(restoreX, restoreY);
                this.updateCurrentBounds();
                this.notifyTranslateChanged(restoreX, restoreY, false);
                this.hasProjectMatrix = false;
            }

            this.setImageMatrix(this.imageMatrix);
            // Both bounds are mapped through the matrix after any projection restore, so they
            // describe the picture as it is now drawn.
            this.initialImageBounds.set(0.0F, 0.0F, (float)imageWidth, (float)imageHeight);
            this.currentImageBounds.set(0.0F, 0.0F, (float)imageWidth, (float)imageHeight);
            this.imageMatrix.mapRect(this.initialImageBounds);
            this.imageMatrix.mapRect(this.currentImageBounds);

        }
    }

    /**
     * 修正图片的大小和位置
     */
    private boolean prepareFitAnimation(float actualScaleX, float actualScaleY) {
        boolean startAnimation = false;

        if (this.hasImageSize()) {
            if (this.currentScaleX < this.minScaleX) {
                actualScaleX = this.minScaleX / this.currentScaleX;
                this.scaleDeltaX = actualScaleX - 1.0F;
                startAnimation = true;
            } else if (this.currentScaleX > this.maxScaleX) {
                actualScaleX = this.maxScaleX / this.currentScaleX;
                this.scaleDeltaX = actualScaleX - 1.0F;
                startAnimation = true;
            }

            if (this.currentScaleY < this.minScaleY) {
                actualScaleY = this.minScaleY / this.currentScaleY;
                this.scaleDeltaY = actualScaleY - 1.0F;
                startAnimation = true;
            } else if (this.currentScaleY > this.maxScaleY) {
                actualScaleY = this.maxScaleY / this.currentScaleY;
                this.scaleDeltaY = actualScaleY - 1.0F;
                startAnimation = true;
            }

            this.scaleDeltaX = actualScaleX - 1.0F;
            this.scaleDeltaY = actualScaleY - 1.0F;
            // startMatrix serves as scratch for the prediction; onAnimationStart overwrites it
            // with the live matrix.
            RectF expectedBounds = new RectF();
            expectedBounds.set(0.0F, 0.0F, (float)this.imageWidth, (float)this.imageHeight);
            this.startMatrix.set(this.imageMatrix);
            this.startMatrix.postScale(actualScaleX, actualScaleY, this.pivotX, this.pivotY);
            this.startMatrix.mapRect(expectedBounds);
            // Image smaller than the view on both axes: centre it. Bounds 1080x1920 (centre 540,
            // 960) and a predicted 900x1200 rectangle centred at (500, 900) give a shift of (40,
            // 60).
            if (expectedBounds.width() <= this.viewBounds.width() && expectedBounds.height() <= this.viewBounds.height()) {
                if (expectedBounds.centerX() != this.viewBounds.centerX() || expectedBounds.centerY() != this.viewBounds.centerY()) {
                    this.pendingTranslateX = this.viewBounds.centerX() - expectedBounds.centerX();
                    this.pendingTranslateY = this.viewBounds.centerY() - expectedBounds.centerY();
                    startAnimation = true;
                }
            } else if (expectedBounds.width() <= this.viewBounds.width() && expectedBounds.height() > this.viewBounds.height()) {
                if (expectedBounds.centerX() != this.viewBounds.centerX()) {
                    this.pendingTranslateX = this.viewBounds.centerX() - expectedBounds.centerX();
                    startAnimation = true;
                }

                if (expectedBounds.top > this.viewBounds.top) {
                    this.pendingTranslateY = this.viewBounds.top - expectedBounds.top;
                    startAnimation = true;
                } else if (expectedBounds.bottom < this.viewBounds.bottom) {
                    this.pendingTranslateY = this.viewBounds.bottom - expectedBounds.bottom;
                    startAnimation = true;
                }
            } else if (expectedBounds.width() > this.viewBounds.width() && expectedBounds.height() <= this.viewBounds.height()) {
                if (expectedBounds.centerY() != this.viewBounds.centerY()) {
                    this.pendingTranslateY = this.viewBounds.centerY() - expectedBounds.centerY();
                    startAnimation = true;
                }

                if (expectedBounds.left > this.viewBounds.left) {
                    this.pendingTranslateX = this.viewBounds.left - expectedBounds.left;
                    startAnimation = true;
                } else if (expectedBounds.right < this.viewBounds.right) {
                    this.pendingTranslateX = this.viewBounds.right - expectedBounds.right;
                    startAnimation = true;
                }
            } else if (expectedBounds.width() > this.viewBounds.width() && expectedBounds.height() > this.viewBounds.height()) {
                if (expectedBounds.left > this.viewBounds.left) {
                    this.pendingTranslateX += this.viewBounds.left - expectedBounds.left;
                    startAnimation = true;
                } else if (expectedBounds.right < this.viewBounds.right) {
                    this.pendingTranslateX += this.viewBounds.right - expectedBounds.right;
                    startAnimation = true;
                }

                if (expectedBounds.top > this.viewBounds.top) {
                    this.pendingTranslateY += this.viewBounds.top - expectedBounds.top;
                    startAnimation = true;
                } else if (expectedBounds.bottom < this.viewBounds.bottom) {
                    this.pendingTranslateY += this.viewBounds.bottom - expectedBounds.bottom;
                    startAnimation = true;
                }
            }
        }

        return startAnimation;
    }

    /**
     * Changing the usable area immediately animates the image into it, if a correction is needed.
     */
    protected void updateViewBounds(float left, float top, float right, float bottom) {
        this.viewBounds.set(left, top, right, bottom);
        this.animateToFit();
    }

    /**
     * 图片宽高是否有效
     */
    protected boolean hasImageSize() {
        // Zero or negative sizes, as before any image is set, disable bounds updates and fit
        // corrections.
        return this.imageHeight > 0 && this.imageWidth > 0;
    }

    private float quadrantRotation(float absRotation) {
        if (absRotation >= 45.0F && absRotation <= 135.0F) {
            return 90.0F;
        }
        if (absRotation >= 225.0F && absRotation <= 315.0F) {
            return -90.0F;
        }
        if (absRotation > 135.0F && absRotation < 225.0F) {
            return 180.0F;
        }
        return 0.0F;
    }

    private void scaleByFactor(float factorX,  float factorY) {
        // Ignored while an animation runs. The pinch change is amplified by 1.4, so 1.1 becomes
        // 1.14. If the scale before this step is already out of range, the change is divided by
        // the damping level: with level 3, 1.14 becomes about 1.047. The step is applied
        // immediately, and a bounce is queued for finger events.
        if (!this.animator.isRunning()) {
            float multiplier = 1.4F;
            float actualScaleX = 1.0F + (factorX - 1.0F) * multiplier;
            float actualScaleY = 1.0F + (factorY - 1.0F) * multiplier;

            boolean outOfBoundX = this.currentScaleX < this.minScaleX || this.currentScaleX > this.maxScaleX;
            boolean outOfBoundY = this.currentScaleY < this.minScaleY || this.currentScaleY > this.maxScaleY;
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            if (outOfBoundX) {
                actualScaleX = 1.0F + (actualScaleX - 1.0F) / (float)this.dampingLevel;
            }

            if (outOfBoundY) {
                actualScaleY = 1.0F + (actualScaleY - 1.0F) / (float)this.dampingLevel;
            }

            this.imageMatrix.postScale(actualScaleX, actualScaleY, this.pivotX, this.pivotY);
            this.updateCurrentBounds();
            this.applyScaleFactor(actualScaleX, actualScaleY);
            this.setImageMatrix(this.imageMatrix);
            this.pendingBounce = true;
            this.notifyScaleChanged(actualScaleX, actualScaleY, false);
        }
    }

    /**
     * 缩放的时候根据缩放系数调用
     */
    private void scaleAtPivot(float factorX, float factorY, float px, float py) {
        boolean outOfBoundX = this.currentScaleX < this.minScaleX || this.currentScaleX > this.maxScaleX;
        boolean outOfBoundY = this.currentScaleY < this.minScaleY || this.currentScaleY > this.maxScaleY;
        this.pivotX = px;
        this.pivotY = py;
        if (outOfBoundX) {
            factorX = 1.0F + (factorX - 1.0F) / (float)this.dampingLevel;
        }

        if (outOfBoundY) {
            factorY = 1.0F + (factorY - 1.0F) / (float)this.dampingLevel;
        }

        this.imageMatrix.postScale(factorX, factorY, this.pivotX, this.pivotY);
        this.updateCurrentBounds();
        this.applyScaleFactor(factorX, factorY);
        this.setImageMatrix(this.imageMatrix);
        this.pendingBounce = true;
        this.notifyScaleChanged(factorX, factorY, false);
    }

    private void translateBy(float distancePercentX, float distancePercentY) {
        // Ignored while an animation runs. On each axis, if the image is smaller than the view or
        // an edge already shows a gap, the move is divided by dampingLevel. The move applies at
        // once and queues a bounce.
        if (!this.animator.isRunning()) {
            boolean outOfBoundX = this.currentImageBounds.width() < this.viewBounds.width() || this.currentImageBounds.left > this.viewBounds.left || this.currentImageBounds.right < this.viewBounds.right;
            boolean outOfBoundY = this.currentImageBounds.height() < this.viewBounds.height() || this.currentImageBounds.top > this.viewBounds.top || this.currentImageBounds.bottom < this.viewBounds.bottom;
            if (outOfBoundX) {
                distancePercentX /= (float)this.dampingLevel;
            }

            if (outOfBoundY) {
                distancePercentY /= (float)this.dampingLevel;
            }

            this.imageMatrix.postTranslate(distancePercentX, distancePercentY);
            this.updateCurrentBounds();
            this.setImageMatrix(this.imageMatrix);
            this.pendingBounce = true;
            this.notifyTranslateChanged(distancePercentX, distancePercentY, false);
        }
    }

    /**
     * Keeps currentScaleX/Y in step with imageMatrix; every path that post-scales the matrix, or
     * whose animation ends, passes its factor through here.
     */
    private void applyScaleFactor(float factorX, float factorY) {
        this.currentScaleX *= factorX;
        this.currentScaleY *= factorY;
    }

    private void checkIntuitiveState(){
        if(BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
        }
    }

    /**
     * 根据当前的缩放比例，将缩放系数限制在最小和最大缩放之间
     */
    private PointF clampPoint(float factorX, float factorY) {
        PointF point = new PointF(factorX, factorY);
        float actualScaleX = factorX * this.currentScaleX;
        float actualScaleY = factorY * this.currentScaleY;
        if (actualScaleX < this.minScaleX) {
            point.x = this.minScaleX / this.currentScaleX;
        } else if (actualScaleX > this.maxScaleX) {
            point.x = this.maxScaleX / this.currentScaleX;
        }

        if (actualScaleY < this.minScaleY) {
            point.y = this.minScaleY / this.currentScaleY;
        } else if (actualScaleY > this.maxScaleY) {
            point.y = this.maxScaleY / this.currentScaleY;
        }

        return point;
    }


    /**
     * Maps the full image rectangle through the live matrix and tells the matrix listener, which
     * receives the shared bounds objects rather than copies.
     */
    private void updateCurrentBounds() {
        if (this.hasImageSize()) {
            this.currentImageBounds.set(0.0F, 0.0F, (float)this.imageWidth, (float)this.imageHeight);
            this.imageMatrix.mapRect(this.currentImageBounds);
            this.notifyMatrixChanged(this.imageMatrix);
        }

    }

    protected void notifyMatrixChanged(@NonNull Matrix matrix) {
        if (this.matrixChangeListener != null) {
            this.matrixChangeListener.onMatrixChanged(matrix, this.currentImageBounds, this.initialImageBounds);
        }

    }

    /**
     * Reports the per-step factor, not the absolute scale. The base version ignores fromAnimation;
     * subclasses can override it to tell gesture steps from animation frames.
     */
    protected void notifyScaleChanged(float factorX, float factorY, boolean fromAnimation) {
        if (this.scaleChangedListener != null) {
            this.scaleChangedListener.onScaleChanged(factorX, factorY);
        }

    }

    protected void notifyTranslateChanged(float dx, float dy, boolean fromAnimation) {
        if (this.scaleChangedListener != null) {
            this.scaleChangedListener.onTranslateChanged(dx, dy);
        }

    }

    /**
     * 按步长放大
     */
    private void zoomInStep() {
        // Zooms one clamped step about the gesture focus. The animator starts even when
        // prepareFitAnimation reports no correction, because the scale deltas it set still
        // describe the zoom.
        if (!this.animator.isRunning()) {
            PointF point = this.clampPoint(this.zoomInStepX, this.zoomInStepY);
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            this.prepareFitAnimation(point.x, point.y);
            this.animator.start();
        }

    }

    private void zoomInToMax() {
        // Factor that takes the current scale straight to the maximum, e.g. 3 / 1.5 = 2, animated
        // about the gesture focus.
        if (!this.animator.isRunning()) {
            float targetScaleX = this.maxScaleX / this.currentScaleX;
            float targetScaleY = this.maxScaleY / this.currentScaleY;
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            this.prepareFitAnimation(targetScaleX, targetScaleY);
            this.animator.start();
        }

    }

    private void zoomOutStep() {
        if (!this.animator.isRunning()) {
            PointF point = this.clampPoint(this.zoomOutStepX, this.zoomOutStepY);
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            this.prepareFitAnimation(point.x, point.y);
            this.animator.start();
        }

    }

    private void zoomOutToMin() {
        // Factor that takes the current scale straight to the minimum, e.g. 0.5 / 1 = 0.5.
        if (!this.animator.isRunning()) {
            float targetScaleX = this.minScaleX / this.currentScaleX;
            float targetScaleY = this.minScaleY / this.currentScaleY;
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            this.prepareFitAnimation(targetScaleX, targetScaleY);
            this.animator.start();
        }

    }

    public void restoreIntuitive() {
        // Animates from the live matrix to the state described by the edit manager's projection
        // matrix. The target is baseMatrix scaled about the view centre, plus the saved pan in
        // view pixels; pendingTranslateX/Y is the target translation minus that of the start
        // matrix after scaling. A saved x value of 0.25 in a 1080-wide view adds 135 px.
        if (!this.animator.isRunning()) {

            Debug.b("yyj", "restoreIntuitive: ");
            float[] projectMatrix = ImageEditManager.getInstance().getProjectionMatrix();

            float factorX = projectMatrix[0] / this.currentScaleX;
            float factorY = projectMatrix[5] / this.currentScaleY;

            this.pivotX = this.getWidth() / 2;
            this.pivotY = this.getHeight() / 2;
            this.scaleDeltaX = factorX - 1f;
            this.scaleDeltaY = factorY - 1f;
            this.startMatrix.set(this.imageMatrix);
            this.startMatrix.postScale(factorX, factorY, this.pivotX, this.pivotY);

            this.tempMatrix.reset();
            this.tempMatrix.set(this.baseMatrix);
            this.tempMatrix.postScale(projectMatrix[0], projectMatrix[0], this.getWidth() / 2, this.getHeight() / 2);
            this.tempMatrix.postTranslate(0.5F * this.getWidth() * projectMatrix[12], -0.5F * this.getHeight() * projectMatrix[13]);
            this.tempMatrix.getValues(this.tempValues1);
            this.startMatrix.getValues(this.tempValues2);

            this.pendingTranslateX = this.tempValues1[2] - this.tempValues2[2];
            this.pendingTranslateY = this.tempValues1[5] - this.tempValues2[5];

            this.checkIntuitiveState();
            this.animator.start();

            // The face-area listener is told after the animation has been started.
            TuneController editor = ImageEditManager.getInstance().getFaceAreaListener();
            if (editor != null) {
                editor.onRestoreIntuitive();
            }
        }
    }

    /** Shows the face-area guide (the edit manager's hot-area view) over the picture again. */
    public void showGuide() {
        FaceHotAreaView hotAreaView = ImageEditManager.getInstance().getFaceHotAreaView();
        if (hotAreaView != null) {
            hotAreaView.startFadeIn();
        }
    }

    /** Hides the face-area guide over the picture. */
    public void hideGuide() {
        FaceHotAreaView hotAreaView = ImageEditManager.getInstance().getFaceHotAreaView();
        if (hotAreaView != null) {
            hotAreaView.stopAnimations();
        }
    }

    /**
     * 当前图片位置是否与初始位置相同
     */
    public boolean isInitialBounds() {
        // Compares the live image rectangle with the one recorded at layout time using
        // MathUtils.rectsEqual.
        return MathUtils.rectsEqual(this.currentImageBounds, this.initialImageBounds);
    }

    /**
     * reset 到屏幕中央
     */
    public void resetScale() {
        // Factor 1 / currentScale brings the scale back to the fitted size about the gesture
        // focus. When the fitted image fits inside viewBounds, the first case of
        // prepareFitAnimation also moves it back to the centre.
        if (!this.animator.isRunning()) {
            float factorX = 1.0F / this.currentScaleX;
            float factorY = 1.0F / this.currentScaleY;
            this.pivotX = (float)this.gestureController.getFocusX();
            this.pivotY = (float)this.gestureController.getFocusY();
            this.prepareFitAnimation(factorX, factorY);
            this.animator.start();
        }
    }


    /**
     * Stored by setGestImageViewRotationListener in a protected field for subclasses to call.
     */
    public interface RotationListener {
        void onRotationStart();

        void onRotationChanged(float rotation, float scale, float centerX, float centerY, float translateX, float translateY);
    }

    /**
     * onScaleChanged receives per-step factors during gestures and animation frames, and the
     * absolute current scale when an animation ends. onTranslateChanged receives movement deltas
     * in view pixels.
     */
    public interface ScaleChangedListener {
        void onScaleChanged(float scaleX, float scaleY);

        void onTranslateChanged(float deltaX, float deltaY);
    }

    /**
     * Sees every touch event after the gesture controller; onTouchEvent ignores its return value.
     */
    public interface ExtraTouchListener {
        boolean onExtraTouch(MotionEvent event);
    }

    public interface DirectionFlingListener {
        void onLeftToRight(GestureImageView imageView);

        void onRightToLeft(GestureImageView imageView);

        void onTopToBottom(GestureImageView imageView);

        void onBottomToTop(GestureImageView imageView);
    }

    /**
     * Called on every bounds update with the live matrix and the shared current and initial bounds
     * rectangles.
     */
    public interface MatrixChangeListener {
        void onMatrixChanged(Matrix matrix, RectF currentBounds, RectF initialBounds);
    }

    public interface DoubleClickListener {
        void onDoubleClick(GestureImageView imageView);
    }

    public interface LongClickListener {
        void onLongClick(GestureImageView imageView);

        void onLongClickUp(GestureImageView imageView);
    }

    public interface SingleClickListener {
        void onSingleClick(GestureImageView imageView, MotionEvent event);
    }

    /**
     * Each action enum carries the integer used in the view's XML attributes, and its valueOf(int)
     * maps unknown integers to NONE.
     */
    public static enum PinchAction {
        NONE(0),
        SCALE(1);

        private int mAction;

        private PinchAction(int action) {
            this.mAction = action;
        }

        public int value() {
            return this.mAction;
        }

        public static GestureImageView.PinchAction valueOf(int value) {
            switch(value) {
                case 1:
                    return SCALE;
                default:
                    return NONE;
            }
        }
    }

    /**
     * Code 1 drags only with one finger and code 2 only with several; see onScroll.
     */
    public static enum ScrollAction {
        NONE(0),
        SINGLE_POINTER_DRAG(1),
        MULTIPLE_POINTERS_DRAG(2);

        private int mAction;

        private ScrollAction(int action) {
            this.mAction = action;
        }

        public int value() {
            return this.mAction;
        }

        public static GestureImageView.ScrollAction valueOf(int action) {
            switch(action) {
                case 1:
                    return SINGLE_POINTER_DRAG;
                case 2:
                    return MULTIPLE_POINTERS_DRAG;
                default:
                    return NONE;
            }
        }
    }

    /**
     * Long press is detected only when this is not NONE or a LongClickListener is set.
     */
    public static enum LongPressAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        private LongPressAction(int action) {
            this.mAction = action;
        }

        public int value() {
            return this.mAction;
        }

        public static GestureImageView.LongPressAction valueOf(int action) {
            switch(action) {
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                default:
                    return NONE;
            }
        }
    }

    /**
     * ZOOM_IN_STEP_BY_STEP behaves differently here than for single tap and long press: at the
     * maximum scale, a double tap resets instead of stepping.
     */
    public static enum DoubleTapAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        private DoubleTapAction(int action) {
            this.mAction = action;
        }

        public int value() {
            return this.mAction;
        }

        public static GestureImageView.DoubleTapAction valueOf(int action) {
            switch(action) {
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                default:
                    return NONE;
            }
        }
    }

    public static enum SingleTapAction {
        NONE(0),
        ZOOM_IN_TO_MAX_SCALE(1),
        ZOOM_OUT_TO_MIN_SCALE(2),
        ZOOM_IN_STEP_BY_STEP(3),
        ZOOM_OUT_STEP_BY_STEP(4),
        RESTORE(5);

        private int mAction;

        private SingleTapAction(int action) {
            this.mAction = action;
        }

        public int value() {
            return this.mAction;
        }

        public static GestureImageView.SingleTapAction valueOf(int action) {
            switch(action) {
                case 1:
                    return ZOOM_IN_TO_MAX_SCALE;
                case 2:
                    return ZOOM_OUT_TO_MIN_SCALE;
                case 3:
                    return ZOOM_IN_STEP_BY_STEP;
                case 4:
                    return ZOOM_OUT_STEP_BY_STEP;
                case 5:
                    return RESTORE;
                default:
                    return NONE;
            }
        }
    }
}
