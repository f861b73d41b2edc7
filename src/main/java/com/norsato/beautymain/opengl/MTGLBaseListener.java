/*
 * Turns touch events on the GL surface into a 4x4 OpenGL transform of the shown image. One finger
 * pans, two fingers pinch-zoom around their midpoint, and a quick second tap starts a double-tap
 * zoom or a return to identity. A held press becomes a long press, and a lone tap is reported only
 * after the double-tap window expires. onTouch routes each action to a handler that edits
 * transformMatrix in place and calls applyMatrixAsync, which queues a MatrixUpdateTask so the
 * renderer and the hot-area overlay read the same live array on the GL thread. On release,
 * settleGesture may start background tasks that step the same matrix, and isDoubleClickScaling and
 * isBackAnimating flag such an animation so settling is skipped.
 */
package com.norsato.beautymain.opengl;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.core.config.AppConfig;

import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.util.TaskExecutor;

public class MTGLBaseListener implements View.OnTouchListener {
    // 图片最大显示倍数
    private static final float MAX_SCALE = 8.f;
    private static final float MID_SCALE = 2.5f;
    /**
     * 双击时当前倍数达到(>=)该值则恢复到原始大小
     */
    private static final float SNAP_SCALE_THRESHOLD = 5.f;
    // 弹性缩放力度
    private static final float ELASTIC_RATIO = 0.75f;
    // 翻译灵敏度
    private static final float TRANSLATE_RATIO = 2.f / 3.f;
    /**
     * 图片弹框动画过程中伪帧次数
     */
    private static final int ANIM_STEP_COUNT = 50;
    /**
     * 图片弹框动画过程中伪帧sleep时间
     */
    private static final int ANIM_STEP_DELAY_MS = 4;

    /**
     * 判断是否为最近触摸的时间阈值（毫秒）
     */
    protected static final int RECENT_TOUCH_MS = 100;

    /**
     * 长按触发延时
     */
    protected static final int LONG_PRESS_DELAY_MS = 400;

    /**
     * 双击最大间隔
     */
    protected static final int DOUBLE_TAP_INTERVAL_MS = 400;

    protected static final float EDGE_PADDING = 10.0f;

    /**
     * Time of the last DOWN that started a drag. A double-tap DOWN does not update it, and both
     * the double-tap window and isRecentTouch measure from it.
     */
    protected long lastTouchTime;

    /**
     * Receives every matrix update, but taps reach it only when hotAreaEnabled was set through
     * setHotArea.
     */
    FaceHotAreaView hotAreaView;
    private boolean hotAreaEnabled;

    /**
     * Set once the gesture became a drag past the slop, a pinch, a double tap or a delayed long
     * press; handleTouchUp then posts no single tap, and onTouch clears it after every UP.
     */
    protected boolean touchConsumed;

    /**
     * When null, applyMatrixAsync returns without doing anything and the renderer size getters
     * fall back to 1.
     */
    protected ImageRenderer renderer;

    /**
     * 当前变换矩阵
     */
    float[] transformMatrix = new float[16];

    // 双击放大
    boolean isDoubleClickScaling = false;
    // 正在回到原始位置的动画中
    boolean isBackAnimating = false;

    /**
     * Created on first use and then reused, so whichever task class is built first is the one that
     * both schedule methods post.
     */
    private Runnable pendingLongPress = null;
    /**
     * Stays false while a long press is pending, and drag translation runs only after
     * cancelLongPress sets it true. Without a view or callback, scheduleLongPress leaves it as the
     * last release set it, so panning then starts on the first move.
     */
    private boolean isPanning = false;
    GestureCallback gestureCallback = null;
    /**
     * One instance is shared, so a new tap overwrites the point of a tap that is still pending.
     */
    private PendingTapTask pendingTapTask = null;

    protected TouchMode touchMode = TouchMode.NONE;
    /**
     * Finger position in normalized device coordinates at the last drag step; settleTransform also
     * uses it as the double-tap zoom anchor.
     */
    protected float lastNormX = 0, lastNormY = 0;

