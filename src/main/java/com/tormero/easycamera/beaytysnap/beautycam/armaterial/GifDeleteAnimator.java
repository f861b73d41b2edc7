/*
 * Drives the GIF delete target while a GIF sticker is dragged. Each touch is tested against the
 * delete rect from CameraParamsModel. Inside the rect the target grows, and on ACTION_UP the GIF
 * is removed and the camera GIF count is updated. Outside the rect the target shrinks back.
 * Growing and shrinking are ten-step animations run every 20 ms on a single-thread scheduler.
 * Flags keep one animation running at a time and stop touch events from reaching the AR view while
 * it runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.presenter.CameraCallbacks;
import com.elrovio.camera.mvp.presenter.CameraContract;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GifDeleteAnimator {
    private CameraCallbacks.ArViewContract callback;

    private int stepCount = 0;
    private int deltaLeft, deltaTop, deltaRight, deltaBottom;
    /**
     * Set when a grow starts and cleared only when a shrink finishes.
     */
    private boolean deleteVisible = false;
    /**
     * Set when a grow finishes; showGifDelete refuses to start again until a shrink finishes and
     * clears it.
     */
    private boolean deleteHidden = false;
    /**
     * Set when a shrink finishes and cleared when a grow finishes; while set, hideGifDelete does
     * nothing.
     */
    private boolean cancelled = false;
    private boolean animating;
    private boolean canDispatchTouch = true;

    /**
     * Created per animation by prepareAnimation, and shut down and nulled when that animation
     * finishes.
     */
    private ScheduledThreadPoolExecutor scheduler;

    // 用于动态计算view大小和位置
    private Rect originalRect;

    private CameraParamsModel paramsModel;
    private ExpandRunnable expandTask;
    private ShrinkRunnable shrinkTask;

    public GifDeleteAnimator(CameraCallbacks.ArViewContract callback, CameraParamsModel paramsModel) {
        this.callback = callback;
        this.paramsModel = paramsModel;
    }

    /**
     * 显示删除动效
     */
    public void showGifDelete() {
        // Starts only when no animation is running and the target is not already grown or growing.
        if (animating || deleteHidden) {
            return;
        }
        if (deleteVisible) {
            return;
        }
        prepareAnimation(true);
        deleteVisible = true;
        animating = true;
        callback.setGifDeleteVisible(true);
        //显示删除时禁止分发touch事件
        canDispatchTouch = false;
        // The first step runs at once and the rest every 20 ms: ten steps run from 0 to 180 ms,
        // and the run at 200 ms finishes. These runs happen on the scheduler thread.
        scheduler.scheduleAtFixedRate(expandTask, 0, 20, TimeUnit.MILLISECONDS);
    }

    public void hideGifDelete() {
        // Starts only when the target is shown, no animation is running, and no earlier shrink has
        // finished since the last grow.
        if (animating || cancelled) {
            return;
        }
        if (!deleteVisible) {
            return;
        }
        prepareAnimation(false);
        animating = true;
        canDispatchTouch = false;
        scheduler.scheduleAtFixedRate(shrinkTask, 0, 20, TimeUnit.MILLISECONDS);
    }

    private void handleGifDeleteTouch(MotionEvent event, CameraContract.CameraCallbackListener callback) {
        // Without a delete rect the touch is reported as (false, false) and no animation starts.
        Rect gifDeleteRect = paramsModel.getGifDeleteRect();
        if(gifDeleteRect == null) {
            callback.onGifTouchResult(false, false);
            return;
        }
        // Uses raw screen coordinates with strict bounds, so a touch exactly on an edge counts as
        // outside.
        if (event.getRawX() > gifDeleteRect.left
                && event.getRawX() < gifDeleteRect.right
                && event.getRawY() > gifDeleteRect.top
                && event.getRawY() < gifDeleteRect.bottom
                && this.callback.isDraggingGif()) {
            showGifDelete();
            // touch up 才移除gif， 否则continue track touch event
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.callback.removeSelectedGif();
                // For example, with one GIF left the count drops to 0, both showArGiphy and
                // lastIsGiphy become false, and pinch zoom is re-enabled when getCameraId returns
                // 0.
                int numOfCameraGifs = paramsModel.getGifNumberInCamera() - 1;
                paramsModel.setGifNumberInCamera(numOfCameraGifs);
                paramsModel.setShowArGiphy(numOfCameraGifs >= 1);
                paramsModel.setLastIsGiphy(numOfCameraGifs >= 1);
                // 如果没有摄像头gif了，启用双指缩放
                if (numOfCameraGifs == 0) {
                    if (paramsModel.getCameraId() == 0) {
                        paramsModel.setPinchZoomEnabled(true);
                        this.callback.onPinchZoomChanged(true);
                    }
                }
                callback.onGifTouchResult(false, true);
            } else {
                callback.onGifTouchResult(true, true);
            }
        } else {
            // Outside the rect, the first flag is true only while a GIF is dragged and the finger
            // is not lifted.
            callback.onGifTouchResult(this.callback.isDraggingGif() && event.getAction() != MotionEvent.ACTION_UP, false);
            hideGifDelete();
        }
    }

    /**
     * 准备DeleteGifAnimator内部runnable task所需要的动态数据
     */
    private void prepareAnimation(boolean expanding) {
        // Deltas are computed only when a new ExpandRunnable is made. Because onExpandFinished
        // nulls it, this happens on every grow. Integer division truncates: a 105 px gap gives 10
        // per step, so ten steps move 100 px. The shrink reuses the same deltas.
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
        }
        if (expanding) {
            if (expandTask == null) {
                expandTask = new ExpandRunnable();

                originalRect = this.callback.getGifDeleteOriginRect();
                Rect deleteRect = paramsModel.getGifDeleteRect();
                deltaLeft = (deleteRect.left - originalRect.left) / 10;
                deltaTop = (deleteRect.top - originalRect.top) / 10;
                deltaRight = (deleteRect.right - originalRect.right) / 10;
                deltaBottom = (deleteRect.bottom - originalRect.bottom) / 10;
            }
        } else {
            if (shrinkTask == null) {
                shrinkTask = new ShrinkRunnable();
            }
        }
    }

    public void onTouchEvent(MotionEvent event, CameraContract.CameraCallbackListener callback) {
        // Runs first because it can start an animation, which clears canDispatchTouch before the
        // check below.
        handleGifDeleteTouch(event, callback);
        if (canDispatchTouch) {
            // 将touch事件分发出去
            this.callback.dispatchArTouchEvent(event);
        }
        // While pinch zoom is enabled and getCameraId returns 0, any touch other than ACTION_UP
        // turns it off; the ACTION_UP branch above can turn it back on.
        if (paramsModel.isPinchZoomEnabled()) {
            if (paramsModel.getCameraId() == 0 && event.getAction() != MotionEvent.ACTION_UP) {
                paramsModel.setPinchZoomEnabled(false);
                this.callback.onPinchZoomChanged(false);
            }
        }
    }

    private void onExpandFinished(Rect rect) {
        // The null guard turns any later call on the same animation into a no-op.
        if (scheduler == null) return;
        scheduler.remove(expandTask);
        scheduler.shutdown();
        scheduler = null;
        expandTask = null;
        cancelled = false;
        animating = false;
        deleteHidden = true;
        canDispatchTouch = true;
        stepCount = 0;
    }

    private void onShrinkFinished(Rect rect) {
        if (scheduler == null) return;
        // The target is hidden only here, at the end of a shrink, not when the shrink starts.
        callback.setGifDeleteVisible(false);
        scheduler.remove(shrinkTask);
        scheduler.shutdown();
        scheduler = null;
        shrinkTask = null;
        deleteVisible = false;
        deleteHidden = false;
        animating = false;
        cancelled = true;
        canDispatchTouch = true;
        stepCount = 0;
    }

    /**
     * 计算每次缩小的大小和位置
     */
    class ShrinkRunnable implements Runnable {

        private Rect rect;

        @Override public void run() {
            // stepCount is shared by both runnables and reset to 0 by each finish handler, so it
            // counts the steps of the current animation only.
            if (GifDeleteAnimator.this.stepCount >= 10) {
                GifDeleteAnimator.this.onShrinkFinished(rect);
                return;
            }
            GifDeleteAnimator.this.stepCount += 1;
            if (rect == null) {
                // Shrinking starts from a copy of the current delete rect and subtracts the deltas
                // that growing added.
                rect = new Rect(paramsModel.getGifDeleteRect());
            }
            rect.set(rect.left - deltaLeft,
                    rect.top - deltaTop,
                    rect.right - deltaRight,
                    rect.bottom - deltaBottom);
            callback.updateGifDeleteRect(rect);
        }
    }

    /**
     * 计算每次扩张的大小和位置
     */
    class ExpandRunnable implements Runnable {

        private Rect rect;

        @Override public void run() {
            if (GifDeleteAnimator.this.stepCount >= 10) {
                GifDeleteAnimator.this.onExpandFinished(rect);
                return;
            }
            GifDeleteAnimator.this.stepCount += 1;
            if (rect == null) {
                // Growing starts from a copy of the original rect taken in prepareAnimation, so
                // originalRect itself is never changed.
                rect = new Rect(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
            }
            rect.set(rect.left + deltaLeft,
                    rect.top + deltaTop,
                    rect.right + deltaRight,
                    rect.bottom + deltaBottom);
            callback.updateGifDeleteRect(rect);
        }
    }
}
