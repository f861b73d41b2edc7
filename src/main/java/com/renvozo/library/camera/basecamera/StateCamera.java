/*
 * Wraps a CameraApi in a state machine that tracks the camera lifecycle as one of the StateDef
 * strings and gates operations on that state. The constructor registers this object as the wrapped
 * API's lifecycle, focus, error and picture listener, so the API's callbacks drive the
 * transitions. Open, close, start, stop, restart, focus and preview-config requests are wrapped as
 * Action objects and posted to the camera handler. ActionExecutor drains the actions deque from
 * its head, running an action once isEnabled passes or dropping it after a timeout. Queries,
 * settings and capture go straight to the wrapped API.
 */
package com.renvozo.library.camera.basecamera;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.view.SurfaceHolder;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.util.CameraLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class StateCamera implements CameraApi, CameraApi.PictureCallback, CameraApi.CameraLifecycleCallback, CameraApi.FocusCallback, CameraApi.ErrorCallback {
    /**
     * Device calls and listener registrations are forwarded to this object.
     */
    CameraApi cameraApi;

    /**
     * Pending actions in arrival order; ActionExecutor inspects and removes only the head.
     */
    ArrayDeque<Action> actions = new ArrayDeque<>();
    /**
     * Single executor instance; its running flag is cleared when it stops reposting itself or when
     * cancelAllActions runs.
     */
    ActionExecutor executor = new ActionExecutor();

    /**
     * Allowed state values. As a source-retention StringDef it only guides lint; at runtime states
     * are plain strings compared with equals.
     */
    @StringDef( {
            StateDef.IDLE,
            StateDef.OPENING,
            StateDef.OPENED,
            StateDef.PREPARED,
            StateDef.STARTING_PREVIEW,
            StateDef.PREVIEWING,
            StateDef.STOPPING_PREVIEW,
            StateDef.CAPTURING,
            StateDef.FOCUSING,
            StateDef.CLOSING
    } )
    @Retention( RetentionPolicy.SOURCE )
    public @interface StateDef {
        String IDLE = "IDLE";
        String OPENING = "OPENING";
        String OPENED = "OPENED";
        String PREPARED = "PREPARED";
        String STARTING_PREVIEW = "STARTING_PREVIEW";
        String PREVIEWING = "PREVIEWING";
        String STOPPING_PREVIEW = "STOPPING_PREVIEW";
        String CAPTURING = "CAPTURING";
        String FOCUSING = "FOCUSING";
        String CLOSING = "CLOSING";
    }

    /**
     * Current state, starting at IDLE. The is* helpers read it, and setState writes it.
     */
    private volatile AtomicReference<String> state = new AtomicReference<>(StateDef.IDLE);

    public StateCamera(CameraApi cameraApi) {
        this.cameraApi = cameraApi;
        // Registering this object on the wrapped API is what lets callbacks such as
        // onPreviewStarted and onCameraClosed move the state.
        this.cameraApi.addLifecycleCallback((CameraLifecycleCallback) this);
        this.cameraApi.addFocusCallback((FocusCallback) this);
        this.cameraApi.addErrorCallback((ErrorCallback) this);
        this.cameraApi.addPictureCallback((CameraApi.PictureCallback) this);
    }

    @Override
    public synchronized void setOnCameraOpenCallback(MTCamera.OnCameraOpenCallback onCameraOpenCallback) {
        //do nothing
    }

    @Override
    public synchronized void addLifecycleCallback(CameraLifecycleCallback cameraLifecycleCallback) {
        cameraApi.addLifecycleCallback(cameraLifecycleCallback);
    }

    @Override
    public synchronized void onShutter() {
        //do nothing
    }

    @Override
    public void setSensorPictureSizeListener(@NonNull MTCamera.SensorPictureSizeListener sensorPictureSizeListener) {
        //do nothing
    }

    @Override
    public void setRotationListener(@NonNull MTCamera.RotationListener rotationListener) {
        //do nothing
    }

    @Override
    public void release() {
        if (cameraApi != null) {
            cameraApi.release();
        }
    }

    @Override
    public synchronized boolean hasBackCamera() {
        return cameraApi.hasBackCamera();
    }

    @Override
    public synchronized boolean hasFrontCamera() {
        return cameraApi.hasFrontCamera();
    }

    @Override
    @Nullable
    public synchronized String getBackCameraId() {
        return cameraApi.getBackCameraId();
    }

    @Override
    @Nullable
    public synchronized String getFrontCameraId() {
        return cameraApi.getFrontCameraId();
    }

    @Override
    public void recycle() {
        if (cameraApi != null) {
            cameraApi.recycle();
        }
    }

    @Override
    public Handler getCameraHandler() {
        return cameraApi.getCameraHandler();
    }

    @Override
    public void removePreviewListener(PreviewListener listener) {
        cameraApi.removePreviewListener(listener);
    }

    @Override
    public CameraApi.Settings getSettings() {
        return cameraApi.getSettings();
    }

    /**
     * Restart is queued like the other preview operations instead of running on the caller's
     * thread.
     */
    @Override
    public synchronized void restartPreview() {
        enqueueAction(new RestartPreviewAction(this));
    }

    @Override
    public synchronized void onPreviewStarting(CameraApi cameraApi) {
        //do nothing
    }

    /**
     * Only a stop this class started (STOPPING_PREVIEW) returns the camera to PREPARED; a stop
     * report in any other state leaves the state unchanged.
     */
    @Override
    public synchronized void onPreviewStopped(CameraApi cameraApi) {
        if (StateDef.STOPPING_PREVIEW.equals(state.get())) {
            setState(StateDef.PREPARED);
        }
    }

    @Override
    public synchronized void onPreviewStopping(CameraApi cameraApi) {
        //do nothing
    }

    /**
     * Any preview-start report sets PREVIEWING, whatever the current state.
     */
    @Override
    public synchronized void onPreviewStarted(CameraApi cameraApi) {
        setState(StateDef.PREVIEWING);
    }

    /**
     * A close report from any state resets to IDLE.
     */
    @Override
    public synchronized void onCameraClosed(CameraApi cameraApi) {
        setState(StateDef.IDLE);
    }

    /**
     * FOCUSING counts as previewing because focus is entered only from PREVIEWING (see
     * onAutoFocusStart).
     */
    public synchronized boolean isPreviewing() {
        return isStateIn(StateDef.PREVIEWING, StateDef.FOCUSING);
    }

    public synchronized boolean isPreviewActive() {
        return isStateIn(StateDef.PREVIEWING, StateDef.FOCUSING);
    }

    /**
     * A preview can start only after onPreviewPrepared has set PREPARED; OPENED alone is not
     * enough.
     */
    public synchronized boolean canStartPreview() {
        return isStateIn(StateDef.PREPARED);
    }

    /**
     * True in the five transitional states that wait for a callback from the camera API; FOCUSING
     * is not counted.
     */
    public synchronized boolean isStateChanging() {
        return isStateIn(StateDef.OPENING, StateDef.STARTING_PREVIEW, StateDef.STOPPING_PREVIEW, StateDef.CAPTURING, StateDef.CLOSING);
    }

    /**
     * Closing is refused when nothing is open (IDLE), while an open is in flight (OPENING) and
     * while a close is already running (CLOSING); every other state, including CAPTURING, allows
     * it.
     */
    public synchronized boolean canCloseCamera() {
        return isStateNotIn(StateDef.IDLE, StateDef.OPENING, StateDef.CLOSING);
    }

    public synchronized boolean isCameraReady() {
        return isStateIn(StateDef.OPENED, StateDef.PREPARED, StateDef.PREVIEWING, StateDef.FOCUSING);
    }

    /**
     * Focus is tracked only from PREVIEWING; a focus start in any other state, e.g. CAPTURING,
     * leaves the state alone.
     */
    @Override
    public synchronized void onAutoFocusStart() {
        if (StateDef.PREVIEWING.equals(state.get())) {
            setState(StateDef.FOCUSING);
        }
    }

    /**
     * Success, failure and cancel each return FOCUSING to PREVIEWING and do nothing in other
     * states, so a late focus report does not overwrite CAPTURING or STOPPING_PREVIEW.
     */
    @Override
    public synchronized void onAutoFocusSuccess() {
        if (StateDef.FOCUSING.equals(state.get())) {
            setState(StateDef.PREVIEWING);
        }
    }

    @Override
    public synchronized void onAutoFocusFailed() {
        if (StateDef.FOCUSING.equals(state.get())) {
            setState(StateDef.PREVIEWING);
        }
    }

    @Override
    public synchronized void onAutoFocusCanceled() {
        if (StateDef.FOCUSING.equals(state.get())) {
            setState(StateDef.PREVIEWING);
        }
    }

    /**
     * Errors roll back to where the failed operation began: a failed stop leaves the preview
     * running, and a failed start returns to PREPARED. Any other error string leaves the state as
     * it is.
     */
    @Override
    public synchronized void onCameraError(String error) {
        switch (error) {
            case "STOP_PREVIEW_ERROR":
                setState(StateDef.PREVIEWING);
                break;
            case "START_PREVIEW_ERROR":
                setState(StateDef.PREPARED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraWarning(@NonNull String error) {

    }

    @Override
    public void onCameraMessage(@NonNull String error) {

    }

    /**
     * removeCallbacksAndMessages(null) removes everything posted to that handler, including a
     * reposted ActionExecutor and any queued EnqueueActionTask. The handler must be non-null here,
     * unlike in enqueueAction and post.
     */
    public synchronized void cancelAllActions() {
        actions.clear();
        getCameraHandler().removeCallbacksAndMessages(null);
        executor.running.set(false);
    }

    public synchronized boolean canStopPreview() {
        return isPreviewing();
    }

    public synchronized boolean canTakePicture() {
        return isPreviewing();
    }

    /**
     * Open and not mid-transition: OPENED, PREPARED, PREVIEWING or FOCUSING.
     */
    public synchronized boolean isCameraUsable() {
        return isStateIn(StateDef.OPENED, StateDef.PREPARED) || isPreviewing();
    }

    /**
     * Unlike the other operations, capture runs immediately on the caller's thread. The state
     * becomes CAPTURING before the API call, so a second takePicture, which needs PREVIEWING or
     * FOCUSING, is refused until onPictureTaken.
     */
    @Override
    public synchronized void takePicture(int rotation, boolean enableRotationSupport, boolean checkThread) {
        if (canTakePicture()) {
            setState(StateDef.CAPTURING);
            cameraApi.takePicture(rotation, enableRotationSupport, checkThread);
        }
    }

    /**
     * The action is not added to the deque here; it is wrapped in an EnqueueActionTask and posted,
     * so ordering follows the handler's message queue. With no handler the action is dropped.
     */
    private void enqueueAction(Action action) {
        Handler handler = getCameraHandler();
        if (handler != null) {
            handler.post(new EnqueueActionTask(this, action));
        }
    }

    final synchronized boolean isPreviewRunning() {
        return isPreviewing();
    }

    final synchronized boolean isPreviewInProgress() {
        return isPreviewing();
    }

    public boolean isPreviewStarted() {
        return isPreviewing();
    }

    @Override
    public void cancelAutoFocus() {
        enqueueAction(new CancelAutoFocusAction(this));
    }

    @Override
    public void startPreview() {
        enqueueAction(new StartPreviewAction(this));
    }

    @Override
    public synchronized void stopPreview() {
        enqueueAction(new StopPreviewAction(this));
    }

    @Override
    public void resetFocus() {
        enqueueAction(new ResetFocusAction(this));
    }

    @Override
    public void setPreviewConfig(int displayOrientation, int layoutWidth, Rect cropRegion, int previewWidth, int previewHeight, boolean allowFullScreen) {
        enqueueAction(new SetPreviewConfigAction(this, displayOrientation, layoutWidth, cropRegion, previewWidth, previewHeight, allowFullScreen));
    }

    @Override
    public void updatePreviewConfig(int displayOrientation, int layoutWidth, Rect cropRegion, int previewWidth, int previewHeight, boolean allowFullScreen, boolean air) {
        enqueueAction(new UpdatePreviewConfigAction(this, displayOrientation, layoutWidth, cropRegion, previewWidth, previewHeight, allowFullScreen, air));
    }


    /**
     * Surface changes are allowed in any state except IDLE, OPENING and CLOSING.
     */
    @Override
    @SuppressLint("WrongThread")
    public synchronized void setSurfaceHolder(SurfaceHolder holder) {
        if (canSetSurface()) {
            cameraApi.setSurfaceHolder(holder);
            // Removing the surface while PREPARED steps back to OPENED, so canStartPreview refuses
            // to start a preview without a surface.
            if (holder == null && isStateIn(StateDef.PREPARED)) {
                setState(StateDef.OPENED);
            }
        }
    }

    /**
     * Same rule as setSurfaceHolder, for texture-based previews.
     */
    @Override
    @SuppressLint("WrongThread")
    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (canSetSurface()) {
            cameraApi.setSurfaceTexture(surfaceTexture);
            if (surfaceTexture == null && isStateIn(StateDef.PREPARED)) {
                setState(StateDef.OPENED);
            }
        }
    }

    public synchronized boolean canSetSurface() {
        return isStateNotIn(StateDef.IDLE, StateDef.OPENING, StateDef.CLOSING);
    }

    /**
     * Differs from canSetSurface only in that CLOSING counts as opened.
     */
    public synchronized boolean hasCameraOpened() {
        return isStateNotIn(StateDef.IDLE, StateDef.OPENING);
    }

    /**
     * PREPARED and CLOSING are excluded here, so setDisplayOrientation is skipped in those states.
     */
    public synchronized boolean isCameraOpened() {
        return isStateIn(StateDef.OPENED, StateDef.STARTING_PREVIEW, StateDef.PREVIEWING, StateDef.CAPTURING, StateDef.FOCUSING, StateDef.STOPPING_PREVIEW);
    }

    /**
     * No transition check is made here; guards live in the callers and in each Action's isEnabled.
     */
    void setState(String state) {
        if (CameraLog.isLoggable()) {
            CameraLog.debug("StateCamera", "Camera state change from " + this.state.get() + " to " + state);
        }
        this.state.set(state);
    }

    public String getState() {
        return this.state.get();
    }

    @Override
    public synchronized void addPictureCallback(CameraApi.PictureCallback cameraPictureCallback) {
        cameraApi.addPictureCallback(cameraPictureCallback);
    }

    @Override
    public synchronized void setDisplayOrientation(int orientation) {
        if (isCameraOpened()) {
            cameraApi.setDisplayOrientation(orientation);
        }
    }

    @Override
    public void setMaxRetryTakePictureCount(int maxRetryTakePictureCount) {
        cameraApi.setMaxRetryTakePictureCount(maxRetryTakePictureCount);
    }

    @Override
    public void setRetryTakePictureInterval(int retryTakePictureInterval) {
        cameraApi.setRetryTakePictureInterval(retryTakePictureInterval);
    }

    @Override
    public synchronized void addFocusCallback(FocusCallback focusCallback) {
        cameraApi.addFocusCallback(focusCallback);
    }

    @Override
    public synchronized void addErrorCallback(ErrorCallback errorCallback) {
        cameraApi.addErrorCallback(errorCallback);
    }

    @Override
    public void addFrontCameraMirrorChangeListener(CameraApi.FrontCameraMirrorChangeListener frontCameraMirrorChangeListener) {
        cameraApi.addFrontCameraMirrorChangeListener(frontCameraMirrorChangeListener);
    }

    @Override
    public synchronized void onPreviewPrepared(CameraApi cameraApi) {
        setState(StateDef.PREPARED);
    }

    /**
     * Once the API reports, OPENING is resolved: success gives OPENED, and failure (below) gives
     * IDLE.
     */
    @Override
    public synchronized void onCameraOpenSuccess(CameraApi cameraApi, @NonNull MTCamera.PreviewParams previewParams) {
        setState(StateDef.OPENED);
    }

    @Override
    public synchronized void onCameraOpenFailed(CameraApi cameraApi, @NonNull String error) {
        setState(StateDef.IDLE);

    }

    /**
     * Because OpenCameraAction is always enabled, it runs when it reaches the head even if a
     * camera is already open.
     */
    @Override
    public synchronized void openCamera(String cameraId, long timeout) {
        enqueueAction(new OpenCameraAction(this, cameraId, timeout));
    }

    /**
     * Runs a task on the camera handler; the task is dropped if there is no handler.
     */
    protected void post(Runnable runnable) {
        Handler handler = getCameraHandler();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The state returns to PREVIEWING first, which makes the queued stop action pass
     * canStopPreview; then the preview is stopped.
     */
    @Override
    public synchronized void onPictureTaken() {
        setState(StateDef.PREVIEWING);
        stopPreview();
    }

    /**
     * Only PREPARED can step back to OPENED; any other state just logs a warning.
     */
    @Override
    public void backToOpened() {
        if (isStateIn(StateDef.PREPARED)) {
            setState(StateDef.OPENED);
        } else {
            if (CameraLog.isLoggable()) {
                CameraLog.warn("StateCamera", "try to back to opened,but current state is " + this.state.get());
            }
        }
    }

    /**
     * Linear scan comparing each argument with the current value; with no arguments it returns
     * false.
     */
    public boolean isStateIn(String... states) {
        for (String state : states) {
            if (this.state.get().equals(state)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean isBackCameraOpened() {
        return cameraApi.isBackCameraOpened();
    }

    @Override
    public synchronized boolean isFrontCameraOpened() {
        return cameraApi.isFrontCameraOpened();
    }

    @Override
    public boolean addPreviewListener(CameraApi.PreviewListener listener) {
        return cameraApi.addPreviewListener(listener);
    }

    @Override
    public synchronized boolean isAutoFocusSupported() {
        return cameraApi.isAutoFocusSupported();
    }

    /**
     * Complement of isStateIn; with no arguments it returns true.
     */
    public boolean isStateNotIn(String... states) {
        for (String state : states) {
            if (state.equals(this.state.get())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void closeCamera() {
        enqueueAction(new CloseCameraAction(this));
    }

    @Override
    public synchronized void onCaptureEnd() {
        //do nothing
    }

    abstract static class Action {

        /**
         * The timeout is measured from construction, not from reaching the head, so time spent
         * queued counts toward it.
         */
        private long createdAt = System.currentTimeMillis();

        public Action() {

        }

        public abstract boolean isEnabled();

        public abstract void execute();

        public boolean isTimeout() {
            //Action timeout is 1s.
            return System.currentTimeMillis() - createdAt > 1000;
        }
    }

    /**
     * Handles at most one action per run and reposts itself while actions remain, so other handler
     * messages can run between actions.
     */
    class ActionExecutor implements Runnable {
        volatile AtomicBoolean running = new AtomicBoolean(false);

        private ActionExecutor() {
        }

        @Override
        public void run() {
            try {
                boolean enable = false;
                long start = System.currentTimeMillis();
                // Only the head is considered. A disabled head that has not timed out blocks every
                // action behind it, and the executor keeps reposting. Example: a
                // StartPreviewAction queued while OPENED waits until onPreviewPrepared sets
                // PREPARED, or is dropped once it is more than 1000 ms old.
                Action action = actions.peek();
                if (action != null) {
                    enable = action.isEnabled();
                    if (CameraLog.isLoggable() && enable) {
                        CameraLog.debug("StateCamera", "check camera action:" + action.toString() + " enabled is " + enable);
                    }
                    if (enable) {
                        action.execute();
                        // The head is removed only if the action is still in the deque, so a deque
                        // cleared during execute is left alone.
                        if (actions.contains(action)) {
                            actions.removeFirst();
                        }
                    } else {
                        if (action.isTimeout()) {
                            if (CameraLog.isLoggable()) {
                                CameraLog.error("StateCamera", "Action[" + action + "] timeout.");
                            }
                            if (actions.contains(action)) {
                                actions.removeFirst();
                            }
                        }
                    }

                }
                // Reposting stops when the deque is empty or there is no handler, and only then is
                // running cleared.
                Handler handler = getCameraHandler();
                if (handler != null && !actions.isEmpty()) {
                    handler.post(this);
                } else {
                    running.set(false);
                }
                if (CameraLog.isLoggable() && enable) {
                    CameraLog.debug("StateCamera", "run ActionExecutor action name:" + action + " cost time:" + (System.currentTimeMillis() - start));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A throwing action is removed with poll so it is not retried; the same
                // repost-or-stop rule follows.
                actions.poll();
                Handler handler = getCameraHandler();
                if (handler != null && !actions.isEmpty()) {
                    handler.post(this);
                } else {
                    running.set(false);
                }
            }

        }
    }
}