    /**
     * DOWN position in raw view pixels, compared with later positions for the drag slop and the
     * double-tap distance.
     */
    private float downRawX = 0, downRawY = 0;
    /**
     * Pointer distance in pixels at the previous pinch step; each step scales by newSpan /
     * lastSpan.
     */
    private float lastSpan = 1f;

    /**
     * Pinch midpoint from the previous step, in NDC; its difference from midPoint drives the pan
     * during a pinch.
     */
    protected PointF lastMidPoint = new PointF();
    // 双指中点（归一化坐标）
    protected PointF midPoint = new PointF();

    /**
     * Image corners transformed by the last isAnyCornerOnScreen call, in NDC; the edge tests read
     * these cached values instead of recomputing them.
     */
    float[] cornerBottomLeft = new float[4];
    float[] cornerBottomRight = new float[4];
    float[] cornerTopLeft = new float[4];
    float[] cornerTopRight = new float[4];

    protected MTGLSurfaceView surfaceView;

    /**
     * 10 dp and 20 dp converted to pixels: the first is the move that cancels a pending long press
     * and starts panning, the second the largest per-axis distance between downs that still counts
     * as a double tap.
     */
    private final float touchSlopPx;
    private final int doubleTapSlopPx;

    // 构造中与 SurfaceView 关联，便于任务投递与触发重绘
    public MTGLBaseListener(Context context, MTGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        touchSlopPx = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(context, 10.0f);
        doubleTapSlopPx = com.renvozo.library.h.c.ScreenDensityHelper.dip2px(context, 20.0f);
        // 初始化变换矩阵为单位矩阵
        Matrix.setIdentityM(transformMatrix, 0);
    }

    /**
     * Raises isBackAnimating before the reset so that settleGesture and MaxScaleRestoreTask stand
     * down; resetTransform lowers it at once if the matrix is already identity.
     */
    private void startBackToOriginal() {
        isBackAnimating = true;
        animateBackToOriginal();
    }

    /**
     * These edge tests read the cached corners; for example, a bottom-left y of -0.9 means the
     * image's bottom edge sits above the view's bottom at -1.
     */
    final boolean isBottomEdgeInside() {
        return cornerBottomLeft[1] > -1.0f;
    }

    /**
     * Measured from the previous drag-starting DOWN, not from its release.
     */
    private boolean isWithinDoubleTapInterval() {
        return System.currentTimeMillis() - lastTouchTime < DOUBLE_TAP_INTERVAL_MS;
    }

    final boolean isLeftEdgeInside() {
        return cornerBottomLeft[0] > -1.0f;
    }

    final boolean isRightEdgeInside() {
        return cornerTopRight[0] < 1.0f;
    }

    final boolean isTopEdgeInside() {
        return cornerTopRight[1] < 1.0f;
    }

    final void onZoomEnded() {
        if (AppConfig.isDebug()) {
        }
    }

    /**
     * Posts the long press 400 ms ahead and blocks panning until a move passes the slop or the
     * task fires; without a view or callback nothing is posted.
     */
    private void scheduleLongPress() {
        if (surfaceView != null && gestureCallback != null) {
            if (pendingLongPress == null) {
                pendingLongPress = new LongClickDelayTask(this);
            }
            surfaceView.postDelayed(pendingLongPress, LONG_PRESS_DELAY_MS);
            isPanning = false;
        }
    }

    private void startTranslateAnimation() {
        TaskExecutor.executeFast(new BoundsSnapTask(this, "TransAnimTask"));
    }

    // 异步执行最大缩放回弹动画
    private void startBackToMaxScale() {
        TaskExecutor.executeFast(new MaxScaleRestoreTask(this, "Back2MaxScaleTask"));
    }

    private void animateBackToOriginal() {
        resetTransform(null);
    }

    private void cancelPendingTap() {
        if (surfaceView != null && pendingTapTask != null) {
            surfaceView.removeCallbacks(pendingTapTask);
        }
    }

    /**
     * Removes the long press if it has not run yet, and always enables panning. It is called on
     * every UP, on a second finger, and when a drag passes the slop.
     */
    private void cancelLongPress() {
        if (surfaceView != null && pendingLongPress != null) {
            surfaceView.removeCallbacks(pendingLongPress);
        }
        // 取消长按后允许拖动
        isPanning = true;
    }

    /**
     * Double-tap action, skipped while an animation holds the matrix. At scale 5 or more it
     * resets, and below that it zooms at lastNormX/lastNormY, which the double-tap DOWN does not
     * update. For example, 6x resets and 3x zooms.
     */
    private void settleTransform() {
        if (!isDoubleClickScaling && !isBackAnimating) {
            if (getCurrentScale() >= SNAP_SCALE_THRESHOLD) {
                startBackToOriginal();
            } else {
                startDoubleClickScale(lastNormX, lastNormY);
            }
        }
    }

    protected int getViewWidth() {
        return surfaceView != null ? surfaceView.getWidth() : 0;
    }

    /**
     * Exact float comparison of scale [0] and translation [12] and [13] only, so any rounding left
     * by an animation makes this false.
     */
    public boolean isIdentityTransform() {
        return this.getCurrentScale() == 1.f && this.getTranslateX() == 0 && this.getTranslateY() == 0;
    }

    protected boolean isRecentTouch() {
        return System.currentTimeMillis() - lastTouchTime < RECENT_TOUCH_MS;
    }

    /**
     * Leaves zoom mode for NONE, so the finger still down neither pans nor zooms until the next
     * DOWN.
     */
    protected void endZoomMode() {
        if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            touchMode = TouchMode.NONE;
            onZoomEnded();
        }
    }

    /**
     * Masking drops the pointer-index bits so that POINTER_DOWN and POINTER_UP match for any
     * finger. Returning true keeps the rest of the gesture coming. touchConsumed is cleared only
     * after handleTouchUp has read it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(motionEvent);
                touchConsumed = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                endZoomMode();
                break;
        }
        return true;
    }

    /**
     * Runs the subclass hook on the calling thread, then queues the GL-thread update that reads
     * the live array; without a view or renderer it returns before the hook.
     */
    public void applyMatrixAsync() {
        if (surfaceView == null || renderer == null) {
            return;
        }
        onAfterMatrixChange();
        surfaceView.queueEvent(new MatrixUpdateTask(this));
    }

    protected void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * 处于长按状态时通知长按结束
     */
    public void fireLongClickIfHeld() {
        if (gestureCallback != null && touchMode == TouchMode.LONG_CLICK) {
            gestureCallback.onLongPressRelease();
        }
    }

    /**
     * 短延时后进入长按
     */
    public void scheduleImmediateLongPress() {
        // Works like scheduleLongPress but with a 5 ms delay; the immediate task runs only if no
        // long-press task was created earlier.
        if (surfaceView != null && gestureCallback != null) {
            if (pendingLongPress == null) {
                pendingLongPress = new LongClickImmediateTask(this);
            }
            surfaceView.postDelayed(pendingLongPress, 5);
            isPanning = false;
        }
    }

    /**
     * Distance in pixels between pointers 0 and 1, or 0 with fewer than two pointers.
     */
    private float getPointerSpacing(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return 0;
        }
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Only an UP is accepted. The tap is posted 400 ms later so that a second DOWN inside the
     * double-tap window can cancel it, and the point is kept in raw view pixels.
     */
    protected void scheduleTapUp(MotionEvent motionEvent) {
        if (surfaceView != null && (motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            float[] params = new float[]{motionEvent.getX(), motionEvent.getY()};
            if (pendingTapTask == null) {
                pendingTapTask = new PendingTapTask();
            }
            pendingTapTask.setTapPoint(params);
            surfaceView.postDelayed(pendingTapTask, DOUBLE_TAP_INTERVAL_MS);
        }
    }

    /**
     * Pans by the finger's NDC movement times 2/3. translateM post-multiplies, so its offset is
     * scaled by the current scale, and dividing by the scale first cancels that; for example, a
     * 0.3 move at 2x passes 0.1 and shifts [12] by 0.2.
     */
    protected void translateByDrag(MotionEvent motionEvent) {
        float currentNormX = toNormalizedX(motionEvent.getX());
        float currentNormY = toNormalizedY(motionEvent.getY());
        Matrix.translateM(
                transformMatrix,
                0,
                (currentNormX - lastNormX) / getCurrentScale() * TRANSLATE_RATIO,
                (currentNormY - lastNormY) / getCurrentScale() * TRANSLATE_RATIO,
                0
        );
        lastNormX = currentNormX;
        lastNormY = currentNormY;
        applyMatrixAsync();
    }

    /**
     * onBeforeMatrixChange runs before settleGesture can start an animation. The long-press
     * release is checked before touchMode resets to NONE, and a tap is posted only if nothing
     * consumed the gesture.
     */
    protected void handleTouchUp(MotionEvent motionEvent) {
        onBeforeMatrixChange();

        settleGesture();

        if (gestureCallback != null && touchMode == TouchMode.LONG_CLICK) {
            gestureCallback.onLongPressRelease();
        }
        cancelLongPress();
        // 仅在未被消费时投递点击（被多指/长按消费则不触发）
        if (!touchConsumed) {
            scheduleTapUp(motionEvent);
        }
        touchMode = TouchMode.NONE;
    }

    /**
     * Scales by the ratio of finger spans, damped outside 1x to 8x, then pans by the midpoint's
     * movement, and finally rewrites the translation so the image point under the midpoint stays
     * put.
     */
    protected void handlePinchZoom(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return;
        }
        float oldScale = getCurrentScale();
        float newSpan = getPointerSpacing(motionEvent);

        float scaleFactor = newSpan / lastSpan;

        // 缩放回弹阻尼
        if (getCurrentScale() < 1.f && newSpan < lastSpan) {
            // Shrinking below 1x keeps only a quarter of the change, so a factor of 0.8 becomes
            // 0.95; growing past 8x likewise turns 1.2 into 1.05.
            scaleFactor += (1.f - scaleFactor) * ELASTIC_RATIO;
        } else if (getCurrentScale() > MAX_SCALE && newSpan > lastSpan) {
            scaleFactor -= (scaleFactor - 1.f) * ELASTIC_RATIO;
        }

        lastSpan = newSpan;

        // 应用缩放
        Matrix.scaleM(transformMatrix, 0, scaleFactor, scaleFactor, 0.f);
        // midPoint also stays as the anchor that MaxScaleRestoreTask zooms around after release.
        computeMidPoint(midPoint, motionEvent);

        float dx = midPoint.x - lastMidPoint.x;
        float dy = midPoint.y - lastMidPoint.y;
        lastMidPoint.x = midPoint.x;
        lastMidPoint.y = midPoint.y;

        // 应用翻译
        Matrix.translateM(transformMatrix, 0, dx / getCurrentScale() * TRANSLATE_RATIO, dy / getCurrentScale() * TRANSLATE_RATIO, 0.f);
        // 调整翻译确保缩放中心正确
        setTranslateX(midPoint.x - (midPoint.x - getTranslateX()) / oldScale * getCurrentScale());
        // With the line above, this keeps midPoint fixed using T = mid - (mid - T) / oldScale *
        // newScale. For example, mid 0.5, T 0 and scale 1 to 2 give T -0.5, and image x 0.5 still
        // lands at 0.5*2 - 0.5 = 0.5.
        setTranslateY(midPoint.y - (midPoint.y - getTranslateY()) / oldScale * getCurrentScale());

        applyMatrixAsync();

    }

    /**
     * Sets the baselines so that the first pinch step has a scale factor near 1 and no pan jump.
     */
    protected void startPinch(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() < 2) {
            return;
        }
        computeMidPoint(lastMidPoint, motionEvent);
        lastSpan = getPointerSpacing(motionEvent);
    }

    /**
     * OpenGL matrices are column-major, so [12] and [13] hold the x and y translation.
     */
    protected float getTranslateX() {
        return transformMatrix[12];
    }

    protected float getTranslateY() {
        return transformMatrix[13];
    }

    /**
     * A second finger consumes the gesture, takes the pinch baselines, and cancels the long press
     * and any pending tap, unless a long press has already fired.
     */
    protected void handlePointerDown(MotionEvent motionEvent) {
        touchConsumed = true;
        if (touchMode == TouchMode.LONG_CLICK) {
            // 已触发长按，忽略后续多指进入缩放
            return;
        }
        touchMode = TouchMode.ZOOM;
        startPinch(motionEvent);
        cancelLongPress();
        cancelPendingTap();
    }

    /**
     * A DOWN within 400 ms and 20 dp of the previous drag-starting DOWN counts as a double tap. It
     * drops the pending single tap, runs settleTransform and consumes the gesture without
     * recording this DOWN.
     */
    protected void handleTouchDown(MotionEvent motionEvent) {
        if (isWithinTapSlop(motionEvent.getX(), motionEvent.getY()) && touchMode != TouchMode.ZOOM) {
            cancelPendingTap();
            settleTransform();
            touchConsumed = true;
            touchMode = TouchMode.NONE;
            return;
        }
        // Otherwise this DOWN becomes the reference for the slop, double-tap and drag-delta
        // checks.
        downRawX = motionEvent.getX();
        downRawY = motionEvent.getY();
        lastNormX = toNormalizedX(motionEvent.getX());
        lastNormY = toNormalizedY(motionEvent.getY());
        lastTouchTime = System.currentTimeMillis();
        touchMode = TouchMode.DRAG;
        // 延迟进入长按；在超时前移动/抬起会取消
        scheduleLongPress();
    }

    /**
     * In DRAG, moving past the slop before the long press fires cancels it and rebases the drag
     * position, so panning starts without a jump; after that each move pans. In the zoom modes
     * each move pinches, and any move drops a pending single tap.
     */
    protected void handleTouchMove(MotionEvent motionEvent) {
        if (touchMode == TouchMode.DRAG) {
            // 避免轻微抖动取消长按
            if (!isPanning && ((Math.abs(downRawX - motionEvent.getX()) > touchSlopPx
                    || Math.abs(downRawY - motionEvent.getY()) > touchSlopPx))) {
                cancelLongPress();
                lastNormX = toNormalizedX(motionEvent.getX());
                lastNormY = toNormalizedY(motionEvent.getY());
                touchConsumed = true;
            }
            if (isPanning) {
                translateByDrag(motionEvent);
            }
        } else if (touchMode == TouchMode.ZOOM || touchMode == TouchMode.QUICK_ZOOM) {
            handlePinchZoom(motionEvent);
        }
        cancelPendingTap();
    }

    /**
     * Reads x scale only; setScaleMatrix writes [0] and [5] together so both axes stay equal.
     */
    protected float getCurrentScale() {
        return transformMatrix[0];
    }

    protected int getViewTop() {
        return surfaceView != null ? surfaceView.getTop() : 0;
    }

    // 设置缩放矩阵
    void setScaleMatrix(float scale) {
        transformMatrix[0] = transformMatrix[5] = scale;
    }

    // 设置翻译分量
    void setTranslateX(float translateX) {
        transformMatrix[12] = translateX;
    }

    void setTranslateY(float translateY) {
        transformMatrix[13] = translateY;
    }

    protected int getViewLeft() {
        return surfaceView != null ? surfaceView.getLeft() : 0;
    }

    public float getRendererScale() {
        return renderer != null ? renderer.getImageAspectRatio() : 1f;
    }

    protected float getInverseRendererWidth() {
        return renderer != null ? 1.0f / renderer.getImageScaleX() : 1.0f;
    }

    protected float getInverseRendererHeight() {
        return renderer != null ? 1.0f / renderer.getImageScaleY() : 1.0f;
    }

    /**
     * Each axis is checked separately against 20 dp, so the allowed area is a square, and the time
     * window must still be open.
     */
    private boolean isWithinTapSlop(float x, float y) {
        return isWithinDoubleTapInterval() &&
                Math.abs(downRawX - x) < doubleTapSlopPx &&
                Math.abs(downRawY - y) < doubleTapSlopPx;
    }

    public void setGestureCallback(GestureCallback listener) {
        this.gestureCallback = listener;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    // 根据提供的matrix计算，任一角点落在屏幕内即返回true
    private boolean isAnyCornerOnScreen(float[] matrix) {
        // Display vertices replace the default quad when a renderer exists; pairs are read as x,y
        // in the order bottom-left, bottom-right, top-left, top-right.
        float[] quv = ImageRenderer.getQuadVertices();
        if (renderer != null) {
            quv = renderer.getDisplayVertices();
        }
        float[] bottomLeft = new float[]{quv[0], quv[1], 0, 1};
        float[] bottomRight = new float[]{quv[2], quv[3], 0, 1};
        float[] topLeft = new float[]{quv[4], quv[5], 0, 1};
        float[] topRight = new float[]{quv[6], quv[7], 0, 1};
        Matrix.multiplyMV(cornerBottomLeft, 0, matrix, 0, bottomLeft, 0);
        Matrix.multiplyMV(cornerBottomRight, 0, matrix, 0, bottomRight, 0);
        Matrix.multiplyMV(cornerTopLeft, 0, matrix, 0, topLeft, 0);
        Matrix.multiplyMV(cornerTopRight, 0, matrix, 0, topRight, 0);
        // A corner counts as on screen if either coordinate lies on the inner side of its view
        // edges; for example, bottom-left at (-1.5, -0.8) counts because -0.8 > -1.
        boolean isBottomLeftInside = cornerBottomLeft[0] > -1.0f || cornerBottomLeft[1] > -1.0f;
        boolean isBottomRightInside = cornerBottomRight[0] < 1.0f || cornerBottomRight[1] > -1.0f;
        boolean isTopLeftInside = cornerTopLeft[0] > -1.0f || cornerTopLeft[1] < 1.0f;
        boolean isTopRightInside = cornerTopRight[0] < 1.0f || cornerTopRight[1] < 1.0f;
        return isBottomLeftInside || isBottomRightInside || isTopLeftInside || isTopRightInside;
    }

    /**
     * Does nothing while an animation owns the matrix, and above 8x it animates back to 8x. If no
     * corner passes the check the matrix is left alone; otherwise it resets to identity at 1x or
     * below and starts BoundsSnapTask above that.
     */
    protected void settleGesture() {

        if (isDoubleClickScaling || isBackAnimating) {
            return;
        }
        if (getCurrentScale() > MAX_SCALE) {
            startBackToMaxScale();
            return;
        }
        if (!isAnyCornerOnScreen(transformMatrix)) {
            return;
        }
        // 闪回原始位置
        if (getCurrentScale() <= 1f) {
            animateBackToOriginal();
        } else {
            startTranslateAnimation();
        }
    }

    /**
     * Returns the live array, not a copy; writes through it change this listener's state without
     * queuing a render.
     */
    public float[] getMatrix() {
        return transformMatrix;
    }

    /**
     * At identity the callback runs at once on the calling thread; otherwise ResetMatrixTask
     * animates on a TaskExecutor thread and receives the callback.
     */
    public void resetTransform(MTGLSurfaceView.AnimationCallback animationCallback) {
        if (isIdentityTransform()) {
            if (animationCallback != null) {
                animationCallback.onAnimationEnd();
            }
            isBackAnimating = false;
            return;
        }
        TaskExecutor.executeFast(new ResetMatrixTask(this, "Back2OriAnimTask", animationCallback));
    }

    /**
     * A null or empty target returns without calling back. Only entries [0], [12] and [13] are
     * compared to decide that no animation is needed.
     */
    public void animateToMatrix(float[] targetMatrix, MTGLSurfaceView.AnimationCallback callback) {
        if (targetMatrix == null || targetMatrix.length == 0) {
            return;
        }
        if (targetMatrix[0] == getCurrentScale() && targetMatrix[12] == getTranslateX() && targetMatrix[13] == getTranslateY()) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            isBackAnimating = false;
            return;
        }
        TaskExecutor.executeFast(new MatrixAnimationTask(this, "Scale2MatrixAnimTask", targetMatrix, callback));
    }

    /**
     * Flips y so that 0 maps to 1 and the view height to -1; a zero height gives a non-finite
     * result.
     */
    protected float toNormalizedY(float y) {
        // 在 OpenGL 标准的NDC正交投影矩阵坐标系中，Y轴正方向是朝上
        return 1f - y / getViewHeight() * 2f;
    }

    // 异步执行双击缩放动画
    private void startDoubleClickScale(float normX, float normY) {
        isDoubleClickScaling = true;
        TaskExecutor.executeFast(new ZoomAnimationTask(this, "DoubleClickScaleTask", normX, normY));
    }

    protected int getViewHeight() {
        return surfaceView != null ? surfaceView.getHeight() : 0;
    }

    /**
     * Averages pointers 0 and 1 in pixels and then converts to NDC; both callers check for two
     * pointers first.
     */
    private void computeMidPoint(PointF out, MotionEvent motionEvent) {
        float midX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2f;
        float midY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2f;
        out.set(toNormalizedX(midX), toNormalizedY(midY));
    }

    /**
     * Maps x 0 to -1 and the width to 1; for example, 540 in a 1080 px view gives 0.
     */
    protected float toNormalizedX(float x) {
        return x / getViewWidth() * 2f - 1f;
    }

    public void setHotArea(FaceHotAreaView hotAreaView, boolean hotAreaEnabled) {
        this.hotAreaView = hotAreaView;
        this.hotAreaEnabled = hotAreaEnabled;
    }

    /**
     * Copies matrix.length entries, so more than 16 throws ArrayIndexOutOfBoundsException and
     * fewer leave the rest unchanged. It runs both hooks and syncs the overlay but queues no
     * renderer update itself.
     */
    public void setMatrix(float[] matrix) {
        if (matrix == null) {
            return;
        }
        for (int i = 0; i < matrix.length; i++) {
            transformMatrix[i] = matrix[i];
        }
        onBeforeMatrixChange();

        // 恢复矩阵后，点击区域也需要更新以适应新的视觉位置
        onAfterMatrixChange();
        // 同步到点击叠层，使其显示与渲染一致
        if (hotAreaView != null) {
            hotAreaView.updateDisplayMatrix(transformMatrix);
        }
    }

    protected void onBeforeMatrixChange() {
        // 子类可覆写
    }

    protected void onAfterMatrixChange() {
    }

    /**
     * Passes the raw tap point to the hot-area view when enabled, then reports the single tap.
     */
    private class PendingTapTask implements Runnable {
        private float[] tapPoint;

        public void setTapPoint(float[] point) {
            this.tapPoint = point;
        }

        @Override
        public void run() {
            if (hotAreaEnabled && hotAreaView != null) {
                hotAreaView.onFacePointTouched(tapPoint);
            }
            if (gestureCallback != null) {
                gestureCallback.onSingleTap();
            }
        }
    }

    // 长按回调相关
    public interface GestureCallback {
        void onLongPress();

        void onSingleTap();

        void onLongPressRelease();
    }

    protected enum TouchMode {
        NONE,
        LOCK,
        DRAG,
        /**
         * 多指缩放
         */
        ZOOM,
        QUICK_ZOOM,
        OPERATE,
        LONG_CLICK;
    }
}
